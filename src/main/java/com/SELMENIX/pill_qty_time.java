/*
 * Collects one dose of a medicine: a pill count stepped in halves and a time of day from an inline
 * picker. It returns that dose to the calling screen as an activity result. onCreate reads freq,
 * flag and pagestatus from the launching intent, sizes the per-dose arrays by freq and wires the
 * buttons. On Done, updateDisplay1 first writes the picker's time into the time field, then
 * pagestatus picks which extras go into the result before the activity finishes.
 */
package com.SELMENIX;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TimePicker;
import android.widget.Toast;

import java.util.Calendar;

public class pill_qty_time extends Activity {
	Integer frequency;
	String time = "";
	String qty = "";
	String pagestatus = "";
	Button btdone;
	int set_time = 0;

	Button back;
	double num;
	int yr;
	int month;
	int day;
	/**
	 * Static, so flag and flag1 hold the value read by the most recent onCreate of any instance.
	 */
	public static int flag = 0;
	String thour;
	TimePicker timePicker;
	int hour;
	int minute;
	int change_time;
	String[] dd;
	String[] arrtime;
	String[] arrqty;
	public static int flag1;
	Button plus, minus;
	static final int TIME_DIALOG_ID = 0;
	String Mytime;
	EditText edtpill_no, edtht1;
	Bundle bun;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pill_qty_time);
		btdone = (Button) findViewById(R.id.add1);
		back = (Button) findViewById(R.id.btback);
		bun = getIntent().getExtras();
		// Bundle.getInt gives 0 for a missing key, which would leave the three arrays below empty.
		frequency = bun.getInt("freq");
		flag = bun.getInt("flag");
		pagestatus = bun.getString("pagestatus");
		System.out.println("pill qty time pagestatus 1" + pagestatus);

		flag1 = flag;
		dd = new String[frequency];

		arrtime = new String[frequency];

		arrqty = new String[frequency];

		System.out.println("flag " + flag);
		System.out.println("freq " + frequency);

		edtpill_no = (EditText) findViewById(R.id.edit_pill_no);

		edtht1 = (EditText) findViewById(R.id.edit_timetotake);
		// The field and num start together at one pill; after a plus or minus press the text is
		// rebuilt from num with three leading spaces, such as "   1.5", and Done returns that text
		// as the quantity.
		edtpill_no.setText("1");
		num = 1;
		Calendar today = Calendar.getInstance();
		yr = today.get(Calendar.YEAR);
		month = today.get(Calendar.MONTH);
		day = today.get(Calendar.DAY_OF_MONTH);

		plus = (Button) findViewById(R.id.plus);

		timePicker = (TimePicker) findViewById(R.id.timePicker);
		plus.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				if (num >= 0) {
					num += 0.50;
					edtpill_no.setText("   " + num);
				}
			}

		});
		minus = (Button) findViewById(R.id.minus);
		minus.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// Halves are exact in a double, so stepping down 1, 0.5, 0.0 lands exactly on zero
				// and further presses do nothing.
				if (num != 0) {
					num -= 0.50;
					edtpill_no.setText("   " + num);
				}
			}
		});
		btdone.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Formatting must run first, because every branch below reads the time to return
				// from edtht1.
				updateDisplay1();
				disp();
				System.out.println("pill qty time pagestatus 2 --------"
						+ pagestatus);
				// The three status strings differ, so at most one branch runs per press; edit-time
				// returns NEW_QTY and NEW_TIME with the MED_TIME_ID it was given. An unrecognised
				// status leaves the screen open with no result.
				if (pagestatus.equals("edit-time")) {
					String med_time_id = bun.getString("MED_TIME_ID");

					qty = edtpill_no.getText().toString();
					time = edtht1.getText().toString();
					// set_time is read by onClickDelete and is set only here.
					set_time = 1;

					Intent i = new Intent(pill_qty_time.this, pill_qty.class);
					Bundle b = new Bundle();
					b.putString("NEW_QTY", qty);
					b.putString("NEW_TIME", time);
					b.putString("pagestatus", pagestatus);
					b.putString("MED_TIME_ID", med_time_id);

					i.putExtras(b);
					pill_qty_time.this.setResult(RESULT_OK, i);
					finish();

				}

				if (pagestatus.equals("edit")) {
					// Edit mode handles a single dose in slot 0 whatever freq was passed, so freq
					// must be at least 1; the keys "arrqty[flag]" and "arrtime[flag]" are literal
					// strings, not indexed.
					frequency = 0;

					qty = edtpill_no.getText().toString();
					arrqty[frequency] = qty;

					time = edtht1.getText().toString();
					arrtime[frequency] = time;

					System.out
							.println(" edit $$$$$$$$$$$$Q"
									+ edtpill_no.getText().toString());
					System.out.println("$$$$$$$$$$$$AF" + arrqty[frequency]);

					System.out.println("$$$$$$$$$$$$ T"
							+ edtht1.getText().toString());
					System.out
							.println("$$$$$$$$$$$$TF " + arrtime[frequency]);
					Intent i = new Intent(pill_qty_time.this, pill_qty.class);
					Bundle b = new Bundle();
					b.putString("num", edtpill_no.getText().toString());
					b.putString("arrqty[flag]", arrqty[frequency]);
					b.putString("arrtime[flag]", arrtime[frequency]);
					b.putString("time", time);
					i.putExtras(b);
					pill_qty_time.this.setResult(RESULT_OK, i);
					finish();

				} else if (pagestatus.equals("add_med")) {
					qty = edtpill_no.getText().toString();

					System.out.println("pill qty time pagestatus 2 --------"
							+ pagestatus);

					qty = edtpill_no.getText().toString();
					// Add mode stores the dose at index flag, so flag must lie between 0 and
					// freq-1.
					arrqty[flag] = qty;

					time = edtht1.getText().toString();
					arrtime[flag] = time;

					System.out.println(" add $$$$$$$$$$$$Q" + qty);
					System.out.println("$$$$$$$$$$$$AF" + arrqty[flag]);

					System.out.println("$$$$$$$$$$$$ T" + time);
					System.out.println("$$$$$$$$$$$$TF " + arrtime[flag]);
					Intent i = new Intent(pill_qty_time.this, pill_qty.class);
					Bundle b = new Bundle();
					b.putString("num", edtpill_no.getText().toString());
					b.putString("arrqty[flag]", arrqty[flag]);
					b.putString("arrtime[flag]", arrtime[flag]);
					b.putString("time", time);
					i.putExtras(b);
					pill_qty_time.this.setResult(RESULT_OK, i);

					finish();
				}
			}
		});

		back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();

			}
		});

	}

	private void disp() {
		Toast.makeText(this, "Time has been set succefully" + edtht1.getText(),
				Toast.LENGTH_LONG).show();
	}

	/**
	 * Finishes only once set_time is 1; otherwise a toast asks for a change first.
	 */
	public void onClickDelete(View v) {

		if (set_time == 1) {
			finish();
		} else
			Toast.makeText(this, "First change time and qty", Toast.LENGTH_LONG)
					.show();

	}

	/**
	 * Stores the dialog's choice in hour and minute, which seed the next dialog; Done reads the
	 * inline timePicker, not these fields.
	 */
	private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {

		public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
			hour = hourOfDay;
			minute = minuteOfHour;
		}
	};

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case TIME_DIALOG_ID:
			// false selects 12-hour display; hour and minute are 0 until a time is set, so the
			// first dialog opens at midnight.
			return new TimePickerDialog(this, mTimeSetListener, hour, minute,
					false);
		}
		return null;
	}

	private void updateDisplay1() {
		// Turns the 24-hour value into 12-hour text: 13 to 23 lose 12 and get PM, 12 keeps its
		// number with PM, 0 to 11 get AM. Minutes under 10 get a leading zero, so 13:05 gives
		// "1:05 PM" and 12:30 gives "12:30 PM". Mytime copies whatever text was set.
		if (timePicker.getCurrentHour() > 12) {
			System.out.println("RATNEHS       "
					+ timePicker.getCurrentMinute().toString());
			if (timePicker.getCurrentMinute() >= 0
					&& timePicker.getCurrentMinute() < 10) {
				edtht1.setText((timePicker.getCurrentHour() - 12) + ":" + "0"
						+ timePicker.getCurrentMinute() + " " + "PM");

				Mytime = edtht1.getText().toString();

			} else {
				edtht1.setText((timePicker.getCurrentHour() - 12) + ":"
						+ timePicker.getCurrentMinute() + " " + "PM");

				Mytime = edtht1.getText().toString();
			}

		} else if (timePicker.getCurrentHour() == 12) {
			if (timePicker.getCurrentMinute() >= 0
					&& timePicker.getCurrentMinute() < 10) {
				edtht1.setText(timePicker.getCurrentHour() + ":" + "0"
						+ timePicker.getCurrentMinute() + " " + "PM");

				Mytime = edtht1.getText().toString();
			} else {
				edtht1.setText(timePicker.getCurrentHour() + ":"
						+ timePicker.getCurrentMinute() + " " + "PM");

				Mytime = edtht1.getText().toString();
			}

		} else {
			if (timePicker.getCurrentMinute() >= 0
					&& timePicker.getCurrentMinute() < 10) {
				// Morning hours below 10 get a leading "0", for example 9:05 gives "09:05 AM" and
				// 10:05 gives "10:05 AM"; hour 0 gives "00:05 AM".
				edtht1.setText((timePicker.getCurrentHour() < 10 ? "0" : "") + timePicker.getCurrentHour() + ":" + "0"
						+ timePicker.getCurrentMinute() + " " + "AM");

				Mytime = edtht1.getText().toString();

			} else {
				edtht1.setText((timePicker.getCurrentHour() < 10 ? "0" : "") + timePicker.getCurrentHour() + ":"
						+ timePicker.getCurrentMinute() + " " + "AM");

				Mytime = edtht1.getText().toString();

			}

		}

	}

}
