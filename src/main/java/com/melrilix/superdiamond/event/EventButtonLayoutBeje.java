/*
 * Forwards each click it receives to the game screen's onClick, which chooses the action by the
 * clicked view's id.
 */
package com.melrilix.superdiamond.event;

import android.view.View;

import com.melrilix.superdiamond.gui.LayoutBejeweled;

public class EventButtonLayoutBeje implements View.OnClickListener {
	private LayoutBejeweled adLayoutBejeweled;

	public EventButtonLayoutBeje(LayoutBejeweled adLayoutBeje) {
		adLayoutBejeweled = adLayoutBeje;
	}

	public void onClick(View v) {
		adLayoutBejeweled.onClick(v);
	}
}
