/*
 * Shows a user's points history as a grid, one cell per date with its score, beside the user's
 * name and a thumbnail photo. onCreate reads USERID and UNAME, fills three parallel lists from the
 * database and loads the photo. It then attaches ImageAdapter, which reads those lists by
 * position. Tapping a cell opens particular_date_points for that cell's date, passing the name and
 * id along.
 */
package com.SELMENIX;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class points extends Activity {
	DataBaseHelper data;
	/**
	 * date, score and image each get one entry per row in displaypoints, so they stay the same
	 * length; the adapter counts cells by date and indexes all three by position.
	 */
	ArrayList<String> date = new ArrayList<String>();
	ArrayList<String> score = new ArrayList<String>();

	ArrayList<Integer> image = new ArrayList<Integer>();
	String struid, first_name, last_name;
	GridView gv;

	String str_uname;

	Button back;
	TextView tv1;
	Bitmap userPicture;
	int[] total_score1;
	int i = 0, j;

	String purpose;
	int sum = 0;
	String image1;
	File file;
	TextView tv2;
	int score1;
	ImageView userimg;
	private static final int IMAGE_MAX_SIZE = 1200;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.points);
		gv = (GridView) findViewById(R.id.gridView1);
		data = new DataBaseHelper(this);
		Bundle b = getIntent().getExtras();
		struid = b.getString("USERID");
		str_uname = b.getString("UNAME");
		tv1 = (TextView) findViewById(R.id.tv1);
		tv2 = (TextView) findViewById(R.id.tv2);
		back = (Button) findViewById(R.id.btback);
		userimg=(ImageView)findViewById(R.id.imguser);
		tv1.setText("" + str_uname);

		displaypoints();
		
		show_user_pic();

		// Attached after displaypoints has filled the lists, since getCount reads their size
		// directly.
		gv.setAdapter(new ImageAdapter(this));

		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				Intent i = new Intent(points.this,
						particular_date_points.class);
				Bundle bun = new Bundle();
				bun.putString("date", date.get(position));
				bun.putString("UNAME", str_uname);
				bun.putString("UID", struid);

				i.putExtras(bun);
				startActivity(i);
			}
		});

		back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();

			}
		});
	}

	void show_user_pic() {
		// USERID must parse as an int. With several rows, the photo path in column 10 of the last
		// row wins.
		Cursor c = data.getparticular_reg(Integer.parseInt(struid));

		while (c.moveToNext()) {
			image1 = c.getString(10);
		}
		c.close();
		if (image1 != null) {
			if (image1.contains(" ")) {
				image1 = image1.replace(" ", "");
			}
			file = new File(image1);
			userPicture = setImageSize(file);
		}

		// A null path, an unopenable file or a failed decode leaves userPicture null and shows the
		// default icon; otherwise the bitmap is squeezed to 60 by 60.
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

		try {
			// Decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			// This pass reads only outWidth and outHeight without decoding pixels, so the sample
			// size is known before the full decode.
			o.inJustDecodeBounds = true;
			FileInputStream fis = new FileInputStream(f);

			BitmapFactory.decodeStream(fis, null, o);
			fis.close();

			int scale = 1;
			// Picks the power of two nearest the factor that brings the longer side to
			// IMAGE_MAX_SIZE: for 5000 by 3000, log(1200/5000)/log(0.5) is about 2.06, which
			// rounds to 2, giving scale 4 and a decode of about 1250 by 750.
			if (o.outHeight > IMAGE_MAX_SIZE || o.outWidth > IMAGE_MAX_SIZE) {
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
		return b;
	}

	public void displaypoints() {

		Cursor c = data.get_user_points1(struid);
		// Column 3 is the date and column 2 the points; every row gets the same arrow image.
		while (c.moveToNext()) {
			String date1 = c.getString(3);
			int points1 = c.getInt(2);
			date.add(date1);
			score.add("" + points1);

			image.add(R.drawable.arrow3);

			System.out.println("************************************" + points1);
			System.out.println("************************************" + date1);
		}
		c.close();
	}

	public class ImageAdapter extends BaseAdapter {
		Context context;

		public ImageAdapter(Context c) {
			context = c;
		}

		public int getCount() {
			return date.size();
		}

		/**
		 * The item click listener works from position, not from getItem or getItemId.
		 */
		public Object getItem(int arg0) {
			return null;
		}

		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertview, ViewGroup parent) {
			// Inflates a new cell for each position and fills it from the three lists at that
			// index.
			View v = getLayoutInflater().inflate(R.layout.points_grid, null);

			ImageView iv = (ImageView) v.findViewById(R.id.grid_item_image1);

			iv.setImageResource(image.get(position));

			TextView tv = (TextView) v.findViewById(R.id.grid_item_text);
			tv.setText(date.get(position));

			TextView tv1 = (TextView) v.findViewById(R.id.grid_item_text1);
			tv1.setText(score.get(position));
			return v;
		}

	}

}
