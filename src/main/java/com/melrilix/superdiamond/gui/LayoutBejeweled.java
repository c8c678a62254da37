package com.melrilix.superdiamond.gui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melrilix.superdiamond.R;
import com.melrilix.superdiamond.db.HighscoreData;
import com.melrilix.superdiamond.event.EventButtonLayoutBeje;
import com.melrilix.superdiamond.paint.BejeweledView;
import com.melrilix.superdiamond.sound.Music;
import com.melrilix.superdiamond.sound.Music_main;

/**
 * Game screen. Its static fields are shared with other classes and always point at the most
 * recently created instance.
 */
public class LayoutBejeweled extends Activity {
	private BejeweledView view1;
	private EventButtonLayoutBeje adButton;
	public static int iLevel = 1;
	// Time Process
	public static ProgressBar progress;
	/**
	 * The bar holds the remaining time and drops by one per tick.
	 */
	private static final int INCREPROGRESS = -1;
	private Thread threadProgress;
	/**
	 * Milliseconds per tick. It drops by 50 per level: 1500, then 1450, then 1400.
	 */
	private int timelevelProcess = 1500;
	public static boolean isPause = false;

	// Button
	private ImageView btPause = null;
	private ImageView btHint = null;
	public static TextView lbScore;
	public static TextView lbLevel;

	// DB SCORE
	public static HighscoreData hsData;
	private TextView lv;
	private Typeface tf;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_bejeweled);
		// Must be set before init starts the ticking thread, which writes to hsData when time runs
		// out.
		hsData = new HighscoreData(this);
		init();

	}

	// Load
	private void init() {
		// Init Font

		tf = Typeface.createFromAsset(getAssets(), "fonts/PurplePurse-Regular.ttf");
		// Init Lable Score
		lbScore = findViewById(R.id.score);
		lbScore.setTypeface(tf);
		// Init BejeweledView
		view1 = findViewById(R.id.bejeweledview);
		view1.setVisibility(View.INVISIBLE);
		Animation fade = AnimationUtils.loadAnimation(this, R.anim.alpha);
		view1.startAnimation(fade);
		view1.setVisibility(1);
		// Init Event
		adButton = new EventButtonLayoutBeje(this);
		// Progress
		progress = findViewById(R.id.progressbar);
		// Init Button Pause
		btPause = findViewById(R.id.pause);
		btPause.setOnClickListener(adButton);
		// Init Button Hint
		btHint = findViewById(R.id.hint);
		btHint.setOnClickListener(adButton);
		// text Level
		lbLevel = findViewById(R.id.labellevel);
		lbLevel.setTypeface(tf);
		lv = findViewById(R.id.lv);
		lv.setTypeface(tf);

		// isPause is static, so a game left paused would otherwise start the next one paused.
		isPause = false;
		progressBar();
	}

	// Progess
	private void progressBar() {
		threadProgress = new Thread(new processRunnable());
		threadProgress.start();
	}

	// setScoreofProgres
	public static void setScoreofProgres() {
		// Adds 10 per call; ProgressBar clamps the value at its max.
		progress.setProgress(progress.getProgress() + 10);
	}

	// Click events of the pause and hint buttons

	public void onClick(View v) {
		int id = v.getId();

		switch (id) {
		case R.id.pause:
			// The ticking thread sees this flag and leaves its loop, so time stops while the
			// dialog is open.
			isPause = true;

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Pause");
			builder.setMessage(LayoutMenu.HELPINFOR);
			builder.setPositiveButton("Resume", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					isPause = false;
					view1.updateHint();
					view1.update();
					view1.updateZoom();
					view1.updateMovingItem();
					view1.updateMovingItem2();
					// A clock still asleep would wake unpaused and tick beside the new one, so it
					// is told to end; one that already left its loop ignores this.
					threadProgress.interrupt();
					// A new ticking thread is needed because the old one left its loop when
					// paused.
					progressBar();
					dialog.dismiss();
				}
			});
			builder.show();
			break;
		case R.id.hint:
			// Hints are given only when enabled in preferences and no matched gems are still
			// pending.
			if (Prefs.getHints(LayoutBejeweled.this) && view1.arrayScored_Gems.size() <= 0) {
				int[] hintXY = view1.checkValidMove();
				// The search scores the run it finds; that run is not played, so it must not count.
				view1.lsNumberScore.clear();
				// A negative coordinate means no valid move was found.
				if (hintXY[0] >= 0 && hintXY[1] >= 0) {

					// Each hint costs 6 ticks, floored at 0. For example, 4 becomes 0.
					int deCre = progress.getProgress() - 6;
					if (deCre < 0)
						deCre = 0;
					progress.setProgress(deCre);
					// Converts cell indices to pixel positions using the cell size.
					view1.hintX = (int) (hintXY[0] * view1.getWidths());
					view1.hintY = (int) (hintXY[1] * view1.getHeights());
					view1.isHint = true;
					view1.isSelected = false;
					view1.updateHint();

				}

			}

			break;

		default:
			break;
		}
	}

	// Pause or Resume music
	@Override
	protected void onResume() {
		super.onResume();
		// Game music plays only while this screen is in the foreground.
		Music_main.play_main(this, R.raw.u);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Music_main.stop_main(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The clock works on static fields that the next game takes over, so it ends with its
		// screen.
		threadProgress.interrupt();
	}

	// Play the level-up sound and animation
	public void levelup() {
		Music.play(LayoutBejeweled.this, R.raw.a, false);
		Animation fade = AnimationUtils.loadAnimation(this, R.anim.scale);
		view1.startAnimation(fade);

	}

	public void timeup() {
		Music.play(LayoutBejeweled.this, R.raw.i, false);
		Animation fade = AnimationUtils.loadAnimation(this, R.anim.scale);
		view1.startAnimation(fade);

	}

	// Thread Progress
	class processRunnable implements Runnable {
		/**
		 * Runs off the UI thread. It ends when paused, when time runs out, when Resume replaces it
		 * or when its screen is destroyed.
		 */
		public synchronized void run() {
			boolean Flag = true;
			while (Flag) {
				if (!(LayoutBejeweled.progress.getProgress() <= LayoutBejeweled.progress.getMax())) {
					Flag = false;
				} else {
					try {
						if (isPause)
							Flag = false;
						else {
							LayoutBejeweled.progress.incrementProgressBy(INCREPROGRESS);
							Thread.sleep(timelevelProcess);
							// A full bar means a level up: ticks get faster and the board is
							// rebuilt.
							if (progress.getProgress() >= progress.getMax()) {
								iLevel++;
								timelevelProcess = timelevelProcess - 50;
								view1.isInit = false;
								runOnUiThread(new Runnable() {
									public void run() {
										levelup();
									}
								});
								view1.postInvalidate();
							} else if (progress.getProgress() <= 0) {
								// Time is up: the level and score shown are saved once and the
								// clock stops.
								hsData.openDB();
								hsData.insert(Integer.parseInt(String.valueOf(lbLevel.getText())),
										Integer.parseInt(String.valueOf(lbScore.getText())));
								Flag = false;
								runOnUiThread(new Runnable() {
									public void run() {
										timeup();
									}
								});
							}
						}

					} catch (InterruptedException e) {
						Flag = false;
					} catch (Exception e) {
					}
				}
			}

		}
	}

}
