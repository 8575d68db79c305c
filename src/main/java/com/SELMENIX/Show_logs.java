/*
 * Shows the medication-taken log for the user id passed in the extras, as a table. get_log reads
 * the rows from data.get_med_taken into five parallel arrays and fills in each medicine name
 * through data.get_pill_details. It then calls display_log, which adds a header row and one
 * TableRow per entry to tbl_log. title, icon2 and the onClickDelete handler come from the
 * Custom_title superclass.
 */
package com.SELMENIX;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

public class Show_logs extends Custom_title {


	DataBaseHelper data;
	String struid, str_uname;

	TableLayout tbl_log;
	String[] strdate, strtime, strqty, strmed_id, strmed_name;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_logs);

		// title and icon2 are inherited from Custom_title; this screen hides the second icon.
		title.setText("Logs");
		icon2.setVisibility(View.INVISIBLE);

		data = new DataBaseHelper(this);
		tbl_log = (TableLayout) findViewById(R.id.tbl_log);
		Bundle bun = getIntent().getExtras();
		struid = bun.getString("USERID");
		str_uname = bun.getString("UNAME");
	
		get_log(struid);
	}

	// create query to get log

	public void get_log(String user_login_id) {

		Cursor cur = data.get_med_taken(user_login_id);

		// All five arrays are sized to the cursor's row count and share the index i, so row n of
		// the cursor fills slot n of each array.
		strdate = new String[cur.getCount()];
		strtime = new String[cur.getCount()];
		strmed_name = new String[cur.getCount()];
		strmed_id = new String[cur.getCount()];
		strqty = new String[cur.getCount()];

		int i = 0;
		while (cur.moveToNext()) {
			// Columns 2, 3, 4 and 6 of each log row are read as the medicine id, date, time and
			// quantity.
			String strmed_id1 = cur.getString(2);
			String strdate1 = cur.getString(3);
			String strtime1 = cur.getString(4);
			String strqty1 = cur.getString(6);

			// With several matching rows, the last one's column 2 is kept as the name; with none,
			// strmed_name[i] stays null and the cell shows empty text.
			Cursor cur1 = data.get_pill_details(strmed_id1);
			while (cur1.moveToNext()) {
				String strmed_name1 = cur1.getString(2);
				strmed_name[i] = strmed_name1;
				System.out.println("Med name:" + strmed_name1);
			}
			cur1.close();

			strdate[i] = strdate1;
			strtime[i] = strtime1;
			strmed_id[i] = strmed_id1;
			strqty[i] = strqty1;

			System.out.println("Date:" + strdate1);
			System.out.println("Time:" + strtime1);
			System.out.println("Med Id:" + strmed_id1);
			System.out.println("Quantity:" + strqty1);
			i = i + 1;

		}
		cur.close();
		// Called only after the arrays are filled, since display_log reads them directly.
		display_log();
	}

	// Builds the log table: a header row, then one row per entry

	public void display_log() {

		TableRow tr1 = new TableRow(this);

		tr1.layout(0, 0, 0, 0);

		TextView labeldatetitle = new TextView(this);
		labeldatetitle.setText("Date  ");
		labeldatetitle.setTextColor(Color.WHITE);
		labeldatetitle.setBackgroundColor(Color.DKGRAY);
		labeldatetitle.setPadding(10, 0, 0, 0);
		tr1.setPadding(0, 1, 0, 1);
		tr1.addView(labeldatetitle);

		TextView labeltimetitle = new TextView(this);
		labeltimetitle.setText("Time ");
		labeltimetitle.setTextColor(Color.WHITE);
		labeltimetitle.setBackgroundColor(Color.LTGRAY);
		labeltimetitle.setPadding(10, 0, 0, 0);
		tr1.setPadding(0, 1, 0, 1);
		tr1.addView(labeltimetitle);

		TextView labelmednametitle = new TextView(this);
		labelmednametitle.setText("Medicine name");
		labelmednametitle.setTextColor(Color.WHITE);
		labelmednametitle.setBackgroundColor(Color.DKGRAY);
		labelmednametitle.setPadding(10, 0, 0, 0);
		tr1.setPadding(0, 1, 0, 1);
		tr1.addView(labelmednametitle);

		TextView labelqauntititle = new TextView(this);
		labelqauntititle.setText("Quantity");
		labelqauntititle.setTextColor(Color.WHITE);
		labelqauntititle.setBackgroundColor(Color.LTGRAY);
		labelqauntititle.setPadding(10, 0, 0, 0);
		tr1.setPadding(0, 1, 0, 1);
		tr1.addView(labelqauntititle);

		tbl_log.addView(tr1, new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));

		// Display table

		for (int i = 0; i < strmed_name.length; i++) {
			// An exception while building one row is printed, and the loop continues with the next
			// entry.
			try {
				// Creating label to display data
				TableRow tr2 = new TableRow(this);

				tr2.layout(0, 0, 0, 0);

				TextView labeldate = new TextView(this);
				labeldate.setText(strdate[i]);
				labeldate.setTextColor(Color.WHITE);
				labeldate.setBackgroundColor(Color.DKGRAY);
				labeldate.setPadding(10, 0, 0, 0);
				tr2.setPadding(0, 1, 0, 1);
				tr2.addView(labeldate);

				TextView labeltime = new TextView(this);
				labeltime.setText(strtime[i]);
				labeltime.setTextColor(Color.WHITE);
				labeltime.setBackgroundColor(Color.LTGRAY);
				labeltime.setPadding(10, 0, 0, 0);
				tr2.setPadding(0, 1, 0, 1);
				tr2.addView(labeltime);

				TextView labelmedname = new TextView(this);
				labelmedname.setText(strmed_name[i]);
				labelmedname.setTextColor(Color.WHITE);
				labelmedname.setBackgroundColor(Color.DKGRAY);
				labelmedname.setPadding(10, 0, 0, 0);
				tr2.setPadding(0, 1, 0, 1);
				tr2.addView(labelmedname);

				TextView labelquanti = new TextView(this);
				labelquanti.setText(strqty[i]);
				labelquanti.setTextColor(Color.WHITE);
				labelquanti.setBackgroundColor(Color.LTGRAY);
				labelquanti.setPadding(10, 0, 0, 0);
				tr2.setPadding(0, 1, 0, 1);
				tr2.addView(labelquanti);

				// Add table row
				tbl_log.addView(tr2, new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
			} catch (Exception e) {
				System.out.println("Error msg:::::::::" + e.getMessage());
			}
		}

	}

	/**
	 * Closes this screen.
	 */
	@Override
	public void onClickDelete(View v) {

		finish();
	}

}
