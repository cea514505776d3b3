/*
 * Plays one raw sound at a time through a single MediaPlayer, stopping and releasing the previous
 * player before creating the next. stop releases the player and clears the reference. addSound
 * fills the list that playRandom chooses from, and the public SOUND flag silences play and
 * therefore playRandom.
 */
package com.brararex.android.crackyourscreen;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import java.util.ArrayList;
import java.util.Random;

  public class SoundManagerDirect {
	private Context context;
	private MediaPlayer mp;
	private ArrayList<Integer> soundList;
	public boolean SOUND = true;
	
  public SoundManagerDirect(Context context) {
  	 soundList = new ArrayList<Integer>();
  	 this.context = context;
  }
	            
  public void play(int resIdSong){
  	if (!SOUND)
  		return;
   	if(mp != null) {
   		if (mp.isPlaying())
   			mp.stop();
   		mp.release();
   	}
     try {
	   mp = MediaPlayer.create(context,resIdSong);
	   mp.start();			
     } catch (Exception e) {
  	   Log.e("test","test");
     }
  }
  public void stop() {
    if(mp != null) {
      if(mp.isPlaying())
        mp.stop();
      mp.release();
      mp = null;
    }
  }
  public void addSound(int resIdSong){
  	soundList.add(resIdSong);
  }
  public void playRandom(){
  	Random r = new Random(System.currentTimeMillis());
      // nextInt throws on an empty list, so at least one addSound call must come first.
      int randomsound = r.nextInt(soundList.size());
      this.play(soundList.get(randomsound));
  }
}
