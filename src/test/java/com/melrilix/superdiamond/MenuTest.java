/*
 * Opens LayoutMenu under Robolectric and checks each of its buttons. It covers the five image
 * buttons and the Exit button, the looping menu music that stops on pause, the options screen and
 * what it changes in a game, the About and Help dialogs, and HighScore. Calls into the ad classes
 * are checked through the last line each one logs under its tag, which lastLog returns.
 */
package com.melrilix.superdiamond;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import android.app.Dialog;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceScreen;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrilix.superdiamond.gui.LayoutBejeweled;
import com.melrilix.superdiamond.gui.LayoutMenu;
import com.melrilix.superdiamond.gui.Option;

public class MenuTest extends GameHost {

	private static String lastLog(String tag) {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
		// This returns null when the tag has logged nothing.
		return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
	}

	/** The start: the menu as the launcher opens it. */
	@Test
	public void menuOpensWithSixButtonsLoopsItsMusicAndReachesAppnext() {
		ActivityController<LayoutMenu> controller = Robolectric.buildActivity(LayoutMenu.class).setup();
		LayoutMenu menu = controller.get();
		for (int id : new int[] { R.id.New, R.id.Option, R.id.About, R.id.Help, R.id.HighScore })
			assertTrue(menu.findViewById(id) instanceof ImageButton);
		assertTrue(menu.findViewById(R.id.Exit) instanceof Button);
		assertTrue(playing(R.raw.bgm_menu));
		assertTrue(player(R.raw.bgm_menu).isLooping());
		// The menu's last Appnext call was showBubble.
		assertEquals("showBubble", lastLog("Appnext"));
		menu.findViewById(R.id.New).performClick();
		assertEquals(LayoutBejeweled.class.getName(),
				shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		controller.pause();
		assertFalse(playing(R.raw.bgm_menu));
	}

	@Test
	public void optionsListMusicAndHintsAndTurnedOffSilenceTheGameAndItsHint() throws Exception {
		LayoutMenu menu = Robolectric.buildActivity(LayoutMenu.class).setup().get();
		menu.findViewById(R.id.Option).performClick();
		assertEquals(Option.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		// Robolectric does not open the started intent, so the options screen is built on its own.
		PreferenceScreen screen = Robolectric.buildActivity(Option.class).setup().get().getPreferenceScreen();
		assertEquals(2, screen.getPreferenceCount());
		assertEquals("Music", screen.getPreference(0).getTitle().toString());
		assertEquals("Hints", screen.getPreference(1).getTitle().toString());
		((CheckBoxPreference) screen.getPreference(0)).setChecked(false);
		((CheckBoxPreference) screen.getPreference(1)).setChecked(false);
		// The players recorded so far are dropped, so that only players made after the options
		// were switched off are counted.
		players.clear();
		Robolectric.buildActivity(LayoutMenu.class).setup();
		startGame();
		stopClock();
		int bar = LayoutBejeweled.progress.getProgress();
		game.findViewById(R.id.hint).performClick();
		tap(0, 0);
		// With Music off, the menu, the game and the tap made no player at all.
		assertTrue(players.isEmpty());
		assertFalse(board.isHint);
		// With Hints off, no hint is shown and the bar is not charged for it.
		assertEquals(bar, LayoutBejeweled.progress.getProgress());
	}

	@Test
	public void aboutShowsTheIconAndTextHelpTheGuideAndExitFinishes() {
		LayoutMenu menu = Robolectric.buildActivity(LayoutMenu.class).setup().get();
		menu.findViewById(R.id.About).performClick();
		Dialog about = ShadowDialog.getLatestDialog();
		assertTrue(about.isShowing());
		assertEquals(R.drawable.icon, shadowOf(((ImageView) about.findViewById(R.id.imgAndroid)).getDrawable()).getCreatedFromResId());
		assertTrue(((TextView) about.findViewById(R.id.txtContent)).getText().toString()
				.startsWith("Super Diamond is a game of speed."));
		menu.findViewById(R.id.Help).performClick();
		assertEquals(LayoutMenu.HELPINFOR,
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		menu.findViewById(R.id.Exit).performClick();
		assertTrue(menu.isFinishing());
	}

	@Test
	public void highScoreButtonShowsThePlayAdsGameListNotTheHighscoreScreen() {
		LayoutMenu menu = Robolectric.buildActivity(LayoutMenu.class).setup().get();
		menu.findViewById(R.id.HighScore).performClick();
		// HighScore only asks PlayAds to show GAME_LIST and starts no activity.
		assertEquals("show GAME_LIST", lastLog("PlayAds"));
		assertNull(shadowOf(menu).getNextStartedActivity());
	}
}
