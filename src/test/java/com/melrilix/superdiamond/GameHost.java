package com.melrilix.superdiamond;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.animation.Animation;

import com.melrilix.superdiamond.gui.LayoutBejeweled;
import com.melrilix.superdiamond.paint.BejeweledView;
import com.melrilix.superdiamond.paint.table.Items;

/**
 * The host's part of each test: media info for the raw sounds, a record of the players the app
 * makes, drawing the board as a screen would, and the game clock, a thread on static fields that
 * is stopped after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHost {
	protected final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
	private final List<LayoutBejeweled> games = new ArrayList<LayoutBejeweled>();
	protected ActivityController<LayoutBejeweled> gameController;
	protected LayoutBejeweled game;
	protected BejeweledView board;

	@Before
	public void setUpHost() {
		// Robolectric's MediaPlayer.create returns null for a file it has no media info for.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		LayoutBejeweled.isPause = false;
	}

	@After
	public void stopClocks() throws Exception {
		LayoutBejeweled.isPause = true;
		for (LayoutBejeweled g : games) {
			Thread clock = clock(g);
			clock.interrupt();
			clock.join();
		}
	}

	/** Opens the game screen and draws its board once, which deals it. */
	protected void startGame() {
		gameController = Robolectric.buildActivity(LayoutBejeweled.class).setup();
		game = gameController.get();
		games.add(game);
		board = game.findViewById(R.id.bejeweledview);
		draw();
	}

	protected void draw() {
		board.draw(new Canvas(Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	protected static Thread clock(LayoutBejeweled g) throws Exception {
		Field field = LayoutBejeweled.class.getDeclaredField("threadProgress");
		field.setAccessible(true);
		return (Thread) field.get(g);
	}

	/** Ends the game's clock thread, leaving the game unpaused, so the bar moves only by play. */
	protected void stopClock() throws Exception {
		LayoutBejeweled.isPause = true;
		clock(game).interrupt();
		clock(game).join();
		LayoutBejeweled.isPause = false;
	}

	/** Runs the board's animations for ms of the UI clock, drawing every 10 ms. */
	protected void run(int ms) {
		for (int t = 0; t < ms; t += 10) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			draw();
		}
	}

	/** Waits up to 5 s of real time for the game clock, running what it posts to the UI thread. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	protected void tap(int x, int y) {
		long now = SystemClock.uptimeMillis();
		board.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
				(x + 0.5f) * board.getWidths(), (y + 0.5f) * board.getHeights(), 0));
	}

	/** The board's newest animation, whether it has ended or not. */
	protected Animation lastAnimation() {
		List<Animation> animations = shadowOf(board).getAnimations();
		return animations.get(animations.size() - 1);
	}

	/** The newest player made for a sound, or null. */
	protected MediaPlayer player(int resid) {
		for (int i = players.size() - 1; i >= 0; i--) {
			if (shadowOf(players.get(i)).getSourceResId() == resid)
				return players.get(i);
		}
		return null;
	}

	protected boolean playing(int resid) {
		MediaPlayer p = player(resid);
		return p != null && shadowOf(p).getState() == ShadowMediaPlayer.State.STARTED;
	}

	@SuppressWarnings("unchecked")
	protected Map<Integer, Items> gems() throws Exception {
		Field field = BejeweledView.class.getDeclaredField("mapItems");
		field.setAccessible(true);
		return (Map<Integer, Items>) field.get(board);
	}

	/** The board's gems as grid[column][row]. */
	protected int[][] grid() throws Exception {
		int[][] g = new int[8][8];
		for (int x = 0; x < 8; x++)
			for (int y = 0; y < 8; y++)
				g[x][y] = gems().get(board.nIdincre(x, y)).indexBitmap;
		return g;
	}

	protected void setGrid(int[][] g) throws Exception {
		for (int x = 0; x < 8; x++)
			for (int y = 0; y < 8; y++)
				gems().get(board.nIdincre(x, y)).indexBitmap = g[x][y];
	}

	/**
	 * A board with no two equal neighbours, where gems 5 and 2 are then laid out so that swapping
	 * (2,4) with (2,5) makes the run (0,4)-(2,4), and the drop after it makes the run (0,3)-(0,5).
	 */
	protected static int[][] runBoard() {
		int[][] g = new int[8][8];
		for (int x = 0; x < 8; x++)
			for (int y = 0; y < 8; y++)
				g[x][y] = (x + 3 * y) % 7 + 1;
		g[0][4] = g[1][4] = g[2][5] = 5;
		g[0][2] = g[0][3] = g[0][5] = 2;
		return g;
	}

	/** True when three equal gems stand in a row or a column. */
	protected static boolean hasRun(int[][] g) {
		for (int x = 0; x < 8; x++)
			for (int y = 0; y < 8; y++) {
				if (x < 6 && g[x][y] == g[x + 1][y] && g[x][y] == g[x + 2][y])
					return true;
				if (y < 6 && g[x][y] == g[x][y + 1] && g[x][y] == g[x][y + 2])
					return true;
			}
		return false;
	}
}
