/*
 * Posts a fixed medicine reminder under the id taken from the NotifID extra, with a tap on it
 * opening Login, and then finishes at once so that no screen stays open.
 */
package com.SELMENIX;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

/***
 * Shows the reminder notification whose id it is handed (NotifID), then closes.
 */
public class DisplayNotification extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		int notifID = getIntent().getExtras().getInt("NotifID");
		PendingIntent detailsIntent = PendingIntent.getActivity(this, 0, new Intent(this, Login.class), 0);
		Notification notif = new Notification.Builder(this)
				.setSmallIcon(R.drawable.icon)
				.setContentTitle("Medicine Alert")
				.setContentText("Time to take your medicine")
				.setContentIntent(detailsIntent)
				.build();
		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Posting again with an id that is already shown replaces that notification instead of
		// adding another.
		nm.notify(notifID, notif);
		finish();
	}
}
