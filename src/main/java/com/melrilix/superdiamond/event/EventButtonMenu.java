/*
 * Passes each click to the menu screen's onClick, which picks the action by the clicked view's id.
 */
package com.melrilix.superdiamond.event;

import android.view.View;

import com.melrilix.superdiamond.gui.LayoutMenu;

public class EventButtonMenu implements View.OnClickListener {

	private LayoutMenu adLayoutMenu;

	public EventButtonMenu(LayoutMenu adLayoutMenu) {
		this.adLayoutMenu = adLayoutMenu;
	}

	public void onClick(View v) {
		adLayoutMenu.onClick(v);

	}
}
