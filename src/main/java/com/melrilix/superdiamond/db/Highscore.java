/*
 * Shows the saved high scores. On creation it opens the database held in the game screen's static
 * hsData, so that screen must have been created earlier in the same process. It then reads every
 * row and writes them as one text of "id: level: score" lines.
 */
package com.melrilix.superdiamond.db;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.melrilix.superdiamond.R;
import com.melrilix.superdiamond.gui.LayoutBejeweled;

public class Highscore extends Activity implements View.OnClickListener {
	private Button btReset;
	private Cursor mCursor;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.highscore);
		// ---open the database--
		LayoutBejeweled.hsData.openDB();
		// This must follow openDB, because getAllScores queries the handle that openDB sets.
		showScores();
	}

	/**
	 * Reads columns 0 to 2 in the order of getAllScores' projection (id, level, score). The caller
	 * must first move the cursor onto a row.
	 */
	public void displayAllScore(Cursor c) {
		String stdoutput = "id: " + c.getString(0) + ", level: "
				+ c.getString(1) + ", score: " + c.getString(2);
		Toast.makeText(this, stdoutput, Toast.LENGTH_SHORT).show();
	}

	private void showScores() {
		StringBuilder res = new StringBuilder("Saved Highscore:\n");
		mCursor = LayoutBejeweled.hsData.getAllScores();
		// The cursor starts before the first row, so this loop visits each row once. On an empty
		// table only the header line is shown.
		while (mCursor.moveToNext()) {
			long sID = mCursor.getLong(0);
			int sLevel = mCursor.getInt(1);
			int sScore = mCursor.getInt(2);
			res.append(sID).append(": ");
			res.append(sLevel).append(": ");
			res.append(sScore).append("\n");
		}
		mCursor.close();
		TextView hstext = findViewById(R.id.hScore);
		hstext.setText(res);
	}

	public void onClick(View v) {
		int id = v.getId();
		switch (id) {

		}
	}
}
