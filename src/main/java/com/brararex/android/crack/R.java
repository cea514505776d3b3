package com.brararex.android.crack;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class array {
        public static final int crackstr=0x7f070000;
        public static final int crackstrcode=0x7f070001;
        public static final int soundstr=0x7f070002;
        public static final int soundstrcode=0x7f070003;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int crack=0x7f020000;
        public static final int crack2=0x7f020001;
        public static final int crack3=0x7f020002;
        public static final int crack4=0x7f020003;
        public static final int crack6=0x7f020004;
        public static final int crack7=0x7f020005;
        public static final int icon=0x7f020006;
        public static final int menuabout=0x7f020007;
        public static final int menuclear=0x7f020008;
        public static final int menuhide=0x7f020009;
        public static final int menuplus=0x7f02000a;
        public static final int menusettings=0x7f02000b;
    }
    public static final class id {
        public static final int ad=0x7f090003;
        public static final int itemAbout=0x7f090008;
        public static final int itemClear=0x7f090005;
        public static final int itemCoucou=0x7f090004;
        public static final int itemCrack=0x7f090006;
        public static final int itemHide=0x7f090007;
        public static final int mainAbsLayout=0x7f090001;
        public static final int mainLayout=0x7f090000;
        public static final int mainLinearLayout=0x7f090002;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class menu {
        public static final int listcrack=0x7f080000;
        public static final int menu=0x7f080001;
    }
    public static final class raw {
        public static final int s3613=0x7f050000;
        public static final int s3615=0x7f050001;
        public static final int s4123=0x7f050002;
        public static final int s4124=0x7f050003;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
    }
    public static final class xml {
        public static final int prefs=0x7f040000;
    }
}
