package com.SELMENIX;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tabwidget.TabHostProvider;
import com.tabwidget.TabView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Shows the medicines due for one user in a grid, and handles taking or skipping a dose: stock,
 * history, points, reminder alarm and SOAP calls.
 */
public class VPBActivity extends Activity {

	private ProgressDialog progressDialog;

	GridView grid_main;
	String No_of_Bays,Mem_dev_ID,Mem_dev_Ser;
	AnimationDrawable frameAnimation;
	public screen_size ss;
	DataBaseHelper data;
	String medname, time, AM_Or_PM, hrs_of_actual_med_time,
			mins_of_actual_med_time;

	byte[] bimg;
	Calendar c;
	int AM_orPM1, i, total_count, count1;
	String qty_tobe_taken, med_time, med_id, strtime, strdate, ss_qty, dose,
			str_uname, struid, hrs_of_taken_time, mins_of_taken_time,
			str1, status_flag, actual_med_time, updated_qty,
			temp_qty_to_be_taken, pillimg, image;
	String AM_Or_PM1, stmt, str_date, str_time;
	ImageView pill_img, userimg;
	Button btnwhich, back;
	TextView tv, txttotal, txtuser, txtuser_name;
	private TabView tabView;
	private TabHostProvider tabProvider;
	private ArrayList<String> pill_bottle_name = new ArrayList<String>();
	private ArrayList<String> pill_bottle_qty = new ArrayList<String>();
	private ArrayList<String> pill_bottle_id = new ArrayList<String>();
	String date, date1, time1, actual_med_time_hrs, actual_med_time_mins,
			pan_uid, medname_db = "";
	String selected_item = "Now", purpose = "Medicine Taken";
	int num = 0, select_item, avail_points, points, total_points, final_points,
			temp_points, flag=0;
	File file;
	private static final int IMAGE_MAX_SIZE = 1200;
	// Bitmap for user image
	Bitmap userBitmap;
	AlertDialog alert = null;
	int position;
	PendingIntent displayIntent1;
	String pill_time = "";
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String URL = "http://203.0.113.233/Activity.asmx";
	private static final String SOAP_ACTION = "http://tempuri.org/Sync_Activity_toserver";
	private static final String METHOD_NAME = "Sync_Activity_toserver";
	
	private static final String NAMESPACE1 = "http://tempuri.org/";
	private static final String URL1 = "http://203.0.113.235/WebServiceV1/service.asmx";
	private static final String SOAP_ACTION1 = "http://tempuri.org/getSPBRegInfo";
	private static final String METHOD_NAME1 = "getSPBRegInfo";
	
	private static final String NAMESPACE2 = "http://tempuri.org/";
	private static final String URL2 = "http://203.0.113.235/pickpillandroid/pickpillservice.asmx";
	private static final String SOAP_ACTION2 = "http://tempuri.org/PickPill";
	private static final String METHOD_NAME2 = "PickPill";
	
	String[] temp_time;
	
	AlarmManager alarmManager;
	int hr,min,new_hr;
	static final int REQ_CODE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		// The extras must carry "ID" and "UNAME". The ID must be numeric, because show_user_pic
		// parses it as an int.
		Bundle b = getIntent().getExtras();
		struid = b.getString("ID");
		str_uname = b.getString("UNAME");

		tabProvider = new TabbarView(this, str_uname, struid);
		tabView = tabProvider.getTabHost("main");
		tabView.setCurrentView(R.layout.main);
		setContentView(tabView.render(0));

		userimg = (ImageView) findViewById(R.id.imguser);
		data = new DataBaseHelper(this);
		show_user_pic();

		int screenLayout = VPBActivity.this.getResources().getConfiguration().screenLayout;

		c = Calendar.getInstance();
		// Calendar months start at 0, hence the +1. Fields are unpadded, and this key must match
		// the form used for the points rows and the taken-today check.
		date = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-"
				+ c.get(Calendar.DAY_OF_MONTH);

		date1 = c.get(Calendar.DAY_OF_MONTH) + "/" + (c.get(Calendar.MONTH) + 1)
				+ "/" + c.get(Calendar.YEAR);

		AM_orPM1 = c.get(Calendar.AM_PM);
		if (AM_orPM1 == Calendar.AM)
			AM_Or_PM1 = "AM";
		else if (AM_orPM1 == Calendar.PM)
			AM_Or_PM1 = "PM";

		// HOUR is 12-hour based, so noon and midnight read 0. Sync sends this value captured when
		// the activity was created.
		time1 = c.get(Calendar.HOUR) + ":" + c.get(Calendar.MINUTE) + ":"
				+ c.get(Calendar.SECOND) + " " + AM_Or_PM1;

		grid_main = (GridView) findViewById(R.id.gridView1);

		btnwhich = (Button) findViewById(R.id.btnwhich);
		back = (Button) findViewById(R.id.btback);

		txttotal = (TextView) findViewById(R.id.txttotal);
		txtuser_name = (TextView) findViewById(R.id.txtuser);
		// Strips the registration suffix the caller appends to the name, so that the label and
		// later shares show the bare name.
		if(str_uname.contains("\n Not registered to carenet"))
		{
			str_uname=str_uname.replace("\n Not registered to carenet", "").trim();
		}
		if(str_uname.contains("\n Registered to carenet"))
			str_uname=str_uname.replace("\n Registered to carenet", "").trim();
		
		txtuser_name.setText(str_uname);
		
		Calendar c = Calendar.getInstance();
		// Minutes are not padded here, but the band limits are whole hours, so only the hour
		// decides the dose. HOUR_OF_DAY is 0 to 23, so one band always matches: 1 before 12:00, 2
		// from 12 to 16, 3 from 17 to 19, 4 from 20 to 23.
		String time11 = c.get(Calendar.HOUR_OF_DAY) + "." + c.get(Calendar.MINUTE);
		System.out.println("TIME   :" +time11);
		float currentTime = Float.valueOf(time11.trim());
		
		if(currentTime<12)
		{
			dose="1";
		}
		if(currentTime<17 && currentTime >= 12)
		{
			dose="2";
		}
		if(currentTime<20 && currentTime >= 17)
		{
			dose="3";
		}
		if(currentTime<24 && currentTime >= 20)
		{
			dose="4";
		}
		
		System.out.println("DOSSSSSSSSEEEEEEEEEEEEEE" +dose);
		
		// The lists must be filled before the adapter is attached, because getCount and getView
		// read them directly.
		getwhich_med();
		grid_main.setAdapter(new ImageAdapter(this));

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent i = new Intent(VPBActivity.this, Home.class);
				Bundle bun = new Bundle();
				bun.putString("ID", struid);
				bun.putString("UNAME", str_uname);
				i.putExtras(bun);
				startActivity(i);
			}
		});

		// Selection of day time
		btnwhich.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				select_day_time();

			}
		});

		grid_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {

				System.out.println("Selected Position is:" + position);

				// Empty ids mark padding cells, and clicks on them are ignored.
				if (!pill_bottle_id.get(position).toString().equals("")) {

					med_id = pill_bottle_id.get(position);
					// The clicked position and its text view are kept in fields, because the take
					// paths later relabel that cell with the new quantity.
					VPBActivity.this.position = position;
					choose_option(med_id);
					
					System.out.println("Selected medicine id is: " + med_id);
					tv = (TextView) v.findViewById(R.id.textView1);
					pill_img = (ImageView) v.findViewById(R.id.imageView1);
				}
			}
		});

	}

	void show_user_pic() {

		System.out.println("TESTING " + struid);

		// Column 10 holds the image path. The last row wins, and spaces are removed before opening
		// the file.
		Cursor c = data.getparticular_reg(Integer.parseInt(struid));
		while (c.moveToNext()) {
			image = c.getString(10);

		}
		c.close();
		if (image != null) {
			if (image.contains(" ")) {
				image = image.replace(" ", "");

			}
			file = new File(image);

			userBitmap = setImageSize(file);

		}

		// The default icon is used when there is no path or the decode returned null. Otherwise
		// the bitmap is shrunk to 60x60.
		if (userBitmap == null) {
			// set default image to the image view
			userimg.setImageResource(R.drawable.usericon1);
		} else {
			Bitmap resized = Bitmap.createScaledBitmap(userBitmap, 60, 60, true);
			userimg.setImageBitmap(resized);
		}

	}

	/**
	 * Decodes a file scaled down by a power of two. Returns null when the file cannot be read or
	 * decoded.
	 */
	private Bitmap setImageSize(File imageFile) {

		Bitmap b = null;
		try {

			// Decode image size
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass only reads the dimensions, without allocating pixels. The stream is
			// reopened below because this pass has consumed it.
			options.inJustDecodeBounds = true;
			FileInputStream fis = new FileInputStream(imageFile);
			BitmapFactory.decodeStream(fis, null, options);
			fis.close();
			int scale = 1;
			if (options.outHeight > IMAGE_MAX_SIZE
					|| options.outWidth > IMAGE_MAX_SIZE) {
				// Picks the power of two nearest, on a log scale, to largest side / 1200. For 4000
				// px, log(0.3)/log(0.5) = 1.74 rounds to 2, giving scale 4 and 1000 px. For 2500
				// px, 1.06 rounds to 1, giving scale 2 and 1250 px, so the result can exceed 1200.
				// Sides from 1201 up to about 1696 px keep scale 1.
				scale = (int) Math.pow(
						2,
						(int) Math.round(Math.log(IMAGE_MAX_SIZE
								/ (double) Math.max(options.outHeight,
										options.outWidth))
								/ Math.log(0.5)));
			}
			// Decode with inSampleSize
			BitmapFactory.Options options2 = new BitmapFactory.Options();
			options2.inSampleSize = scale;
			fis = new FileInputStream(imageFile);
			b = BitmapFactory.decodeStream(fis, null, options2);
			fis.close();
		} catch (IOException e) {

		}
		return b;
	}


	private void choose_option(final String med_id) {

		System.out.println("_____________________" + med_id);

		LayoutInflater factory = LayoutInflater.from(this);
		final View textEntryView_popup = factory.inflate(R.layout.choose_option, null);

		AlertDialog.Builder viewDetail = new AlertDialog.Builder(VPBActivity.this);
		viewDetail.setTitle("Options");

		viewDetail.setView(textEntryView_popup);

		TextView view = (TextView) textEntryView_popup.findViewById(R.id.text_for_marque);
		Button take = (Button) textEntryView_popup.findViewById(R.id.take);
		Button skip = (Button) textEntryView_popup.findViewById(R.id.skip);
		
		take.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					Cursor c = data.get_med_time_details4(struid,med_id,dose);
					System.out.println("" +struid);
					System.out.println("" +med_id);
					System.out.println("" +dose);
					
					while (c.moveToNext()) {
						temp_qty_to_be_taken = c.getString(4);
					}
					c.close();
					
					System.out.println("" +temp_qty_to_be_taken);

					// Already-taken check: the last taken row's column 3 is compared to today's
					// date, built in the same unpadded "yyyy-M-d" form as the date field.
					Cursor c1 = data.get_med_taken2(struid,med_id,dose);
					// The options dialog is closed before any follow-up dialog opens.
					alert.dismiss();
					System.out.println("" +c1.getCount());
					Calendar today = Calendar.getInstance();
					if (c1.moveToLast() && c1.getString(3).equals(today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.DAY_OF_MONTH))) {
						med_taken_alert();
					}
					else 
					{
						Calendar cal = Calendar.getInstance();
						int minutes = cal.get(Calendar.MINUTE);
						// HOUR runs 0 to 11, so 12 PM reads as 0 here. That is why a stored PM
						// hour of "12" is mapped to "0" below.
						int hours = cal.get(Calendar.HOUR);
						int AM_orPM = cal.get(Calendar.AM_PM);
						
						Cursor cur = data.get_med_time_details4(struid,med_id,dose);
						while (cur.moveToNext()) {

							actual_med_time = cur.getString(5);

							}
						cur.close();

						// In the morning a PM schedule is always early. In the afternoon an AM
						// schedule is always taken directly. Within the same half-day the hour is
						// compared first, then the minute.
						if(AM_orPM==Calendar.AM)
						{
						 if(actual_med_time.contains("AM"))
						 {
							 if(actual_med_time.contains(":"))
							 {
								 // The stored time is "h:mm AM" or "h.mm AM". The hours are before
								 // the separator and the minutes run up to the first space, e.g.
								 // "9:30 AM" gives "9" and "30".
								 actual_med_time_hrs=actual_med_time.substring(0, actual_med_time.indexOf(':'));
								 actual_med_time_mins=actual_med_time.substring(actual_med_time.indexOf(':') + 1, actual_med_time.indexOf(' '));
							 }
							 else if(actual_med_time.contains("."))
							 {
								 actual_med_time_hrs=actual_med_time.substring(0, actual_med_time.indexOf('.'));
								 actual_med_time_mins=actual_med_time.substring(actual_med_time.indexOf('.') + 1, actual_med_time.indexOf(' '));
							 }
							 if ( hours < Integer.parseInt(actual_med_time_hrs)) 
							 {
								 	pill_time = "before time";
									taking_before_alert();
							 }
							 else if(hours == Integer.parseInt(actual_med_time_hrs))
							 {
								 if(minutes < Integer.parseInt(actual_med_time_mins))
								 {
									 	pill_time = "before time";
										taking_before_alert();
								 }
								 else
								 {
									 // remove_med sets updated_qty before the label is refreshed,
									 // and it sets qty_tobe_taken and medname_db before the
									 // confirmation dialog reads them.
									 remove_med(med_id);

										tv.setText(pill_bottle_name.get(position) + "(" + updated_qty
														+ ")");
													alert(med_id);
								 }
							  }
							 else
							 {
								 remove_med(med_id);

									tv.setText(pill_bottle_name.get(position) + "(" + updated_qty
													+ ")");
												alert(med_id);
							 }
						 }
						 else if(actual_med_time.contains("PM"))
						 {
							 pill_time = "before time";
								taking_before_alert();
						 }
						}
						else if(AM_orPM==Calendar.PM)
						{
							 if(actual_med_time.contains("PM"))
							 {
								 if(actual_med_time.contains(":"))
								 {
									 actual_med_time_hrs=actual_med_time.substring(0, actual_med_time.indexOf(':'));
									 actual_med_time_mins=actual_med_time.substring(actual_med_time.indexOf(':') + 1, actual_med_time.indexOf(' '));
								 }
								 else if(actual_med_time.contains("."))
								 {
									 actual_med_time_hrs=actual_med_time.substring(0, actual_med_time.indexOf('.'));
									 actual_med_time_mins=actual_med_time.substring(actual_med_time.indexOf('.') + 1, actual_med_time.indexOf(' '));
								 }
								 // Aligns the stored noon hour with Calendar.HOUR, which reports
								 // noon as 0.
								 if(actual_med_time_hrs.equals("12")) actual_med_time_hrs = "0";
								 System.out.println("" +actual_med_time_hrs);
								 System.out.println("" +actual_med_time_mins);
								 System.out.println("" +hours);
								 System.out.println("" +minutes);
								 if(hours < Integer.parseInt(actual_med_time_hrs))
								 {
									 pill_time = "before time";
										taking_before_alert();
								 }
								 else if(hours == Integer.parseInt(actual_med_time_hrs))
								 {
									 if(minutes < Integer.parseInt(actual_med_time_mins))
									 {
										 pill_time = "before time";
											taking_before_alert();
									 }
									 else
									 {
										 remove_med(med_id);

											tv.setText(pill_bottle_name.get(position) + "(" + updated_qty
															+ ")");
														alert(med_id);
									 }
									 }
								 else
								 {
									 remove_med(med_id);

										tv.setText(pill_bottle_name.get(position) + "(" + updated_qty
														+ ")");
													alert(med_id);
								 }
							 }
							 else if(actual_med_time.contains("AM"))
							 {
								 remove_med(med_id);

									tv.setText(pill_bottle_name.get(position) + "(" + updated_qty
													+ ")");
												alert(med_id);
							 }
						}
					}
				}
				catch(Exception e)
				{
					// Any exception in this handler, including a failed number parse, ends in this
					// same toast.
					Toast.makeText(getApplicationContext(),
							"Sorry Network Problem Please Check Network",
							Toast.LENGTH_LONG).show();
				}
			}
		});
		
		
		skip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				skip_alert();
				alert.dismiss();
			}
		});
		
		alert = viewDetail.create();
		alert.show();
	
	}
	
	/**
	 * Asks before taking a dose early. The stored time is read again for the title. YES follows
	 * the same take path, and NO leaves everything unchanged.
	 */
	private void taking_before_alert() {
		
		AlertDialog.Builder beforeDialog = new AlertDialog.Builder(VPBActivity.this);
		
		Cursor cur = data.get_med_time_details4(struid,med_id,dose);
		while (cur.moveToNext()) {

			actual_med_time = cur.getString(5);

			}
		cur.close();
		
		beforeDialog.setTitle("Medicine time is :"+actual_med_time);
		beforeDialog.setMessage("Do you want to take it before??");
		
		beforeDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				remove_med(med_id);

				tv.setText(pill_bottle_name.get(position) + "(" + updated_qty
								+ ")");
							alert(med_id);
				
			}
		});
		beforeDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
		beforeDialog.show();		
	}

	private void med_taken_alert() {
		
		AlertDialog.Builder medTakenDialog = new AlertDialog.Builder(VPBActivity.this);
		
		medTakenDialog.setMessage("You have already taken this dosage!!!");
		medTakenDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
		medTakenDialog.show();
	}
	
	/**
	 * Skip costs the "Medicine Taken" points value. Today's total is written back unchanged, and a
	 * daily repeating alarm is set that opens MyScheduledActivity with this medicine and user.
	 */
	private void skip_alert() {
		
		AlertDialog.Builder skipDialog = new AlertDialog.Builder(VPBActivity.this);
		skipDialog.setTitle("Skip Medicine");
		skipDialog.setMessage("Are you sure you want to skip medicine??");

		skipDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
    
					int points = 0;
					Cursor c = data.get_points(purpose);
					while (c.moveToNext()) {
						points = c.getInt(2);
					}
					c.close();

					Cursor c1 = data.fetch_total_points(struid, date);
					int count = c1.getCount();
					if (count != 0) {
						while (c1.moveToNext()) {
							total_points = c1.getInt(2);
						}
						System.out.println("Total points *****************"
								+ total_points);
						final_points = total_points;
						System.out.println("points *****************" + points);
						System.out.println("final points *****************"
								+ final_points);
						data.update_total_points(struid, final_points, date);
					}

					Cursor c2 = data.fetch_avail_points(struid);
					count1 = c2.getCount();
					if (count1 != 0) 
					{
						while (c2.moveToNext()) {
							avail_points = c2.getInt(2);
						}
						c2.close();
						System.out.println("********avail_points is" + avail_points);
						
						// Example: 100 available minus 20 gives 80. When no available-points row
						// exists, nothing is deducted.
						temp_points = avail_points - points;
						data.update_avail_points(struid, temp_points);
					}
					
					alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
					Calendar AlarmCal = Calendar.getInstance();

					AlarmCal.get(Calendar.HOUR_OF_DAY);
					// HOUR is set within the current AM/PM half, then 5 minutes are added, giving
					// 10:17 in that half-day. If that moment has passed, AlarmManager fires at
					// once and then every day.
					AlarmCal.set(Calendar.HOUR, 10);
					AlarmCal.set(Calendar.MINUTE, 12);
					AlarmCal.set(Calendar.SECOND, 0);
					AlarmCal.add(Calendar.MINUTE, 5);

					Intent i = new Intent(VPBActivity.this, MyScheduledActivity.class);
					Bundle bun = new Bundle();
					bun.putInt("NotifID", 1);
					bun.putString("MEDID", med_id);
					bun.putString("UID", struid);
					i.putExtras(bun);

					// Request code 1 with the same target class matches the existing
					// PendingIntent, so a later skip replaces the earlier alarm and does not add a
					// second one.
					displayIntent1 = PendingIntent.getActivity(
							getBaseContext(), 1, i, 0);
					alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
							AlarmCal.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
							displayIntent1);
					Toast.makeText(VPBActivity.this,"You have lost "+points +" points",Toast.LENGTH_LONG).show();
			}
		});
		
		skipDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
		skipDialog.show();
		
		
	}

	/**
	 * Confirms the dose just recorded. Yes reloads the list for the current selection and then
	 * opens Login.
	 */
	private void alert(String med_id) 
	{
		System.out.println("***************" + med_id);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("");
		builder.setMessage("Take " + qty_tobe_taken+ " quantity of pill of " + medname_db);
		
		builder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) 
					{
						if (selected_item.equals("All")) {
							getall_data();
						}

						if (!selected_item.equals("All")) {

							pill_bottle_name.clear();
							pill_bottle_qty.clear();
							pill_bottle_id.clear();
							getwhich_med();
						}
						
						Intent i  = new Intent(VPBActivity.this,Login.class);
						startActivity(i);
						
					}
		});
		
		builder.show();
	}

	/**
	 * Takes one dose out of stock and records it. get_data must run first because it sets ss_qty,
	 * and it may also append this medicine to the grid lists.
	 */
	public void remove_med(String medid) {

		// checking for pill qty
		get_data(medid);
		// get updated quantity respect to user
		float stock_qty = Float.valueOf(ss_qty.trim());
		Cursor cur = data.get_med_time_details4(struid, medid, dose);
		while (cur.moveToNext()) {
			qty_tobe_taken = cur.getString(4);
		}
		cur.close();
		System.out.println("qty_tobe_taken  " + qty_tobe_taken);
		float actual_qty = Float.valueOf(qty_tobe_taken.trim());
		float remaining_qty = stock_qty - actual_qty;
		// Example: stock 10 minus dose 2 leaves 8, stored as "8.0". Zero remaining is allowed. A
		// negative result shows a toast and returns before anything is recorded, so no history,
		// service call or points follow.
		if (!(remaining_qty < 0)) 
		{
			updated_qty = String.valueOf(remaining_qty);
			data.update_qty(medid, updated_qty);
		} else {
			Toast.makeText(VPBActivity.this, "Please Fill The Pill Box",
					Toast.LENGTH_LONG).show();
			return;
		}

		Cursor c = data.getmedname(medid);
		while (c.moveToNext()) 
		{
			medname_db = c.getString(2);

		}
		c.close();

        Calendar c1 = Calendar.getInstance();
		
		int minutes = c1.get(Calendar.MINUTE);
		int hours = c1.get(Calendar.HOUR_OF_DAY);
				
		int years = c1.get(Calendar.YEAR);
		int months = c1.get(Calendar.MONTH) + 1;
		int days = c1.get(Calendar.DAY_OF_MONTH);
				
		int AM_orPM = c1.get(Calendar.AM_PM);
		System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@" + AM_orPM);
		if (AM_orPM == Calendar.AM)
			AM_Or_PM = "AM";
		else if (AM_orPM == Calendar.PM)
			AM_Or_PM = "PM";

		// Hours 13 to 23 are written in 12-hour form, e.g. 14:05 becomes "2:5 PM". Minutes are not
		// padded.
		if (hours > 12) 
		{
			
			if (hours == 13) {
				hr = 1;
			} else if (hours == 14) {
				hr = 2;
			} else if (hours == 15) {
				hr = 3;
			} else if (hours == 16) {
				hr = 4;
			} else if (hours == 17) {
				hr = 5;
			} else if (hours == 18) {
				hr = 6;
			} else if (hours == 19) {
				hr = 7;
			} else if (hours == 20) {
				hr = 8;
			} else if (hours == 21) {
				hr = 9;
			} else if (hours == 22) {
				hr = 10;
			} else if (hours == 23) {
				hr = 11;
			} else if (hours == 0) {
				hr = 12;
			}
					
							
				strdate = years + "-" + months + "-" + days;
				strtime = hr + ":" + minutes + " " + AM_Or_PM;

				//strdate=<----year---->-<----Month--->-< ---date--->
				//strtime=<----hours--->"+":"+<---Minutes---->+" "+<-------AM_PM--->

					data.Insert_take_medicine(strdate, strtime, dose, qty_tobe_taken, struid, medid);
					
					
			}
						
				else 
				{
					// For hours 0 to 12 the 24-hour value is written as is, so midnight gives "0:m
					// AM" and noon gives "12:m PM".
					String strdate = years + "-" + months + "-" + days;
					String strtime = hours + ":" + minutes + " " + AM_Or_PM;
					data.Insert_take_medicine(strdate, strtime, dose, qty_tobe_taken, struid,medid);
				}
			// These feed PickPill's Test_datetime as "M-d-yyyy H:m", in 24-hour form and without
			// padding.
			str_time = hours + ":" + minutes;
			str_date = months +"-" + days + "-" + years;
			

			// time takes column 4 of the last row returned for this user and medicine. give_points
			// compares it with the scheduled time.
			Cursor c2 = data.get_med_taken2(struid, medid);
			while (c2.moveToNext()) {
				time = c2.getString(4);
			}
			c2.close();

			// Overwrites the med_id and med_time fields with the last returned row. give_points
			// relies on both values.
			Cursor cur1 = data.getwhich_med1(struid, medid);
			total_count = cur1.getCount();
			while (cur1.moveToNext()) {
				med_id = cur1.getString(2);
				med_time = cur1.getString(5);

				System.out.println("#############  " + med_id);
				System.out.println("#############  " + med_time);
			}
			cur1.close();

			System.out.println("actual time^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^"+ med_time);
			
			// The order matters. show_mem_id sets pan_uid, getSBPinfo uses it to fill the device
			// fields, and PickPill sends all of them. All three run synchronously on the calling
			// thread.
			show_mem_id();
			getSBPinfo();
			PickPill();

			// Points are decided after the history row is inserted, so time reflects the dose just
			// recorded.
			give_points(time, med_time);

	}

	public void show_mem_id() {
		
		System.out.println("JORDAN            " + struid);
		Cursor cur1 = data.getparticular_reg(Integer.parseInt(struid));
		while (cur1.moveToNext()) {
			pan_uid = cur1.getString(1);
		}
		cur1.close();
		

	}
	/** Sends the taken pill to the PickPill service.
	 */
	private void PickPill() {
		try{
			SoapObject request = new SoapObject(NAMESPACE2, METHOD_NAME2);
			request.addProperty("Me_id", pan_uid);
			request.addProperty("Mem_device_id", Mem_dev_ID);
			// The device fields come from getSBPinfo and stay null if that call failed.
			request.addProperty("Test_datetime", str_date + " " + str_time);
			request.addProperty("Creation_id", "HBOXDATA");
			request.addProperty("PillBayNo", No_of_Bays);
			request.addProperty("Source", "Android");
			request.addProperty("Method", "SMS");
			request.addProperty("medname", medname_db);
			request.addProperty("device_serial_no", Mem_dev_Ser);
			request.addProperty("quantity", qty_tobe_taken);
			request.addProperty("status", "Y");
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			System.out.println("***********************************REQUEST"
					+ request);
			envelope.setOutputSoapObject(request);
			// The dotNet flag formats the envelope the way ASP.NET asmx services expect.
			envelope.dotNet = true;
			envelope.encodingStyle = SoapSerializationEnvelope.XSD;
			HttpTransportSE se = new HttpTransportSE(URL2);

			
				try {
					se.call(SOAP_ACTION2, envelope);
					Object result = envelope.getResponse();
					System.out
							.println("***********************************RESULT"
									+ result);
					str1 = result.toString();
					System.out.println("RESULT            " + str1);

				} catch (Exception e) {
					System.out.println("Error " + e.getMessage());
				}
				} catch (Exception e) {
			Toast.makeText(getApplicationContext(),"Network Problem Please Check Network Settings", Toast.LENGTH_LONG).show();
		}
				
		}
	
	
	
	private void getSBPinfo() {
		   
		try {

			SoapObject request = new SoapObject(NAMESPACE1, METHOD_NAME1);
			request.addProperty("strMemberId", pan_uid);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			System.out.println("***********************************REQUEST"
					+ request);
			envelope.setOutputSoapObject(request);
			envelope.dotNet = true;
			envelope.encodingStyle = SoapSerializationEnvelope.XSD;
			HttpTransportSE se = new HttpTransportSE(URL1);

			try {
				se.call(SOAP_ACTION1, envelope);
				Object result = envelope.getResponse();
				System.out.println("***********************************RESULT"
						+ result);
				str1 = result.toString();
				
				// ksoap renders the returned dataset as text starting with this fixed schema
				// prefix. Removing it leaves the first table row's "name=value;" tokens.
				String str2="anyType{schema=anyType{element=anyType{complexType=anyType{choice=anyType{element=anyType{complexType=anyType{sequence=anyType{element=anyType{}; element=anyType{}; element=anyType{}; element=anyType{}; element=anyType{}; element=anyType{}; element=anyType{}; }; }; }; }; }; }; }; diffgram=anyType{NewDataSet=anyType{Table=anyType{";
				if(str1.contains(str2))
				{
			str1 = str1.replace(str2,"");
				}
			System.out.println("*****************ALEX******************RESULT"+ str1);
			// The fields are picked by token position: tokens 0, 5 and 6 hold the device id, the
			// device serial and the bay count. A value containing a space shifts every later
			// index.
			String[] arr_values=str1.split(" ");
			
			System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@panid"+ arr_values[0]);
			System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@pass"+ arr_values[5]);
			System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@pass"+ arr_values[6]);
			
			
			String[] ar1=arr_values[0].split("=");
			
			String[] ar2=arr_values[5].split("=");

			String[] ar3=arr_values[6].split("=");

			// Keeps the text between '=' and ';', e.g. "X=12;" gives "12". A missing token or
			// delimiter throws, is caught below, and leaves the three fields as they were.
			Mem_dev_ID=ar1[1].substring(0,ar1[1].indexOf(";"));
			
			Mem_dev_Ser=ar2[1].substring(0,ar2[1].indexOf(";"));

			No_of_Bays=ar3[1].substring(0,ar3[1].indexOf(";"));

			System.out.println("ALEX1     "+Mem_dev_ID); 		
			System.out.println("ALEX2      "+Mem_dev_Ser); 		
			System.out.println("ALEX3     "+No_of_Bays); 		
																

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(),
					"Network Problem Please Check Network Settings",
					Toast.LENGTH_LONG).show();
		}
		
		
		
	}
	
	

	public void Alertbox1() {
		stmt = " " + str_uname + " has taken " + qty_tobe_taken + " pills of "
				+ medname_db + " on " + strdate + " Time: " + strtime;

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Do you want to share this details with social site");
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				Intent i = new Intent(VPBActivity.this, Share.class);
				Bundle bun = new Bundle();
				bun.putString("UNAME", str_uname);
				bun.putString("USERID", struid);
				bun.putString("stmt", stmt);
				i.putExtras(bun);
				startActivity(i);
			}
		});
		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {

					}
				});
		builder.show();
	}

	/**
	 * Scores a dose from two time strings. The hour and minute parts parsed below are only
	 * printed; the outcome depends on the exact string match further down, on the dose band and on
	 * the stored dose.
	 */
	public void give_points(String taken_time,String actual_med_time) 
	{
		int points = 0;
		 purpose = "Medicine Taken";
		 System.out.println("taken time is^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^" + taken_time);
		
		int actual_med_time_length = actual_med_time.length();
		int taken_time_length = taken_time.length();
		System.out.println("actual_med_time_length is^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^" + actual_med_time_length);
		System.out.println("taken_time_length is^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^" + taken_time_length);
		
		// Eight characters means a two-digit hour and two-digit minute, e.g. "10:30 AM" gives
		// hours "10" and minutes "30".
		if (actual_med_time_length == 8) {
			mins_of_actual_med_time = actual_med_time.substring(3, 5);
			hrs_of_actual_med_time = actual_med_time.substring(0, 2);
		} else if (actual_med_time_length == 7) 
		{
			// Seven characters is either "9:30 AM" (five characters after the separator, so hours
			// "9", minutes "30") or "10:5 AM" (four after it, so hours "10", minutes "5").
			// Remove_med writes minutes without zero padding, which is where the second form comes
			// from.
			if (actual_med_time.contains(":"))
			{
				int pos = actual_med_time.indexOf(':');
				int length1 = actual_med_time.substring(pos + 1, actual_med_time_length).length();

				if (length1 == 5)  //actual med time stored as 9:30 AM
				{
					mins_of_actual_med_time = actual_med_time.substring(2, 4);
					hrs_of_actual_med_time = actual_med_time.substring(0, 1);
				}
				else if (length1 == 4) //actual med time stored as 10:5 AM
				{
					mins_of_actual_med_time = actual_med_time.substring(3, 4);
					hrs_of_actual_med_time = actual_med_time.substring(0, 2);
				}
			}
			else if (actual_med_time.contains("."))
			{
				int pos = actual_med_time.indexOf('.');
				int length1 = actual_med_time.substring(pos + 1,actual_med_time_length).length();

				if (length1 == 5) //actual med time stored as 9.30 AM
				{
					mins_of_actual_med_time = actual_med_time.substring(2, 4);
					hrs_of_actual_med_time = actual_med_time.substring(0, 1);
				} 
				else if (length1 == 4) //actual med time stored as 10.5 AM
				{
					mins_of_actual_med_time = actual_med_time.substring(3, 4);
					hrs_of_actual_med_time = actual_med_time.substring(0, 2);
				}
			}
		} 
		else if (actual_med_time_length == 6) 
		{
			// Six characters means a one-digit hour and one-digit minute, e.g. "9:5 AM" gives "9"
			// and "5".
			mins_of_actual_med_time = actual_med_time.substring(2, 3);
			hrs_of_actual_med_time = actual_med_time.substring(0, 1);
		}
		System.out.println("mins%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%" + mins_of_actual_med_time);
		System.out.println("hrs%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%" + hrs_of_actual_med_time);
		
		// Taken times are split by the same length rules as the scheduled time above.
		if (taken_time_length == 8) {
			mins_of_taken_time = taken_time.substring(3, 5);
			hrs_of_taken_time = taken_time.substring(0, 2);
		} 
		else if (taken_time_length == 7) 
		{
			if (taken_time.contains(":"))
			{
				int pos = taken_time.indexOf(':');
				int length1 = taken_time.substring(pos + 1, taken_time_length).length();
				if (length1 == 5) //taken time stored as 9:30 AM
				{
					mins_of_taken_time = taken_time.substring(2, 4);
					hrs_of_taken_time = taken_time.substring(0, 1);
				}
				else if (length1 == 4)  //taken time stored as 10:5 AM
				{
					mins_of_taken_time = taken_time.substring(3, 4);
					hrs_of_taken_time = taken_time.substring(0, 2);
				}
			}
			else if (taken_time.contains("."))
			{
				int pos = taken_time.indexOf('.');
				int length1 = taken_time.substring(pos + 1, taken_time_length).length();
				if (length1 == 5)  //taken time stored as 9.30 AM
				{
					mins_of_taken_time = taken_time.substring(2, 4);
					hrs_of_taken_time = taken_time.substring(0, 1);
				}
				else if (length1 == 4) //taken time stored as 10.5 AM
				{
					mins_of_taken_time = taken_time.substring(3, 4);
					hrs_of_taken_time = taken_time.substring(0, 2);
				}
			}
		} 
		else if (taken_time_length == 6)  //taken time stored as 9.4 AM
		{
				mins_of_taken_time = taken_time.substring(2, 3);
				hrs_of_taken_time = taken_time.substring(0, 1);
		}
		System.out.println("mins%%%%%%%%%%%%%%%%%%%%%%%%%%" + mins_of_taken_time);
		System.out.println("hrs%%%%%%%%%%%%%%%%%%%%%%%%%%" + hrs_of_taken_time);
				
		Calendar cal = Calendar.getInstance();
		int minutes1 = cal.get(Calendar.MINUTE);
		int hours1 = cal.get(Calendar.HOUR_OF_DAY);
		
		if (hours1 > 12) 
		{
			
			if (hours1 == 13) {
				hours1 = 1;
			} else if (hours1 == 14) {
				hours1 = 2;
			} else if (hours1 == 15) {
				hours1 = 3;
			} else if (hours1 == 16) {
				hours1 = 4;
			} else if (hours1 == 17) {
				hours1 = 5;
			} else if (hours1 == 18) {
				hours1 = 6;
			} else if (hours1 == 19) {
				hours1 = 7;
			} else if (hours1 == 20) {
				hours1 = 8;
			} else if (hours1 == 21) {
				hours1 = 9;
			} else if (hours1 == 22) {
				hours1 = 10;
			} else if (hours1 == 23) {
				hours1 = 11;
			} else if (hours1 == 0) {
				hours1 = 12;
			}
	     }
		System.out.println("!!!!!!!!!!!!!!!Current hr is"+hours1);
		System.out.println("!!!!!!!!!!!!!!!Current min is"+minutes1);
		
		
		if(minutes1 >= 45)
		{
			for(int i=1 ;i<=15 ;i++)
				{
				     min=minutes1+i;
				     if(min==60)
				     {
				    	  min=0;
				    	  new_hr=hours1+1;
				    }
				}
				
		}
		else
		{
				      min=minutes1+15;
				      new_hr=hours1;
		}
		
		String time1=new_hr+":"+min+" "+AM_Or_PM;
		System.out.println("After 15 mins*******************"+time1);
			
		// Only an exact string match counts here, so "9:05 AM" and "9:5 AM" differ. This branch
		// awards a fixed 60 points once per row returned by get_points, adds them to today's total
		// or creates that total, leaves available points unchanged, and returns.
		if (actual_med_time.equals(taken_time)) 
		{
			System.out.println("Actual time is same as taken time");
			Toast.makeText(VPBActivity.this,"Pill Successfully Taken and you won 60 points !!!!",Toast.LENGTH_LONG).show();
			Cursor c = data.get_points(purpose);
			while (c.moveToNext()) {
				int points1 = c.getInt(2);
				System.out.println("****************************************" + points1);
				data.insert_user_points1("" + struid, 3,  60,
						purpose, time, "not synced", date);

				Cursor c1 = data.fetch_total_points(struid, date);
				int count = c1.getCount();
				if (count == 0) {
					data.insert_total_points1(struid, 60, date);
				} else {
					while (c1.moveToNext()) {
						total_points = c1.getInt(2);
					}
					System.out.println("Total points *****************"+ total_points);
					final_points = total_points + 60;
					System.out.println("final points *****************"+ final_points);
					data.update_total_points(struid, final_points, date);
				}
			}
			return;
		}
		
		// check if taken on correct time or late
		String stored_dose = "";
		// This local dose shadows the field and is recomputed from the current hour with the same
		// bands as onCreate.
		String dose = "";
		
		String time11 = cal.get(Calendar.HOUR_OF_DAY) + "." + cal.get(Calendar.MINUTE);
		System.out.println("TIME   :" +time11);
		float currentTime = Float.valueOf(time11.trim());
		
		if(currentTime<12)
		{
			dose="1";
		}
		if(currentTime<17 && currentTime >= 12)
		{
			dose="2";
		}
		if(currentTime<20 && currentTime >= 17)
		{
			dose="3";
		}
		if(currentTime<24 && currentTime >= 20)
		{
			dose="4";
		}
		
		// med_id here is the field that remove_med has just overwritten from getwhich_med1. Column
		// 3 holds the stored dose number.
		Cursor cur = data.get_med_time_details4(struid,med_id,dose);
		while (cur.moveToNext()) {

			stored_dose = cur.getString(3);
			}
		cur.close();
		
		System.out.println("****************************************" + dose);
		System.out.println("****************************************" + stored_dose);
		
		// If a row exists, points are awarded only when its stored dose equals the current band.
		// If the dose differs, nothing changes. If there is no row, the late branch below deducts
		// points.
		if (cur.getCount() > 0) 
		{
			if (stored_dose.equals(dose)) 
			{
					// On time: the points value for this purpose is added to today's total and to
					// available points. Either row is created when it is missing.
					Cursor c = data.get_points(purpose);
					while (c.moveToNext()) 
					{
						points = c.getInt(2);
						System.out.println("****************************************"+ points);
					}
					c.close();
					data.insert_user_points1("" + struid, 3, points,
							purpose, time, "not synced", date);
							
					Cursor c1 = data.fetch_total_points(struid, date);
					int count = c1.getCount();
				
					if (count != 0) {
						while (c1.moveToNext()) {
							total_points = c1.getInt(2);
						}
						System.out.println("Total points *****************"+ total_points);
						final_points = total_points + points;
						System.out.println("points *****************" + points);
						System.out.println("final points *****************"+ final_points);
						data.update_total_points(struid, final_points, date);
					} 
					else 
					{
						data.insert_total_points1(struid, points, date);
					}

					Cursor c2 = data.fetch_avail_points(struid);
					count1 = c2.getCount();
					if (count1 != 0) {
						while (c2.moveToNext()) {
							avail_points = c2.getInt(2);
						}
						c2.close();
						System.out
								.println("********avail_points is" + avail_points);
						temp_points = avail_points + points;
						data.update_avail_points(struid, temp_points);
					} 
					else {
						data.insert_avail_points1(Integer.parseInt(struid),
								points);
					}
					Toast.makeText(VPBActivity.this,"Pill Successfully Taken and you won " +points+ " points !!!!",Toast.LENGTH_LONG).show();
				} 
		}
	else
		{
			// Late: the points value is taken off available points, and only when an
			// available-points row exists. Today's total is written back unchanged.
			Cursor c = data.get_points(purpose);
			while (c.moveToNext()) {
				points = c.getInt(2);
			}
			c.close();
			Cursor c1 = data.fetch_total_points(struid, date);
			int count = c1.getCount();
			if (count != 0) {
				while (c1.moveToNext()) {
					total_points = c1.getInt(2);
				}
				System.out
						.println("Total points *****************" + total_points);
				final_points = total_points;
				System.out.println("points *****************" + points);
				System.out
						.println("final points *****************" + final_points);
				data.update_total_points(struid, final_points, date);
			}

			Cursor c2 = data.fetch_avail_points(struid);
			count1 = c2.getCount();
			if (count1 != 0) {
				while (c2.moveToNext()) {
					avail_points = c2.getInt(2);
				}
				c2.close();
				System.out.println("********avail_points is" + avail_points);
				temp_points = avail_points - points;
				data.update_avail_points(struid, temp_points);
			}
			// No "late" toast is shown when the user chose to take the dose early.
			if (!pill_time.equals("before time"))

			{
				Toast.makeText(VPBActivity.this,
						"You are late !! You have lost " + points + " points",
						Toast.LENGTH_LONG).show();
			} 
			
		}
	}

	/**
	 * Rebuilds the grid lists for the current dose band. Only medicines whose scheduled time falls
	 * in the last two hours are appended by get_data.
	 */
	public void getwhich_med() {

		pill_bottle_name.clear();
		pill_bottle_qty.clear();
		pill_bottle_id.clear();

		Cursor cur = data.getwhich_med(struid,dose);
		total_count = cur.getCount();
		while (cur.moveToNext()) {
			med_id = cur.getString(2);
			
			System.out.println("#############  med id   " + med_id);
			System.out.println("#############  user id   " + struid);

			get_data(med_id);

		}

		cur.close();

		// total_count is the number of returned rows, not the number of cells appended. An odd
		// count adds one empty cell so that the grid row is filled.
		if (total_count % 2 != 0) {
			pill_bottle_name.add("");
			pill_bottle_qty.add("");
			pill_bottle_id.add("");
		}

		txttotal.setText("Total: " + total_count);

	}

	/**
	 * Draws one grid cell per list entry and inflates a new view each time. Clicks read the lists
	 * directly, so getItem and getItemId are not relied on.
	 */
	public class ImageAdapter extends BaseAdapter {
		Context mContext;

		public ImageAdapter(Context c) {
			mContext = c;
		}

		@Override
		public int getCount() {

			int cnt = pill_bottle_name.size();

			return cnt;

		}

		@Override
		public Object getItem(int arg0) {

			return null;
		}

		@Override
		public long getItemId(int arg0) {

			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View v = getLayoutInflater().inflate(R.layout.pill_grid_items, null);

			ImageView pill_img = (ImageView) v.findViewById(R.id.imageView1);
			ImageView img = (ImageView) v.findViewById(R.id.imageView2);

			// The padding cell sits at index total_count and gets no label.
			if (position != total_count) {
				TextView tv = (TextView) v.findViewById(R.id.textView1);
				tv.setText(pill_bottle_name.get(position) + "("+ pill_bottle_qty.get(position) + ")");
			}

			/**
			 * Sets the pill image according to the image name stored for the
			 * medicine.
			 **/

			String path;
			String id= pill_bottle_id.get(position);
			System.out.print("MED ID __+++++++"+id);
			Cursor cur = data.getmedname(pill_bottle_id.get(position));
			if (cur.getCount() != 0) {
				while (cur.moveToNext()) {
					medname = cur.getString(2);

					pillimg = cur.getString(5);
					
					System.out.println("********************"+pillimg);
					// When the stored value contains "sdcard", the image is loaded from
					// "/sdcard/<medicine name>.jpg", not from the stored value itself. A failed
					// decode leaves the cell without an image.
					if (pillimg.contains("sdcard")) 
					{
						String path1 = "/sdcard/";
						path = path1 + medname + ".jpg";

						File file = new File(path);

						Bitmap b = setImageSize(file);

						if (b != null) 
						{
							Bitmap resized = Bitmap.createScaledBitmap(b, 60,60, true);
							pill_img.setBackgroundResource(R.drawable.anim1);
							img.setImageBitmap(resized);
						}
					} 
					else 
					{
						// Each name selects the drawable of the same name. Pill shapes go in img
						// over the anim1 background. Droppers, inhalers and injections replace
						// pill_img's image and hide img. An unmatched name leaves the layout
						// defaults.
						String select = pillimg;
						if (select.equals("circlewhite")) 
						{
							pill_img.setBackgroundResource(R.drawable.anim1);
							img.setImageResource(R.drawable.circlewhite);
						}

						if (select.equals("circleblue")) 
						{
							pill_img.setBackgroundResource(R.drawable.anim1);
							img.setImageResource(R.drawable.circleblue);
						}

						if (select.equals("circlebrwon")) 
						{
							pill_img.setBackgroundResource(R.drawable.anim1);
							img.setImageResource(R.drawable.circlebrwon);
						}
						if (select.equals("circlecream")) {
							pill_img.setBackgroundResource(R.drawable.anim1);
							img.setImageResource(R.drawable.circlecream);
						}
						if (select.equals("circlegray")) 
						{
							pill_img.setBackgroundResource(R.drawable.anim1);
							img.setImageResource(R.drawable.circlegray);
						}
						if (select.equals("circlegreen")) {

							img.setImageResource(R.drawable.circlegreen);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}
						if (select.equals("circlegreenblue")) 
						{
							img.setImageResource(R.drawable.circlegreenblue);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}
						if (select.equals("circlepink")) 
						{
							img.setImageResource(R.drawable.circlepink);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}
						if (select.equals("circlered")) 
						{
							img.setImageResource(R.drawable.circlered);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}
						if (select.equals("circleyellow")) 
						{
							img.setImageResource(R.drawable.circleyellow);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}
						if (select.equals("diamondwhite")) 
						{
							img.setImageResource(R.drawable.diamondwhite);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}

						if (select.equals("diamondblue")) 
						{
							img.setImageResource(R.drawable.diamondblue);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}
						if (select.equals("diamondbrwn")) 
						{
							img.setImageResource(R.drawable.diamondbrwn);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}

						if (select.equals("diamondcrm")) 
						{
							img.setImageResource(R.drawable.diamondcrm);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}

						if (select.equals("diamondgray")) 
						{
							img.setImageResource(R.drawable.diamondgray);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}
						if (select.equals("diamondgreenblue")) 
						{
							img.setImageResource(R.drawable.diamondgreenblue);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}
						if (select.equals("diamondgrn")) 
						{
							img.setImageResource(R.drawable.diamondgrn);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}

						if (select.equals("diamondpink")) 
						{
							img.setImageResource(R.drawable.diamondpink);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}
						if (select.equals("diamondred")) 
						{
							img.setImageResource(R.drawable.diamondred);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}
						if (select.equals("diamondyellow")) 
						{
							img.setImageResource(R.drawable.diamondyellow);
							pill_img.setBackgroundResource(R.drawable.anim1);

						}
						if (select.equals("squarewhite")) 
						{
							img.setImageResource(R.drawable.squarewhite);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}

						if (select.equals("squareblue")) 
						{
							img.setImageResource(R.drawable.squareblue);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}

						if (select.equals("squarebrwn")) 
						{
							img.setImageResource(R.drawable.squarebrwn);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}
						if (select.equals("squarecream")) 
						{
							img.setImageResource(R.drawable.squarecream);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}

						if (select.equals("squaregray")) 
						{
							img.setImageResource(R.drawable.squaregray);
							pill_img.setBackgroundResource(R.drawable.anim1);

						}
						if (select.equals("squaregrn")) 
						{
							img.setImageResource(R.drawable.squaregrn);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}
						if (select.equals("squaregrnblue")) 
						{
							img.setImageResource(R.drawable.squaregrnblue);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}
						if (select.equals("squarepink")) 
						{
							img.setImageResource(R.drawable.squarepink);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}
						if (select.equals("squarered")) 
						{
							img.setImageResource(R.drawable.squarered);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}

						if (select.equals("squareyellow")) 
						{
							img.setImageResource(R.drawable.squareyellow);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}
						if (select.equals("rectanglewhite")) 
						{
							img.setImageResource(R.drawable.rectanglewhite);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}
						if (select.equals("rectangleblue")) 
						{
							img.setImageResource(R.drawable.rectangleblue);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}
						if (select.equals("rectanglebrwn")) 
						{
							img.setImageResource(R.drawable.rectanglebrwn);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}

						if (select.equals("rectanglecream")) 
						{
							img.setImageResource(R.drawable.rectanglecream);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}
						if (select.equals("rectanglegray")) 
						{
							img.setImageResource(R.drawable.rectanglegray);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}
						if (select.equals("rectanglegrn")) 
						{
							img.setImageResource(R.drawable.rectanglegrn);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}
						if (select.equals("rectanglegrnblue")) 
						{
							img.setImageResource(R.drawable.rectanglegrnblue);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}

						if (select.equals("rectanglepink")) 
						{
							img.setImageResource(R.drawable.rectanglepink);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}
						if (select.equals("rectanglered")) 
						{
							img.setImageResource(R.drawable.rectanglered);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}
						if (select.equals("rectangleyellow")) 
						{
							img.setImageResource(R.drawable.rectangleyellow);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}
						if (select.equals("ovalwhite")) 
						{
							img.setImageResource(R.drawable.ovalwhite);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}
						if (select.equals("ovalblue")) 
						{
							img.setImageResource(R.drawable.ovalblue);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}
						if (select.equals("ovalbrwn")) 
						{
							img.setImageResource(R.drawable.ovalbrwn);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}

						if (select.equals("ovalcream")) 
						{
							img.setImageResource(R.drawable.ovalcream);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}
						if (select.equals("ovalgray")) 
						{
							img.setImageResource(R.drawable.ovalgray);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}
						if (select.equals("ovalgreenblue")) 
						{
							img.setImageResource(R.drawable.ovalgreenblue);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}
						if (select.equals("ovalgrn")) 
						{
							img.setImageResource(R.drawable.ovalgrn);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}
						if (select.equals("ovalpink")) 
						{
							img.setImageResource(R.drawable.ovalpink);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}

						if (select.equals("ovalred")) 
						{
							img.setImageResource(R.drawable.ovalred);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}
						if (select.equals("ovalyellow")) 
						{
							img.setImageResource(R.drawable.ovalyellow);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}
						if (select.equals("oblongwhite")) 
						{
							img.setImageResource(R.drawable.oblongwhite);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}
						if (select.equals("oblonggrenblue")) 
						{
							img.setImageResource(R.drawable.oblonggrenblue);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}
						if (select.equals("oblonggrn")) 
						{
							img.setImageResource(R.drawable.oblonggrn);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}
						if (select.equals("oblongpink")) 
						{
							img.setImageResource(R.drawable.oblongpink);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}
						if (select.equals("oblongred")) 
						{
							img.setImageResource(R.drawable.oblongred);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}
						if (select.equals("oblongyellow")) 
						{
							img.setImageResource(R.drawable.oblongyellow);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}
						if (select.equals("oblongblue")) 
						{
							img.setImageResource(R.drawable.oblongblue);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}
						if (select.equals("oblongbrwon")) 
						{
							img.setImageResource(R.drawable.oblongbrwon);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}
						if (select.equals("oblongcrm")) 
						{
							img.setImageResource(R.drawable.oblongcrm);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}

						if (select.equals("oblonggray")) 
						{
							img.setImageResource(R.drawable.oblonggray);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}
						if (select.equals("trianglewhite")) 
						{
							img.setImageResource(R.drawable.trianglewhite);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}
						if (select.equals("triangleblue")) 
						{
							img.setImageResource(R.drawable.triangleblue);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}
						if (select.equals("trianglebrwn")) 
						{
							img.setImageResource(R.drawable.trianglebrwn);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}

						if (select.equals("trianglecream")) 
						{
							img.setImageResource(R.drawable.trianglecream);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}
						if (select.equals("trianglegray")) 
						{
							img.setImageResource(R.drawable.trianglegray);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}
						if (select.equals("trianglegreen")) 
						{
							img.setImageResource(R.drawable.trianglegreen);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}
						if (select.equals("trianglegrenblue")) 
						{
							img.setImageResource(R.drawable.trianglegrenblue);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}

						if (select.equals("trianglepink")) 
						{
							img.setImageResource(R.drawable.trianglepink);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}

						if (select.equals("trianglered")) 
						{
							img.setImageResource(R.drawable.trianglered);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}
						if (select.equals("triangleyellow")) 
						{
							img.setImageResource(R.drawable.triangleyellow);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}
						if (select.equals("fivestarwhite")) 
						{
							img.setImageResource(R.drawable.fivestarwhite);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}

						if (select.equals("fivestarblue")) 
						{
							img.setImageResource(R.drawable.fivestarblue);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}
						if (select.equals("fivestarbrwn")) 
						{
							img.setImageResource(R.drawable.fivestarbrwn);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}

						if (select.equals("fivestarcream")) 
						{
							img.setImageResource(R.drawable.fivestarcream);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}
						if (select.equals("fivestargray")) 
						{
							img.setImageResource(R.drawable.fivestargray);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}

						if (select.equals("fivestargrn")) 
						{
							img.setImageResource(R.drawable.fivestargrn);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}

						if (select.equals("fivestargrnblue")) 
						{
							img.setImageResource(R.drawable.fivestargrnblue);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}
						if (select.equals("fivestarpink")) 
						{
							img.setImageResource(R.drawable.fivestarpink);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}
						if (select.equals("fivestarred")) 
						{
							img.setImageResource(R.drawable.fivestarred);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}

						if (select.equals("fiveyellow")) 
						{
							img.setImageResource(R.drawable.fiveyellow);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}
						if (select.equals("sixsidewhite")) 
						{
							img.setImageResource(R.drawable.sixsidewhite);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}
						if (select.equals("sixsideblue")) 
						{
							img.setImageResource(R.drawable.sixsideblue);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}

						if (select.equals("sixsidebrown")) 
						{
							img.setImageResource(R.drawable.sixsidebrown);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}
						if (select.equals("sixsidecream")) 
						{
							img.setImageResource(R.drawable.sixsidecream);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}
						if (select.equals("sixsidegray")) 
						{
							img.setImageResource(R.drawable.sixsidegray);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}
						if (select.equals("sixsidegrn")) 
						{
							img.setImageResource(R.drawable.sixsidegrn);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}

						if (select.equals("sixsidegrnblue")) 
						{
							img.setImageResource(R.drawable.sixsidegrnblue);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}
						if (select.equals("sixsidepink")) 
						{
							img.setImageResource(R.drawable.sixsidepink);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}

						if (select.equals("sixsidered")) 
						{
							img.setImageResource(R.drawable.sixsidered);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}

						if (select.equals("sixsideyellow")) 
						{
							img.setImageResource(R.drawable.sixsideyellow);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}

						if (select.equals("sevensidewhite")) 
						{
							img.setImageResource(R.drawable.sevensidewhite);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}

						if (select.equals("sevensideblue")) 
						{
							img.setImageResource(R.drawable.sevensideblue);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}
						if (select.equals("sevensidebrwn")) 
						{
							img.setImageResource(R.drawable.sevensidebrwn);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}

						if (select.equals("sevensidecrm")) 
						{
							img.setImageResource(R.drawable.sevensidecrm);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}

						if (select.equals("sevensidegray")) 
						{
							img.setImageResource(R.drawable.sevensidegray);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}

						if (select.equals("sevensidegreenblue")) 
						{
							img.setImageResource(R.drawable.sevensidegreenblue);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}
						if (select.equals("sevensidegrn")) 
						{
							img.setImageResource(R.drawable.sevensidegrn);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}
						if (select.equals("sevensidepink")) 
						{
							img.setImageResource(R.drawable.sevensidepink);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}

						if (select.equals("sevensidered")) 
						{
							img.setImageResource(R.drawable.sevensidered);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}
						if (select.equals("sevensideyellow")) 
						{
							img.setImageResource(R.drawable.sevensideyellow);
							pill_img.setBackgroundResource(R.drawable.anim1);
						}
                        
						if (select.equals("whitedropper")) 
						{
							pill_img.setImageResource(R.drawable.whitedropper);
							img.setVisibility(View.INVISIBLE);
						}

						if (select.equals("bluedropper"))
						{
							pill_img.setImageResource(R.drawable.bluedropper);
							img.setVisibility(View.INVISIBLE);
						}

						if (select.equals("browndropper")) 
						{
							pill_img.setImageResource(R.drawable.browndropper);
							img.setVisibility(View.INVISIBLE);
						}
						if (select.equals("reddropper")) 
						{
							pill_img.setImageResource(R.drawable.reddropper);
							img.setVisibility(View.INVISIBLE);
						}

						if (select.equals("greenbluedropper")) 
						{
							pill_img.setImageResource(R.drawable.greenbluedropper);
							img.setVisibility(View.INVISIBLE);
						}
						if (select.equals("graydropper")) {
							pill_img.setImageResource(R.drawable.graydropper);
							img.setVisibility(View.INVISIBLE);
						}

						if (select.equals("yellowdropper"))
						{
							pill_img.setImageResource(R.drawable.yellowdropper);
							img.setVisibility(View.INVISIBLE);
						}
						if (select.equals("creamdropper")) 
						{
							pill_img.setImageResource(R.drawable.creamdropper);
							img.setVisibility(View.INVISIBLE);
						}

						if (select.equals("grendropper")) 
						{
							pill_img.setImageResource(R.drawable.grendropper);
							img.setVisibility(View.INVISIBLE);
						}
						if (select.equals("pinkdropper"))
						{
							pill_img.setImageResource(R.drawable.pinkdropper);
							img.setVisibility(View.INVISIBLE);

						}
						if (select.equals("whiteinhaler")) 
						{
							pill_img.setImageResource(R.drawable.whiteinhaler);
							img.setVisibility(View.INVISIBLE);
						}

						if (select.equals("blueinhaler")) 
						{
							pill_img.setImageResource(R.drawable.blueinhaler);
							img.setVisibility(View.INVISIBLE);
						}

						if (select.equals("brwninhaler")) 
						{
							pill_img.setImageResource(R.drawable.brwninhaler);
							img.setVisibility(View.INVISIBLE);
						}
						if (select.equals("creaminhaler")) {
							pill_img.setImageResource(R.drawable.creaminhaler);
							img.setVisibility(View.INVISIBLE);
						}

						if (select.equals("grayinhaler")) 
						{
							pill_img.setImageResource(R.drawable.grayinhaler);
							img.setVisibility(View.INVISIBLE);
						}
						if (select.equals("greeninhaler")) 
						{
							pill_img.setImageResource(R.drawable.greeninhaler);
							img.setVisibility(View.INVISIBLE);
						}

						if (select.equals("grnblueinhaler")) 
						{
							pill_img.setImageResource(R.drawable.grnblueinhaler);
							img.setVisibility(View.INVISIBLE);
						}

						if (select.equals("pinkinhaler")) 
						{
							pill_img.setImageResource(R.drawable.pinkinhaler);
							img.setVisibility(View.INVISIBLE);
						}

						if (select.equals("redinhaler")) 
						{
							pill_img.setImageResource(R.drawable.redinhaler);
							img.setVisibility(View.INVISIBLE);
						}
						if (select.equals("yellowinhaler")) 
						{
							pill_img.setImageResource(R.drawable.yellowinhaler);
							img.setVisibility(View.INVISIBLE);
						}

						if (select.equals("injectionwhite")) 
						{
							pill_img.setImageResource(R.drawable.injectionwhite);
							img.setVisibility(View.INVISIBLE);
						}

						if (select.equals("injectionblue")) 
						{
							pill_img.setImageResource(R.drawable.injectionblue);
							img.setVisibility(View.INVISIBLE);
						}

						if (select.equals("injectionbrwn")) 
						{
							pill_img.setImageResource(R.drawable.injectionbrwn);
							img.setVisibility(View.INVISIBLE);
						}
						if (select.equals("injectioncream")) 
						{
							pill_img.setImageResource(R.drawable.injectioncream);
							img.setVisibility(View.INVISIBLE);
						}

						if (select.equals("injectiongray")) 
						{
							pill_img.setImageResource(R.drawable.injectiongray);
							img.setVisibility(View.INVISIBLE);
						}
						if (select.equals("injectiongreen")) 
						{
							pill_img.setImageResource(R.drawable.injectiongreen);
							img.setVisibility(View.INVISIBLE);
						}

						if (select.equals("injectiongreenblue")) 
						{
							pill_img.setImageResource(R.drawable.injectiongreenblue);
							img.setVisibility(View.INVISIBLE);
						}
						if (select.equals("injectionpink")) 
						{
							pill_img.setImageResource(R.drawable.injectionpink);
							img.setVisibility(View.INVISIBLE);
						}

						if (select.equals("injectionred")) 
						{
							pill_img.setImageResource(R.drawable.injectionred);
							img.setVisibility(View.INVISIBLE);
						}
						if (select.equals("injectionyellow")) 
						{
							pill_img.setImageResource(R.drawable.injectionyellow);
							img.setVisibility(View.INVISIBLE);
						}

						if (select.equals("circlewhite")) 
						{
							pill_img.setBackgroundResource(R.drawable.anim1);
							img.setImageResource(R.drawable.circlewhite);
						}
						if (select.equals("diamondwhite")) 
						{
							pill_img.setBackgroundResource(R.drawable.anim1);
							img.setImageResource(R.drawable.diamondwhite);
						}
						if (select.equals("fivestarwhite")) 
						{
							pill_img.setBackgroundResource(R.drawable.anim1);
							img.setImageResource(R.drawable.fivestarwhite);
						}

			
					}
				}

				cur.close();
			}
			return v;
		}
	}

	/**
	 * Runs over every schedule row of one medicine and appends it to the grid lists at most once,
	 * when a scheduled time falls in the last two hours. Column 12 must read "h:mm AM" or "h:mm
	 * PM", with a space before the suffix, or the split fails.
	 */
	public void get_data(String medid) {

		String name, str_act_time, str_AM_PM, id;
		String[] med_time = new String[3];
		System.out.println(" in get data   " + medid);

		int i = 0;
		Cursor cur = data.getmedname(medid);
		med_time = new String[cur.getCount()];

		if (cur.moveToFirst())

			do {
				cur.getString(11);
				med_time[i] = cur.getString(12);

				String[] time_split = med_time[i].split(" ");
				str_act_time = time_split[0];
				str_AM_PM = time_split[1].trim();

				// "2:30" becomes 2.30. Minutes turn into a decimal fraction that is always below
				// .60, so adding 2 later moves exactly two hours.
				float flt_act_time = Float.parseFloat(str_act_time.replace(":", "."));

				Calendar c = Calendar.getInstance();
				int hh = c.get(Calendar.HOUR_OF_DAY);
				int mm = c.get(Calendar.MINUTE);

				// Minutes are zero-padded here so that 15:05 becomes 15.05 and not 15.5, which
				// keeps the comparison against the scheduled value in the same h.mm form.
				float sys_time = Float.parseFloat(hh + "." + (mm < 10 ? "0" : "") + mm);

				// Moves PM times onto the 24-hour scale, e.g. "2:30 PM" becomes 14.30. At 15:45
				// (15.45), 14.30 <= 15.45 <= 16.30, so the medicine is due. The window does not
				// wrap midnight: 23.30 is not due at 0.15.
				if (str_AM_PM.equals("PM") && flt_act_time < 12) {
					flt_act_time = flt_act_time + 12;
				}

				// ss_qty is set on every visited row, before the due check, so remove_med reads
				// stock from the row where the loop stopped, or from the last row.
				ss_qty = cur.getString(4);

				// medicine time lies within the last 2 hours
				if (flt_act_time + 2 >= sys_time && flt_act_time <= sys_time) {

					id = cur.getString(0);

					name = cur.getString(2);

					System.out.println("#############  " + name + "  "
							+ ss_qty);

					pill_bottle_name.add(name);
					pill_bottle_qty.add(ss_qty);
					pill_bottle_id.add(id);

					// Stops at the first due time so that one medicine adds only one grid cell.
					break;
				}
				i++;

			} while (cur.moveToNext());

		cur.close();
	}

	/**
	 * Maps the choice to a dose band from 1 to 4. "Now" recomputes the band from the clock, and
	 * "All" lists every medicine regardless of time.
	 */
	public void select_day_time() {

		final CharSequence[] items = { "Now", "Morning", "Noon", "Evening",
				"Bed", "All" };

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Select Time");
		builder.setSingleChoiceItems(items, select_item,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						selected_item = (String) items[which];
						System.out.println("" + selected_item);
						btnwhich.setText(selected_item);
						
						if(selected_item.equals("Morning"))
						{
						 dose="1";	
						}
						if(selected_item.equals("Noon"))
						{
						 dose="2";		
						}
						if(selected_item.equals("Evening"))
						{
						 dose="3";	
						}
						if(selected_item.equals("Bed"))
						{
					     dose="4";	
						}
						if(selected_item.equals("Now"))
						{
							System.out.println("" +dose);
							Calendar c1 = Calendar.getInstance();
							String time11 = c1.get(Calendar.HOUR_OF_DAY) + "." + c1.get(Calendar.MINUTE);
							
							int AM_orPM = c1.get(Calendar.AM_PM);
							if(AM_orPM == Calendar.PM){
								System.out.println("TIME 1 PM  :    " +AM_orPM);
								
							}
							if(AM_orPM == Calendar.AM){
								System.out.println("TIME 0 AM  :    " +AM_orPM);
								
							}
							System.out.println("TIME   :" +time11);
							float currentTime = Float.valueOf(time11.trim());
							
							if(currentTime<12)
							{
								dose="1";
							}
							if(currentTime<17 && currentTime >= 12)
							{
								dose="2";
							}
							if(currentTime<20 && currentTime >= 17)
							{
								dose="3";
							}
							if(currentTime<24 && currentTime >= 20)
							{
								dose="4";
							}
						}
						System.out.println(" dose no is.  "+dose);
						if (selected_item.equals("All")) {
							getall_data();

						}
						if (!selected_item.equals("All")) {
							refresh_grid();

						}

						// alert now refers to this dialog, since choose_option and this method
						// share the field.
						alert.dismiss();

					}
				});
		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
		alert = builder.create();
		alert.show();
		System.out.println("Selected Item is:" + selected_item);
	}

	/**
	 * Lists every medicine of the user without the time filter. Example: 5 medicines give 6 cells,
	 * and index 5 is the empty padding cell.
	 */
	public void getall_data() {

		pill_bottle_name.clear();
		pill_bottle_qty.clear();
		pill_bottle_id.clear();

		Cursor cur = data.getmed_info1(struid);
		total_count = cur.getCount();

		if (total_count % 2 != 0) {

			while (cur.moveToNext()) {

				String id = cur.getString(0);
				String name = cur.getString(2);
				String bottle_qty = cur.getString(4);

				pill_bottle_name.add(name);
				pill_bottle_qty.add(bottle_qty);
				pill_bottle_id.add(id);
			}
			cur.close();
			pill_bottle_name.add("");
			pill_bottle_qty.add("");
			pill_bottle_id.add("");
		} else {

			while (cur.moveToNext()) {

				String id = cur.getString(0);
				String name = cur.getString(2);
				String bottle_qty = cur.getString(4);

				pill_bottle_name.add(name);
				pill_bottle_qty.add(bottle_qty);
				pill_bottle_id.add(id);
			}
			cur.close();
		}
		
		txttotal.setText("Total: " + total_count);
		grid_main.setAdapter(new ImageAdapter(this));
	}

	public void refresh_grid() {

		pill_bottle_name.clear();
		pill_bottle_qty.clear();
		pill_bottle_id.clear();

		getwhich_med();
		grid_main.setAdapter(new ImageAdapter(this));

	}

	/**
	 * Medicine_list returns the user. Only the name label is updated, and the grid is not reloaded
	 * here.
	 */
	@Override
	public void onActivityResult(int request_code, int result_code, Intent data) {
		
		if (request_code == REQ_CODE) {
			if (result_code == RESULT_OK) {
				Bundle bun = data.getExtras();
				struid = bun.getString("ID");
				str_uname = bun.getString("UNAME");
				txtuser_name.setText(str_uname);
			}
		}

	}

	public void onClickDelete(View v) {

		Intent i1 = new Intent(VPBActivity.this, Home.class);
		i1.putExtra("ID", struid);
		i1.putExtra("UNAME", str_uname);
		startActivity(i1);

	}

	public void onClickAdd(View v) {

		Intent i1 = new Intent(VPBActivity.this, Medicine_list.class);
		Bundle b = new Bundle();
		b.putString("ID", struid);
		b.putString("UNAME", str_uname);
		i1.putExtras(b);
		startActivityForResult(i1, REQ_CODE);

	}

	/**
	 * Sends the last get_points row's id and points for the user's registration. Column 1 is the
	 * user id and column 4 the source. Runs from the sync task, off the UI thread.
	 */
	private void Sync() {

		int act_id = 0;
		String pan_id = null;
		String mob = null;

		Cursor c = data.get_points(purpose);
		while (c.moveToNext()) {
			act_id = c.getInt(0);
			points = c.getInt(2);
		}
		c.close();

		Cursor c1 = data.getparticular_reg(Integer.parseInt(struid));
		while (c1.moveToNext()) {

			mob = c1.getString(4);
			pan_id = c1.getString(1);
		}
		c1.close();
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		
		request.addProperty("AP_id", act_id);
		request.addProperty("user_id", pan_id);
		request.addProperty("Activity_name", purpose);
		request.addProperty("Points_Earned", points);
		request.addProperty("dd", date1 + " " + time1);
		request.addProperty("source", mob);
		request.addProperty("method", "Android");

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		System.out.println("***********************************REQUEST"
				+ request);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		envelope.encodingStyle = SoapSerializationEnvelope.XSD;
		HttpTransportSE se = new HttpTransportSE(URL);
		try {

			se.call(SOAP_ACTION, envelope);
			Object result = envelope.getResponse();
			System.out.println("***********************************RESULT"
					+ result);
			str1 = result.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	class sync extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			Sync();

			return null;
		}

		@Override
		protected void onProgressUpdate(String... progress) {

		}

		@Override
		protected void onPostExecute(String unused) {

		}
	}
	
	/**
	 * Clears every notification this app has posted whenever the screen comes back.
	 */
	@Override
	protected void onResume() {
	    super.onResume();

	    NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	    nMgr.cancelAll();

	}

}
