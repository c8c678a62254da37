package com.melrilix.superdiamond.sound;

import android.content.Context;
import android.media.MediaPlayer;

import com.melrilix.superdiamond.gui.Prefs;

public class Music {
	
	private static MediaPlayer mp=null;
	
	public static void play(Context context, int resid, boolean loop) {
		// One player at a time: the sound before is stopped and released first.
		stop(context);
		// Plays only when the music preference is on.
		if(Prefs.getMusic(context)) {
			mp=MediaPlayer.create(context, resid);
			mp.setLooping(loop);
			mp.start();
		}
	}

	public static void stop(Context context) {
		if(mp != null) {
			mp.stop();
			mp.release();
			// Cleared so a repeated stop does nothing.
			mp=null;
		}
	}
}
