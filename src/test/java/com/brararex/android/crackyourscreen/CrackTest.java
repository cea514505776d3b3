/*
 * Drives the Crack activity under Robolectric by launching it through the package's launch intent
 * and sending touches to its main layout. It then checks the image views added to the absolute
 * layout, the media players started, the menus and the welcome dialog. The @Before hook records
 * every shadow media player in creation order, so tests read back each sound's resource id and
 * state by index. Preferences are written straight to default shared preferences before a touch,
 * and the tests rely on the next touch using the values current at that moment.
 */
package com.brararex.android.crackyourscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.android.internal.view.menu.MenuBuilder;
import com.brararex.android.crack.R;
import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(RobolectricTestRunner.class)
public class CrackTest {

    /**
     * Indexed by crack type minus one: type "5" expects crack6 and type "6" expects crack7, since
     * no crack5 is listed.
     */
    private static final int[] CRACKS = {R.drawable.crack, R.drawable.crack2, R.drawable.crack3,
            R.drawable.crack4, R.drawable.crack6, R.drawable.crack7};
    /**
     * Indexed by sound type minus one, so sound type "3" expects s4123.
     */
    private static final int[] SOUNDS = {R.raw.s3613, R.raw.s3615, R.raw.s4123, R.raw.s4124};

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void hostPlaysSounds() {
        // Gives every data source a 300 ms clip with no preparation delay, so the shadow players
        // that Crack creates can be prepared and started.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(300, 0));
        // Appends each new player's shadow, so players.get(n) is the (n+1)th sound Crack created
        // in this test.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /** Starts the launcher activity that the manifest names, as Android does. */
    private ActivityController<Crack> launch() {
        // Resolves the launcher from the manifest, so moving the launcher to another activity
        // fails at the next assertion.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(Crack.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Crack.class, intent).setup();
    }

    /**
     * commit() writes synchronously, so a touch made straight afterwards already sees both
     * strings.
     */
    private void setPrefs(String crackType, String soundType) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("cracktype", crackType)
                .putString("soundtype", soundType).commit();
    }

    /**
     * Sends only ACTION_DOWN, with no matching UP, to mainLayout. The coordinates are in that
     * view's own space.
     */
    private static void touch(Crack crack, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        crack.findViewById(R.id.mainLayout).dispatchTouchEvent(down);
        down.recycle();
    }

    private static AbsoluteLayout cracks(Crack crack) {
        return crack.findViewById(R.id.mainAbsLayout);
    }

    /**
     * Expects the view's top-left corner to be the touch point minus half the intrinsic size,
     * using integer division: an image 101 wide touched at x=200 gives params.x = 200 - 50 = 150.
     */
    private void assertCrackAt(Crack crack, int index, int drawable, int x, int y) {
        Drawable image = context.getResources().getDrawable(drawable);
        ImageView view = (ImageView) cracks(crack).getChildAt(index);
        AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) view.getLayoutParams();
        assertEquals(image.getIntrinsicWidth(), params.width);
        assertEquals(image.getIntrinsicHeight(), params.height);
        assertEquals(x - image.getIntrinsicWidth() / 2, params.x);
        assertEquals(y - image.getIntrinsicHeight() / 2, params.y);
    }

    @Test
    public void startShowsMainScreen() {
        Crack crack = launch().get();
        assertNotNull(crack.findViewById(R.id.mainLayout));
        assertNotNull(crack.findViewById(R.id.mainAbsLayout));
        assertNotNull(crack.findViewById(R.id.mainLinearLayout));
        assertTrue(crack.findViewById(R.id.ad) instanceof AdView);
        // With STREAM_MUSIC, the hardware volume keys adjust the crack sounds.
        assertEquals(AudioManager.STREAM_MUSIC, crack.getVolumeControlStream());
    }

    @Test
    public void welcomeShowsOnFirstLaunchOnly() {
        launch();
        AlertDialog welcome = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Welcome !", shadowOf(welcome).getTitle().toString());
        // Clears the recorded dialog, so a null after the second launch proves that launch showed
        // none. Both launches share this test's application and preferences.
        ShadowAlertDialog.reset();
        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void eachCrackTypeDropsItsImageCentredOnTheTouch() {
        Crack crack = launch().get();
        // Each touch adds a child, so the type-th touch lands at index type-1. The count of 6
        // afterwards shows that earlier cracks stay.
        for (int type = 1; type <= 6; type++) {
            setPrefs(String.valueOf(type), "1");
            touch(crack, 200, 300);
            assertCrackAt(crack, type - 1, CRACKS[type - 1], 200, 300);
        }
        assertEquals(6, cracks(crack).getChildCount());
    }

    @Test
    public void eachSoundTypePlaysItsSoundAndStopsThePreviousOne() {
        Crack crack = launch().get();
        for (int type = 1; type <= 4; type++) {
            setPrefs("1", String.valueOf(type));
            touch(crack, 200, 300);
            assertEquals(type, players.size());
            assertEquals(SOUNDS[type - 1], players.get(type - 1).getSourceResId());
            assertEquals(State.STARTED, players.get(type - 1).getState());
        }
        // END means release() was called on the first player once later sounds were started; the
        // intermediate players are not checked.
        assertEquals(State.END, players.get(0).getState());
    }

    @Test
    public void randomTypesDropOneOfTheSixImagesAndStartOneSound() {
        // No preferences are set here, so both types come from their random choice.
        Crack crack = launch().get();
        touch(crack, 120, 80);
        int width = cracks(crack).getChildAt(0).getLayoutParams().width;
        // Identifies the image by intrinsic width only, so two drawables of equal width cannot be
        // told apart.
        assertTrue(Arrays.stream(CRACKS).anyMatch(
                id -> context.getResources().getDrawable(id).getIntrinsicWidth() == width));
        assertEquals(1, players.size());
        assertTrue(Arrays.stream(SOUNDS).anyMatch(id -> id == players.get(0).getSourceResId()));
        assertEquals(State.STARTED, players.get(0).getState());
    }

    @Test
    public void optionsMenuHoldsTheFourItems() {
        Crack crack = launch().get();
        MenuBuilder menu = new MenuBuilder(crack);
        // FEATURE_OPTIONS_PANEL routes to the options-menu callback, and true means the menu would
        // be shown.
        assertTrue(crack.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu));
        assertEquals(4, menu.size());
        for (int id : new int[] {R.id.itemClear, R.id.itemCrack, R.id.itemHide, R.id.itemAbout})
            assertNotNull(menu.findItem(id));
    }

    @Test
    public void hideRemovesTheAd() {
        Crack crack = launch().get();
        // clickMenuItem hands the item id to the activity's selection handler without inflating
        // any menu.
        shadowOf(crack).clickMenuItem(R.id.itemHide);
        assertEquals(View.GONE, crack.findViewById(R.id.ad).getVisibility());
    }

    @Test
    public void clearHidesEveryCrack() {
        Crack crack = launch().get();
        touch(crack, 100, 100);
        touch(crack, 200, 200);
        shadowOf(crack).clickMenuItem(R.id.itemClear);
        // Clear keeps the views and only hides them, so the child count is still 2.
        assertEquals(2, cracks(crack).getChildCount());
        for (int i = 0; i < 2; i++)
            assertEquals(View.GONE, cracks(crack).getChildAt(i).getVisibility());
    }

    @Test
    public void settingsChoiceChangesTheNextTouch() {
        ActivityController<Crack> controller = launch();
        Crack crack = controller.get();
        shadowOf(crack).clickMenuItem(R.id.itemCrack);
        Intent started = shadowOf(crack).getNextStartedActivity();
        assertEquals(Prefs.class.getName(), started.getComponent().getClassName());

        // Mirrors the real order: Crack pauses while Prefs is in front and resumes when it closes.
        controller.pause();
        Prefs prefs = Robolectric.buildActivity(Prefs.class, started).setup().get();
        assertEquals(3, prefs.getPreferenceScreen().getPreferenceCount());
        ListPreference crackType = (ListPreference) prefs.findPreference("cracktype");
        assertEquals(Arrays.asList(context.getResources().getStringArray(R.array.crackstrcode)),
                Arrays.asList(crackType.getEntryValues()));
        // setValue and setChecked persist through the preference manager, so these calls write the
        // shared preferences that the next touch reads.
        crackType.setValue("4");
        ((CheckBoxPreference) prefs.findPreference("sound")).setChecked(false);
        controller.resume();

        touch(crack, 200, 300);
        assertCrackAt(crack, 0, R.drawable.crack4, 200, 300);
        // With sound unchecked, no player is created at all, not even a stopped one.
        assertTrue(players.isEmpty());
    }

    @Test
    public void aboutOpensThePublisherPage() {
        Crack crack = launch().get();
        shadowOf(crack).clickMenuItem(R.id.itemAbout);
        Intent started = shadowOf(crack).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The URI is compared exactly, including the space in the query.
        assertEquals(Uri.parse("market://search?q=pub:Sample Dev"), started.getData());
    }

    @Test
    public void contextMenuComesFromListcrack() {
        Crack crack = launch().get();
        View view = crack.findViewById(R.id.mainAbsLayout);
        // Registration is needed for createContextMenu to reach Crack's context-menu callback,
        // which must supply itemCoucou.
        crack.registerForContextMenu(view);
        ContextMenuBuilder menu = new ContextMenuBuilder(crack);
        view.createContextMenu(menu);
        assertNotNull(menu.findItem(R.id.itemCoucou));
    }

    @Test
    public void closingTheScreenStopsTheSound() {
        ActivityController<Crack> controller = launch();
        touch(controller.get(), 200, 300);
        // After the full pause, stop and destroy sequence, the one player started by the touch
        // must have been released.
        controller.pause().stop().destroy();
        assertEquals(State.END, players.get(0).getState());
    }
}
