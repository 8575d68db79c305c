/*
 * Lists the points a user earned on one chosen date as a table with two columns, purpose and
 * points. onCreate reads the user id, name and date from the intent. title_display adds a header
 * row, then show_points queries that user's rows for the date and appends one table row per result
 * through display_points. The user's photo is found by id and downsampled to a power-of-two sample
 * factor, then shown as a 60 by 60 thumbnail, with a default icon when there is no path or
 * decoding fails. Back just finishes the activity.
 */
package com.SELMENIX;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class particular_date_points extends Activity {

	TableLayout tbl_log1;
	DataBaseHelper db = new DataBaseHelper(this);
	int points;	
	String purpose;
	String uid, uname;
	TextView tv1, tv3;
	Button btnBack;
	ImageView userimg;
	String image;
	Bitmap userBitmap;
	File file;
	private static final int IMAGE_MAX_SIZE = 1200;
	String date,date1;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.particular_date_points);

		tv1 = (TextView) findViewById(R.id.tv1);
		tv3 = (TextView) findViewById(R.id.tv3);

		tbl_log1 = (TableLayout) findViewById(R.id.tbl_log);
		userimg = (ImageView) findViewById(R.id.imguser);

		Bundle b = getIntent().getExtras();
		// This screen reads the id under UID, and it must be numeric text for show_user_pic; the
		// date is passed to the query unchanged.
		uid = b.getString("UID");
		uname = b.getString("UNAME");
		date = b.getString("date");
		btnBack = (Button) findViewById(R.id.btback);
		System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ Selected date is"+date);
		tv1.setText("" + uname);
      // title_display must run before show_points so that the header is the table's first row.
      title_display();
      show_points(uid,date);
		show_user_pic();
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});

	}
	void show_user_pic() {

		Cursor c = db.getparticular_reg(Integer.parseInt(uid));
		while (c.moveToNext()) {
			// The last matching row's column 10 gives the path; with no rows image stays null and
			// the default icon shows.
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
		if (userBitmap == null) {
			userimg.setImageResource(R.drawable.usericon1);

		} else {
			Bitmap resized = Bitmap.createScaledBitmap(userBitmap, 60, 60, true);
			userimg.setImageBitmap(resized);
		}

	}
	private Bitmap setImageSize(File f) {
		Bitmap b = null;

		try {
			// Decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			FileInputStream fis = new FileInputStream(f);
			BitmapFactory.decodeStream(fis, null, o);
			fis.close();

			int scale = 1;
			if (o.outHeight > IMAGE_MAX_SIZE || o.outWidth > IMAGE_MAX_SIZE) {
				// For a 3000-pixel side, 1200/3000 = 0.4, log base 2 of 2.5 is about 1.32, which
				// rounds to 1, giving scale 2 and a decode of 1500.
				scale = (int) Math.pow(
						2,
						(int) Math.round(Math.log(IMAGE_MAX_SIZE
								/ (double) Math.max(o.outHeight, o.outWidth))
								/ Math.log(0.5)));
			}

			// Decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;

			fis = new FileInputStream(f);
			b = BitmapFactory.decodeStream(fis, null, o2);
			fis.close();
		} catch (IOException e) {
		}

		// Null here, from a missing or undecodable file, makes show_user_pic fall back to the
		// default icon.
		return b;
	}
	public void title_display() {

		TableRow tr1 = new TableRow(this);
		tr1.layout(0, 0, 0, 0);
		TextView labelpurposetitle = new TextView(this);
		labelpurposetitle.setText("Purpose ");
		labelpurposetitle.setTextColor(Color.WHITE);
		labelpurposetitle.setBackgroundColor(Color.LTGRAY);
		labelpurposetitle.setTextSize(20);
		labelpurposetitle.setTypeface(null, Typeface.BOLD);
		labelpurposetitle.setPadding(10, 0, 0, 0);
		tr1.setPadding(0, 1, 0, 1);
		tr1.addView(labelpurposetitle);
		TextView labelpointstitle = new TextView(this);
		labelpointstitle.setText("Points ");
		labelpointstitle.setTextColor(Color.WHITE);
		labelpointstitle.setBackgroundColor(Color.DKGRAY);
		labelpointstitle.setTextSize(20);
		labelpointstitle.setTypeface(null, Typeface.BOLD);
		labelpointstitle.setPadding(10, 0, 0, 0);
		tr1.setPadding(0, 1, 0, 1);
		tr1.addView(labelpointstitle);
	

		tbl_log1.addView(tr1, new TableLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

	}
	void show_points(String uid,String date){
		Cursor c = db.user_date_points(uid, date);
	
		while (c.moveToNext()) {
		// Columns 3, 4 and 7 hold points, purpose and date. tv3 is set on every row, so it ends on
		// the last row's date, and with no rows it keeps its layout text.
		points=c.getInt(3);
		purpose = c.getString(4);
		date1 = c.getString(7);
		tv3.setText("" + date1);
		display_points(points,purpose,date1);
		
		}
		c.close();
	}
	void display_points(int points,String purpose,String date){
		
		System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@"+points+" "+date1+" "+purpose);
    	try {
			// Each call appends one row below the existing ones, with purpose on dark gray and
			// points on light gray; an exception while building it is printed, and that row is
			// skipped.
			TableRow tr2 = new TableRow(this);
			tr2.layout(0, 0, 0, 0);
			TextView labelpuppose = new TextView(this);
			labelpuppose.setText("" + purpose);
			labelpuppose.setTextSize(20);
			labelpuppose.setTextColor(Color.WHITE);
			labelpuppose.setBackgroundColor(Color.DKGRAY);
			labelpuppose.setGravity(Gravity.CENTER);
			labelpuppose.setPadding(10, 0, 0, 0);// left
			tr2.setPadding(0, 1, 0, 1);// (int left, int top, int right, int
										// bottom)
			tr2.addView(labelpuppose);// Adds a view to this row

			// column 2
			TextView labelpoints = new TextView(this);
			labelpoints.setText("" + points);
			labelpoints.setTextColor(Color.BLACK);
			labelpoints.setBackgroundColor(Color.LTGRAY);
			labelpoints.setTextSize(20);
			labelpoints.setGravity(Gravity.CENTER);
			labelpoints.setPadding(10, 0, 0, 0);
			tr2.setPadding(0, 1, 0, 1);
			tr2.addView(labelpoints);

			tbl_log1.addView(tr2, new TableLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		} catch (Exception e) {
			System.out.println("Error msg:::::::::" + e.getMessage());
		}
}

}
