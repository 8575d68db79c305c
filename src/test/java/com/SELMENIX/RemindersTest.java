/*
 * Drives the reminder path under Robolectric. seed() adds Dolo to the seeded data, and reminders()
 * opens Reminder_takepill and clicks its on or off button. The tests then read the AlarmManager
 * shadow's scheduled alarms and the PendingIntents they carry, and launch or inspect those saved
 * intents to follow an alarm into MyScheduledActivity's dialog and on to VPBActivity.
 * NotificationBarAlarm, Alarm_Reciver and the dose screens are called directly. slot() picks the
 * dose slot from the current hour, so the expected alarms depend on when the test runs, and one
 * test changes the default time zone and restores it.
 */
package com.SELMENIX;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class RemindersTest extends AppTestSupport {

	/** A dose time in each slot, as stored, and its hour of day; slot 2 tries 12 o'clock (Calendar.HOUR is 0-11). */
	private static final String[] DOSE = { "8:15 AM", "12:15 PM", "6:15 PM", "9:15 PM" };
	/**
	 * Indexed by slot minus one, like DOSE, so slot 3's "6:15 PM" pairs with 18, the HOUR_OF_DAY
	 * an alarm for it must carry.
	 */
	private static final int[] HOUR = { 8, 12, 18, 21 };

	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The dose slot of the current time: 1 before 12:00, 2 to 16:59, 3 to 19:59, 4 after. */
	private static int slot() {
		int h = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		// The chained ternaries test the bounds in order, so hour 16 gives 2 and hour 19 gives 3.
		return h < 12 ? 1 : h < 17 ? 2 : h < 20 ? 3 : 4;
	}

	/** The seeded database with a second medicine, Dolo (id 2), for Alex Doe (id 1). */
	private static DataBaseHelper seed() {
		// userList() must run first so that user 1 and the first medicine exist, which makes Dolo
		// the second medicine.
		userList();
		DataBaseHelper data = new DataBaseHelper(app());
		data.Insert_medicine("1", "Dolo", "1", "20", "diamondblue", "");
		return data;
	}

	/** Reminders, as settings_menu opens it for Alex Doe, with one radio button clicked. */
	private static Reminder_takepill reminders(int radio) {
		Intent i = new Intent();
		i.putExtra("USERID", "1");
		i.putExtra("UNAME", "Alex Doe");
		// idle() after the click runs the work the click posts, so callers can read alarms and
		// isFinishing() as soon as this returns.
		Reminder_takepill r = launch(Reminder_takepill.class, i);
		r.findViewById(radio).performClick();
		idle();
		return r;
	}

	private static List<ScheduledAlarm> alarms() {
		// Every AlarmManager call the app makes goes through this same system service, so the
		// shadow's list holds all of them, including ones set from an earlier screen instance.
		return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
	}

	private static ScheduledAlarm alarmFor(String medId) {
		// The MEDID extra is read from the intent saved in each alarm's PendingIntent, and the
		// first match wins. Null means no alarm carries that medicine.
		for (ScheduledAlarm a : alarms())
			if (medId.equals(shadowOf(a.operation).getSavedIntent().getStringExtra("MEDID")))
				return a;
		return null;
	}

	@Test
	public void remindersOnSetsADailyAlarmPerDoseAndOffInALaterScreenCancelsThem() {
		// s is zero-based: it indexes DOSE and HOUR, while s + 1 is the slot number stored with
		// the dose.
		int s = slot() - 1;
		DataBaseHelper data = seed();
		data.Insert_medicine_time("1", "2", "" + (s + 1), "1", DOSE[s]);
		// A second Dolo dose in the same slot, at :45, shows that each dose gets its own alarm
		// rather than one alarm per slot.
		data.Insert_medicine_time("1", "2", "" + (s + 1), "1", DOSE[s].replace(":15", ":45"));
		// Turning reminders on finishes the screen once the alarms are set.
		assertTrue(reminders(R.id.radio0).isFinishing());

		// one alarm per dose of the slot (Crocin's 9:30 AM too in slot 1), each today at its time
		assertEquals(s == 0 ? 3 : 2, alarms().size());
		int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
		String dolo = "";
		for (ScheduledAlarm a : alarms()) {
			Intent fire = shadowOf(a.operation).getSavedIntent();
			assertEquals(MyScheduledActivity.class.getName(), fire.getComponent().getClassName());
			assertEquals("1", fire.getStringExtra("UID"));
			assertEquals(AlarmManager.INTERVAL_DAY, a.interval);
			Calendar at = Calendar.getInstance();
			at.setTimeInMillis(a.triggerAtTime);
			// The trigger falls on today's date because the doses are in the current slot. The
			// interval check above makes each alarm repeat daily.
			assertEquals(today, at.get(Calendar.DAY_OF_YEAR));
			if ("2".equals(fire.getStringExtra("MEDID")))
				dolo += at.get(Calendar.HOUR_OF_DAY) + ":" + at.get(Calendar.MINUTE) + " ";
		}
		// MINUTE gives 15 and 45 without padding, so in slot 1 the expected string is "8:15 8:45
		// ", and the loop order must match the insertion order.
		assertEquals(HOUR[s] + ":15 " + HOUR[s] + ":45 ", dolo);

		// The off button on a newly launched screen must still clear every alarm the earlier
		// screen set, which leaves the list empty.
		assertTrue(reminders(R.id.radio1).isFinishing());
		assertTrue(alarms().isEmpty());
	}

	@Test
	public void atDoseTimeTheAlarmScreenAsksAndYesOpensTheTakeScreen() {
		int s = slot() - 1;
		seed().Insert_medicine_time("1", "2", "" + (s + 1), "1", DOSE[s]);
		reminders(R.id.radio0);
		// The fired intent is taken from the alarm exactly as AlarmManager would deliver it, so
		// the test launches what the alarm would start.
		Intent fire = shadowOf(alarmFor("2").operation).getSavedIntent();

		MyScheduledActivity ring = launch(MyScheduledActivity.class, fire);
		AlertDialog ask = lastDialog();
		assertEquals("Take medicine Dolo !!!!", shadowOf(ask).getMessage().toString());
		// A non-cancelable dialog means the user has to press Yes or No; back or an outside tap
		// cannot dismiss it.
		assertFalse(shadowOf(ask).isCancelable());
		// "No" ends the process (System.exit), which would end the test run too: it is only looked at.
		assertEquals("No", ask.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		answer(ask, null, DialogInterface.BUTTON_POSITIVE);
		// Yes starts the take screen with the user id under the extra ID, not UID, together with
		// the user's name.
		Intent take = shadowOf(ring).getNextStartedActivity();
		assertEquals(VPBActivity.class.getName(), take.getComponent().getClassName());
		assertEquals("1", take.getStringExtra("ID"));
		assertEquals("Alex Doe", take.getStringExtra("UNAME"));
	}

	@Test
	public void notificationBarAlarmPostsMedicineAlertAtADoseTimeAndItsTapOpensTheTakeScreen() {
		DataBaseHelper data = seed();
		// A second user, Bea (id 2), owns the doses below, so the notification's extras must name
		// her rather than Alex.
		data.Insert_User("Bea", "Roe", "5550100124", "female", "bea@mail.example", "", "", "", "");
		// as pill_qty_time stores them: this minute and the next, so the receiver's own clock read matches one
		Calendar c = Calendar.getInstance();
		for (int k = 0; k < 2; k++, c.add(Calendar.MINUTE, 1)) {
			int h = c.get(Calendar.HOUR_OF_DAY), m = c.get(Calendar.MINUTE);
			String mm = (m < 10 ? "0" : "") + m;
			data.Insert_medicine_time("2", "2", "1", "1",
					h > 12 ? (h - 12) + ":" + mm + " PM" : h == 12 ? "12:" + mm + " PM" : (h < 10 ? "0" : "") + h + ":" + mm + " AM");
		}
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		// The check beforehand shows that notification id 1 comes only from the receiver call
		// below.
		assertNull(shadowOf(nm).getNotification(1));

		new NotificationBarAlarm().onReceive(app(), new Intent(app(), NotificationBarAlarm.class));
		Notification n = shadowOf(nm).getNotification(1);
		assertNotNull(n);
		assertEquals("Medicine Alert", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		// The sound is the app's raw alarm resource, addressed by package and resource id.
		assertEquals(Uri.parse("android.resource://com.SELMENIX/" + R.raw.alarm), n.sound);
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(VPBActivity.class.getName(), tap.getComponent().getClassName());
		assertEquals("2", tap.getStringExtra("ID"));
		assertEquals("Bea Roe", tap.getStringExtra("UNAME"));

		// a dose written 12:mm AM, as a sync may store it, is due in the 0 hour: a zone puts the clock there
		data.delete_dos1("2", "1");
		// Cancelling everything lets the second check see only a notification posted by the
		// receiver run in the shifted zone.
		nm.cancelAll();
		TimeZone zone = TimeZone.getDefault();
		try {
			TimeZone.setDefault(new SimpleTimeZone(
					-Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY) * 3600000, "zero"));
			c = Calendar.getInstance();
			for (int k = 0; k < 2; k++, c.add(Calendar.MINUTE, 1)) {
				int h = c.get(Calendar.HOUR), m = c.get(Calendar.MINUTE);
				data.Insert_medicine_time("2", "2", "1", "1",
						(h == 0 ? 12 : h) + ":" + (m < 10 ? "0" : "") + m + (c.get(Calendar.AM_PM) == Calendar.AM ? " AM" : " PM"));
			}
			new NotificationBarAlarm().onReceive(app(), new Intent(app(), NotificationBarAlarm.class));
			assertNotNull(shadowOf(nm).getNotification(1));
		} finally {
			// Restoring the zone in finally keeps the shifted clock from leaking into later tests,
			// even when an assertion fails.
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void alarmReceiverToastsAndPlaysTheAlarmSound() {
		// the host's part: the shadow player plays only sources it is told of
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.SELMENIX/" + R.raw.alarm),
				new ShadowMediaPlayer.MediaInfo());
		Alarm_Reciver r = new Alarm_Reciver();
		r.onReceive(app(), new Intent(app(), Alarm_Reciver.class));
		assertEquals("Alarm Recieved", toast());
		// md is the receiver's own player, which the test checks after onReceive returns.
		assertTrue(r.md.isPlaying());
	}

	@Test
	public void doseScreenShowsTheDosesAndAddSaysSetAndReminderScreensOpen() {
		userList();
		Intent i = new Intent();
		i.putExtra("struid", "1");
		i.putExtra("strmedid", "1");
		// The dose screen takes its user and medicine ids under struid and strmedid, not the
		// USERID extra the other screens use.
		Reminder_alldosage doses = launch(Reminder_alldosage.class, i);
		assertEquals("Set Reminder for Dosage", ((TextView) doses.findViewById(R.id.texts)).getText().toString());
		GridView grid = (GridView) doses.findViewById(R.id.gridView1);
		// Medicine 1 of the seeded data has one dose, Crocin's 9:30 AM in the morning slot, so the
		// grid shows a single cell.
		assertEquals(1, grid.getAdapter().getCount());
		TextView cell = (TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.grid_item_text);
		assertEquals("Morning 9:30 AM\nTake 1 pills of Medicine on 9:30 AM", cell.getText().toString());
		doses.findViewById(R.id.btnadd).performClick();
		assertEquals("Reminder set successfully", toast());

		// a dose tapped and its dialog's Ok: Alarm_Reciver's alarm at that dose's time, today or, once past, tomorrow
		DataBaseHelper data = new DataBaseHelper(app());
		data.Insert_medicine("1", "Dolo", "2", "20", "diamondblue", "");
		data.Insert_medicine_time("1", "2", "1", "1", "8:15 AM");
		data.Insert_medicine_time("1", "2", "3", "1", "6:15 PM");
		Intent d = new Intent();
		d.putExtra("struid", "1");
		d.putExtra("strmedid", "2");
		GridView dolo = (GridView) launch(Reminder_alldosage.class, d).findViewById(R.id.gridView1);
		// Position 1 is Dolo's second dose, the 6:15 PM one in slot 3, because the cells follow
		// insertion order.
		dolo.performItemClick(dolo.getAdapter().getView(1, null, dolo), 1, 0);
		AlertDialog set = lastDialog();
		assertEquals("Do you want to set reminder", shadowOf(set).getMessage().toString());
		// Only the dialog's Ok sets the alarm, so nothing is scheduled before it is answered.
		assertTrue(alarms().isEmpty());
		answer(set, null, DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, alarms().size());
		ScheduledAlarm a = alarms().get(0);
		assertEquals(Alarm_Reciver.class.getName(), shadowOf(a.operation).getSavedIntent().getComponent().getClassName());
		Calendar at = Calendar.getInstance();
		at.set(Calendar.HOUR_OF_DAY, 18);
		at.set(Calendar.MINUTE, 15);
		at.set(Calendar.SECOND, 0);
		// Past 18:15 the expected time moves to tomorrow. At 19:00, for example, the alarm is due
		// at 18:15 the next day.
		if (at.before(Calendar.getInstance()))
			at.add(Calendar.DAY_OF_MONTH, 1);
		// The comparison is in whole seconds because the expected Calendar keeps the current
		// milliseconds.
		assertEquals(at.getTimeInMillis() / 1000, a.triggerAtTime / 1000);

		Intent j = new Intent();
		j.putExtra("USERID", "1");
		j.putExtra("UNAME", "Alex Doe");
		// Unlike Reminder_takepill, the Reminder screen stays open after launch.
		assertFalse(launch(Reminder.class, j).isFinishing());

		Intent k = new Intent();
		k.putExtra("NotifID", 2);
		// DisplayNotification finishes straight away but first posts a notification under the
		// NotifID it was given.
		assertTrue(launch(DisplayNotification.class, k).isFinishing());
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		assertNotNull(shadowOf(nm).getNotification(2));
	}

	@Test
	public void reminderCarriesTheUsersOwnMedicineWhenAnotherUserHasTheSameDoseTime() {
		// Unlike DOSE, slot 2 here uses 2:15 PM, a time both users can share within the afternoon
		// slot.
		String[] same = { "8:15 AM", "2:15 PM", "6:15 PM", "9:15 PM" };
		int s = slot() - 1;
		DataBaseHelper data = seed();
		data.Insert_User("Bea", "Roe", "5550100124", "female", "bea@mail.example", "", "", "", "");
		data.Insert_medicine("2", "Zinc", "1", "20", "diamondblue", "");
		data.Insert_medicine_time("1", "2", "" + (s + 1), "1", same[s]);
		// Bea's Zinc is medicine 3, scheduled at the same time as Alex's Dolo.
		data.Insert_medicine_time("2", "3", "" + (s + 1), "1", same[s]);
		reminders(R.id.radio0);
		assertNotNull(alarmFor("2"));
		// With both doses due at once, the alarm set for Alex carries his own medicine id and none
		// carries Bea's.
		assertNull(alarmFor("3"));
	}
}
