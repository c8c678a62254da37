/*
 * Plays a looping main track at full volume when the music preference is on, keeping the player
 * static so stop_main can stop and release it.
 */
package com.melrilix.superdiamond.sound;

import android.content.Context;
import android.media.MediaPlayer;

import com.melrilix.superdiamond.gui.Prefs;

public class Music_main {
	
	private static MediaPlayer mp_main=null;
	
	 public static void play_main(Context context, int resid) {
		if(Prefs.getMusic(context)) {
			mp_main=MediaPlayer.create(context, resid);
			mp_main.setLooping(true);
			mp_main.setVolume(1.0F, 1.0F);
			mp_main.start();
		}
	}

	public static void stop_main(Context context) {
		if(mp_main != null) {
			mp_main.stop();
			mp_main.release();
			// Clearing the field makes later stop calls do nothing.
			mp_main=null;
		}
	}
}
