/*
 * Inflates the preference screen from R.xml.prefs, after the superclass onCreate has set up the
 * activity's preference manager.
 */
package com.brararex.android.crackyourscreen;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.brararex.android.crack.R;

/**
 * The settings screen opened from Crack's menu: crack type, sound type and sound on/off, stored in
 * the default shared preferences that Crack reads.
 */
public class Prefs extends PreferenceActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.prefs);
    }
}
