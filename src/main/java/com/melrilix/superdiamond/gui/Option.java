package com.melrilix.superdiamond.gui;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.melrilix.superdiamond.R;

/**
 * Options screen: the Music and Hints check boxes, which Prefs reads.
 */
public class Option extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.options);
	}
}
