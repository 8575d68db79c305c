/*
 * Shows one medicine's daily doses as a grid and lets the user schedule a wake-up alarm for a
 * tapped dose. onCreate reads the dose count from the pill details, loads each dose's slot code,
 * quantity and time into parallel arrays, and turns them into one caption per cell; ImageAdapter
 * pairs each caption with a slot image. Tapping a cell records that dose's time and slot in
 * gettime and the static dose_flag, then asks for confirmation, after which set_reminder parses
 * the time text and sets an RTC_WAKEUP broadcast to Alarm_Reciver. refresh_grid and
 * refresh_newgrid rewrite one caption from the dd, arrtime and arrqty arrays. Because dose_flag is
 * static it outlives this instance, and a nonzero value makes the next onCreate open StartDialog.
 */
package com.SELMENIX;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class Reminder_alldosage extends Custom_title {
	GridView MyGrid;
	EditText edtht1;
	String struid = "", actual_med_time = "", strmedid = "",
			hrs_of_actual_med_time = "", mins_of_actual_med_time = "", dose;
	/**
	 * Grid captions, one per dose row, in database order; getCount returns this list's size, so it
	 * sets the number of cells.
	 */
	ArrayList<String> med_dose = new ArrayList<String>();
	/**
	 * Cell images by grid position; only the first med_dose.size() entries are ever read.
	 */
	ArrayList<Integer> med_img = new ArrayList<Integer>();
	int num, pos, frequency = 0;
	/**
	 * Slot 1 to 4 of the last tapped cell, or 0 before any tap; being static, it keeps its value
	 * for the next instance of this screen.
	 */
	public static int dose_flag = 0;
	AlertDialog alert = null;
	String old_dose = "", check = "", flag1 = "", pilltime = "",
			pagestatus = "", gettime, NEW_QTY = "", NEW_TIME = "",
			NEW_DOSE = "";
	/**
	 * i counts the dose rows read in onCreate and indexes the three get_ arrays.
	 */
	Integer checkcnt = 0, freq1 = 0, diff = 0, newfreq = 0, l = 0,
			updat_cnt = 0, pagstr = 0, i = 0;
	String[] arrqty, arrtime, dd;
	private int mHour;
	private int mMinute;
	public static int count = 0;

	/**
	 * Index of the caption that refresh_grid and refresh_newgrid replace; it must be below
	 * med_dose.size().
	 */
	public static int flag = 0;
	static final int TIME_DIALOG_ID = 0;
	static final int REQ_CODE = 1;
	DataBaseHelper data;
	String freq, time, time1, time2, time3, time4;
	String[] get_time, get_dose, get_qty;
	ImageView iv, iv1;
	Integer change_time, mHour1, mMinute1;
	boolean timecompare;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reminder_alldosage);
		data = new DataBaseHelper(this);
		MyGrid = (GridView) findViewById(R.id.gridView1);
		Bundle bun = getIntent().getExtras();
		struid = bun.getString("struid");
		strmedid = bun.getString("strmedid");
		// Runs only when an earlier tap in this process left dose_flag set.
		if (dose_flag > 0) {
			StartDialog();
		}
		data.get_pill_details(strmedid);
		System.out.println("@#@#@#@struid" + struid);
		System.out.println("@#@#@#@strmedid" + strmedid);
		title.setText("Set Reminder for Dosage");
		// for setting frequency
		Cursor cur = data.get_pill_details(strmedid);
		// Keeps the frequency column of the last row, so with several pill rows the final one
		// wins.
		while (cur.moveToNext()) {
			freq = cur.getString(3);
		}
		// The frequency text must be a whole number; it sizes the arrays below, and null or
		// non-numeric text makes parseInt throw.
		freq1 = Integer.parseInt(freq);
		cur.close();
		System.out.println("@#@#@#@ now freq " + freq1);

		// get dose,quantity and time values from db to process it further

		Cursor cur1 = data.getmedidcnt(strmedid);
		// The three arrays are parallel: index k holds the slot code, quantity and time of the
		// k-th dose row.
		get_dose = new String[freq1];
		get_qty = new String[freq1];
		get_time = new String[freq1];

		// Expects at most freq1 rows, since a further row would index past the arrays; with fewer
		// rows the unfilled entries stay null and get_dose[j].equals below throws.
		while (cur1.moveToNext()) {

			get_dose[i] = cur1.getString(3);
			get_qty[i] = cur1.getString(4);
			get_time[i] = cur1.getString(5);
			i++;
		}
		cur1.close();
		for (int j = 0; j < freq1; j++) {
			System.out.println(" p ARRAY DOSE&&&&&&&&&&&&&&&&&&&"
					+ get_dose[j]);
			System.out.println(" p ARRAY QTY&&&&&&&&&&&&&&&&&&&&" + get_qty[j]);
			System.out.println(" p ARRAY TIME&&&&&&&&&&&&&&&&&&&"
					+ get_time[j]);
			String slot_name = "";
			// Slot codes 1 to 4 map to Morning, Noon, Evening and Night; any other code leaves the
			// label empty, so the caption starts with a space.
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
			med_dose.add(slot_name + " " + get_time[j] + "\n" + "Take " + get_qty[j]
					+ " pills of " + "Medicine " + "on " + get_time[j]);

			// Each pass adds freq1 images, so with freq1 = 3 the list ends with 9 entries, but
			// positions 0 to 2 read morning, afternoon and evening, which are the first three.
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

			// Setting a new adapter on each pass is harmless, because only the adapter set after
			// the last pass is left in place.
			MyGrid.setAdapter(new ImageAdapter(this));

		}

		MyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					final int position, long id) {
				System.out.println("FLAGGGGGGGGGGGG:" + flag);
				// Alertbox2 only shows a dialog and returns, so gettime and dose_flag are set
				// before the user can press Ok and reach set_reminder.
				if (position == 0) {
					Alertbox2();
					// Each slot records its time for set_reminder and marks which dose was tapped.
					gettime = get_time[0];
					dose_flag = 1;
				}
				if (position == 1) {
					Alertbox2();
					gettime = get_time[1];
					dose_flag = 2;
				}
				if (position == 2) {
					Alertbox2();
					gettime = get_time[2];
					dose_flag = 3;
				}
				if (position == 3) {
					Alertbox2();
					gettime = get_time[3];
					dose_flag = 4;
				}
			}
		});

	}

	public void set_reminder() {
		System.out.println("time is **************" + gettime);
		System.out.println("lenth is **************" + gettime.length());
		// An 8-character time such as "06:15 PM" gives hour "06" and minutes "15".
		if (gettime.length() == 8) {
			mins_of_actual_med_time = gettime.substring(3, 5);
			hrs_of_actual_med_time = gettime.substring(0, 2);
			System.out.println("mins ######" + mins_of_actual_med_time);
			System.out.println("hrs ######" + hrs_of_actual_med_time);
		} else if (gettime.length() == 7) {
			System.out.println("parsing********" + gettime);
			// With neither ':' nor '.' present, pos keeps its earlier value, 0 on first use.
			if (gettime.contains(":")) {
				pos = gettime.indexOf(':');
			} else if (gettime.contains(".")) {
				pos = gettime.indexOf('.');
			}
			System.out.println("position********" + pos);
			String mins_part = gettime.substring(pos + 1, gettime.length());
			int length1 = mins_part.length();
			// "6:15 PM" has pos 1 and a 5-character tail "15 PM", so the hour is "6" and the
			// minutes "15"; "10:5 PM" has pos 2 and tail "5 PM", so the hour is "10" and the
			// minute "5".
			if (length1 == 5) {
				mins_of_actual_med_time = gettime.substring(2, 4);
				hrs_of_actual_med_time = gettime.substring(0, 1);
			} else if (length1 == 4) {
				mins_of_actual_med_time = gettime.substring(3, 4);
				hrs_of_actual_med_time = gettime.substring(0, 2);
			}
		} else if (gettime.length() == 6) {
			// A 6-character time such as "6:5 PM" gives hour "6" and minute "5".
			mins_of_actual_med_time = gettime.substring(2, 3);
			hrs_of_actual_med_time = gettime.substring(0, 1);
		}
		// Any other length leaves the previous hour and minute strings in place, so the alarm
		// reuses the last parsed time, or parseInt throws on the initial empty string.
		// The hour is made 24-hour from the AM/PM marker: "6:15 PM" gives 18, "12:05 AM" gives 0.
		mHour1 = Integer.parseInt(hrs_of_actual_med_time) % 12 + (gettime.endsWith("PM") ? 12 : 0);
		mMinute1 = Integer.parseInt(mins_of_actual_med_time);
		System.out.println("hour ######" + mHour1);
		System.out.println("mins ######" + mMinute1);

		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		System.out.println("WWWWWWWW" + mHour1);
		System.out.println("SSSSSSSSS" + mMinute1);
		// The calendar starts at the current instant and its milliseconds are not cleared, so the
		// alarm fires within the chosen second.
		Calendar AlarmCal1 = Calendar.getInstance();
		AlarmCal1.set(Calendar.HOUR_OF_DAY, mHour1);
		AlarmCal1.set(Calendar.MINUTE, mMinute1);
		AlarmCal1.set(Calendar.SECOND, 00);
		Intent i = new Intent(Reminder_alldosage.this, DisplayNotification.class);

		Bundle bun = new Bundle();
		Integer NotifID = 2;
		bun.putInt("NotifID", NotifID);
		i.putExtras(bun);
		PendingIntent displayIntent1 = PendingIntent.getActivity(
				getBaseContext(), 0, i, 0);

		GregorianCalendar gc = new GregorianCalendar();

		// at the dose's time, today or, once it is past, tomorrow
		if (AlarmCal1.before(gc)) {
			AlarmCal1.add(Calendar.DAY_OF_MONTH, 1);
		}
		Long alertTime = AlarmCal1.getTimeInMillis();

		// Create a new PendingIntent and add it to the AlarmManager
		Intent intentAlarm = new Intent(this, Alarm_Reciver.class);
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		// Every call uses request code 1 and the same Alarm_Reciver intent, so AlarmManager treats
		// the PendingIntent as the same one and replaces the previous alarm: only one dose
		// reminder is pending at a time.
		alarmManager.set(AlarmManager.RTC_WAKEUP, alertTime, PendingIntent
				.getBroadcast(this, 1, intentAlarm,
						PendingIntent.FLAG_UPDATE_CURRENT));
		System.out.println("rererrerer" + displayIntent1);
	}

	/**
	 * Does anything only for the morning slot, dose_flag 1.
	 */
	private void updateDisplay1() {
		if (dose_flag == 1) {
			time();
		}
	}

	/**
	 * The alert time depends only on the current clock, not on mHour1 or mMinute1.
	 */
	private void time() {
		if (dose_flag == 1) {
			AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			System.out.println("PPPPPPP" + mHour1);
			System.out.println("AAAAAAAA" + mMinute1);
			Calendar AlarmCal = Calendar.getInstance();
			AlarmCal.set(Calendar.HOUR_OF_DAY, mHour1);
			AlarmCal.set(Calendar.MINUTE, mMinute1);
			AlarmCal.set(Calendar.SECOND, 00);
			Intent i = new Intent(getBaseContext(), Reminder_alldosage.class);

			Bundle bun = new Bundle();
			Integer NotifID = 1;
			bun.putInt("NotifID", NotifID);
			i.putExtras(bun);
			PendingIntent displayIntent = PendingIntent.getActivity(
					getBaseContext(), 1, i, 0);

			GregorianCalendar gc = new GregorianCalendar();

			// one minute from now
			Long alertTime = gc.getTimeInMillis() + 1 * 60 * 1000;

			// Create a new PendingIntent and add it to the AlarmManager
			Intent intentAlarm = new Intent(this, Alarm_Reciver.class);
			AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
			// Shares request code 1 and the Alarm_Reciver intent with set_reminder, so this alarm
			// replaces any dose alarm set there, and the reverse.
			alarmManager.set(AlarmManager.RTC_WAKEUP, alertTime, PendingIntent
					.getBroadcast(this, 1, intentAlarm,
							PendingIntent.FLAG_UPDATE_CURRENT));
			System.out.println("qwqwqwqwqw" + displayIntent);
		}
	}

	/**
	 * Asks whether the medicine is being taken whenever a slot value 1 to 4 survives from an
	 * earlier tap.
	 */
	private void StartDialog() {
		if (dose_flag == 1 || dose_flag == 2 || dose_flag == 3
				|| dose_flag == 4) {
			AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);
			myAlertDialog.setTitle("Med Time");
			myAlertDialog.setMessage("Do You Want To Take Medicine???");

			myAlertDialog.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface arg0, int arg1) {
							finish();
						}

					});

			myAlertDialog.setNegativeButton("NO",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface arg0, int arg1) {
							// finishActivity(0) finishes only an activity this one started with
							// request code 0; the dialog itself closes on the button press.
							finishActivity(0);
						}
					});
			myAlertDialog.show();
		}
	}

	// alert dialog
	public void Alertbox2() {

		// Ok marks a cell and schedules the alarm; Cancel just closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Do you want to set reminder");
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// iv is the image view of the cell most recently built by getView, which need not
				// be the tapped cell.
				iv.setImageResource(R.drawable.time);
				set_reminder();
			}
		});
		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		// Rebuilding the adapter rebinds every cell, which also resets iv before Ok can use it.
		MyGrid.setAdapter(new ImageAdapter(this));
		AlertDialog alert11 = builder.create();
		alert11.show();
	}

	@Override
	public void onClickDelete(View v) {
		finish();

	}

	@Override
	public void onClickAdd(View v) {
		// Only shows the message; scheduling happens in set_reminder.
		Toast.makeText(Reminder_alldosage.this, "Reminder set successfully",
				Toast.LENGTH_LONG).show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	// gridviews
	public class ImageAdapter extends BaseAdapter {
		Context mContext;

		public ImageAdapter(Context c) {
			mContext = c;

		}

		/**
		 * One cell per caption; med_img must hold at least as many entries, or getView fails on
		 * the image lookup.
		 */
		public int getCount() {
			return med_dose.size();
		}

		public Object getItem(int arg0) {
			return null;
		}

		public long getItemId(int arg0) {
			return 0;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// A new view is inflated for each call and convertView is not reused.
			View v = getLayoutInflater().inflate(R.layout.pill_qty_items, null);
			TextView tv = (TextView) v.findViewById(R.id.grid_item_text);

			System.out
					.println("Gridview items are:" + med_dose.get(position));
			tv.setText(med_dose.get(position));

			// Stores the view in the outer field so Alertbox2 can change its image later.
			iv = (ImageView) v.findViewById(R.id.grid_item_image);
			iv.setImageResource(med_img.get(position));
			return v;

		}

	}

	/**
	 * Replaces the caption at index flag with the entry at index l of dd, arrtime and arrqty;
	 * those arrays must be filled, l must be in range, and dd[l] must be numeric or parseInt
	 * throws.
	 */
	public void refresh_newgrid() {
		// Removing and then inserting at flag keeps the list size and the other cells in order:
		// with 3 captions and flag 1, index 1 is removed and the new text goes back at index 1.
		med_dose.remove(flag);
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

		med_dose.add(flag, slot_name + " " + arrtime[l] + "\n" + "Take " + arrqty[l]
				+ " pills of " + "Medicine " + "on " + arrtime[l]);

		System.out.println("%%%%%%refresh grid pill qty  dose" + dd[l]);
		System.out.println("1.eeeeeeeeeeeee:" + dd[l]);
		System.out.println("2.eeeeeeeeeeeee:" + arrtime[l]);
		System.out.println("3.eeeeeeeeeeeee:" + arrqty[l]);
		System.out.println("4.eeeeeeeeeeeee:" + arrtime[l]);
		updat_cnt++;
		// When diff exceeds 1, l moves forward, so the next call reads the following entry;
		// otherwise l stays put and a repeat call reuses the same one.
		if (diff > 1) {
			System.out.println(" pre val in loop" + l);
			l = l + 1;
			System.out.println("next val in loop" + l);
			MyGrid.setAdapter(new ImageAdapter(this));
		} else {
			MyGrid.setAdapter(new ImageAdapter(this));

		}
	}

	/**
	 * Like refresh_newgrid, but the source entry is chosen by flag itself, so dd, arrtime and
	 * arrqty must have an entry at index flag.
	 */
	public void refresh_grid() {
		med_dose.remove(flag);
		System.out.println("1.Sizeeeeeeeeeeeee:" + med_dose.size());
		System.out.println("FLAGGGGGGGGGGGG:" + flag);
		String slot_name = "";
		// The string-first equals returns false on a null entry instead of throwing, leaving the
		// label empty.
		if ("1".equals(dd[flag])) {
			slot_name = "Morning";
		}
		if ("2".equals(dd[flag])) {
			slot_name = "Noon";
		}
		if ("3".equals(dd[flag])) {
			slot_name = "Evening";
		}
		if ("4".equals(dd[flag])) {
			slot_name = "Night";
		}
		med_dose.add(flag, slot_name + " " + arrtime[flag] + "\n" + "Take "
				+ arrqty[flag] + " pills of " + "Medicine " + "on "
				+ arrtime[flag]);
		System.out.println("2.Sizeeeeeeeeeeeee:" + med_dose.size());
		MyGrid.setAdapter(new ImageAdapter(this));
	}
}
