package com.melrilix.superdiamond.gui;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads the preferences that the options screen (R.xml.options) sets.
 */
public class Prefs {
	// Keys and defaults of the options in R.xml.options
	private static final String OPT_MUSIC = "music";
	private static final boolean OPT_MUSIC_DEF = true;
	private static final String OPT_HINTS = "hints";
	private static final boolean OPT_HINTS_DEF = true;

	public static boolean getMusic(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(OPT_MUSIC, OPT_MUSIC_DEF);
	}

	public static boolean getHints(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(OPT_HINTS, OPT_HINTS_DEF);
	}
}
