/*
 * Shows a user's name, point balance and latest redemption. The name, id and points come from the
 * launching intent; the redemption rows are fetched by id, and only the last row's amount, date
 * and time reach the screen.
 */
package com.SELMENIX;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class my_coupons extends Activity {

	TextView cur_date,valid_date;
	TextView name, coupon_id,time, user_points;
	Button rupee;
	DataBaseHelper data;
	int point;
	String points;
	String uname;
	String date,uid,time1;

	ImageView image;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_my_coupon);
		Bundle b = getIntent().getExtras();
		uid = b.getString("USERID");
		uname = b.getString("UNAME");
		point = b.getInt("POINTS");
		name = (TextView) findViewById(R.id.name);
		coupon_id = (TextView) findViewById(R.id.coupon_no);
		user_points = (TextView) findViewById(R.id.point1);
		cur_date = (TextView) findViewById(R.id.cur_date);
		valid_date = (TextView) findViewById(R.id.valid_date);
		time = (TextView) findViewById(R.id.time);
		rupee = (Button) findViewById(R.id.imageButton1);

		data = new DataBaseHelper(this);
		user_points.setText("" + point);
		name.setText("" + uname);

		// Each row overwrites uid, date, time1 and points, so the last row wins; with no rows they
		// stay null and the texts read "null".
		Cursor c = data.fetch_redeemed_points(uid);
		while (c.moveToNext()) {
			uid = c.getString(1);
			date = c.getString(4);
			time1 = c.getString(5);
			points = c.getString(3);

		}
		c.close();

		rupee.setText(points + " "+ "$");
		name.setText("" + uname);
		// This replaces the balance set from the POINTS extra with the redemption amount from
		// column 3.
		user_points.setText("" + points);
		time.setText("" + time1);
		cur_date.setText("" + date);
	

	}

	

}
