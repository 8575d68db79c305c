/*
 * Lets the user set the pill quantity and time for each daily dose of a medicine, shown as a grid
 * of dose tiles, in three modes chosen by pagestatus: "add_med" for a new medicine, "edit" for
 * adding the doses a raised frequency needs, and "edit-time" for changing stored doses. Tapping a
 * tile opens pill_qty_time for a result. onActivityResult turns the returned time into a dose slot
 * from 1 to 4, then either fills the dd, arrqty and arrtime arrays (add) or writes the row through
 * DataBaseHelper and rebuilds the grid from the database (edit). The fields flag, i, l, diff and
 * updat_cnt carry state between these calls: flag is the tapped position, i the number of stored
 * rows last read, and updat_cnt counts new doses saved so the back button can check it against
 * diff. Every path that changes tiles refills med_dose and sets a new ImageAdapter, which reads
 * med_dose and med_img by position, and in add mode the add button hands the three arrays back to
 * the caller.
 */
package com.SELMENIX;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class pill_qty extends Activity {
	static final int TIME_DIALOG_ID = 0;
	private int mHour;
	private int mMinute;
	/**
	 * Request code used for every pill_qty_time launch; onActivityResult ignores results that
	 * carry any other code.
	 */
	static final int REQ_CODE = 1;
	GridView MyGrid;
	Button btadd, btback;
	/**
	 * Dose slot ("1" to "4") chosen for each new dose; with arrqty and arrtime it forms parallel
	 * arrays of one length, sized by frequency in add mode or by diff in edit mode.
	 */
	String[] dd;
	String[] arrqty;
	String[] arrtime;
	String freq;
	String time, time1, time2, time3, time4;
	EditText edtht1;
	int num;
	DataBaseHelper data;
	/**
	 * User id and medicine id from the edit extras; they key every database read and write in edit
	 * mode and stay empty in add mode.
	 */
	String struid = "", strmedid = "";
	/**
	 * Tile texts in grid order; getCount returns its size, so it decides how many tiles show.
	 */
	ArrayList<String> med_dose = new ArrayList<String>();
	/**
	 * Image resource ids read by tile position; it must hold at least as many entries as med_dose
	 * or getView fails.
	 */
	ArrayList<Integer> med_img = new ArrayList<Integer>();
	String dose;
	int frequency = 0;
	AlertDialog alert = null;
	String old_dose = "";

	String check = "";
	String flag1 = "";
	/**
	 * Static, so one counter is shared by every instance of this screen and outlives it;
	 * incremented once per dose result in add mode.
	 */
	public static int count = 0;
	/**
	 * Static like count; onItemClick sets it before each launch and the result handlers use it as
	 * the tile and array index.
	 */
	public static int flag = 0;// index of the clicked grid item
	String pilltime = "";
	/**
	 * One of "add_med", "edit" or "edit-time"; it picks the branch in onCreate, onItemClick and
	 * onActivityResult, and an edit-time result overwrites it with the value pill_qty_time
	 * returns.
	 */
	String pagestatus = "";
	String NEW_QTY = "";
	String NEW_TIME = "";
	String NEW_DOSE = "";
	Integer freq1 = 0;// for edit
	Integer diff = 0;// for edit page
	Integer newfreq = 0;
	/**
	 * Slot in dd, arrqty and arrtime that edit-mode results are written to; only refresh_newgrid
	 * advances it.
	 */
	Integer l = 0;
	/**
	 * New doses saved in this edit session, compared with diff by the back button.
	 */
	Integer updat_cnt = 0;
	Integer change_time;
	boolean timecompare;
	Integer pagstr = 0;// for checking time updation on grid item click on edit
						// page
	Integer i = 0;
	/**
	 * Full name built in the edit branch of onCreate and passed to the reminder screen by alert3.
	 */
	String uname;
	String fname, lname;
	/**
	 * Id (column 0) of the stored time row being changed in edit-time mode; sent to pill_qty_time
	 * and used by the update in refresh_newtime.
	 */
	String med_time_id;
	String[] get_medid_4time, get_dose, get_qty, get_time;// array for grid
															// items for edit
															// page

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pill_qty);

		data = new DataBaseHelper(this);
		MyGrid = (GridView) findViewById(R.id.gridView1);
		btadd = (Button) findViewById(R.id.add1);
		btback = (Button) findViewById(R.id.delete);

		// The extras and the pagestatus string are dereferenced directly, so the launching intent
		// must supply both.
		Bundle bun = getIntent().getExtras();
		pagestatus = bun.getString("pagestatus");
		System.out.println("pill qty pagestatus --------" + pagestatus);

		// EDIT PAGE
		if (pagestatus.equals("edit")) {
			// In the edit modes each dose is written to the database as it is set, so there is no
			// batch to hand back with the add button.
			btadd.setVisibility(View.INVISIBLE);
			struid = bun.getString("struid");
			strmedid = bun.getString("strmedid");
			diff = bun.getInt("diff");// different frequency
			pagstr = bun.getInt("pagstr");
			System.out.println("pill qty pagestatus --------" + diff);
			System.out.println("pill qty pagestatus --------" + pagstr);

			// struid must parse as an integer; columns 2 and 3 give first and last name, and when
			// several rows come back the last one wins.
			Cursor c = data.getparticular_reg(Integer.parseInt(struid));
			while (c.moveToNext()) {
				fname = c.getString(2);
				fname = fname.trim();
				lname = c.getString(3);
				lname = lname.trim();
				uname = fname + " " + lname;
			}
			c.close();

			// pagstr 3 switches to changing stored times: every tile already has a row, so diff is
			// forced to 0 and the grid shows only stored doses.
			if (pagstr == 3) {
				pagestatus = "edit-time";
				diff = 0;// single dosage

			}

			System.out.println("@#@#@#@pagstr" + pagstr);
			System.out.println("@#@#@#@struid" + struid);
			System.out.println("@#@#@#@strmedid" + strmedid);
			System.out.println("@#@#@#@diff" + diff);

			// ---Get freq for exisiting medicine to display on grid---//
			Cursor cur = data.get_pill_details(strmedid);

			// Column 3 of the pill row is the frequency; it must parse as an integer, and with no
			// rows freq stays null and parseInt throws.
			while (cur.moveToNext()) {
				freq = cur.getString(3);
			}
			freq1 = Integer.parseInt(freq);
			cur.close();

			System.out.println("@#@#@#@ now freq " + freq1);
			// Here frequency is getting dynamic values according to values from
			// db***
			// ---Get freq for exisiting medicine to display on grid---//

			// ---Get time,dose & qty according to med id-----
			Cursor cur1 = data.getmedidcnt(strmedid);
			// Each row fills the next slot and i counts them, so getmedidcnt must return at most
			// freq1 rows for this medicine.
			get_medid_4time = new String[freq1];
			get_dose = new String[freq1];
			get_qty = new String[freq1];
			get_time = new String[freq1];
			while (cur1.moveToNext()) {

				// Row columns: 0 is the time row id, 3 the dose slot, 4 the quantity and 5 the
				// time text.
				get_medid_4time[i] = cur1.getString(0);
				get_dose[i] = cur1.getString(3);
				get_qty[i] = cur1.getString(4);
				get_time[i] = cur1.getString(5);
				i++;
			}
			cur1.close();

			// ---Get time,dose & qty according to med id-----

			// Showing added records in grid if based on frequency; i rows are stored, fewer than
			// freq1 while a raise's new doses have no time yet.
			if (diff == 0) {
				for (int j = 0; j < i; j++) {
					System.out.println(" p ARRAY DOSE&&&&&&&&&&&&&&&&&&&" + get_dose[j]);
					System.out.println(" p ARRAY QTY&&&&&&&&&&&&&&&&&&&&" + get_qty[j]);
					System.out.println(" p ARRAY TIME&&&&&&&&&&&&&&&&&&&" + get_time[j]);
					String slot_name = "";
					// Dose slot to label: "1" Morning, "2" Noon, "3" Evening, "4" Night; any other
					// value leaves the label empty.
					if (get_dose[j].equals("1")) {
						slot_name = "Morning";

					}
					if (get_dose[j].equals("2")) {
						slot_name = "Noon";

					}
					if (get_dose[j].equals("3")) {
						slot_name = "Evening";

					}
					if (get_dose[j].equals("4")) {
						slot_name = "Night";

					}

					// Example: slot "2", quantity "2" and time "4:30 PM" give "Noon 4:30 PM", then
					// "Take 2 pills of Medicine on 4:30 PM" on the next line.
					med_dose.add(slot_name + " " + get_time[j] + "\nTake " + get_qty[j]
							+ " pills of Medicine on " + get_time[j]);

					// freq1 images are appended for every stored row, so med_img grows faster than
					// med_dose; getView uses only the first med_dose.size() entries. With freq1 3
					// and three rows, nine ids are added and the tiles show morning, afternoon and
					// evening.
					if (freq1 == 1) {
						med_img.add(R.drawable.morningcurrent);
					}
					if (freq1 == 2) {
						med_img.add(R.drawable.morningcurrent);
						med_img.add(R.drawable.afternooncurrent);
					}
					if (freq1 == 3) {
						med_img.add(R.drawable.morningcurrent);
						med_img.add(R.drawable.afternooncurrent);
						med_img.add(R.drawable.eveningcurrent);
					}
					if (freq1 == 4) {
						med_img.add(R.drawable.morningcurrent);
						med_img.add(R.drawable.afternooncurrent);
						med_img.add(R.drawable.eveningcurrent);
						med_img.add(R.drawable.nightcurrent);
					}

				}

			}
			// Showing added records in grid if based on frequency

			if (diff > 0) {

				// With a raised frequency only the first freq1 - diff rows are old doses; for
				// freq1 4 and diff 1 that is rows 0 to 2.
				for (int j = 0; j < freq1 - diff; j++) {
					System.out.println(" p ARRAY DOSE&&&&&&&&&&&&&&&&&&&" + get_dose[j]);
					System.out.println(" p ARRAY QTY&&&&&&&&&&&&&&&&&&&&" + get_qty[j]);
					System.out.println(" p ARRAY TIME&&&&&&&&&&&&&&&&&&&" + get_time[j]);
					String slot_name = "";
					if (get_dose[j].equals("1")) {
						slot_name = "Morning";

					}
					if (get_dose[j].equals("2")) {
						slot_name = "Noon";

					}
					if (get_dose[j].equals("3")) {
						slot_name = "Evening";

					}
					if (get_dose[j].equals("4")) {
						slot_name = "Night";

					}

					med_dose.add(slot_name + " " + get_time[j] + "\nTake " + get_qty[j]
							+ " pills of Medicine on " + get_time[j]);

					if (freq1 == 1) {
						med_img.add(R.drawable.morningcurrent);
					}
					if (freq1 == 2) {
						med_img.add(R.drawable.morningcurrent);
						med_img.add(R.drawable.afternooncurrent);
					}
					if (freq1 == 3) {
						med_img.add(R.drawable.morningcurrent);
						med_img.add(R.drawable.afternooncurrent);
						med_img.add(R.drawable.eveningcurrent);
					}
					if (freq1 == 4) {
						med_img.add(R.drawable.morningcurrent);
						med_img.add(R.drawable.afternooncurrent);
						med_img.add(R.drawable.eveningcurrent);
						med_img.add(R.drawable.nightcurrent);
					}

				}
			}

			// PUR RULES CODE***for different frequency

			if (diff > 0) {

				// freq1 is the new frequency: a tile for each dose after the freq1 - diff stored.
				if ((freq1 == 2) && (diff == 1)) {
					// Each placeholder names the dose it stands for; a pair of freq1 and diff not
					// listed here adds no placeholder.
					med_dose.add("Select pill quantity and \n" + "  time for 2nd dose");
					med_img.add(R.drawable.afternooncurrent);
					Toast.makeText(this, "Set time and qty for 1 more dose", Toast.LENGTH_LONG).show();

				}

				if ((freq1 == 3) && (diff == 2)) {
					med_dose.add("Select pill quantity and \n" + "  time for 2nd dose");
					med_dose.add("Select pill quantity and \n" + "  time for 3rd dose");
					med_img.add(R.drawable.afternooncurrent);
					med_img.add(R.drawable.eveningcurrent);
					Toast.makeText(this, "Set time and qty for 2 more dosage", Toast.LENGTH_LONG).show();

				}

				if ((freq1 == 4) && (diff == 3)) {
					med_dose.add("Select pill quantity and \n" + "  time for 2nd dose");
					med_dose.add("Select pill quantity and \n" + "  time for 3rd dose");
					med_dose.add("Select pill quantity and \n" + "  time for 4th dose");
					med_img.add(R.drawable.afternooncurrent);
					med_img.add(R.drawable.eveningcurrent);
					med_img.add(R.drawable.nightcurrent);
					Toast.makeText(this, "Set time and qty for 3 more dosage", Toast.LENGTH_LONG).show();
				}

				if ((freq1 == 3) && (diff == 1)) {
					med_dose.add("Select pill quantity and \n" + "  time for 3rd dose");
					med_img.add(R.drawable.eveningcurrent);
					Toast.makeText(this, "Set time and qty for 1 more dose", Toast.LENGTH_LONG).show();
				}

				if ((freq1 == 4) && (diff == 2)) {
					med_dose.add("Select pill quantity and \n" + "  time for 3rd dose");
					med_dose.add("Select pill quantity and \n" + "  time for 4th dose");
					med_img.add(R.drawable.eveningcurrent);
					med_img.add(R.drawable.nightcurrent);
					Toast.makeText(this, "Set time and qty for 2 more dosage", Toast.LENGTH_LONG).show();
				}

				if ((freq1 == 4) && (diff == 1)) {
					med_dose.add("Select pill quantity and \n" + "  time for 4th dose");
					med_img.add(R.drawable.nightcurrent);
					Toast.makeText(this, "Set time and qty for 1 more dose", Toast.LENGTH_LONG).show();
				}

				// frequency now counts only the new doses, and the three result arrays are sized
				// to it.
				frequency = diff;

				System.out.println("in pill qty: " + frequency);
				dd = new String[frequency];
				arrtime = new String[frequency];
				arrqty = new String[frequency];

			}
			// PUR RULES CODE***for different frequency

			MyGrid.setAdapter(new ImageAdapter(this));

		}
		// EDIT PAGE

		// ADD PAGE
		else if (pagestatus.equals("add_med")) {

			// FREQ arrives as a string; values 1 to 4 give that many placeholder tiles, and any
			// other value allocates the arrays but shows no tile.
			freq = bun.getString("FREQ");
			frequency = Integer.parseInt(freq);

			System.out.println("in pill qty: " + frequency);
			dd = new String[frequency];
			arrtime = new String[frequency];
			arrqty = new String[frequency];

			if (frequency == 1) {
				med_dose.add("Select pill quantity and \n" + " time for 1st dose");
				med_img.add(R.drawable.morningcurrent);
			}
			if (frequency == 2) {
				med_dose.add("Select pill quantity and \n" + "  time for 1st dose");
				med_dose.add("Select pill quantity and \n" + "  time for 2nd dose");
				med_img.add(R.drawable.morningcurrent);
				med_img.add(R.drawable.afternooncurrent);
			}
			if (frequency == 3) {
				med_dose.add("Select pill quantity and \n" + "  time for 1st dose");
				med_dose.add("Select pill quantity and \n" + "  time for 2nd dose");
				med_dose.add("Select pill quantity and \n" + "  time for 3rd dose");
				med_img.add(R.drawable.morningcurrent);
				med_img.add(R.drawable.afternooncurrent);
				med_img.add(R.drawable.eveningcurrent);
			}
			if (frequency == 4) {
				med_dose.add("Select pill quantity and \n" + "  time for 1st dose");
				med_dose.add("Select pill quantity and \n" + "  time for 2nd dose");
				med_dose.add("Select pill quantity and \n" + "  time for 3rd dose");
				med_dose.add("Select pill quantity and \n" + "  time for 4th dose");
				med_img.add(R.drawable.morningcurrent);
				med_img.add(R.drawable.afternooncurrent);
				med_img.add(R.drawable.eveningcurrent);
				med_img.add(R.drawable.nightcurrent);
			}
			MyGrid.setAdapter(new ImageAdapter(this));

		}
		// ADD PAGE

		MyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// Positions 0 to 3 repeat the same three branches, differing only in the index; a tap
			// on any higher position does nothing.
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				System.out.println("FLAGGGGGGGGGGGG:" + flag);
				if (position == 0) {
					if (pagestatus.equals("edit-time") && (pagstr == 3)) {// edit
																			// time
						flag = 0;// for time checking
						// Alertbox2 only shows the dialog; its OK handler runs later, so
						// med_time_id and old_dose, set on the next lines, are in place when it
						// reads them.
						Alertbox2();
						med_time_id = get_medid_4time[0];
						old_dose = get_dose[0];
					}
					// This is a separate if, but in edit-time mode pagestatus is "edit-time", so
					// neither this branch nor the add_med one runs.
					if (pagestatus.equals("edit")) {// updating single values
						flag = position;
						flag = 0;
						// pill_qty_time gets diff, the count of new doses, as its freq, and flag
						// as the tapped position.
						frequency = diff;
						pagestatus = "edit";
						System.out.println("\\\\\\\\" + frequency);
						System.out.println("\\\\\\" + diff);
						System.out.println("\\\\\\" + pagestatus);
						Intent i = new Intent(pill_qty.this, pill_qty_time.class);
						Bundle b = new Bundle();
						b.putInt("freq", frequency);
						b.putInt("flag", flag);
						b.putString("pagestatus", pagestatus);
						i.putExtras(b);
						startActivityForResult(i, REQ_CODE);
					} else if (pagestatus.equals("add_med")) {
						flag = position;
						// In add mode the freq sent is the position plus one, and the frequency
						// field is overwritten with it.
						frequency = 1;
						pagestatus = "add_med";
						Intent i = new Intent(pill_qty.this, pill_qty_time.class);
						Bundle b = new Bundle();
						b.putInt("freq", frequency);
						b.putInt("flag", flag);
						b.putString("pagestatus", pagestatus);
						i.putExtras(b);
						startActivityForResult(i, REQ_CODE);
					}
				}

				if (position == 1) {
					if (pagestatus.equals("edit-time") && (pagstr == 3)) {
						flag = 1;
						Alertbox2();
						med_time_id = get_medid_4time[1];
						old_dose = get_dose[1];
					}
					if (pagestatus.equals("edit")) {
						flag = position;
						frequency = diff;
						pagestatus = "edit";
						System.out.println("\\\\\\\\" + frequency);
						System.out.println("\\\\\\" + diff);
						System.out.println("\\\\\\" + pagestatus);
						Intent i = new Intent(pill_qty.this, pill_qty_time.class);
						Bundle b = new Bundle();
						b.putInt("freq", frequency);
						b.putInt("flag", flag);
						b.putString("pagestatus", pagestatus);
						i.putExtras(b);
						startActivityForResult(i, REQ_CODE);
					} else if (pagestatus.equals("add_med")) {
						System.out.println("===========add_med status");
						flag = position;
						frequency = 2;
						pagestatus = "add_med";
						Intent i = new Intent(pill_qty.this, pill_qty_time.class);
						Bundle b = new Bundle();
						b.putInt("freq", frequency);
						b.putInt("flag", flag);
						b.putString("pagestatus", pagestatus);
						i.putExtras(b);
						startActivityForResult(i, REQ_CODE);
					}

				}

				if (position == 2) {
					if (pagestatus.equals("edit-time") && (pagstr == 3)) {
						flag = 2;
						Alertbox2();
						med_time_id = get_medid_4time[2];
						old_dose = get_dose[2];
					}
					if (pagestatus.equals("edit")) {
						flag = position;
						frequency = diff;
						pagestatus = "edit";
						System.out.println("\\\\\\\\" + frequency);
						System.out.println("\\\\\\" + diff);
						System.out.println("\\\\\\" + pagestatus);
						Intent i = new Intent(pill_qty.this, pill_qty_time.class);
						Bundle b = new Bundle();
						b.putInt("freq", frequency);
						b.putInt("flag", flag);
						b.putString("pagestatus", pagestatus);
						i.putExtras(b);
						startActivityForResult(i, REQ_CODE);
					} else if (pagestatus.equals("add_med")) {
						System.out.println("===========add_med status");
						flag = position;
						frequency = 3;
						pagestatus = "add_med";
						Intent i = new Intent(pill_qty.this, pill_qty_time.class);
						Bundle b = new Bundle();
						b.putInt("freq", frequency);
						b.putInt("flag", flag);
						b.putString("pagestatus", pagestatus);
						i.putExtras(b);
						startActivityForResult(i, REQ_CODE);
					}

				}

				if (position == 3) {
					if (pagestatus.equals("edit-time") && (pagstr == 3)) {
						flag = 3;
						Alertbox2();
						med_time_id = get_medid_4time[3];
						old_dose = get_dose[3];
					}
					if (pagestatus.equals("edit")) {
						flag = position;
						frequency = diff;
						pagestatus = "edit";
						System.out.println("\\\\\\\\" + frequency);
						System.out.println("\\\\\\" + diff);
						System.out.println("\\\\\\" + pagestatus);
						Intent i = new Intent(pill_qty.this, pill_qty_time.class);
						Bundle b = new Bundle();
						b.putInt("freq", frequency);
						b.putInt("flag", flag);
						b.putString("pagestatus", pagestatus);
						i.putExtras(b);
						startActivityForResult(i, REQ_CODE);
					} else if (pagestatus.equals("add_med")) {
						System.out.println("===========add_med status");
						flag = position;
						frequency = 4;
						pagestatus = "add_med";
						Intent i = new Intent(pill_qty.this, pill_qty_time.class);
						Bundle b = new Bundle();
						b.putInt("freq", frequency);
						b.putInt("flag", flag);
						b.putString("pagestatus", pagestatus);
						i.putExtras(b);
						startActivityForResult(i, REQ_CODE);
					}
				}
			}
		});

		// Returns the collected arrays to the launching activity as its result; entries for tiles
		// the user never set are still null.
		btadd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				if (pagestatus.equals("edit")) {
					Toast.makeText(pill_qty.this, "Updated successfully",
							Toast.LENGTH_LONG).show();
					Intent i = new Intent();
					Bundle bun = new Bundle();
					bun.putStringArray("DOSE", dd);
					bun.putStringArray("QUANTY", arrqty);
					bun.putStringArray("TIME", arrtime);
					bun.putString("FLAG", "TIME_AND_QUANTITY");
					// The edit result carries diff, where the add result below carries FREQUENCY.
					bun.putInt("diff", diff);
					i.putExtras(bun);
					setResult(RESULT_OK, i);
					finish();
				} else if (pagestatus.equals("add_med")) {
					Intent i = new Intent();
					Bundle bun = new Bundle();
					bun.putStringArray("DOSE", dd);
					bun.putStringArray("QUANTY", arrqty);
					bun.putStringArray("TIME", arrtime);
					bun.putString("FLAG", "TIME_AND_QUANTITY");
					bun.putInt("FREQUENCY", frequency);
					i.putExtras(bun);
					setResult(RESULT_OK, i);
					finish();
				}

			}
		});
		
		// In add mode diff stays 0, so back closes at once; in edit mode it closes only after diff
		// new doses are saved.
		btback.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (diff == 0) {
					finish();
				}

				// In edit mode each inserted dose adds one to updat_cnt, while a change to a
				// stored dose adds none, so with diff 2 the screen closes after two inserts.
				if (updat_cnt == diff) {
					
					finish();
				}

				else if (updat_cnt < diff) {
					Toast.makeText(pill_qty.this, "first Set time for all dosage", Toast.LENGTH_LONG).show();
				}

			}
		});

	}

	/**
	 * Rebuilds the grid for a medicine whose stored rows number freq1, then offers diff further
	 * doses after them; frequency and the result arrays are resized to diff as in onCreate.
	 */
	public void load_grid() {

		// ---Get freq for exisiting medicine to display on grid---//
		Integer i = 0;
		// Same lookup as onCreate: the frequency comes from column 3 of the last pill row.
		Cursor cur = data.get_pill_details(strmedid);

		while (cur.moveToNext()) {
			freq = cur.getString(3);
		}
		freq1 = Integer.parseInt(freq);
		cur.close();

		System.out.println("@#@#@#@ now freq " + freq1);
		// Here frequency is getting dynamic values according to values from
		// db***
		// ---Get freq for exisiting medicine to display on grid---//

		// ---Get time,dose & qty according to med id-----
		Cursor cur1 = data.getmedidcnt(strmedid);

		// Only these three arrays are reallocated; get_medid_4time keeps the ids loaded earlier.
		get_dose = new String[freq1];
		get_qty = new String[freq1];
		get_time = new String[freq1];
		while (cur1.moveToNext()) {
			get_dose[i] = cur1.getString(3);
			get_qty[i] = cur1.getString(4);
			get_time[i] = cur1.getString(5);
			i++;
		}
		cur1.close();

		// ---Get time,dose & qty according to med id-----

		// Showing added records in grid

		for (int j = 0; j < (freq1); j++) {
			System.out.println(" p ARRAY DOSE&&&&&&&&&&&&&&&&&&&" + get_dose[j]);
			System.out.println(" p ARRAY QTY&&&&&&&&&&&&&&&&&&&&" + get_qty[j]);
			System.out.println(" p ARRAY TIME&&&&&&&&&&&&&&&&&&&" + get_time[j]);
			String slot_name = "";
			if (get_dose[j].equals("1")) {
				slot_name = "Morning";

			}
			if (get_dose[j].equals("2")) {
				slot_name = "Noon";

			}
			if (get_dose[j].equals("3")) {
				slot_name = "Evening";

			}
			if (get_dose[j].equals("4")) {
				slot_name = "Night";

			}

			med_dose.add(slot_name + " " + get_time[j] + "\nTake " + get_qty[j]
					+ " pills of Medicine on " + get_time[j]);

			if (freq1 == 1) {
				med_img.add(R.drawable.morningcurrent);
			}
			if (freq1 == 2) {
				med_img.add(R.drawable.morningcurrent);
				med_img.add(R.drawable.afternooncurrent);
			}
			if (freq1 == 3) {
				med_img.add(R.drawable.morningcurrent);
				med_img.add(R.drawable.afternooncurrent);
				med_img.add(R.drawable.eveningcurrent);
			}
			if (freq1 == 4) {
				med_img.add(R.drawable.morningcurrent);
				med_img.add(R.drawable.afternooncurrent);
				med_img.add(R.drawable.eveningcurrent);
				med_img.add(R.drawable.nightcurrent);
			}

		}

		// PUR RULES CODE***for different frequency

		if (diff > 0) {
			// load_grid offers the doses after the freq1 already stored. For example, freq1 2 and
			// diff 2 adds tiles for the 3rd and 4th dose, up to four doses in all.
			if ((freq1 == 1) && (diff == 1)) {
				med_dose.add("Select pill quantity and \n" + "  time for 2nd dose");
				med_img.add(R.drawable.afternooncurrent);
				Toast.makeText(this, "Set time and qty for 1 more dose", Toast.LENGTH_LONG).show();

			}
			if ((freq1 == 1) && (diff == 2)) {

				med_dose.add("Select pill quantity and \n" + "  time for 2nd dose");
				med_dose.add("Select pill quantity and \n" + "  time for 3rd dose");
				med_img.add(R.drawable.afternooncurrent);
				med_img.add(R.drawable.eveningcurrent);
				Toast.makeText(this, "Set time and qty for 2 more dosage", Toast.LENGTH_LONG).show();
			}
			if ((freq1 == 1) && (diff == 3)) {
				med_dose.add("Select pill quantity and \n" + "  time for 2nd dose");
				med_dose.add("Select pill quantity and \n" + "  time for 3rd dose");
				med_dose.add("Select pill quantity and \n" + "  time for 4th dose");
				med_img.add(R.drawable.afternooncurrent);
				med_img.add(R.drawable.eveningcurrent);
				med_img.add(R.drawable.nightcurrent);
				Toast.makeText(this, "Set time and qty for 3 more dosage", Toast.LENGTH_LONG).show();

			}

			if ((freq1 == 2) && (diff == 1)) {
				med_dose.add("Select pill quantity and \n" + "  time for 3rd dose");
				med_img.add(R.drawable.eveningcurrent);
				Toast.makeText(this, "Set time and qty for 1 more dose", Toast.LENGTH_LONG).show();

			}
			if ((freq1 == 2) && (diff == 2)) {
				med_dose.add("Select pill quantity and \n" + "  time for 3rd dose");
				med_dose.add("Select pill quantity and \n" + "  time for 4th dose");
				med_img.add(R.drawable.eveningcurrent);
				med_img.add(R.drawable.nightcurrent);
				Toast.makeText(this, "Set time and qty for 2 more dosage", Toast.LENGTH_LONG).show();
			}
			if ((freq1 == 3) && (diff == 1)) {
				med_dose.add("Select pill quantity and \n" + "  time for 4th dose");
				med_img.add(R.drawable.nightcurrent);
				Toast.makeText(this, "Set time and qty for 1 more dose", Toast.LENGTH_LONG).show();
			}

			frequency = diff;

			System.out.println("in pill qty: " + frequency);
			dd = new String[frequency];
			arrtime = new String[frequency];
			arrqty = new String[frequency];

		}
		// PUR RULES CODE***for different frequency
		MyGrid.setAdapter(new ImageAdapter(this));

	}

	/**
	 * Asks before changing a stored time; OK launches pill_qty_time in edit-time mode with the id
	 * of the row to change, and Cancel leaves everything as it was.
	 */
	public void Alertbox2() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Do you want to change time");
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				pagestatus = "edit-time";
				Intent i = new Intent(pill_qty.this, pill_qty_time.class);
				Bundle b = new Bundle();
				// frequency is sent as it stands; the edit-time path of onCreate leaves it at its
				// initial 0.
				b.putInt("freq", frequency);
				b.putInt("flag", flag);
				b.putString("pagestatus", pagestatus);
				b.putString("MED_TIME_ID", med_time_id);

				i.putExtras(b);
				startActivityForResult(i, REQ_CODE);

			}
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.show();
	}

	/**
	 * Acts only on pill_qty_time results with RESULT_OK, so a cancelled time screen changes
	 * nothing. The mode checks below run in order against pagestatus, which the edit-time branch
	 * may replace first.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQ_CODE) {

			if (resultCode == RESULT_OK) {
				if (pagestatus.equals("edit-time")) {
					btadd.setVisibility(View.INVISIBLE);
					// All four values come from the returned extras; the returned pagestatus
					// replaces the current mode, and the edit check further down reads that new
					// value.
					Bundle bun1 = data.getExtras();
					med_time_id = bun1.getString("MED_TIME_ID");
					NEW_QTY = bun1.getString("NEW_QTY");
					NEW_TIME = bun1.getString("NEW_TIME");
					pagestatus = bun1.getString("pagestatus");

					System.out.println("Activity new qty" + NEW_QTY);
					System.out.println("Activity new qty" + NEW_TIME);
					// Any time ending in "AM", including times in the 12 AM hour, maps to the
					// morning slot 1.
					if (NEW_TIME.endsWith("AM")) {
						NEW_DOSE = "1";
						refresh_newtime();
					} else {
						if (NEW_TIME.contains(":")) {
							NEW_TIME = NEW_TIME.replace(":", ".");
						}
						// The last three characters are dropped as the " PM" suffix, so the time
						// must end with a space and two letters. Example: "4:30 PM" becomes "4.30
						// PM", then "4.30", which parses as 4.3.
						int length = NEW_TIME.length();
						String temp = NEW_TIME.substring(0, length - 3);

						float f = Float.valueOf(temp.trim()).floatValue();
						System.out
								.println(">#############################" + f);
						float f1;
						// Hours 1 to 11 PM move to 13 to 23, so the bands below work on a 24-hour
						// scale; 12 PM stays 12. Example: 4.3 becomes 16.3 and gets slot 2; 8.05
						// becomes 20.05 and gets slot 4.
						if (f >= (float) 1 && f < (float) 12) {
							f1 = 12 + f;
							System.out.println("casted object float data" + f1);
						} else {
							f1 = f;
						}
						// The fractional part holds minutes as digits, so 16.59 stands for 16:59.
						// Noon to 16:59 is dose 2, 17:00 to 19:59 dose 3 and 20:00 on dose 4, so every
						// PM time has a slot.
						if (f1 < 17 && f1 >= (float) 12) {
							NEW_DOSE = "2";
						}
						if (f1 < 20 && f1 >= (float) 17) {
							NEW_DOSE = "3";
						}
						if (f1 < 24 && f1 >= (float) 20) {
							NEW_DOSE = "4";
						}
						// A value in no band, such as one below 1, leaves NEW_DOSE as it was
						// before this result.
						refresh_newtime();

					}

				}

				// New-dose results in edit mode: values go to slot l of the arrays and are written
				// to the database by refresh_newtime1.
				if (pagestatus.equals("edit")) {
					Bundle bun1 = data.getExtras();
					num = bun1.getInt("num");
					// The keys are the literal strings "arrqty[flag]" and "arrtime[flag]", which
					// the time screen must use when it fills its result.
					arrqty[l] = bun1.getString("arrqty[flag]");
					arrtime[l] = bun1.getString("arrtime[flag]");

					System.out.println("%%%%%%pill qty  dose" + arrqty[l]);
					System.out.println("%%%%%%pill qty  dose" + arrtime[l]);

					pilltime = bun1.getString("time");
					// Same time-to-slot rules as the edit-time branch, but the slot passes through
					// the dose field into dd[l].
					if (pilltime.endsWith("AM")) {
						dose = "1";
						dd[l] = dose;
						System.out.println("%%%%%%pill qty  dose" + dd[l]);
						NEW_DOSE = dose;
						// The NEW_* fields hold the values that refresh_newtime1 shows and writes.
						NEW_QTY = arrqty[l];
						NEW_TIME = arrtime[l];
						refresh_newtime1();

					} else {
						if (pilltime.contains(":")) {
							pilltime = pilltime.replace(":", ".");
						}
						int length = pilltime.length();

						String temp = pilltime.substring(0, length - 3);
						System.out.println("" + temp);

						float f = Float.valueOf(temp.trim()).floatValue();
						System.out
								.println(">#############################" + f);
						 

						float f1;
						if (f >= (float) 1 && f < (float) 12) {
							f1 = 12 + f;
							System.out.println("casted object float data" + f1);
						} else {
							f1 = f;
						}
						if (f1 < 17 && f1 >= (float) 12) {
							dose = "2";
						}
						if (f1 < 20 && f1 >= (float) 17) {
							dose = "3";
						}
						if (f1 < 24 && f1 >= (float) 20) {
							dose = "4";
						}
						// If the time matched no band, dose keeps the value from the previous
						// result.
						dd[l] = dose;

						System.out.println("%%%%%%pill qty  dose" + dd[l]);
						NEW_DOSE = dose;
						NEW_QTY = arrqty[l];
						NEW_TIME = arrtime[l];
						refresh_newtime1();

					}
					// Counts the new doses saved during this edit session. btback compares this
					// counter with diff before it lets the screen close.
					updat_cnt++;

				}

				else if (pagestatus.equals("add_med")) {// For add medicine
														// part
					Bundle bun1 = data.getExtras();
					// Add mode: each result fills the arrays at the tapped position, so tiles can
					// be set in any order and setting one again overwrites it.
					num = bun1.getInt("num");
					arrqty[flag] = bun1.getString("arrqty[flag]");
					arrtime[flag] = bun1.getString("arrtime[flag]");

					pilltime = bun1.getString("time");
					if (pilltime.endsWith("AM")) {
						dose = "1";
						dd[flag] = dose;

						// This branch writes nothing to the database; the values leave this screen
						// in the add button's result.
						refresh_grid();
					} else {
						if (pilltime.contains(":")) {
							pilltime = pilltime.replace(":", ".");
						}
						int length = pilltime.length();

						String temp = pilltime.substring(0, length - 3);

						float f = Float.valueOf(temp.trim()).floatValue();
						System.out
								.println(">#############################" + f);
						float f1;
						if (f >= (float) 1 && f < (float) 12) {
							f1 = 12 + f;
							System.out.println("casted object float data" + f1);
						} else {
							f1 = f;
						}
						if (f1 < 17 && f1 >= (float) 12) {
							dose = "2";
						}
						if (f1 < 20 && f1 >= (float) 17) {
							dose = "3";
						}
						if (f1 < 24 && f1 >= (float) 20) {
							dose = "4";
						}
						dd[flag] = dose;

						refresh_grid();

					}
					// Static counter of add-mode dose results, shared across instances.
					count++;

				}
			}
		}

	}

	/**
	 * Saves an edit-time change: swaps the tapped tile's text, updates the stored row or inserts a
	 * new one, rebuilds the grid from the database and offers to reset reminders.
	 */
	public void refresh_newtime() {
		// Removing and re-adding at flag keeps the other tiles in place; the rebuilt grid below
		// then replaces this text with what was stored.
		med_dose.remove(flag);

		int dose_no = Integer.parseInt(NEW_DOSE);
		String slot_name = "";
		if (dose_no == 1) {
			slot_name = "Morning";

		}
		if (dose_no == 2) {
			slot_name = "Noon";

		}
		if (dose_no == 3) {
			slot_name = "Evening";

		}
		if (dose_no == 4) {
			slot_name = "Night";

		}

		med_dose.add((flag),
				slot_name + " " + NEW_TIME + "\n" + "Take "
						+ NEW_QTY + " pills of " + "Medicine " + "on " + NEW_TIME);
		System.out.println("1.eeeeeeeeeeeee new:" + (dose_no));
		System.out.println("2.eeeeeeeeeeeee: new" + NEW_TIME);
		System.out.println("3.eeeeeeeeeeeee: new" + NEW_QTY);
		MyGrid.setAdapter(new ImageAdapter(this));

		// DB UPDATION: the tapped tile's stored row, or a new row for a dose offered but not stored yet
		if (flag < i)
			data.update_medtime(old_dose, strmedid, NEW_DOSE,
					NEW_QTY, NEW_TIME, med_time_id);
		else
			data.Insert_medicine_time(struid, strmedid, NEW_DOSE, NEW_QTY, NEW_TIME);

		// Both lists are cleared before reload_grid re-reads them from the database. Otherwise the
		// stored rows would be appended after the tiles already shown.
		med_dose.clear();
		med_img.clear();
		// reload_grid also resets i to the rows now stored, so a dose inserted just now counts as
		// stored on the next tap.
		reload_grid();
		alert3();

	}

	/**
	 * Saves a new or changed dose in edit mode; unlike refresh_newtime it takes the old slot and
	 * row id from get_dose and get_medid_4time at flag, not from old_dose and med_time_id.
	 */
	public void refresh_newtime1() {

		med_dose.remove(flag);

		int dose_no = Integer.parseInt(NEW_DOSE);
		String slot_name = "";
		if (dose_no == 1) {
			slot_name = "Morning";

		}
		if (dose_no == 2) {
			slot_name = "Noon";

		}
		if (dose_no == 3) {
			slot_name = "Evening";

		}
		if (dose_no == 4) {
			slot_name = "Night";

		}

		med_dose.add((flag),
				slot_name + " " + NEW_TIME + "\n" + "Take "
						+ NEW_QTY + " pills of " + "Medicine " + "on " + NEW_TIME);
		System.out.println("1.eeeeeeeeeeeee new:" + (dose_no));
		System.out.println("2.eeeeeeeeeeeee: new" + NEW_TIME);
		System.out.println("3.eeeeeeeeeeeee: new" + NEW_QTY);
		MyGrid.setAdapter(new ImageAdapter(this));

		// DB UPDATION: a tile that shows a stored dose has its row changed, so setting a dose again
		// adds no row; only the tile of a dose not stored yet adds one.
		if (flag < i) {
			// get_dose and get_medid_4time come from the last load, so flag indexes the tapped
			// stored row.
			data.update_medtime(get_dose[flag], strmedid, NEW_DOSE,
					NEW_QTY, NEW_TIME, get_medid_4time[flag]);
			updat_cnt--;// not a new dose
		} else
			data.Insert_medicine_time(struid, strmedid, NEW_DOSE, NEW_QTY, NEW_TIME);
		med_dose.clear();
		med_img.clear();
		System.out.println("************************");
		// Example with four doses, two stored and diff 2: tapping tile 2 inserts, i becomes 3 and
		// updat_cnt 1; tapping tile 3 inserts, i becomes 4 and updat_cnt 2, so back now closes.
		reload_grid();
		System.out.println("************************");
		alert3();

	}

	/**
	 * Reads the frequency and all stored rows again, then builds one tile per stored row plus a
	 * placeholder for each dose up to freq1 not stored yet.
	 */
	private void reload_grid() {

		i = 0;// the rows stored now, which the next tap's update or insert reads

		// ---Get freq for exisiting medicine to display on grid---//
		Cursor cur = data.get_pill_details(strmedid);

		while (cur.moveToNext()) {
			freq = cur.getString(3);
		}
		freq1 = Integer.parseInt(freq);
		cur.close();

		System.out.println("@#@#@#@ now freq " + freq1);
		// Here frequency is getting dynamic values according to values from
		// db***
		// ---Get freq for exisiting medicine to display on grid---//

		// ---Get time,dose & qty according to med id-----
		Cursor cur1 = data.getmedidcnt(strmedid);

		// get_medid_4time is not reallocated and keeps the length set in onCreate, so the stored
		// row count must not exceed that length.
		get_dose = new String[freq1];
		get_qty = new String[freq1];
		get_time = new String[freq1];
		while (cur1.moveToNext()) {
			get_medid_4time[i] = cur1.getString(0);
			get_dose[i] = cur1.getString(3);
			get_qty[i] = cur1.getString(4);
			get_time[i] = cur1.getString(5);
			i++;
		}
		cur1.close();

		// ---Get time,dose & qty according to med id-----

		// Showing added records in grid

		for (int j = 0; j < i; j++) {
			System.out.println(" p ARRAY DOSE&&&&&&&&&&&&&&&&&&&" + get_dose[j]);
			System.out.println(" p ARRAY QTY&&&&&&&&&&&&&&&&&&&&" + get_qty[j]);
			System.out.println(" p ARRAY TIME&&&&&&&&&&&&&&&&&&&" + get_time[j]);
			String slot_name = "";
			if (get_dose[j].equals("1")) {
				slot_name = "Morning";

			}
			if (get_dose[j].equals("2")) {
				slot_name = "Noon";

			}
			if (get_dose[j].equals("3")) {
				slot_name = "Evening";

			}
			if (get_dose[j].equals("4")) {
				slot_name = "Night";

			}

			med_dose.add(slot_name + " " + get_time[j] + "\nTake " + get_qty[j]
					+ " pills of Medicine on " + get_time[j]);

		}
		// A tile for each dose of freq1 not stored yet, as onCreate offers it.
		String[] nth = { "1st", "2nd", "3rd", "4th" };
		// nth has four entries, so freq1 must be at most 4 here. Example: freq1 4 with i 3 adds
		// one tile, for the "4th dose".
		for (int j = i; j < freq1; j++) {
			med_dose.add("Select pill quantity and \n" + "  time for " + nth[j] + " dose");
		}

		// One image per dose, so here med_img ends up the same size as med_dose.
		if (freq1 == 1) {
			med_img.add(R.drawable.morningcurrent);
		}
		if (freq1 == 2) {
			med_img.add(R.drawable.morningcurrent);
			med_img.add(R.drawable.afternooncurrent);
		}
		if (freq1 == 3) {
			med_img.add(R.drawable.morningcurrent);
			med_img.add(R.drawable.afternooncurrent);
			med_img.add(R.drawable.eveningcurrent);
		}
		if (freq1 == 4) {
			med_img.add(R.drawable.morningcurrent);
			med_img.add(R.drawable.afternooncurrent);
			med_img.add(R.drawable.eveningcurrent);
			med_img.add(R.drawable.nightcurrent);
		}
		MyGrid.setAdapter(new ImageAdapter(this));

	}

	/**
	 * Offers to open Reminder_takepill for this user after a time changes; NO just closes the
	 * dialog.
	 */
	private void alert3() {
		AlertDialog.Builder alert3 = new AlertDialog.Builder(this);
		alert3.setMessage("Do you want to set reminder according to new timing?");
		alert3.setPositiveButton("YES", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				Intent i2 = new Intent(pill_qty.this, Reminder_takepill.class);
				Bundle b = new Bundle();
				b.putString("USERID", struid);
				// uname is filled only in the edit branch of onCreate, and only the edit modes
				// reach this dialog.
				b.putString("UNAME", uname);
				System.out.println("$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$" + uname);
				i2.putExtras(b);
				startActivity(i2);

			}
		});
		alert3.setNegativeButton("NO", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		alert3.show();
	}

	/**
	 * Replaces tile flag with the values in slot l, counts one update, and with diff above 1 moves
	 * l to the next slot.
	 */
	public void refresh_newgrid() {

		med_dose.remove(flag);

		// dd[l] must already hold a slot string, or parseInt throws.
		int dose_no = Integer.parseInt(dd[l]);
		String slot_name = "";
		if (dose_no == 1) {
			slot_name = "Morning";

		}
		if (dose_no == 2) {
			slot_name = "Noon";

		}
		if (dose_no == 3) {
			slot_name = "Evening";

		}
		if (dose_no == 4) {
			slot_name = "Night";

		}

		med_dose.add((flag),
				slot_name + " " + arrtime[l] + "\n" + "Take "
						+ arrqty[l] + " pills of " + "Medicine " + "on "
						+ arrtime[l]);
		System.out.println("%%%%%%refresh grid pill qty  dose" + dd[l]);
		System.out.println("1.eeeeeeeeeeeee:" + dd[l]);
		System.out.println("2.eeeeeeeeeeeee:" + arrtime[l]);
		System.out.println("3.eeeeeeeeeeeee:" + arrqty[l]);
		System.out.println("4.eeeeeeeeeeeee:" + arrtime[l]);
		updat_cnt++;

		// With a single new dose, l stays at 0, since the arrays then hold one slot.
		if (diff > 1) {
			System.out.println(" pre val in loop" + l);
			l++;
			System.out.println("next val in loop" + l);
			MyGrid.setAdapter(new ImageAdapter(this));
		} else {

			MyGrid.setAdapter(new ImageAdapter(this));
		}

	}

	/**
	 * Add-mode redraw: replaces the tapped tile's text with the slot, time and quantity just
	 * stored at that index.
	 */
	public void refresh_grid() {

		med_dose.remove(flag);
		System.out.println("1.Sizeeeeeeeeeeeee:" + med_dose.size());

		System.out.println("FLAGGGGGGGGGGGG:" + flag);
		String slot_name = "";
		// == compares references. It matches because every entry of dd is assigned from the string
		// literals "1" to "4" in this class, and equal literals are interned. A dd value built any
		// other way would leave the label empty.
		if (dd[flag] == "1") {
			slot_name = "Morning";

		}
		if (dd[flag] == "2") {
			slot_name = "Noon";

		}
		if (dd[flag] == "3") {
			slot_name = "Evening";

		}
		if (dd[flag] == "4") {
			slot_name = "Night";

		}
		// Example: slot "3", time "6:15 PM" and quantity "1" give "Evening 6:15 PM", then "Take 1
		// pills of Medicine on 6:15 PM".
		med_dose.add((flag),
				slot_name + " " + arrtime[flag] + "\n" + "Take "
						+ arrqty[flag] + " pills of " + "Medicine " + "on "
						+ arrtime[flag]);
		System.out.println("2.Sizeeeeeeeeeeeee:" + med_dose.size());
		MyGrid.setAdapter(new ImageAdapter(this));

	}

	/**
	 * Feeds the grid from med_dose and med_img and holds no data of its own, so callers change the
	 * lists and set a new adapter to redraw.
	 */
	public class ImageAdapter extends BaseAdapter {
		Context mContext;

		public ImageAdapter(Context c) {
			mContext = c;
		}

		public int getCount() {

			return med_dose.size();

		}

		/**
		 * getItem and getItemId carry no data; the click listener works from the position alone.
		 */
		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Inflates a new tile on every call without reusing convertView, so each redraw builds
		 * fresh views.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = getLayoutInflater().inflate(R.layout.pill_qty_items, null);
			TextView tv = (TextView) v.findViewById(R.id.grid_item_text);
			System.out.println("Gridview items are:"
					+ med_dose.get(position));
			tv.setText((med_dose.get(position)));
			ImageView iv = (ImageView) v.findViewById(R.id.grid_item_image);
			// Reads med_img at the same position as the text, so an image list shorter than
			// med_dose throws IndexOutOfBoundsException.
			iv.setImageResource(med_img.get(position));

			return v;

		}

	}

}
