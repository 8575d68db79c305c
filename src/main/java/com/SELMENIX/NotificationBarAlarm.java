/*
 * When the broadcast arrives, this receiver reads the name of user row 2 from the local database
 * into a launch intent for VPBActivity. It then scans that user's medicine time rows and posts an
 * alarm notification with sound for each stored time that falls in the current minute. Each
 * database pass opens and closes its own handle. A failure in the first pass leaves the name empty
 * but still lets the schedule check run.
 */
package com.SELMENIX;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import java.util.Calendar;

public class NotificationBarAlarm extends BroadcastReceiver {

	NotificationManager notifyManager;
	SQLiteDatabase db1;

	/**
	 * user_name starts empty, so the UNAME extra is an empty string when no user row is read.
	 */
	String user_name = "", user_id;

	@Override
	public void onReceive(final Context context, Intent intent) {
		Log.d("NotificationAlarm", "onReceive");

		// Hour and minute are read once, before both queries, so every schedule row is compared
		// with the same moment.
		Calendar cal = Calendar.getInstance();
		int hh = cal.get(Calendar.HOUR_OF_DAY);
		int mm = cal.get(Calendar.MINUTE);
		cal.get(Calendar.AM_PM);

		try {
			notifyManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			Intent notificationIntent = new Intent(context, VPBActivity.class);
			try {
				SQLiteDatabase db = context.openOrCreateDatabase("VPB_5.81",
						Context.MODE_PRIVATE, null);
				Cursor c = db.rawQuery("SELECT * From User_Table where id="
						+ 2, null);
				c.getCount();
				// If several rows have id 2, the names from the last row are the ones kept.
				if (c.moveToFirst()) {
					do {

						String fname = c.getString(2);
						String lname = c.getString(3);
						user_name = "" + fname + " " + lname;
					} while (c.moveToNext());
				}

				c.close();
				db.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The user id is fixed at 2 here and in both queries, and it is sent as a string
			// extra.
			notificationIntent.putExtra("ID", "" + 2);
			notificationIntent.putExtra("UNAME", user_name);
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
					notificationIntent, 0);
			Notification notif = new Notification(R.drawable.bag,
					"New notification for medicine!",
					System.currentTimeMillis());

			try {
				db1 = context.openOrCreateDatabase("VPB_5.81",
						Context.MODE_PRIVATE, null);
				Cursor c = db1
						.rawQuery(
								"SELECT * From Med_time_details_Table WHERE med_time_details_user_id="
										+ 2, null);
				c.getCount();
				if (c.moveToFirst()) {
					do {

						// stored time looks like "hh:mm AM"; compare it as hh.mm with the current time
						String str_time = c.getString(5);
						String str_lasttwo = str_time.substring(str_time
								.length() - 2);
						str_time = str_time
								.substring(0, str_time.length() - 2);
						str_time = str_time.trim();
						str_time = str_time.replace(":", ".");
						String new_hh = "", new_mm = "", new_time;
						// Zero is left as "0" rather than "00", which parses to the same number;
						// for example, 20:00 gives "20.0".
						if (hh > 0 && hh < 10) {
							new_hh = "0" + hh;
						} else {
							new_hh = "" + hh;
						}
						if (mm > 0 && mm < 10) {
							new_mm = "0" + mm;
						} else {
							new_mm = "" + mm;
						}

						new_time = new_hh + "." + new_mm;
						float f_db_time = 0, f_sys_time = 0;

						// If either parse fails, that value stays at 0 and the row is still
						// compared.
						try {
							f_db_time = Float.parseFloat(str_time);
							f_sys_time = Float.parseFloat(new_time);
						} catch (Exception e) {
							System.out.print("db_exCEPTION..........." + e);
						}
						// Converts to a 24-hour value, e.g. "08:30 PM" becomes 8.3 + 12 = 20.3,
						// which equals the current time 20:30 parsed from "20.30"; "12:30 PM" stays 12.3
						// and "12:30 AM" becomes 0.3.
						if (str_lasttwo.equals("PM") && f_db_time < 12) {
							f_db_time = f_db_time + 12;
						} else if (str_lasttwo.equals("AM") && f_db_time >= 12) {
							f_db_time = f_db_time - 12;
						}

						// Matches only within the alarm's own minute, because seconds are not part
						// of either value. Compared in hundredths, as the float sum 2.06 + 12 is not 14.06f.
						if (Math.round(f_db_time * 100) == Math.round(f_sys_time * 100)) {
							// The sound points at the app's raw alarm resource, addressed by
							// package name and resource id.
							notif.sound = Uri
									.parse("android.resource://"
											+ context.getPackageName()
											+ "/" + R.raw.alarm);
							notif.setLatestEventInfo(context,
									"Medicine Alert",
									"Please Take Your Medicine", contentIntent);
							// Every match posts with id 1, so a later match replaces the earlier
							// notification instead of adding another.
							notifyManager.notify(1, notif);
						}
					} while (c.moveToNext());
				}
				c.close();
				db1.close();
			} catch (Exception e) {
				System.out.print("DATA OBJECT ERROR>>" + e);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
