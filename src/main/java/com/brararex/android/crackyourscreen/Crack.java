/*
 * Each touch on the main layout places a crack image, centred on the touch point, in an absolute
 * layout and plays a sound. The "cracktype" and "soundtype" preferences choose the image and the
 * sound, and 0 means random. Sounds go through a SoundManagerDirect built in onCreate and loaded
 * with four raw resources. Its SOUND flag follows the "sound" preference on create and on every
 * resume, and it is stopped on destroy. The added images are kept in views so the Clear menu item
 * can hide them. The options menu can also hide the ad, open Prefs or start a market search.
 */
package com.brararex.android.crackyourscreen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brararex.android.crack.R;
import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.Random;

public class Crack extends Activity implements View.OnTouchListener, View.OnClickListener {
	
	AbsoluteLayout mainAbsLayout;
	RelativeLayout mainLayout;
	LinearLayout mainLinearLayout;
	
	/**
	 * Holds every crack image that onTouch adds, in the order added.
	 */
	ArrayList<View> views;
	/**
	 * Upper bound for a random crack type; it must equal the number of cases in onTouch's switch,
	 * six.
	 */
	int MAX_CRACK = 6;
	private SoundManagerDirect sm;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        // An empty default means the key was never written, so the welcome dialog appears only
        // until "1" is committed.
        if (settings.getString("firstCrack", "").equals("")) {
        	firstAlert();
        	SharedPreferences.Editor editor = settings.edit();
        	editor.putString("firstCrack", "1");
        	editor.commit();
        }
    	
    	views = new ArrayList<View>();
    	mainLayout = findViewById(R.id.mainLayout);
    	// The touch listener is attached only here, so onTouch runs for touches on this layout.
    	mainLayout.setOnTouchListener(this);
    	
    	mainAbsLayout = findViewById(R.id.mainAbsLayout);
    	mainLinearLayout = findViewById(R.id.mainLinearLayout);
    	
        sm = new SoundManagerDirect(this);
        // The order of these calls fixes the list that playRandom picks from.
        sm.addSound(R.raw.s3613);
        sm.addSound(R.raw.s3615);
        sm.addSound(R.raw.s4123);
        sm.addSound(R.raw.s4124);
        
        // Sound is on unless the preference was explicitly set to false.
        if (settings.getBoolean("sound", true))
			sm.SOUND = true;
		else
			sm.SOUND = false;
    }

    @Override
    protected void onDestroy() {
    	// Releases the MediaPlayer so it does not outlive the activity.
    	sm.stop();
    	super.onDestroy();
    }    
    
    @Override
	protected void onResume() {
    	SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
    	// Re-read on resume because the Prefs activity may have changed the setting while this one
    	// was paused.
    	if (settings.getBoolean("sound", true))
			sm.SOUND = true;
		else
			sm.SOUND = false;

    	super.onResume();
	}

	private void firstAlert() {
    	AlertDialog alertDialog = new AlertDialog.Builder(this).create();
    	alertDialog.setTitle("Welcome !");
    	alertDialog.setMessage("Press Menu key for more options.\n\n Enjoy :)");
    	alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
    	    public void onClick(DialogInterface dialog, int which) {}});
    	alertDialog.show();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
			// crack
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		// The type is stored as a string; a value that is not numeric makes parseInt throw
		// NumberFormatException.
		int ncrack = Integer.parseInt(settings.getString("cracktype", "0"));
    	int resource = -1;
    	
    	if (ncrack == 0) { // random
    		Random r = new Random();
    		// nextInt(6) gives 0..5, so the result is 1..6; for example, 4 becomes 5, which
    		// selects crack6.
    		ncrack = r.nextInt(MAX_CRACK) + 1;
    	}    	
    	
    	switch (ncrack) {
    	case 1:
    		resource = R.drawable.crack;
    		break;
    	case 2:
	    	resource = R.drawable.crack2;
	    	break;
    	case 3:
	    	resource = R.drawable.crack3;
	    	break;
    	case 4:
	    	resource = R.drawable.crack4;
	    	break;
    	case 5:
	    	resource = R.drawable.crack6;
	    	break;
    	case 6:
	    	resource = R.drawable.crack7;
			break;
    	}
    	
    	ImageView img = new ImageView(this);
    	img.setImageResource(resource);
    	
        // The arguments are width, height, x and y. Subtracting half the size centres the image: a
        // 100-pixel-wide crack touched at x=300 gets x=250.
        AbsoluteLayout.LayoutParams layoutAbsParams = new AbsoluteLayout.LayoutParams(
        		getResources().getDrawable(resource).getIntrinsicWidth(),
        		getResources().getDrawable(resource).getIntrinsicHeight(),
        		(int) event.getX() - getResources().getDrawable(resource).getIntrinsicWidth()/2,
        		(int) event.getY() - getResources().getDrawable(resource).getIntrinsicHeight()/2);

    	mainAbsLayout.addView(img, layoutAbsParams);

    	views.add(img);

    	// 0 plays a random sound, and 1 to 4 pick the raw resources in the same order they were
    	// added.
    	int nsound = Integer.parseInt(settings.getString("soundtype", "0"));
    	resource = -1;
    	if (nsound == 0)
    		sm.playRandom();
    	switch (nsound) {
    	case 1:
    		resource = R.raw.s3613;
    		break;
    	case 2:
    		resource = R.raw.s3615;
	    	break;
    	case 3:
    		resource = R.raw.s4123;
	    	break;
    	case 4:
    		resource = R.raw.s4124;
	    	break;
    	}
    	if (nsound != 0) // random => pas d'envoi de son
    		sm.play(resource);
		// Returning false leaves the event unconsumed.
		return false;
	}

	public void onClick(View v) {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return true;
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case R.id.itemHide:
			AdView ad = this.findViewById(R.id.ad);
			// GONE also frees the space the ad occupied.
			ad.setVisibility(View.GONE);
			return true;
		case R.id.itemClear:
			// Cracks are only hidden; they stay in views and in the layout.
			for (int i = 0; i < views.size(); i++)
				views.get(i).setVisibility(View.GONE);
			return true;
		case R.id.itemCrack:
			Intent prefsIntent = new Intent(this, Prefs.class);
	        startActivity(prefsIntent);
	        return true;
		case R.id.itemAbout:
			// startActivity throws ActivityNotFoundException if no installed app handles the
			// market scheme.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://search?q=pub:Sample Dev"));
			startActivity(intent);
	        return true;
		}
		
		// Items not handled above fall back to the default handling.
		return super.onMenuItemSelected(featureId, item);
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.listcrack, menu);
	}
	
 
}
