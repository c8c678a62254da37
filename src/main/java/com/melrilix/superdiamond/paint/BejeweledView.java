/*
 * Runs an 8x8 jewel-matching board as an Android view: it draws the grid and jewels, turns taps
 * into selections and swaps, and animates each step with its own Handler loop that re-posts itself
 * until the step ends. The board lives in mapItems, keyed by cell id (column + 1 + row * 8, so 1
 * to 64), and every handler reads and writes that map together with shared flags and lists. A swap
 * runs in this order: swap animation, then match test with changeScore, then either a swap-back
 * animation or a shrink animation. After the shrink come removal, the fall of the column, new
 * jewels, and a cascade re-check. When the board settles with no possible move, isInit is cleared
 * so the next onDraw deals a fresh board.
 */
package com.melrilix.superdiamond.paint;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.melrilix.superdiamond.R;
import com.melrilix.superdiamond.gui.LayoutBejeweled;
import com.melrilix.superdiamond.paint.table.Items;
import com.melrilix.superdiamond.sound.Music;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class BejeweledView extends View {

	/**
	 * Used only as the context for Music.play sound effects.
	 */
	private Context context1;
	private Bitmap bitmapss, selectBimap;
	private Items itemss;
	private float width;
	private float height;
	private Drawable imgSelection;
	private static final int TOTAL_CELL_HORI = 8;
	private static final int TOTAL_CELL_VER = 8;
	private Paint background, hilite, light, foreground, paintSelection;
	/**
	 * Cell ids run from 1 to 64; nOldId is -1 while no cell is selected, and the move handlers
	 * only re-post while it is above 0.
	 */
	private int nCurrentId, nOldId = -1;
	private int curRow, curCol;
	private float curX, curY;
	public int hintX, hintY;
	/**
	 * Alpha for the blinking selection and hint frame; the handlers step it down by 25 and wrap it
	 * back to 255 at 150 or below.
	 */
	private int iOpact = 255;
	/**
	 * Inset of the shrinking jewel during a match; it grows from 1 to ZOOMMINPADDINGCELL, and
	 * onDraw shows score digits only when it equals that limit.
	 */
	private int zoomPaddingCell = 1;
	/**
	 * width and height are still 0 when these initialisers run, so both start at 0 and are reset
	 * to the cell size before each shrink.
	 */
	private int zoomWidth = (int) width;
	private int zoomHeight = (int) height;
	private static final int ZOOMMINPADDINGCELL = 15;
	/**
	 * Cell id to jewel; swap and the column fall set each moved item's nId to the key it is stored
	 * under.
	 */
	private Map<Integer, Items> mapItems;
	/**
	 * Distinct columns that lost jewels in the current match, built by getListItems.
	 */
	private List<Integer> lsMoveScores;
	private boolean isScore = false;
	/**
	 * Cleared before checkValidMove's trial swaps so the score entries they leave in lsNumberScore
	 * are not drawn; set again on the next tap.
	 */
	private boolean isValidMove = true;
	/**
	 * lsX holds columns to re-check for cascades once the fall ends, lsScrX and lsScrY collect
	 * matching neighbours for changeScore, and lsnIDItem holds the ids of falling jewels.
	 */
	private List<Integer> lsX, lsScrX, lsScrY, lsnIDItem;
	List<Boolean> lsStop;
	/**
	 * One {missing count, column} pair per cleared column, used to create that many new jewels at
	 * the top.
	 */
	private List<Integer[]> lspatten;
	/**
	 * Each entry is {column, row, matching neighbours}; onDraw shows neighbours + 1, the length of
	 * the line.
	 */
	public List<int[]> lsNumberScore;
	/**
	 * Ids of all jewels in lines of three or more found by changeScore; non-empty means the move
	 * scored.
	 */
	public ArrayList<Integer> arrayScored_Gems;
	/**
	 * Static running total reset by init; the score label shows it times ten.
	 */
	public static int nScore;
	public boolean isSelected = false, isInit = false;
	/**
	 * isNext keeps the swap animation going until the first jewel arrives; checkMoving is true
	 * while changePos still has a jewel short of its target.
	 */
	private boolean isNext = false, checkMoving = false;
	private boolean isStopMove = false;
	public boolean isHint = false;
	/**
	 * While true, onTouchEvent ignores input; set during swaps and falls, cleared when the board
	 * settles or a swap is undone.
	 */
	private boolean isStop = false;
	private static final int ANLINES_PADDING_CELL = 1;

	private RefreshHandlerHint mRedrawHandlerHint = new RefreshHandlerHint();

	/**
	 * Blinks the hint frame every 50 ms for as long as isHint stays true; a tap clears isHint and
	 * ends the loop.
	 */
	class RefreshHandlerHint extends Handler {

		@Override
		public void handleMessage(Message msg) {
			if (isHint) {
				// From 255 the alpha runs 230, 205, 180, 155, 130, then wraps back to 230.
				if (iOpact <= 150) {
					iOpact = 255;
				}
				iOpact -= 25;
				updateHint();
				invalidate();
			}
		}

		public void sleep(long delayMillis) {
			this.sendMessageDelayed(this.obtainMessage(), delayMillis);
		}
	};

	private RefreshHandler mRedrawHandler = new RefreshHandler();

	/**
	 * Blinks the selection frame every 200 ms; update() re-posts only while isSelected is true, so
	 * a swap, which clears isSelected, stops it.
	 */
	class RefreshHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			if (iOpact <= 150) {
				iOpact = 255;
			}
			iOpact -= 25;
			update();
			invalidate();
		}

		public void sleep(long delayMillis) {
			// Each tap on another cell calls update() again, so one blink loop replaces the last.
			this.removeMessages(0);
			this.sendMessageDelayed(this.obtainMessage(), delayMillis);
		}
	};
	private RefreshZoomHandler mRedrawZoomHandler = new RefreshZoomHandler();

	/**
	 * Every 30 ms it widens the inset by 2 and narrows the far edge by 2; from 1 to 15 this takes
	 * seven ticks, after which the matched jewels are removed and the columns collapse.
	 */
	class RefreshZoomHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			if (zoomPaddingCell != ZOOMMINPADDINGCELL) {
				zoomPaddingCell += 2;
				zoomWidth -= 2;
				zoomHeight -= 2;

				updateZoom();
				invalidate();
			} else {
				// getListItems has to run before the collapse, because the loops below find gaps
				// by looking for ids that are missing from the map.
				isScore = false;
				lsMoveScores = null;
				lsMoveScores = getListItems();
				isStopMove = false;
				lspatten.clear();
				lsnIDItem.clear();
				if (!lsMoveScores.isEmpty()) {
					// Update score
					LayoutBejeweled.setScoreofProgres();
					for (Integer x : lsMoveScores) {
						lsX.add(x);
					}

					int z = 0;

					// z ends every pass back at 0, so each pass takes the first column and removes
					// it by value, and each column is handled once.
					while (lsMoveScores.size() > 0) {
						Integer X = lsMoveScores.get(z);
						z--;

						int totallost = 0;
						Items tempItemp = null;
						// Counts the empty cells in column X; the same number of new jewels is
						// created by addItems below.
						for (int i = 0; i < TOTAL_CELL_VER; i++) {
							int id = nIdincre(X, i);
							tempItemp = mapItems.get(id);
							if (tempItemp == null)
								totallost++;
						}

						Integer[] arrPatten = { totallost, X };
						lspatten.add(arrPatten);

						// Shift the remaining jewels of the column down over the gaps
						int nex = 0;
						// Walks up from the bottom row and moves each jewel down by the gaps seen
						// below it. Example: with a gap at row 5, rows 4 down to 0 each move down
						// one row, and saveY rises by 1 while increY stays put, so each jewel is
						// drawn falling.
						for (int i = TOTAL_CELL_VER - 1; i >= 0; i--) {
							int id = nIdincre(X, i);
							Items tem;

							tempItemp = mapItems.get(id);
							if (tempItemp == null) {
								nex++;
							}

							if (nex != 0 && tempItemp != null && i != 7) {
								tempItemp.nId = nIdincre(X, i + nex);
								tempItemp.saveY += nex;
								tem = new Items(tempItemp);
								// The old key is not removed here; it is overwritten by the jewel
								// moved from above, and the topmost keys are overwritten by
								// addItems.
								mapItems.remove(tem.nId);
								mapItems.put(tem.nId, tem);
								lsnIDItem.add(tem.nId);
							}
						}
						lsMoveScores.remove(X);
						z++;
					}
				}
				// Fills the top rows of each cleared column; their ids go to lsnIDItem so the
				// falling handler animates them too.
				for (Integer[] arrI : lspatten) {
					addItems(arrI[0], arrI[1]);
				}
				updateMovingScoreItem();
			}
		}

		public void sleep(long delayMillis) {
			this.sendMessageDelayed(this.obtainMessage(), delayMillis);
		}
	};
	private RefreshMovingScoreHandler mRedrawMovingScoreHandler = new RefreshMovingScoreHandler();

	/**
	 * Drops every jewel in lsnIDItem by 0.1 row per 30 ms tick until increY reaches saveY; a
	 * three-row fall takes about thirty ticks.
	 */
	class RefreshMovingScoreHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			isStop = true;
			if (!lsnIDItem.isEmpty()) {
				lsStop.clear();
				for (Integer nID : lsnIDItem) {

					Items itemMove = mapItems.get(nID);
					itemMove.increY += 0.1d;
					if (itemMove.increY >= itemMove.saveY) {
						itemMove.increY = itemMove.saveY;
						lsStop.add(true);
					} else {
						lsStop.add(false);
					}
				}

				// The fall counts as finished only when every jewel in lsStop has reached its row.
				for (Boolean b : lsStop) {
					if (b == false) {
						isStopMove = false;
						break;
					} else
						isStopMove = true;
				}

				if (isStopMove) {
					arrayScored_Gems.clear();
					// Checks each cell of the columns that changed, so chains formed by the fall
					// score and start another shrink round.
					for (Integer X : lsX) {
						for (int i = 0; i < TOTAL_CELL_VER; i++) {
							int indexID = nIdincre(X, i);
							changeScore(indexID);
						}
					}
					lsX.clear();

					if (!arrayScored_Gems.isEmpty()) {
						isScore = true;
						zoomPaddingCell = 1;
						zoomWidth = (int) width;
						zoomHeight = (int) height;
						updateZoom();
						nOldId = -1;
					} else {
						// No cascade: touches are allowed again, and checkValidMove looks for any
						// swap that would score.
						isStop = false;
						isValidMove = false;
						int[] arrScore = checkValidMove();
						// With no scoring swap left, clearing isInit makes the next onDraw deal a
						// new board.
						if (arrScore[0] < 0 || arrScore[1] < 0) {
							isInit = false;
							invalidate();

						}
					}
				}
			}
			updateMovingScoreItem();
			invalidate();

		}

		public void sleep(long delayMillis) {
			this.sendMessageDelayed(this.obtainMessage(), delayMillis);
		}
	};

	private RefreshMovingHandler mRedrawMovingHandler = new RefreshMovingHandler();

	/**
	 * Animates the two selected jewels toward each other's cells, one tick every 10 ms, then
	 * applies the swap and tests both cells for matches.
	 */
	class RefreshMovingHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			Items odlItem = mapItems.get(nOldId);
			Items curItem = mapItems.get(nCurrentId);

			// The X and Y calls both write checkMoving; for neighbours only one axis differs and
			// changePos leaves checkMoving alone on the equal axis, so the moving axis decides.
			float increx[] = changePos(odlItem.saveX, curItem.saveX,
					odlItem.increX, curItem.increX);
			float increy[] = changePos(odlItem.saveY, curItem.saveY,
					odlItem.increY, curItem.increY);

			odlItem.increX = increx[0];
			curItem.increX = increx[1];
			odlItem.increY = increy[0];
			curItem.increY = increy[1];

			invalidate();
			// Both jewels have arrived; swap re-keys the map and snaps the drawn positions to the
			// grid.
			if (checkMoving == false) {
				swap(nOldId, nCurrentId);
				changeScore(nCurrentId);
				changeScore(nOldId);
				// No line formed, so RefreshMovingHandler2 slides the pair back; otherwise nOldId
				// = -1 stops this loop and the shrink starts.
				if (arrayScored_Gems.size() == 0) {
					updateMovingItem2();
					Music.play(context1, R.raw.p, false);
					isScore = false;
					lsMoveScores = null;
				} else {
					isScore = true;
					zoomPaddingCell = 1;
					zoomWidth = (int) width;
					zoomHeight = (int) height;
					updateZoom();
					nOldId = -1;
				}
			}
			updateMovingItem();
		}

		public void sleep(long delayMillis) {
			this.sendMessageDelayed(this.obtainMessage(), delayMillis);
		}
	};

	private RefreshMovingHandler2 mRedrawMovingHandler2 = new RefreshMovingHandler2();

	/**
	 * After the first swap, nOldId holds the jewel that came from the tapped cell, so the same
	 * changePos calls slide both jewels back and a second swap restores the board.
	 */
	class RefreshMovingHandler2 extends Handler {

		@Override
		public void handleMessage(Message msg) {

			Items odlItem = mapItems.get(nOldId);
			Items curItem = mapItems.get(nCurrentId);

			float increx[] = changePos(odlItem.saveX, curItem.saveX,
					odlItem.increX, curItem.increX);
			float increy[] = changePos(odlItem.saveY, curItem.saveY,
					odlItem.increY, curItem.increY);

			odlItem.increX = increx[0];
			curItem.increX = increx[1];
			odlItem.increY = increy[0];
			curItem.increY = increy[1];

			invalidate();
			if (checkMoving == false) {
				isStop = false;
				swap(nOldId, nCurrentId);
				nOldId = -1;

			}
			updateMovingItem2();
		}

		public void sleep(long delayMillis) {
			this.sendMessageDelayed(this.obtainMessage(), delayMillis);
		}
	};

	public BejeweledView(Context context, AttributeSet attrs) {
		super(context, attrs);

		context1 = context;

		init();
	}

	/**
	 * Sets up the paints, the selection image and the work lists, and resets the static level and
	 * score; the board itself is dealt later, on the first onDraw.
	 */
	private void init() {
		setFocusable(true);
		setFocusableInTouchMode(true);

		mapItems = null;
		mapItems = new HashMap<Integer, Items>();

		// Background paint
		background = null;
		background = new Paint();
		background.setColor(getResources().getColor(R.color.puzzle_background));

		// Colors for the highlight and shadow edges of the cells
		hilite = null;
		hilite = new Paint();
		hilite.setColor(getResources().getColor(R.color.puzzle_hilite));

		light = null;
		light = new Paint();
		light.setColor(getResources().getColor(R.color.puzzle_light));

		imgSelection = getResources().getDrawable(R.drawable.selection);

		paintSelection = null;
		paintSelection = new Paint(Paint.ANTI_ALIAS_FLAG);

		lsStop = null;
		lsStop = new ArrayList<Boolean>();

		arrayScored_Gems = null;
		arrayScored_Gems = new ArrayList<Integer>();

		lsScrX = null;
		lsScrX = new ArrayList<Integer>();
		lsScrY = null;
		lsScrY = new ArrayList<Integer>();

		lsnIDItem = null;
		lsnIDItem = new ArrayList<Integer>();

		lspatten = null;
		lspatten = new ArrayList<Integer[]>();
		
		lsX = null;
		lsX = new ArrayList<Integer>();

		LayoutBejeweled.iLevel = 1;
		nScore = 0;

		lsNumberScore = new ArrayList<int[]>();
	}

	/**
	 * Cell size is the view size over 8, for example 480 by 480 px gives 60 by 60 px cells.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		/*
		 * Calculate the width and height of a single cell.
		 */
		width = w / (float) TOTAL_CELL_HORI;

		height = h / (float) TOTAL_CELL_VER;

		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * Renders the selection drawable into a new cell-sized bitmap and then sets its alpha from
	 * iOpact.
	 */
	private void setSelectionBitmap() {
		selectBimap = Bitmap.createBitmap((int) width, (int) height,
				Bitmap.Config.ARGB_8888);
		Canvas canva = new Canvas(selectBimap);
		imgSelection.setBounds(1, 1, (int) width, (int) height);
		imgSelection.draw(canva);
		imgSelection.setAlpha(iOpact);
	}

	/**
	 * Redraws each scored jewel into a new cell bitmap inset by zoomPaddingCell on the top and
	 * left and bounded by zoomWidth on the right, and stores that bitmap in the item, so the main
	 * jewel loop also draws the shrunken image.
	 */
	private void scoreZoomBitmap(Canvas canvas) {
		Drawable imgZoom = null;
		for (Integer i : arrayScored_Gems) {
			Items item = mapItems.get(i);
			if (item != null) {
				Bitmap bitmap = Bitmap.createBitmap((int) width, (int) height,
						Bitmap.Config.ARGB_8888);
				item.bitmap = bitmap;
				Canvas canva = new Canvas(bitmap);
				switch (item.indexBitmap) {
				case 1:
					imgZoom = getResources().getDrawable(R.drawable.jewel1);
					break;
				case 2:
					imgZoom = getResources().getDrawable(R.drawable.jewel2);
					break;
				case 3:
					imgZoom = getResources().getDrawable(R.drawable.jewel3);
					break;
				case 4:
					imgZoom = getResources().getDrawable(R.drawable.jewel4);
					break;
				case 5:
					imgZoom = getResources().getDrawable(R.drawable.jewel5);
					break;
				case 6:
					imgZoom = getResources().getDrawable(R.drawable.jewel6);
					break;
				case 7:
					imgZoom = getResources().getDrawable(R.drawable.jewel7);
					break;
				}
				imgZoom.setBounds(zoomPaddingCell, zoomPaddingCell, zoomWidth,
						zoomHeight);
				imgZoom.draw(canva);
				canvas.drawBitmap(bitmap, item.saveX * width, item.saveY
						* height, foreground);
			}
		}

	}

	/**
	 * Returns {n0 image, image for numScore}; for any value outside 1 to 9, index 1 holds the same
	 * n0 bitmap.
	 */
	private Bitmap[] getImagesNumber(int numScore) {
		Bitmap[] arrBimat = new Bitmap[2];
		Drawable imgZoom;
		Bitmap bitmap = Bitmap.createBitmap(24, 34, Bitmap.Config.ARGB_8888);
		Canvas canva = new Canvas(bitmap);
		imgZoom = getResources().getDrawable(R.drawable.n0);
		imgZoom.setBounds(0, 0, 24, 34);
		imgZoom.draw(canva);
		arrBimat[0] = bitmap;

		switch (numScore) {
		case 1:
			bitmap = Bitmap.createBitmap(17, 34, Bitmap.Config.ARGB_8888);
			canva = new Canvas(bitmap);
			imgZoom = getResources().getDrawable(R.drawable.n1);
			imgZoom.setBounds(0, 0, 17, 34);
			imgZoom.draw(canva);
			break;
		case 2:
			bitmap = Bitmap.createBitmap(24, 34, Bitmap.Config.ARGB_8888);
			canva = new Canvas(bitmap);
			imgZoom = getResources().getDrawable(R.drawable.n2);
			imgZoom.setBounds(0, 0, 24, 34);
			imgZoom.draw(canva);
			break;
		case 3:
			bitmap = Bitmap.createBitmap(24, 34, Bitmap.Config.ARGB_8888);
			canva = new Canvas(bitmap);
			imgZoom = getResources().getDrawable(R.drawable.n3);
			imgZoom.setBounds(0, 0, 24, 34);
			imgZoom.draw(canva);
			break;
		case 4:
			bitmap = Bitmap.createBitmap(24, 34, Bitmap.Config.ARGB_8888);
			canva = new Canvas(bitmap);
			imgZoom = getResources().getDrawable(R.drawable.n4);
			imgZoom.setBounds(0, 0, 24, 34);
			imgZoom.draw(canva);
			break;
		case 5:
			bitmap = Bitmap.createBitmap(24, 34, Bitmap.Config.ARGB_8888);
			canva = new Canvas(bitmap);
			imgZoom = getResources().getDrawable(R.drawable.n5);
			imgZoom.setBounds(0, 0, 24, 34);
			imgZoom.draw(canva);
			break;
		case 6:
			bitmap = Bitmap.createBitmap(24, 34, Bitmap.Config.ARGB_8888);
			canva = new Canvas(bitmap);
			imgZoom = getResources().getDrawable(R.drawable.n6);
			imgZoom.setBounds(0, 0, 24, 34);
			imgZoom.draw(canva);
			break;
		case 7:
			bitmap = Bitmap.createBitmap(24, 34, Bitmap.Config.ARGB_8888);
			canva = new Canvas(bitmap);
			imgZoom = getResources().getDrawable(R.drawable.n7);
			imgZoom.setBounds(0, 0, 24, 34);
			imgZoom.draw(canva);
			break;
		case 8:
			bitmap = Bitmap.createBitmap(24, 34, Bitmap.Config.ARGB_8888);
			canva = new Canvas(bitmap);
			imgZoom = getResources().getDrawable(R.drawable.n8);
			imgZoom.setBounds(0, 0, 24, 34);
			imgZoom.draw(canva);
			break;
		case 9:
			bitmap = Bitmap.createBitmap(24, 34, Bitmap.Config.ARGB_8888);
			canva = new Canvas(bitmap);
			imgZoom = getResources().getDrawable(R.drawable.n9);
			imgZoom.setBounds(0, 0, 24, 34);
			imgZoom.draw(canva);
			break;
		}
		arrBimat[1] = bitmap;
		return arrBimat;
	}

	private void setSelectionImages(Canvas canvas, int X, int Y) {
		canvas.drawBitmap(selectBimap, X, Y, paintSelection);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// Draw the background...
		canvas.drawRect(0, 0, getWidth(), getHeight(), background);

		// Draw the minor grid lines
		for (int i = 1; i < TOTAL_CELL_VER; i++) {
			// For each of the 7 inner boundaries, draws a light line and a hilite line one pixel
			// further on.
			canvas.drawLine(0, i * height, getWidth(), i * height, light);
			canvas.drawLine(0, i * height + 1, getWidth(), i * height + 1,
					hilite);
			canvas.drawLine(i * width, 0, i * width, getHeight(), light);
			canvas.drawLine(i * width + 1, 0, i * width + 1, getHeight(),
					hilite);
		}

		// First draw: set up the jewel paint and a new board
		if (isInit == false) {
			// Runs on the first draw and again after isInit is cleared; the cell size is known by
			// then, so the bitmaps in loadRandomImages get a nonzero size.
			foreground = new Paint(Paint.ANTI_ALIAS_FLAG);
			foreground.setColor(getResources().getColor(R.color.puzzle_foreground));
			foreground.setStyle(Paint.Style.FILL);
			isInit = true;
			loadRandomImages();
			LayoutBejeweled.lbLevel.setText(String.valueOf(LayoutBejeweled.iLevel));
			LayoutBejeweled.progress.setProgress(LayoutBejeweled.progress.getMax() / 2);
		}

		if (isScore) {
			scoreZoomBitmap(canvas);
		}

		// Draw jewel in background
		Set<Integer> setKey = mapItems.keySet();
		// Draws at increX and increY, the animated positions, so moving and falling jewels appear
		// between cells.
		for (Integer sKey : setKey) {
			itemss = mapItems.get(sKey);
			bitmapss = itemss.bitmap;
			canvas.drawBitmap(bitmapss, itemss.increX * width, itemss.increY
					* height, foreground);
		}

		// Draw the Selection bar
		if (isSelected) {
			setSelectionBitmap();
			setSelectionImages(canvas, (int) curX, (int) curY);
		}

		// Draw Hint
		if (isHint) {
			setSelectionBitmap();
			setSelectionImages(canvas, hintX, hintY);
		}

		// Draw score

		if (zoomPaddingCell == ZOOMMINPADDINGCELL
				&& !lsNumberScore.isEmpty() && isValidMove) {
			// Each match found since the last tap is drawn once and added once, and the list is
			// cleared afterwards so the score is not counted again on later frames.
			for (int[] i : lsNumberScore) {
				int x = i[0];
				int y = i[1];
				int nScor = i[2] + 1;
				// Column 0 is drawn as if it were column 1.
				if (x == 0)
					x = 1;
				float z;
				// Horizontal spot for the n0 image. Example: with 60 px cells and x = 1, the digit
				// goes at 59 px and n0 at 74.5 px.
				if (x < 3) {
					z = width + 14.5f;
				} else if (x < 5)
					z = width + 4.5f;
				else
					z = width + 2.5f;
				Bitmap[] arBimap = getImagesNumber(nScor);
				canvas.drawBitmap(arBimap[1], x * (width - 1), y * height,
						foreground);
				canvas.drawBitmap(arBimap[0], x * z, y * height, foreground);
				// A line of three adds 3, which the label shows as 30.
				nScore += nScor;
				LayoutBejeweled.lbScore.setText(String.valueOf(nScore * 10));
			}
			lsNumberScore.clear();
		}
	}

	/**
	 * Returns true when the new jewel and the two cells to its left, or the two cells above it,
	 * all pass compareObjectXY. Those cells already exist because the board is filled column by
	 * column, top down.
	 */
	private boolean checkEqualRandom(Items itemCheck) {
		boolean equal = false;
		int indexx = itemCheck.nId;
		Items item1 = mapItems.get(indexx - 1);
		Items item2 = mapItems.get(indexx - 2);

		if (itemCheck.compareObjectXY(item1) == true
				&& itemCheck.compareObjectXY(item2) == true) {
			equal = true;
		}

		Items item11 = mapItems.get(indexx - TOTAL_CELL_HORI);
		Items item21 = mapItems.get(indexx - 2 * TOTAL_CELL_HORI);

		if (itemCheck.compareObjectXY(item11) == true
				&& itemCheck.compareObjectXY(item21) == true) {
			equal = true;
		}
		return equal;
	}

	// New game

	public void loadRandomImages() {

		// Deals a new board: clears the map and builds 64 jewels at rest, each with its
		// increX/increY equal to its saveX/saveY.
		Resources resources = getResources();
		mapItems.clear();
		Random r = new Random();
		for (int i = 0; i < TOTAL_CELL_HORI; i++) {
			for (int j = 0; j < TOTAL_CELL_VER; j++) {

				Items item = new Items();
				// Column i, row j gives id i + 1 + j * 8, for example column 2, row 1 gives 11.
				item.nId = i + 1 + j * TOTAL_CELL_HORI;

				Bitmap bitmap = Bitmap.createBitmap((int) width, (int) height,
						Bitmap.Config.ARGB_8888);

				Canvas canva = new Canvas(bitmap);
				item.saveX = i;
				item.saveY = j;
				item.increX = i;
				item.increY = j;
				boolean ucheck = true;

				Drawable img = randomJewel(r.nextInt(7), item, resources);

				// Rerolls the jewel until checkEqualRandom returns false, so the new board starts
				// without a ready line of three.
				if (checkEqualRandom(item) == true) {
					img = null;
					while (ucheck) {
						img = randomJewel(r.nextInt(7), item, resources);

						ucheck = checkEqualRandom(item);
					}
				}

				img.setBounds(1, 1, (int) width, (int) height);
				img.draw(canva);
				item.bitmap = bitmap;

				mapItems.put(item.nId, item);
			}
		}
	}

	/**
	 * Maps 0 to 6 onto jewel images 1 to 7 and records that index in indexBitmap, which
	 * scoreZoomBitmap uses to pick the same image again.
	 */
	private Drawable randomJewel(int random, Items item, Resources resources) {
		Drawable img = null;

		switch (random) {
		case 0:
			item.indexBitmap = 1;
			img = resources.getDrawable(R.drawable.jewel1);
			break;
		case 1:
			item.indexBitmap = 2;
			img = resources.getDrawable(R.drawable.jewel2);
			break;
		case 2:
			item.indexBitmap = 3;
			img = resources.getDrawable(R.drawable.jewel3);
			break;
		case 3:
			item.indexBitmap = 4;
			img = resources.getDrawable(R.drawable.jewel4);
			break;
		case 4:
			item.indexBitmap = 5;
			img = resources.getDrawable(R.drawable.jewel5);
			break;
		case 5:
			item.indexBitmap = 6;
			img = resources.getDrawable(R.drawable.jewel6);
			break;
		case 6:
			item.indexBitmap = 7;
			img = resources.getDrawable(R.drawable.jewel7);
			break;
		}
		return img;
	}

	/**
	 * Two cells count as neighbours when their ids differ by 1 within one row, or by 8. With no
	 * cell selected (nOldId is -1) nothing can be swapped.
	 */
	protected boolean checkCanSwap(int nCurrentId, int nOldId) {
		if (nOldId != -1) {
			if (((nCurrentId == (nOldId + 1) || nCurrentId == (nOldId - 1))
					&& (nCurrentId - 1) / TOTAL_CELL_HORI == (nOldId - 1) / TOTAL_CELL_HORI)
					|| nCurrentId == (nOldId + TOTAL_CELL_HORI)
					|| nCurrentId == (nOldId - TOTAL_CELL_HORI))
				return true;
			else
				return false;
		} else
			return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returns false while an animation runs, so taps are ignored; only ACTION_DOWN acts.
		if (!isStop) {
			isHint = false;
			boolean uCheck = false;
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				isValidMove = true;
				lsNumberScore.clear();
				arrayScored_Gems.clear();
				lsScrX.clear();
				lsScrY.clear();
				lsnIDItem.clear();
				lspatten.clear();
				lsX.clear();
				// Pixel to cell: with 60 px cells, a tap at (130, 70) gives column 2, row 1, id
				// 11.
				curCol = (int) (event.getX() / width);
				curRow = (int) (event.getY() / height);
				curX = curCol * width;
				curY = curRow * height;
				nCurrentId = curRow * TOTAL_CELL_HORI + curCol + 1;

				// A tap on the already selected cell does nothing.
				if (nCurrentId != nOldId) {
					uCheck = checkCanSwap(nCurrentId, nOldId);

					// A neighbour of the selection starts the swap animation and blocks input
					// until it ends.
					if (uCheck) {
						isNext = true;
						isSelected = false;
						updateMovingItem();
						isStop = true;
					} else {
						Music.play(context1, R.raw.o, false);
						nOldId = nCurrentId;
						isSelected = true;
						iOpact = 255;
						update();
					}
				}
			}
			return true;
		} else
			return false;
	}

	/**
	 * These update methods each post the next tick of their handler only while their flag is set
	 * and the game is not paused.
	 */
	public void updateHint() {
		if (isHint && !LayoutBejeweled.isPause)
			mRedrawHandlerHint.sleep(50);
	}

	public void update() {
		if (isSelected && !LayoutBejeweled.isPause)
			mRedrawHandler.sleep(200);
	}

	public void updateZoom() {
		if (isScore && !LayoutBejeweled.isPause)
			mRedrawZoomHandler.sleep(30);
	}

	/**
	 * Collects the distinct columns of the scored jewels, removes those jewels from the map, and
	 * empties arrayScored_Gems.
	 */
	private List<Integer> getListItems() {
		List<Integer> lsMoveScore = new ArrayList<Integer>();
		for (int i = 0; i < arrayScored_Gems.size(); i++) {
			Items tempi = mapItems.get(arrayScored_Gems.get(i));
			if (!lsMoveScore.contains(tempi.saveX))
				lsMoveScore.add(tempi.saveX);
			mapItems.remove(tempi.nId);
		}

		Music.play(context1, R.raw.k, false);
		arrayScored_Gems.clear();
		return lsMoveScore;
	}

	/**
	 * Creates lostY new jewels in rows 0 to lostY - 1 of column x.
	 */
	private void addItems(int lostY, int x) {
		Resources resources = getResources();
		Random r = new Random();
		for (int j = 0; j < lostY; j++) {

			Items item = new Items();
			item.nId = x + 1 + j * TOTAL_CELL_HORI;

			Bitmap bitmap = Bitmap.createBitmap((int) width, (int) height,
					Bitmap.Config.ARGB_8888);

			Canvas canva = new Canvas(bitmap);
			item.saveX = x;
			item.saveY = j;
			// They start above the board. Example: for lostY = 3, rows 0, 1 and 2 start at -3, -2
			// and -1, and each falls three rows.
			item.increY = j - lostY;
			item.increX = item.saveX;

			Drawable img = randomJewel(r.nextInt(7), item, resources);
			img.setBounds(1, 1, (int) width, (int) height);
			img.draw(canva);
			item.bitmap = bitmap;

			mapItems.remove(item.nId);
			mapItems.put(item.nId, item);
			lsMoveScores.add(item.saveX);
			lsnIDItem.add(item.nId);
		}
	}

	private void updateMovingScoreItem() {
		if (!isStopMove)
			mRedrawMovingScoreHandler.sleep(30);
	}

	public void updateMovingItem() {
		// nOldId > 0 means a selection still exists; isNext turns false when the jewel from the
		// selected cell arrives, which ends the loop.
		if (nOldId > 0 && isNext && !LayoutBejeweled.isPause) {
			mRedrawMovingHandler.sleep(10);
		}
	}

	public void updateMovingItem2() {
		if (nOldId > 0 && !LayoutBejeweled.isPause) {
			mRedrawMovingHandler2.sleep(10);
		}
	}

	/**
	 * Moves both positions 0.1 cell toward each other's cell and clamps each at its target. For
	 * example, odl = 2 and cur = 3 take incrementOld from 2 up to 3 and incrementCur from 3 down
	 * to 2 over about ten calls; when the two are equal, nothing changes.
	 */
	private float[] changePos(int odl, int cur, float incrementOld,
			float incrementCur) {

		if (odl < cur) {
			checkMoving = true;
			incrementOld += 0.1d;
			incrementCur -= 0.1d;
			if (incrementOld > cur) {
				incrementOld = cur;
				isNext = false;
				checkMoving = false;
			}
			if (incrementCur < odl) {
				checkMoving = false;
				incrementCur = odl;
			}
		} else if (odl > cur) {
			checkMoving = true;
			incrementOld -= 0.1d;
			incrementCur += 0.1d;
			if (incrementOld < cur) {
				incrementOld = cur;
				isNext = false;
				checkMoving = false;
			}
			if (incrementCur > odl) {
				checkMoving = false;
				incrementCur = odl;
			}
		}

		float incre[] = { incrementOld, incrementCur };
		return incre;
	}

	/**
	 * Exchanges two jewels' cells: each item takes the other's saveX, saveY and nId, its drawn
	 * position is snapped to the grid, and the two map keys are swapped.
	 */
	public void swap(int nGemID_1, int nGemID_2) {
		Items itemOld = mapItems.get(nGemID_1);
		Items itemCur = mapItems.get(nGemID_2);

		int xOld = itemOld.saveX;
		int yOld = itemOld.saveY;
		int xCur = itemCur.saveX;
		int yCur = itemCur.saveY;
		int nOlId = itemOld.nId;
		int nCuId = itemCur.nId;

		itemOld.saveX = xCur;
		itemOld.saveY = yCur;
		itemOld.increX = itemOld.saveX;
		itemOld.increY = itemOld.saveY;
		itemOld.nId = nCuId;

		itemCur.nId = nOlId;
		itemCur.saveX = xOld;
		itemCur.saveY = yOld;
		itemCur.increX = itemCur.saveX;
		itemCur.increY = itemCur.saveY;

		mapItems.remove(nGemID_1);
		mapItems.remove(nGemID_2);

		mapItems.put(nGemID_1, itemCur);
		mapItems.put(nGemID_2, itemOld);
	}

	/**
	 * Looks along the row and then the column from cell nIds; a run of at least two matching
	 * neighbours adds the whole line to arrayScored_Gems.
	 */
	private void changeScore(int nIds) {
		Items temItem = mapItems.get(nIds);
		int saveX = temItem.saveX;
		int saveY = temItem.saveY;

		// Check X
		lsScrX.clear();
		int[] arrXYImgNumber = null;
		checkEqualX(saveX, saveY, temItem);
		// Example: with the same jewel in columns 2, 3 and 4 of row 3 and the origin in column 3,
		// lsScrX holds columns 4 and 2, so its size is 2 and the line scores.
		if (lsScrX.size() >= 2) {

			for (Integer nID : lsScrX) {
				if (!arrayScored_Gems.contains(nID)) {
					arrayScored_Gems.add(nID);
					// A score entry is made only for the first neighbour not already scored, so a
					// line found again from another cell adds no second entry.
					if (arrXYImgNumber == null) {
						arrXYImgNumber = new int[3];
						Items item = mapItems.get(nID);
						arrXYImgNumber[0] = item.saveX;
						arrXYImgNumber[1] = item.saveY;
						arrXYImgNumber[2] = lsScrX.size();
						lsNumberScore.add(arrXYImgNumber);
					}
				}
			}

			// The origin cell is added after its neighbours, so it is removed along with them.
			if (arrayScored_Gems.size() > 1 && !arrayScored_Gems.contains(nIds)) {
				arrayScored_Gems.add(nIds);
			}

			lsScrX.clear();

		} else {
			lsScrX.clear();
		}

		// Check Y
		lsScrY.clear();

		checkEqualY(saveX, saveY, temItem);

		if (lsScrY.size() >= 2) {
			arrXYImgNumber = null;
			for (Integer nID : lsScrY) {
				if (!arrayScored_Gems.contains(nID)) {
					arrayScored_Gems.add(nID);
					if (arrXYImgNumber == null) {
						arrXYImgNumber = new int[3];
						Items item = mapItems.get(nID);
						arrXYImgNumber[0] = item.saveX;
						arrXYImgNumber[1] = item.saveY;
						arrXYImgNumber[2] = lsScrY.size();
						lsNumberScore.add(arrXYImgNumber);
					}
				}
			}

			if (arrayScored_Gems.size() > 1 && !arrayScored_Gems.contains(nIds)) {
				arrayScored_Gems.add(nIds);
			}
			lsScrY.clear();
		} else {

			lsScrY.clear();
		}
	}

	/**
	 * Walks right and then left from column X in row Y, stopping each way at the board edge or at
	 * the first cell for which compareObjectXY fails.
	 */
	private void checkEqualX(int X, int Y, Items temItem) {
		boolean check = true;
		int x = X;
		while (check && ++x <= 7) {
			int nIDTemp = nIdincre(x, Y);
			Items tpItems = mapItems.get(nIDTemp);
			if (temItem.compareObjectXY(tpItems) == true) {
				lsScrX.add(nIDTemp);
			} else {
				check = false;
			}
		}

		boolean check2 = true;
		x = X;
		while (check2 && --x >= 0) {
			int nIDTemp = nIdincre(x, Y);
			Items tpItems = mapItems.get(nIDTemp);
			if (temItem.compareObjectXY(tpItems) == true) {
				lsScrX.add(nIDTemp);
			} else {
				check2 = false;
			}
		}

	}

	/**
	 * Same walk as checkEqualX, down and then up the column.
	 */
	private void checkEqualY(int X, int Y, Items temItem) {
		boolean check = true;
		int y = Y;
		while (check && ++y <= 7) {
			int nIDTemp = nIdincre(X, y);
			Items tpItems = mapItems.get(nIDTemp);

			if (temItem.compareObjectXY(tpItems) == true)
				lsScrY.add(nIDTemp);
			else {
				check = false;
			}
		}

		y = Y;
		boolean check2 = true;
		while (check2 && --y >= 0) {
			int nIDTemp = nIdincre(X, y);
			Items tpItems = mapItems.get(nIDTemp);
			if (temItem.compareObjectXY(tpItems) == true)
				lsScrY.add(nIDTemp);
			else {
				check2 = false;
			}
		}

	}

	/**
	 * Column X, row Y to cell id, for example (7, 7) gives 64.
	 */
	public int nIdincre(int X, int Y) {
		return X + 1 + Y * TOTAL_CELL_HORI;
	}

	/**
	 * Tries every swap with the neighbour below and the neighbour to the right, tests it with
	 * changeScore, and undoes it, so the board ends unchanged. It returns the {column, row} of the
	 * jewel that would form a line, or {-1, -1} if there is none.
	 */
	public int[] checkValidMove() {
		int nID1, nID2, nID3;
		int[] nIndexHint = { -1, -1 };

		for (int i = 0; i < TOTAL_CELL_VER; i++) {
			for (int j = 0; j < TOTAL_CELL_HORI; j++) {
				nID1 = nIdincre(j, i);
				nID2 = nIdincre(j + 1, i);
				if (i < TOTAL_CELL_VER - 1) {
					nID3 = nIdincre(j, i + 1);
					swap(nID1, nID3);
					changeScore(nID3);
					// After the swap nID3 holds the jewel from row i, so a match there points the
					// hint at (j, i), where that jewel started.
					if (arrayScored_Gems.size() > 0) {
						nIndexHint[0] = j;
						nIndexHint[1] = i;
						swap(nID1, nID3);
						arrayScored_Gems.clear();
						return nIndexHint;
					} else {
						changeScore(nID1);
						if (arrayScored_Gems.size() > 0) {
							nIndexHint[0] = j;
							nIndexHint[1] = i + 1;
							swap(nID1, nID3);
							arrayScored_Gems.clear();
							return nIndexHint;
						}
					}
					swap(nID1, nID3);
				}
				// The last column has no cell to its right.
				if (j == TOTAL_CELL_HORI - 1)
					continue;
				// Same test to the right: a match at nID1 means the jewel from column j + 1 forms
				// the line, so the hint points at that jewel.
				swap(nID1, nID2);
				arrayScored_Gems.clear();
				changeScore(nID1);
				if (arrayScored_Gems.size() > 0) {
					nIndexHint[0] = j + 1;
					nIndexHint[1] = i;
					swap(nID1, nID2);
					arrayScored_Gems.clear();
					return nIndexHint;
				} else {
					changeScore(nID2);
					if (arrayScored_Gems.size() > 0) {
						nIndexHint[0] = j;
						nIndexHint[1] = i;
						swap(nID1, nID2);
						arrayScored_Gems.clear();
						return nIndexHint;
					}
				}
				swap(nID1, nID2);
				arrayScored_Gems.clear();
			}
		}
		return nIndexHint;
	}

	/**
	 * Cell width and height in pixels, as set by onSizeChanged; both are 0 before the first
	 * layout.
	 */
	public float getWidths() {
		return width;
	}

	public float getHeights() {
		return height;
	}
}
