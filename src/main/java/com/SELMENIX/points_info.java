/*
 * Shows a user's name and photo above a two-column table listing each purpose and the points it
 * gives. onCreate reads USERID and UNAME and adds the bold header row with title_display.
 * get_reward_info then walks every database row and appends one table row per record through
 * display. The photo is loaded from a path in the user's record, decoded with downsampling, and
 * shown as a 60 by 60 thumbnail or a default icon.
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

public class points_info extends Activity {
	TextView tv1;
	TableLayout tb;
	Button back;
	DataBaseHelper db;
	private static final int IMAGE_MAX_SIZE = 1200;

	String uid, uname;
	String purpose;
	int points;
	Bitmap userPicture;
	String image;
	File file;
	ImageView userimg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.points_info);
		tv1 = (TextView) findViewById(R.id.tv);
		tb = (TableLayout) findViewById(R.id.tbl_log);
		db = new DataBaseHelper(this);
		userimg=(ImageView)findViewById(R.id.imguser);
		back = (Button) findViewById(R.id.btback);
		Bundle b = getIntent().getExtras();
		uid = b.getString("USERID");
		uname = b.getString("UNAME");

		tv1.setText("" + uname);
		// The header must be added before get_reward_info so it becomes the table's first row.
		title_display();
		get_reward_info();
		System.out.println("**********activity created");
		
		show_user_pic();
		
		back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		});

	}

	void show_user_pic() {
		// uid must parse as an int; with several rows, column 10 of the last row supplies the
		// path, which has its spaces stripped before use.
		Cursor c = db.getparticular_reg(Integer.parseInt(uid));

		while (c.moveToNext()) {
			image = c.getString(10);
		}
		c.close();
		if (image != null) {
			if (image.contains(" ")) {
				image = image.replace(" ", "");
			}
			file = new File(image);
			userPicture = setImageSize(file);
		}

		// userPicture stays null when there is no path or the file can't be opened or decoded, and
		// the default icon is shown.
		if (userPicture == null) {
			userimg.setImageResource(R.drawable.usericon1);
		} else {
			Bitmap resized = Bitmap.createScaledBitmap(userPicture, 60, 60,
					true);

			userimg.setImageBitmap(resized);
		}
	}

private Bitmap setImageSize(File f) {
		
		Bitmap b = null;
		
		// An IOException at any step, such as a missing file, is swallowed and null is returned.
		try {
	        //Decode image size
		    BitmapFactory.Options o = new BitmapFactory.Options();
	        // Bounds-only pass: fills outWidth and outHeight without allocating pixels.
	        o.inJustDecodeBounds = true;
	        FileInputStream fis = new FileInputStream(f);
	        
	        BitmapFactory.decodeStream(fis, null, o);
	        fis.close();
	
	        int scale = 1;
	        // A 2400-pixel side gives log(1200/2400)/log(0.5) = 1, so scale 2 and a 1200-pixel
	        // decode; images of 1200 or less on both sides decode at full size.
	        if (o.outHeight > IMAGE_MAX_SIZE || o.outWidth > IMAGE_MAX_SIZE) {
	            scale = (int)Math.pow(2, (int) Math.round(Math.log(IMAGE_MAX_SIZE / 
	               (double) Math.max(o.outHeight, o.outWidth)) / Math.log(0.5)));
	            
	        }
	
	        //Decode with inSampleSize
	        BitmapFactory.Options o2 = new BitmapFactory.Options();
	        o2.inSampleSize = scale;
	        fis = new FileInputStream(f);
	        
	        b = BitmapFactory.decodeStream(fis, null, o2);
	        fis.close();
	   
		} catch (IOException e) {
		}
		return b;
	}
	
	public void title_display() {

		TableRow tr1 = new TableRow(this);

		tr1.layout(0, 0, 0, 0);

		// Purpose
		
		TextView labelpurposetitle = new TextView(this);
		// Header cells: purpose on light gray, points on dark gray, both in white bold text at
		// size 20.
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

		tb.addView(tr1, new TableLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

	}

	void get_reward_info() {
		Cursor c = db.get_reward_info();
		// Column 1 is read as the purpose and column 2 as the points; each row is displayed as
		// soon as it is read, in cursor order.
		while (c.moveToNext()) {
			points = c.getInt(2);
			purpose = c.getString(1);
			display(points, purpose);
			System.out.println("*********" + points + " " + purpose);
		}
		c.close();
	}

	void display(int points, String purpose) {
		// Data rows swap the header's shades: purpose on dark gray with white text, points on
		// light gray with black text. An exception while building a row is printed and that row is
		// not added, while earlier rows stay in place.
		try {

			TableRow tr2 = new TableRow(this);
			tr2.layout(0, 0, 0, 0);
			TextView labelpuppose = new TextView(this);
			labelpuppose.setText("" + purpose);
			labelpuppose.setTextSize(20);
			labelpuppose.setTextColor(Color.WHITE);
			labelpuppose.setGravity(Gravity.CENTER);
			labelpuppose.setBackgroundColor(Color.DKGRAY);
			labelpuppose.setPadding(10, 0, 0, 0);
			tr2.setPadding(0, 1, 0, 1);
			tr2.addView(labelpuppose);

			TextView labelpoints = new TextView(this);
			labelpoints.setText("" + points);
			labelpoints.setTextSize(20);
			labelpoints.setGravity(Gravity.CENTER);
			labelpoints.setTextColor(Color.BLACK);
			labelpoints.setBackgroundColor(Color.LTGRAY);
			labelpoints.setPadding(10, 0, 0, 0);
			tr2.setPadding(0, 1, 0, 1);
			tr2.addView(labelpoints);

			tb.addView(tr2, new TableLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		} catch (Exception e) {

			System.out.println("Error msg:::::::::" + e.getMessage());
		}

	}

}
