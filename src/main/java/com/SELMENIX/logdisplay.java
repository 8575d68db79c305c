/*
 * Shows one user's name and photo and lets them pick a time range for their log. onCreate reads
 * the user id, name and a flag from the launching intent, removes a registration-status phrase
 * from the name, loads the photo and then listens on the radio group. Picking a range opens
 * displaylog with the id, the cleaned name and the chosen label. The back button opens
 * display_menu and the system back key opens VPBActivity. show_user_pic finds the stored image
 * path by id and passes it to setImageSize, which returns a downsampled bitmap or null, and null
 * shows a default icon.
 */
package com.SELMENIX;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class logdisplay extends Activity implements
		RadioGroup.OnCheckedChangeListener {

	TextView user;// to display patient name
	Button back;// back to the menu
	/**
	 * Comes from the "Flag" extra; only the values 1 and 2 make the back button and the back key
	 * start another screen, and any other value starts nothing.
	 */
	int flag;
	RadioGroup mRadioGroup;
	RadioButton today, yesterday, last_week, last_month, last_yr, all;// radio
																// button to
																// show log for
																// the past
	// DATE,LASTWEEK,MONTH......

	DataBaseHelper data;
	String struid;// to hold uid
	String str_uname; // to hold username
	ImageView userimg;
	Bitmap userBitmap;
	File file;
	/**
	 * The longest side, in pixels, that setImageSize aims for when it picks its power-of-two
	 * sample factor.
	 */
	private static final int IMAGE_MAX_SIZE = 1200;

	String image;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.log_display);

		mRadioGroup = (RadioGroup) findViewById(R.id.radioGroup1);
		today = (RadioButton) findViewById(R.id.radio_today);
		yesterday = (RadioButton) findViewById(R.id.radio_yesterday);
		last_week = (RadioButton) findViewById(R.id.radio_last_week);
		last_month = (RadioButton) findViewById(R.id.radio_last_month);
		all = (RadioButton) findViewById(R.id.radio_all);
		user = (TextView) findViewById(R.id.tv);
		userimg = (ImageView) findViewById(R.id.imguser);
		data = new DataBaseHelper(this);

		// ****************to display user name*******************//
		Bundle b = getIntent().getExtras();
		// The launcher must supply extras, and ID must be numeric text because show_user_pic
		// parses it with Integer.parseInt.
		struid = b.getString("ID");
		str_uname = b.getString("UNAME");
		flag = b.getInt("Flag");

		System.out.println("***************uid in logdisplay" + struid);
		// Each status phrase is replaced by a space rather than removed, and this cleaned name is
		// what later screens receive.
		if (str_uname.contains("Not registered to panhealth")) {
			System.out.println("******************Not registered");
			str_uname = str_uname.replace("Not registered to panhealth", " ");
		}
		if (str_uname.contains("Registered to panhealth")) {
			System.out.println("***************registered");
			str_uname = str_uname.replace("Registered to panhealth", " ");
		}
		user.setText("" + str_uname);
		show_user_pic();
		mRadioGroup.setOnCheckedChangeListener(this);
		back = (Button) findViewById(R.id.btback);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Both flag values build the same display_menu intent, and it passes the id under
				// USERID rather than ID.
				if (flag == 1)

				{
					Intent intent = new Intent(logdisplay.this,
							display_menu.class);
					Bundle bundle = new Bundle();
					bundle.putString("UNAME", str_uname);
					bundle.putString("USERID", struid);
					intent.putExtras(bundle);
					startActivity(intent);
				} else if (flag == 2) {
					Intent intent = new Intent(logdisplay.this,
							display_menu.class);
					Bundle bundle = new Bundle();
					bundle.putString("UNAME", str_uname);
					bundle.putString("USERID", struid);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
	}

	void show_user_pic() {

		// Each matching row overwrites image with column 10, so the last row's path wins; with no
		// rows image stays null and the default icon is used.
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
		if (userBitmap == null) {
			userimg.setImageResource(R.drawable.usericon1);

		} else {
			// The thumbnail is always forced to 60 by 60 pixels, so a non-square photo is
			// stretched.
			Bitmap resized = Bitmap.createScaledBitmap(userBitmap, 60, 60, true);
			userimg.setImageBitmap(resized);
		}

	}

	private Bitmap setImageSize(File f) {
		Bitmap b = null;

		try {
			// Decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			// A bounds-only pass reads the width and height without allocating pixels; the stream
			// is then reopened because this pass has consumed it.
			o.inJustDecodeBounds = true;
			FileInputStream fis = new FileInputStream(f);
			BitmapFactory.decodeStream(fis, null, o);
			fis.close();

			int scale = 1;
			if (o.outHeight > IMAGE_MAX_SIZE || o.outWidth > IMAGE_MAX_SIZE) {
				// The exponent is log base 2 of longest side / 1200, rounded. A 2400-pixel side
				// gives 1 and scale 2. A 5000-pixel side gives 2.06, rounded to 2, scale 4,
				// decoding to 1250. A 1500-pixel side rounds to 0, so scale stays 1.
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

		// A missing file ends in the empty catch and returns null, and so does a file the decoder
		// cannot read; the caller turns null into the default icon.
		return b;
	}

	// send values to displaylog class
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Buttons in one group are exclusive, so at most one branch runs, and the button's visible
		// label is sent as rbutton. Tapping the already checked button fires no change, so it does
		// not reopen the log.
		if (today.isChecked()) {
			Intent intent = new Intent(logdisplay.this, displaylog.class);
			Bundle bundle = new Bundle();
			bundle.putString("ID", struid);
			bundle.putString("UNAME", str_uname);
			bundle.putString("rbutton", today.getText().toString());
			intent.putExtras(bundle);
			startActivity(intent);
		}
		if (yesterday.isChecked()) {
			Intent intent = new Intent(logdisplay.this, displaylog.class);
			Bundle bundle = new Bundle();
			bundle.putString("ID", struid);
			bundle.putString("UNAME", str_uname);
			bundle.putString("rbutton", yesterday.getText().toString());
			intent.putExtras(bundle);
			startActivity(intent);
		}
		if (last_week.isChecked()) {
			Intent intent = new Intent(logdisplay.this, displaylog.class);
			Bundle bundle = new Bundle();
			bundle.putString("ID", struid);
			bundle.putString("UNAME", str_uname);
			bundle.putString("rbutton", last_week.getText().toString());
			intent.putExtras(bundle);
			startActivity(intent);
		}
		if (last_month.isChecked()) {
			Intent intent = new Intent(logdisplay.this, displaylog.class);
			Bundle bundle = new Bundle();
			bundle.putString("ID", struid);
			bundle.putString("UNAME", str_uname);
			bundle.putString("rbutton", last_month.getText().toString());
			intent.putExtras(bundle);
			startActivity(intent);
		}

		if (all.isChecked()) {
			Intent intent = new Intent(logdisplay.this, displaylog.class);
			Bundle bundle = new Bundle();
			bundle.putString("ID", struid);
			bundle.putString("UNAME", str_uname);
			bundle.putString("rbutton", all.getText().toString());
			intent.putExtras(bundle);
			startActivity(intent);
		}

	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes this screen first, and VPBActivity is then started with the
		// id under ID.
		super.onBackPressed();
		if (flag == 1)

		{
			Intent intent = new Intent(logdisplay.this, VPBActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("UNAME", str_uname);
			bundle.putString("ID", struid);
			intent.putExtras(bundle);
			startActivity(intent);
		} else if (flag == 2) {
			Intent intent = new Intent(logdisplay.this, VPBActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("UNAME", str_uname);
			bundle.putString("ID", struid);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

}
