/*
 * Main menu screen. onCreate inflates the menu layout, looks up six buttons and gives each one a
 * forwarding listener. Every click returns to onClick, which switches on the view id to start the
 * game or options screen, show the help or about dialog, show an ad game list, or finish. Menu
 * music starts in onResume and stops in onPause, so it plays only while the menu is in front.
 * onStart asks the ad SDK for a bubble each time the screen becomes visible.
 */
package com.melrilix.superdiamond.gui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldenia.playads.PlayAds;
import com.zaldenia.playads.api.PlayAdsType;
import com.appnext.appnextsdk.Appnext;
import com.melrilix.superdiamond.R;
import com.melrilix.superdiamond.event.EventButtonMenu;
import com.melrilix.superdiamond.sound.Music;

public class LayoutMenu extends Activity {
	private ImageButton btnew = null;
	private ImageButton btoption = null;
	private ImageButton btabout = null;
	private ImageButton bthelp = null;
	private Button btexit = null;
	private ImageButton bthigh = null;
	/**
	 * All six forwarders call back into the same onClick, so they behave identically; the view id
	 * alone decides the action.
	 */
	private EventButtonMenu adButtonExit = new EventButtonMenu(this);
	private EventButtonMenu adButtonAbout = new EventButtonMenu(this);
	private EventButtonMenu adButtonNew = new EventButtonMenu(this);
	private EventButtonMenu adButtonHelp = new EventButtonMenu(this);
	private EventButtonMenu adButtonOption = new EventButtonMenu(this);
	private EventButtonMenu adButtonHighScore = new EventButtonMenu(this);

	@Override
	protected void onStart() {
		super.onStart();
		// A new ad object is built on every onStart, so the bubble is requested again whenever the
		// menu returns to view.
		Appnext appnext = new Appnext(this);
		appnext.setAppID("YOUR_APPNEXT_APP_ID");
		appnext.showBubble();
	}

	/**
	 * This has to run after setContentView; before that, findViewById finds nothing and
	 * addComponentListioner would fail on null buttons.
	 */
	private void copyAllComponent() {
		btnew = findViewById(R.id.New);
		btoption = findViewById(R.id.Option);
		btabout = findViewById(R.id.About);
		bthelp = findViewById(R.id.Help);
		bthigh = findViewById(R.id.HighScore);
		btexit = findViewById(R.id.Exit);

	}

	private void addComponentListioner() {
		btnew.setOnClickListener(adButtonNew);
		btoption.setOnClickListener(adButtonOption);
		btabout.setOnClickListener(adButtonAbout);
		bthelp.setOnClickListener(adButtonHelp);
		btexit.setOnClickListener(adButtonExit);
		bthigh.setOnClickListener(adButtonHighScore);
	}

	/**
	 * Builds a new dialog on every call, so each About tap creates and shows a fresh one.
	 */
	private Dialog cutomDialogAbout() {
		Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.custom_dialog);
		dialog.setTitle("Super Diamond");

		ImageView image = dialog.findViewById(R.id.imgAndroid);
		image.setImageResource(R.drawable.icon);
		TextView content = dialog.findViewById(R.id.txtContent);
		content.setText("Super Diamond is a game of speed. The faster you make matches, the higher your score multiplier goes. The only advice we have here is practice, practice, practice. There is no real trick for playing the game quickly. You just have to be able to identify and make matches without thinking too much. !");

		return dialog;
	}

	@Override
	protected void onResume() {
		super.onResume();
		Music.play(LayoutMenu.this, R.raw.bgm_menu, true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Music.stop(LayoutMenu.this);
	}

	public void exit(View v) {
		onStop();
		Music.stop(LayoutMenu.this);
	}

	public void onClick(View v) {
		int id = v.getId();

		switch (id) {
		case R.id.New:
			// The game opens on top of the menu, which stays on the back stack; the menu's onPause
			// stops its music first.
			Intent i = new Intent(this, LayoutBejeweled.class);
			startActivity(i);
			break;
		case R.id.Option:
			Intent option = new Intent(LayoutMenu.this, Option.class);
			startActivity(option);
			break;
		case R.id.Help:
			help();

			break;
		case R.id.About:

			Dialog dialog = cutomDialogAbout();
			dialog.show();

			break;
		case R.id.HighScore:
			// The ad library is set up again on each tap, then caches content and shows its game
			// list from this screen.
			PlayAds.init(LayoutMenu.this, 0,
					"YOUR_PLAYADS_SECRET_TOKEN");
			PlayAds.cache();
			PlayAds.show(LayoutMenu.this, PlayAdsType.GAME_LIST);
			break;
		case R.id.Exit:
			// This closes only the menu activity.
			finish();
			break;
		}

	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		copyAllComponent();
		addComponentListioner();

	}

	/**
	 * The game screen's pause dialog reuses this text as its message.
	 */
	public static final String HELPINFOR = "GUIDE\nWhenever a gem match is made, points are awarded."
			+ "However, after those matched gems are removed from the board, other gems fall in from the top"
			+ " to fill the void. Sometimes, these new falling gems will arrive in such a way as to create"
			+ " another match.This match also creates a void on the board which results in more gem falling "
			+ "in and so onThese multiple matches are referred to as \u00ef\u00bf\u00bdcascading matches\u00ef\u00bf\u00bd.\n Press any key"
			+ " to pause the game.";

	/**
	 * Shows the guide text in an alert whose only button just closes it.
	 */
	private void help() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Help");
		builder.setMessage(HELPINFOR);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}
}
