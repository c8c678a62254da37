package com.zaldenia.playads;

import android.app.Activity;
import android.util.Log;

import com.zaldenia.playads.api.PlayAdsType;

/**
 * Stand-in for the PlayAds ad service, which is not rebuilt here: it fetches and shows no ad and
 * uses no network. Each call is only logged, so that a run shows it was reached.
 */
public class PlayAds {
	private static final String TAG = "PlayAds";

	public static void init(Activity activity, int appId, String token) {
		Log.i(TAG, "init " + appId);
	}

	public static void cache() {
		Log.i(TAG, "cache");
	}

	public static void show(Activity activity, PlayAdsType type) {
		Log.i(TAG, "show " + type);
	}
}
