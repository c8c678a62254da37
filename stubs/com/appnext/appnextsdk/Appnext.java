package com.appnext.appnextsdk;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Appnext ad service, which is not rebuilt here: it fetches and shows no ad and
 * uses no network. Each call is only logged, so that a run shows it was reached.
 */
public class Appnext {
	private static final String TAG = "Appnext";

	public Appnext(Activity activity) {
		Log.i(TAG, "created for " + activity.getClass().getSimpleName());
	}

	public void setAppID(String appID) {
		Log.i(TAG, "setAppID " + appID);
	}

	public void showBubble() {
		Log.i(TAG, "showBubble");
	}
}
