/*
 * Shows one user's medicine-intake log as a table of date, time, medicine name and quantity rows,
 * for a period chosen by the launching screen. onCreate reads the user id, display name and period
 * label from the intent, loads the user's picture, wires the two buttons and then calls
 * select_day. select_day adds one header row through title_display, then turns the period into one
 * or more date strings in date1 and calls getlog once per date. getlog fills five parallel arrays
 * from the database and hands them to display_log, which appends one row per entry to tbl_log. The
 * date walk shares date, month, yr, last_month, flag and date1 as fields across these calls.
 */
package com.SELMENIX;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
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
import java.util.Calendar;

public class displaylog extends Activity
{
	TableLayout tbl_log;
	TextView user, title;
	Button back1, more;
	DataBaseHelper data;
	String str_uname, current_date, uid;
	/**
	 * Parallel arrays with one slot per entry from the latest getlog call; each call replaces all
	 * five, so index k in every array describes the same entry.
	 */
	String[] strmed_name, strmed_id, strqty, strdate, strtime;
	int date, month, cur_yr, yr, last_month, last_date1;
	/**
	 * flag stays 0 until a day walk in select_day crosses a month start; after that, stepping back
	 * a day takes the month and year from last_month and yr instead of month and cur_yr. The field
	 * i is the walk's loop counter.
	 */
	int prev_date, prev_month, prev_yr, i, flag = 0;
	String date1, day;
	/**
	 * Lookup where dates[k] is k + 1, so dates[27], dates[28], dates[29] and dates[30] give month
	 * lengths of 28, 29, 30 and 31.
	 */
	int[] dates =
	{ 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24,
			25, 26, 27, 28, 29, 30, 31

	};

	String image;
	ImageView userimg;
	Bitmap b1;
	File file;
	/**
	 * Pixel limit for the longer side of the user picture; larger images are decoded with a
	 * power-of-two subsample.
	 */
	private static final int IMAGE_MAX_SIZE = 1200;
	String last_date;
	int last_yr;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.displaylog);
		data = new DataBaseHelper(this);
		tbl_log = (TableLayout) findViewById(R.id.tbl_log);
		user = (TextView) findViewById(R.id.tv);
		title = (TextView) findViewById(R.id.texts);
		back1 = (Button) findViewById(R.id.btback);
		more = (Button) findViewById(R.id.more);
		userimg = (ImageView) findViewById(R.id.imguser);

		// The launching intent must carry extras; a missing UNAME or rbutton key leaves a null
		// string, and the contains and equals calls below would then throw.
		Bundle b = getIntent().getExtras();
		uid = b.getString("ID");
		str_uname = b.getString("UNAME");
		day = b.getString("rbutton");
		System.out.println("***************uid in display log" + uid);



		// uid must hold a number, since show_user_pic parses it with Integer.parseInt.
		show_user_pic();
		back1.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				System.out.println("**************************");
				finish();
			}
		});
		more.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				int tempflag = 1;
				// Opens logdisplay for the same user, passing the id, the name and a Flag of 1.
				Intent i1 = new Intent(displaylog.this, logdisplay.class);
				Bundle bun3 = new Bundle();
				bun3.putString("ID", uid);
				bun3.putString("UNAME", str_uname);
				bun3.putInt("Flag", tempflag);
				i1.putExtras(bun3);
				startActivity(i1);
			}
		});

		// Each status text is replaced by a single space, so the shown name can keep a leading or
		// trailing blank.
		if (str_uname.contains("Not registered to panhealth"))
		{
			System.out.println("******************Not registered");
			str_uname = str_uname.replace("Not registered to panhealth"," ");

		}
		if (str_uname.contains("Registered to panhealth"))
		{
			System.out.println("***************registered");
			str_uname = str_uname.replace("Registered to panhealth"," ");

		}
		user.setText("" + str_uname);
		// Runs last because it fills tbl_log and needs uid, day and the views set above.
		select_day();
	}

	void show_user_pic()
	{
		// Column 10 of the registration row holds the picture path. If several rows come back, the
		// last one wins; with no rows, image stays null and the default icon is shown.
		int userid = Integer.parseInt(uid);
		Cursor c = data.getparticular_reg(userid);

		while (c.moveToNext())
		{
			image = c.getString(10);
		}
		c.close();

		if (image != null)
		{
			// All spaces are stripped from the stored path before the file is opened.
			if (image.contains(" "))
			{
				image = image.replace(" ", "");
			}
			file = new File(image);
			b1 = setImageSize(file);
		}
		// b1 is null when there is no path, when the file cannot be read, or when its data does
		// not decode as an image.
		if (b1 == null)
		{
			userimg.setImageResource(R.drawable.usericon1);
		} else
		{
			// Scales to a fixed 60 by 60 pixels, ignoring the aspect ratio.
			Bitmap resized = Bitmap.createScaledBitmap(b1, 60, 60, true);
			userimg.setImageBitmap(resized);
		}
	}

	private Bitmap setImageSize(File f)
	{

		Bitmap b = null;
		try
		{
			// Decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			// The first pass reads only the image dimensions into outWidth and outHeight, without
			// allocating pixels, so the sample size can be chosen before the real decode.
			o.inJustDecodeBounds = true;

			FileInputStream fis = new FileInputStream(f);
			BitmapFactory.decodeStream(fis, null, o);
			fis.close();

			int scale = 1;
			if (o.outHeight > IMAGE_MAX_SIZE || o.outWidth > IMAGE_MAX_SIZE)
			{
				// Picks the power of two nearest the ratio of the longer side to IMAGE_MAX_SIZE.
				// For a 4000-pixel side, 1200/4000 is 0.3 and log(0.3)/log(0.5) is about 1.74,
				// which rounds to 2, giving scale 4 and a decode about 1000 pixels wide. A
				// 1500-pixel side rounds to 0, so scale stays 1 and the result stays above 1200.
				scale = (int) Math.pow(2, (int) Math.round(Math.log(IMAGE_MAX_SIZE
						/ (double) Math.max(o.outHeight, o.outWidth))
						/ Math.log(0.5)));
			}

			// Decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			// A fresh stream is opened because the bounds pass consumed and closed the first one.
			FileInputStream fis1 = new FileInputStream(f);
			b = BitmapFactory.decodeStream(fis1, null, o2);
			fis1.close();
		} catch (IOException e)
		{
		}
		// Returns null after any IOException, such as a missing file, which the caller treats as
		// no picture.
		return b;
	}

	void select_day()
	{
		// day is compared against exact labels; a value matching none of the five branches adds
		// nothing to the table, not even the header.
		if (day.equals("Today"))
		{
			title.setText("Today");
			Calendar now = Calendar.getInstance();
			// date1 is built as year-month-day, with Calendar's zero-based MONTH shifted by one
			// and no zero padding, for example 2024-3-5.
			date1 = now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-"
					+ now.get(Calendar.DAY_OF_MONTH);
			title_display();
			getlog(uid);

		}
		if (day.equals("Yesterday"))
		{
			title.setText("Yesterday");

			Calendar now = Calendar.getInstance();
			date = now.get(Calendar.DATE);
			month = (now.get(Calendar.MONTH) + 1);
			cur_yr = now.get(Calendar.YEAR);
			int date_check = date;
			int month_check = month;
			// On the first of a month, yesterday is the last day of the previous month, taken from
			// dates by month and leap year. For 1 March 2024, a leap year, this picks dates[28]
			// and gives 2024-2-29; for 1 January the month becomes 12 and the year drops by one.
			if (date_check == 1)
			{
				// Gregorian leap rule: divisible by 400, or by 4 but not by 100.
				if (cur_yr % 400 == 0 || (cur_yr % 100 != 0 && cur_yr % 4 == 0))
				{
					if (month == 3)
					{
						last_date1 = dates[28];
						last_month = ((now.get(Calendar.MONTH) + 1) - 1);
						yr = now.get(Calendar.YEAR);
					} else if (month == 2 || month == 4 || month == 6 || month == 8
							|| month == 9 || month == 11)
					{
						// Months that follow a 31-day month take 31; the next branch covers months
						// that follow a 30-day month.
						last_date1 = dates[30];
						last_month = ((now.get(Calendar.MONTH) + 1) - 1);
						yr = now.get(Calendar.YEAR);

					} else if (month == 5 || month == 7 || month == 10 || month == 12)
					{
						last_date1 = dates[29];
						last_month = ((now.get(Calendar.MONTH) + 1) - 1);
						yr = now.get(Calendar.YEAR);
					} else if (month == 1)
					{
						last_date1 = dates[30];
						last_month = ((now.get(Calendar.MONTH) + 1) + 11);
						yr = now.get(Calendar.YEAR) - 1;
					}

				} else
				{

					if (month_check == 3)
					{
						last_date1 = dates[27];
						last_month = ((now.get(Calendar.MONTH) + 1) - 1);
						yr = now.get(Calendar.YEAR);
					} else if (month_check == 2 || month_check == 4 || month_check == 6
							|| month_check == 8 || month_check == 9 || month_check == 11)
					{
						last_date1 = dates[30];
						last_month = ((now.get(Calendar.MONTH) + 1) - 1);
						yr = now.get(Calendar.YEAR);

					} else if (month_check == 5 || month_check == 7 || month_check == 10
							|| month_check == 12)
					{
						last_date1 = dates[29];
						last_month = ((now.get(Calendar.MONTH) + 1) - 1);
						yr = now.get(Calendar.YEAR);
					} else if (month_check == 1)
					{
						last_date1 = dates[30];
						last_month = ((now.get(Calendar.MONTH) + 1) + 11);
						yr = now.get(Calendar.YEAR) - 1;
					}

				}

				date1 = yr + "-" + last_month + "-" + last_date1;

			} else
			{
				// Any other day simply subtracts one from the day of the month.
				date1 = now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-"
						+ (now.get(Calendar.DAY_OF_MONTH) - 1);
			}
				title_display();
				getlog(uid);
		}

		if (day.equals("Last 7 days"))
		{
			title.setText("Last 7 days");
			Calendar now = Calendar.getInstance();
			date = now.get(Calendar.DATE);
			month = (now.get(Calendar.MONTH) + 1);
			cur_yr = now.get(Calendar.YEAR);

			date1 = cur_yr + "-" + month + "-" + date;
			title_display();

			// Eight passes, i from 1 to 8: each queries the current date1 and then steps it back
			// one day, so today and the seven days before it are listed, newest first. Only one
			// month start fits in this span, so now is never moved back.
			for (i = 1; i <= 7 + 1; i++)
			{
				System.out.println("###########################"+date1);
				getlog(uid);
				// When the day just queried is the 1st, the next date is the last day of the
				// previous month, computed as for Yesterday, and flag is set so later steps stay
				// in that month.
				if (date == 1)
				{
					flag = 1;
					if (cur_yr % 400 == 0 || (cur_yr % 100 != 0 && cur_yr % 4 == 0))
					{
						if (month == 3)
						{
							last_date1 = dates[28];
							last_month = ((now.get(Calendar.MONTH) + 1) - 1);
							yr = now.get(Calendar.YEAR);
						} else if (month == 2 || month == 4 || month == 6 || month == 8
								|| month == 9 || month == 11)
						{
							last_date1 = dates[30];
							last_month = ((now.get(Calendar.MONTH) + 1) - 1);
							yr = now.get(Calendar.YEAR);

						} else if (month == 5 || month == 7 || month == 10 || month == 12)
						{
							last_date1 = dates[29];
							last_month = ((now.get(Calendar.MONTH) + 1) - 1);
							yr = now.get(Calendar.YEAR);
						} else if (month == 1)
						{
							last_date1 = dates[30];
							last_month = ((now.get(Calendar.MONTH) + 1) + 11);
							yr = now.get(Calendar.YEAR) - 1;
						}
						date = last_date1;
						date1 = yr + "-" + last_month + "-" + date;

					} else
					{

						if (month == 3)
						{
							last_date1 = dates[27];
							last_month = ((now.get(Calendar.MONTH) + 1) - 1);
							yr = now.get(Calendar.YEAR);
						} else if (month == 2 || month == 4 || month == 6 || month == 8
								|| month == 9 || month == 11)
						{
							last_date1 = dates[30];
							last_month = ((now.get(Calendar.MONTH) + 1) - 1);
							yr = now.get(Calendar.YEAR);

						} else if (month == 5 || month == 7 || month == 10 || month == 12)
						{
							last_date1 = dates[29];
							last_month = ((now.get(Calendar.MONTH) + 1) - 1);
							yr = now.get(Calendar.YEAR);
						} else if (month == 1)
						{
							last_date1 = dates[30];
							last_month = ((now.get(Calendar.MONTH) + 1) + 11);
							yr = now.get(Calendar.YEAR) - 1;
						}
						date = last_date1;
						date1 = yr + "-" + last_month + "-" + date;
					}
				} else
				{
					// After a crossing, the day is decremented within last_month and yr; before
					// one, within month and cur_yr. Starting on 2 May, the walk queries 2 and 1
					// May, then 30, 29 and on down in April.
					if (flag == 1)
					{
						prev_date = date - 1;
						prev_month = last_month;
						prev_yr = yr;
					} else
					{
						prev_date = date - 1;
						prev_month = month;
						prev_yr = cur_yr;
					}

					date = prev_date;
					date1 = prev_yr + "-" + prev_month + "-" + prev_date;
				}

			}

		}

		if (day.equals("Last month"))
		{
			title.setText("Last month");
			Calendar now = Calendar.getInstance();
			date = now.get(Calendar.DATE);
			month = (now.get(Calendar.MONTH) + 1);
			cur_yr = now.get(Calendar.YEAR);
			date1 = cur_yr + "-" + month + "-" + date;

			title_display();

			// 32 passes (i = 0..31): today plus the 31 days before it. Unlike the 7-day case, the
			// walk can cross two month ends (from 1 March, say), so each crossing steps now, month
			// and cur_yr back to the month reached.
			for (i = 0; i <= 31; i++)
			{
				System.out.println("***********************"+date1);
				getlog(uid);
				if (date == 1)
				{
					flag = 1;
					if (cur_yr % 400 == 0 || (cur_yr % 100 != 0 && cur_yr % 4 == 0))
					{
						if (month == 3)
						{
							last_date1 = dates[28];
							last_month = ((now.get(Calendar.MONTH) + 1) - 1);
							yr = now.get(Calendar.YEAR);
						} else if (month == 2 || month == 4 || month == 6 || month == 8
								|| month == 9 || month == 11)
						{
							last_date1 = dates[30];
							last_month = ((now.get(Calendar.MONTH) + 1) - 1);
							yr = now.get(Calendar.YEAR);

						} else if (month == 5 || month == 7 || month == 10 || month == 12)
						{
							last_date1 = dates[29];
							last_month = ((now.get(Calendar.MONTH) + 1) - 1);
							yr = now.get(Calendar.YEAR);
						} else if (month == 1)
						{
							last_date1 = dates[30];
							last_month = ((now.get(Calendar.MONTH) + 1) + 11);
							yr = now.get(Calendar.YEAR) - 1;
						}
						date = last_date1;
						date1 = yr + "-" + last_month + "-" + date;

					} else
					{

						if (month == 3)
						{
							last_date1 = dates[27];
							last_month = ((now.get(Calendar.MONTH) + 1) - 1);
							yr = now.get(Calendar.YEAR);
						} else if (month == 2 || month == 4 || month == 6 || month == 8
								|| month == 9 || month == 11)
						{
							last_date1 = dates[30];
							last_month = ((now.get(Calendar.MONTH) + 1) - 1);
							yr = now.get(Calendar.YEAR);

						} else if (month == 5 || month == 7 || month == 10 || month == 12)
						{
							last_date1 = dates[29];
							last_month = ((now.get(Calendar.MONTH) + 1) - 1);
							yr = now.get(Calendar.YEAR);
						} else if (month == 1)
						{
							last_date1 = dates[30];
							last_month = ((now.get(Calendar.MONTH) + 1) + 11);
							yr = now.get(Calendar.YEAR) - 1;
						}
						date = last_date1;
						date1 = yr + "-" + last_month + "-" + date;
					}
					// Moving now back one month makes a second crossing read the earlier month
					// from it. Starting on 3 March 2023, the walk goes 3, 2 and 1 March, then 28
					// February down to 1 February; at that point month is 2, so last_month becomes
					// 1 and the 32nd pass queries 2023-1-31.
					now.add(Calendar.MONTH, -1);
					month = last_month;
					cur_yr = yr;
				} else
				{
					if (flag == 1)
					{
						prev_date = date - 1;
						prev_month = last_month;
						prev_yr = yr;
					} else
					{
						prev_date = date - 1;
						prev_month = month;
						prev_yr = cur_yr;
					}

					date = prev_date;
					date1 = prev_yr + "-" + prev_month + "-" + prev_date;
				}

			}

		}

		// All skips the date walk and makes one query with no date filter.
		if (day.equals("All"))
		{
			title.setText("All");

			title_display();
			getlog(uid);
		}

	}
	public void getlog(String user_id)
	{
		Cursor cur;
		// The All period reads every entry for the user; any other period reads only the entries
		// whose date matches date1.
		if(day.equals("All"))
		{
			cur=data.get_med_taken(user_id);
		}
		else
		{
			cur=data.get_med_taken1(user_id,date1);
		}
		// Arrays are sized from the row count before reading and replace those of the previous
		// call; rows already added to tbl_log stay.
		strdate = new String[cur.getCount()];
		strtime = new String[cur.getCount()];
		strmed_name = new String[cur.getCount()];
		strmed_id = new String[cur.getCount()];
		strqty = new String[cur.getCount()];
		String strmed_id1, strdate1, strtime1, strqty1;
		// A local i is declared here so that the field i, the loop counter of the date walks in
		// select_day, is not changed by this call.
		int i=0;
		while (cur.moveToNext())
		{
			// Columns 2, 3, 4 and 6 of each intake row hold the medicine id, date, time and
			// quantity.
			strmed_id1 = cur.getString(2);
			strdate1 = cur.getString(3);
			strtime1 = cur.getString(4);
			strqty1 = cur.getString(6);
			// The name comes from column 2 of the pill details for that id. With several matches
			// the last one is kept; with none, the name slot stays null.
			Cursor cur1 = data.get_pill_details(strmed_id1);
			while (cur1.moveToNext())
			{
				String strmed_name1;
				strmed_name1 = cur1.getString(2);
				strmed_name[i] = strmed_name1;
				System.out.println("Med name:"+strmed_name1);
			}
			cur1.close();
			strdate[i] = strdate1;
			strtime[i] = strtime1;
			strmed_id[i] = strmed_id1;
			strqty[i] = strqty1;
			System.out.println("Date:"+strdate1);
			System.out.println("Time:"+strtime1);
			System.out.println("Med Id:"+strmed_id1);
			System.out.println("Quantity:"+strqty1);
			i++;
		}
		cur.close();
		// This call's rows are appended at once, so during a date walk the table fills one date at
		// a time under the single header.
		display_log();
	}
	public void title_display()
	{
		// Builds the header row once per screen, with the same column order, colors and text size
		// as the data rows of display_log.
		TableRow tr1 = new TableRow(this);
		tr1.layout(0, 0, 0, 0);
		TextView labeldatetitle = new TextView(this);
		labeldatetitle.setText("Date");
		labeldatetitle.setTextColor(Color.WHITE);
		labeldatetitle.setBackgroundColor(Color.DKGRAY);

		// Large screens get 40 pixels of padding on both sides of each cell; other screens get
		// left padding only.
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)
		{
			labeldatetitle.setPadding(40, 0, 40, 0);
		}

		else
		{
			labeldatetitle.setPadding(10, 0, 0, 0);
		}
		labeldatetitle.setTextSize(17);
		tr1.setPadding(0, 1, 0, 1);
		tr1.addView(labeldatetitle);

		TextView labeltimetitle = new TextView(this);
		labeltimetitle.setText("Time ");
		labeltimetitle.setTextColor(Color.WHITE);
		// Columns alternate between dark and light gray backgrounds.
		labeltimetitle.setBackgroundColor(Color.LTGRAY);
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)
		{
			labeltimetitle.setPadding(40, 0, 40, 0);
		}

		else
		{
			labeltimetitle.setPadding(20, 0, 0, 0);
		}
		tr1.setPadding(0, 1, 0, 1);
		labeltimetitle.setTextSize(17);
		tr1.addView(labeltimetitle);

		TextView labelmednametitle = new TextView(this);
		labelmednametitle.setText("Medicine name");
		labelmednametitle.setTextColor(Color.WHITE);

		labelmednametitle.setBackgroundColor(Color.DKGRAY);
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)
		{
			labelmednametitle.setPadding(40, 0, 40, 0);
		}

		else
		{
			labelmednametitle.setPadding(10, 0, 0, 0);
		}
		tr1.setPadding(0, 1, 0, 1);
		labelmednametitle.setTextSize(17);
		tr1.addView(labelmednametitle);

		TextView labelqauntititle = new TextView(this);
		labelqauntititle.setText("Quantity");
		labelqauntititle.setTextColor(Color.WHITE);
		labelqauntititle.setBackgroundColor(Color.LTGRAY);

		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)
		{
			labelqauntititle.setPadding(40, 0, 40, 0);
		}

		else
		{
			labelqauntititle.setPadding(10, 0, 0, 0);
		}
		tr1.setPadding(0, 1, 0, 1);
		labelqauntititle.setTextSize(17);
		tr1.addView(labelqauntititle);

		tbl_log.addView(tr1, new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
	}

	public void display_log()
	{
		int i4;
		// strmed_name.length equals the length of the other four arrays, since getlog sizes all of
		// them from the same cursor count.
		for (i4 = 0; i4 < strmed_name.length; i4++)
		{
			// Each row is built in its own try block; on an exception the message is printed, only
			// that row is dropped, and the loop continues.
			try
			{

				TableRow tr2 = new TableRow(this);

				tr2.layout(0, 0, 0, 0);

				TextView labeldate = new TextView(this);
				labeldate.setText(strdate[i4]);
				labeldate.setTextSize(17);
				labeldate.setTextColor(Color.WHITE);
				labeldate.setBackgroundColor(Color.DKGRAY);
				if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)
				{
					labeldate.setPadding(40, 0, 40, 0);
				}

				else
				{
					labeldate.setPadding(10, 0, 0, 0);
				}
				tr2.setPadding(0, 1, 0, 1);
				tr2.addView(labeldate);

				TextView labeltime = new TextView(this);
				labeltime.setText(strtime[i4]);
				labeltime.setTextColor(Color.WHITE);
				labeltime.setBackgroundColor(Color.LTGRAY);
				if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)
				{
					labeltime.setPadding(40, 0, 40, 0);
				}

				else
				{
					labeltime.setPadding(10, 0, 0, 0);
				}

				tr2.setPadding(0, 1, 0, 1);

				labeltime.setTextSize(17);
				tr2.addView(labeltime);

				TextView labelmedname = new TextView(this);
				labelmedname.setText(strmed_name[i4]);
				labelmedname.setTextColor(Color.WHITE);
				labelmedname.setBackgroundColor(Color.DKGRAY);
				if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)
				{
					labelmedname.setPadding(40, 0, 40, 0);
				}

				else
				{
					labelmedname.setPadding(10, 0, 0, 0);
				}
				tr2.setPadding(0, 1, 0, 1);
				tr2.addView(labelmedname);
				labelmedname.setTextSize(17);

				TextView labelquanti = new TextView(this);
				labelquanti.setText(strqty[i4]);
				labelquanti.setTextColor(Color.WHITE);
				labelquanti.setBackgroundColor(Color.LTGRAY);
				if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)
				{
					labelquanti.setPadding(40, 0, 40, 0);
				}

				else
				{
					labelquanti.setPadding(10, 0, 0, 0);
				}
				tr2.setPadding(0, 1, 0, 1);
				labelquanti.setTextSize(17);
				tr2.addView(labelquanti);

				// Each row is appended below all earlier ones, after the header from
				// title_display.
				tbl_log.addView(tr2, new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT));
			} catch (Exception e)
			{
				System.out.println("Error msg:::::::::" + e.getMessage());
			}
		}

	}
}
