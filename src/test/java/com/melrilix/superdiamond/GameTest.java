/*
 * Drives the game screen end to end under Robolectric. Each test opens a game with startGame and
 * often stops its clock thread so the progress bar moves only through play. It then lays out a
 * known board, taps cells and runs the UI clock, and checks the score label, bar, gems, sounds and
 * saved rows. The labels and bar are static fields of LayoutBejeweled, so they always show the
 * game started last. Tests that keep the clock running wait in real time with waitFor, while the
 * others advance only the UI clock with run and runUntil.
 */
package com.melrilix.superdiamond;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.animation.AlphaAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.melrilix.superdiamond.db.Highscore;
import com.melrilix.superdiamond.gui.LayoutBejeweled;
import com.melrilix.superdiamond.gui.LayoutMenu;

public class GameTest extends GameHost {

	private static String score() {
		return LayoutBejeweled.lbScore.getText().toString();
	}

	private static int bar() {
		return LayoutBejeweled.progress.getProgress();
	}

	/** Runs the board until the condition holds, failing after 5 s of the UI clock. */
	private void runUntil(BooleanSupplier condition) {
		// Time is counted in 10 ms steps to match run(10), so the board gets at most 500 steps,
		// 5000 ms of UI clock, before the assertion fails.
		for (int t = 0; !condition.getAsBoolean(); t += 10) {
			assertTrue("timed out", t < 5000);
			run(10);
		}
	}

	/** Lays out runBoard, makes its swap and returns the score shown for that first run. */
	private String playRun() throws Exception {
		// Swapping (2,4) with (2,5) brings the 5 at (2,5) up beside the two at (0,4) and (1,4).
		setGrid(runBoard());
		tap(2, 4);
		tap(2, 5);
		// This waits only for the label's first change, so the cascade may still be falling on
		// return; callers run the board on if they need it settled.
		runUntil(() -> !score().equals("0"));
		return score();
	}

	@Test
	public void newGameShowsTheFontFadesInTicksAndLoopsItsMusic() throws Exception {
		startGame();
		// One typeface, not the default, is shared by the score, the level and the level caption.
		Typeface font = LayoutBejeweled.lbScore.getTypeface();
		assertNotSame(Typeface.DEFAULT, font);
		assertSame(font, LayoutBejeweled.lbLevel.getTypeface());
		assertSame(font, ((TextView) game.findViewById(R.id.lv)).getTypeface());
		assertTrue(lastAnimation() instanceof AlphaAnimation);
		assertTrue(playing(R.raw.u));
		assertTrue(player(R.raw.u).isLooping());
		// A falling bar in real time shows that the clock thread is ticking.
		int start = bar();
		waitFor(() -> bar() < start);
		gameController.pause();
		assertFalse(playing(R.raw.u));
	}

	@Test
	public void firstDrawDealsAFullBoardWithoutRunsAtLevelOneAndHalfABar() throws Exception {
		startGame();
		assertEquals("1", LayoutBejeweled.lbLevel.getText().toString());
		// A new game starts with the bar at half of its maximum.
		assertEquals(LayoutBejeweled.progress.getMax() / 2, bar());
		int pairs = 0;
		for (int deal = 0; deal < 3; deal++) {
			int[][] g = grid();
			assertEquals(64, gems().size());
			assertFalse(hasRun(g));
			// Only runs of three are kept off: two equal gems may stand one above the other.
			for (int x = 0; x < 8; x++)
				for (int y = 0; y < 7; y++)
					if (g[x][y] == g[x][y + 1])
						pairs++;
			// Clearing isInit makes the next draw deal a fresh board, so three separate deals are
			// checked.
			board.isInit = false;
			draw();
		}
		assertTrue(pairs > 0);
	}

	@Test
	public void swapThatMakesARunScoresItDropsTheGemsAboveFillsAndScoresTheCascade() throws Exception {
		startGame();
		// With the clock stopped, the bar changes only by scoring, so the exact sums below hold.
		stopClock();
		setGrid(runBoard());
		int[][] before = grid();
		int start = bar();
		tap(2, 4);
		assertTrue(board.isSelected);
		tap(2, 5);
		runUntil(() -> !board.arrayScored_Gems.isEmpty());
		// These ids fit id = 8*y + x + 1: (0,4) is 33 and (2,4) is 35, and later (0,3) is 25 and
		// (0,5) is 41.
		assertTrue(board.arrayScored_Gems.containsAll(Arrays.asList(33, 34, 35)));
		assertEquals(3, board.arrayScored_Gems.size());
		runUntil(() -> board.arrayScored_Gems.isEmpty());
		// Three gems score 30, ten each, and the run adds 10 to the bar.
		assertEquals("30", score());
		assertEquals(start + 10, bar());
		// Landed: each column of the run dropped one row and got a new gem on top, and the drop
		// lined up (0,3)-(0,5) for the cascade.
		runUntil(() -> !board.arrayScored_Gems.isEmpty());
		int[][] landed = grid();
		for (int x = 0; x < 3; x++) {
			// Row 4 of columns 0 to 2 was cleared, so each row y from 1 to 4 now holds what row
			// y-1 held, and row 0 holds a new gem from 1 to 7.
			for (int y = 1; y <= 4; y++)
				assertEquals(before[x][y - 1], landed[x][y]);
			assertTrue(landed[x][0] >= 1 && landed[x][0] <= 7);
		}
		assertTrue(board.arrayScored_Gems.containsAll(Arrays.asList(25, 33, 41)));
		runUntil(() -> !score().equals("30"));
		// The cascade adds at least another 30 to the first 30.
		assertTrue(Integer.parseInt(score()) >= 60);
		runUntil(() -> board.arrayScored_Gems.isEmpty());
		// The second run adds another 10 to the bar, giving start + 20.
		assertEquals(start + 20, bar());
		// Three seconds lets every drop and refill finish before the full board is checked.
		run(3000);
		assertEquals(64, gems().size());
		assertFalse(hasRun(grid()));
	}

	@Test
	public void swapThatMakesNoRunIsSwappedBack() throws Exception {
		startGame();
		setGrid(runBoard());
		int[][] before = grid();
		tap(5, 5);
		assertTrue(board.isSelected);
		// Selecting a gem plays the o sound, and the failed swap then plays p.
		assertNotNull(player(R.raw.o));
		tap(6, 5);
		run(500);
		assertArrayEquals(before, grid());
		assertNotNull(player(R.raw.p));
		assertEquals("0", score());
		// The last cell of a row and the first of the next are not neighbours.
		tap(7, 4);
		tap(0, 5);
		// The second tap, not being a neighbour, tries no swap and leaves a gem selected.
		assertTrue(board.isSelected);
	}

	@Test
	public void hintMarksACellOfAValidMoveAndCostsSixTicks() throws Exception {
		startGame();
		stopClock();
		setGrid(runBoard());
		int start = bar();
		game.findViewById(R.id.hint).performClick();
		assertTrue(board.isHint);
		// A hint takes 6 off the bar.
		assertEquals(start - 6, bar());
		// hintX and hintY are in pixels, so dividing by the cell size and rounding gives the
		// column and row.
		int x = Math.round(board.hintX / board.getWidths());
		int y = Math.round(board.hintY / board.getHeights());
		int[][] g = grid();
		boolean valid = false;
		// The hint is valid if swapping its cell with any neighbour inside the board makes a run.
		for (int[] d : new int[][] { { 1, 0 }, { -1, 0 }, { 0, 1 }, { 0, -1 } }) {
			int nx = x + d[0], ny = y + d[1];
			if (nx < 0 || ny < 0 || nx > 7 || ny > 7)
				continue;
			// Each row is copied so that g stays unchanged for the next direction.
			int[][] s = new int[8][];
			for (int i = 0; i < 8; i++)
				s[i] = g[i].clone();
			s[x][y] = g[nx][ny];
			s[nx][ny] = g[x][y];
			valid |= hasRun(s);
		}
		assertTrue(valid);
	}

	@Test
	public void pauseShowsTheHelpAndStopsTheClockAndResumeStartsIt() throws Exception {
		startGame();
		game.findViewById(R.id.pause).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Pausing shows the same help text as the menu's Help button.
		assertEquals(LayoutMenu.HELPINFOR, shadowOf(dialog).getMessage().toString());
		Thread paused = clock(game);
		// The paused clock thread must end by itself within 3 s.
		paused.join(3000);
		assertFalse(paused.isAlive());
		// The positive button resumes play: isPause is cleared and a new clock makes the bar fall
		// again.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(LayoutBejeweled.isPause);
		int start = bar();
		waitFor(() -> bar() < start);
	}

	@Test
	public void resumeAtOnceEndsTheSleepingClockWithoutKillingIt() throws Exception {
		// Exceptions that end any thread, such as the sleeping clock, are gathered here; the
		// previous handler is put back in finally.
		List<Throwable> uncaught = new ArrayList<Throwable>();
		Thread.UncaughtExceptionHandler host = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> uncaught.add(e));
		try {
			startGame();
			Thread old = clock(game);
			// The bar drops just before the clock sleeps, so it has a whole tick to sleep.
			int start = bar();
			waitFor(() -> bar() < start);
			game.findViewById(R.id.pause).performClick();
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// The interrupted clock must end and throw nothing uncaught.
			old.join(3000);
			assertFalse(old.isAlive());
			assertEquals(Arrays.asList(), uncaught);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(host);
		}
	}

	@Test
	public void fullBarRaisesTheLevelWithItsSoundAndDealsANewBoard() throws Exception {
		startGame();
		int[][] first = grid();
		// The bar is forced full on every poll while the level is 1, and left alone after the
		// level rises, until a player for the level-up sound exists.
		waitFor(() -> {
			if (LayoutBejeweled.iLevel == 1)
				LayoutBejeweled.progress.setProgress(LayoutBejeweled.progress.getMax());
			return player(R.raw.a) != null;
		});
		assertEquals(2, LayoutBejeweled.iLevel);
		assertTrue(playing(R.raw.a));
		assertTrue(lastAnimation() instanceof ScaleAnimation);
		// This draw deals the new level's board, so the label, bar and gems are read after it.
		draw();
		assertEquals("2", LayoutBejeweled.lbLevel.getText().toString());
		assertEquals(LayoutBejeweled.progress.getMax() / 2, bar());
		assertFalse(Arrays.deepEquals(first, grid()));
		assertFalse(hasRun(grid()));
	}

	@Test
	public void emptyBarSavesOneRowOfTheLevelAndScoreShownAndPlaysTimeUp() throws Exception {
		startGame();
		// The score label is set directly because the saved score is read from what is shown.
		LayoutBejeweled.lbScore.setText("120");
		LayoutBejeweled.progress.setProgress(0);
		// The clock has nothing left to count once time is up, so it saves once and ends.
		Thread clock = clock(game);
		clock.join(5000);
		assertFalse(clock.isAlive());
		waitFor(() -> player(R.raw.i) != null);
		assertTrue(playing(R.raw.i));
		assertTrue(lastAnimation() instanceof ScaleAnimation);
		Cursor rows = LayoutBejeweled.hsData.getAllScores();
		assertEquals(1, rows.getCount());
		rows.moveToFirst();
		// The row stores the level in column 1 and the score in column 2.
		assertEquals(1, rows.getInt(1));
		assertEquals(120, rows.getInt(2));
	}

	@Test
	public void secondGameStartsItsScoreAtZero() throws Exception {
		startGame();
		stopClock();
		// Both games score "30" for the same first run, so the second game's score does not carry
		// on from the first game's total.
		assertEquals("30", playRun());
		run(3000);
		gameController.pause().stop().destroy();
		startGame();
		stopClock();
		assertEquals("30", playRun());
	}

	@Test
	public void leavingAGameEndsItsClockWithinATick() throws Exception {
		startGame();
		Thread clock = clock(game);
		// Full teardown of the activity must end the clock thread within a tick.
		gameController.pause().stop().destroy();
		clock.join(3000);
		assertFalse(clock.isAlive());
	}

	@Test
	public void newGameStartsUnpausedAfterAPauseThatWasBackedOutOf() throws Exception {
		startGame();
		game.findViewById(R.id.pause).performClick();
		// Cancelling backs out of the dialog without pressing the resume button.
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		gameController.pause().stop().destroy();
		startGame();
		// The next game's bar still falls, so it did not start paused.
		int start = bar();
		waitFor(() -> bar() < start);
		assertEquals("30", playRun());
	}

	@Test
	public void hintAfterASelectedGemAddsNoPoints() throws Exception {
		startGame();
		stopClock();
		playRun();
		run(3000);
		String scored = score();
		setGrid(runBoard());
		// Selecting a gem before asking for a hint must not add points later.
		tap(7, 7);
		game.findViewById(R.id.hint).performClick();
		assertTrue(board.isHint);
		run(500);
		assertEquals(scored, score());
	}

	@Test
	public void highscoreScreenListsEverySavedRow() throws Exception {
		startGame();
		// The database is opened before the insert, and the Highscore screen lists each row as
		// "index: level: score" under a header line.
		LayoutBejeweled.hsData.openDB();
		LayoutBejeweled.hsData.insert(3, 250);
		Highscore screen = Robolectric.buildActivity(Highscore.class).setup().get();
		String text = ((TextView) screen.findViewById(R.id.hScore)).getText().toString();
		assertEquals("Saved Highscore:\n1: 3: 250\n", text);
	}
}
