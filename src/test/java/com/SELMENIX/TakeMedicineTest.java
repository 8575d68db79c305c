/*
 * Drives the take-medicine screen through Robolectric. Each test seeds a logged-in user with doses
 * due in the clock's current slot and opens the screen from Home's take button. It then taps grid
 * cells, dialog buttons and tabs, and checks labels, toasts, database rows, points, alarms and
 * server rows. The helpers slot and time produce values that line up with what the screen reads
 * from the clock. The fields data, home and hour are set by twoMedicinesDueNow and must be filled
 * before takeScreen, stock or points are used.
 */
package com.SELMENIX;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Map;

import org.junit.Test;

/** The take screen under the tab bar (Home "take"), take, skip and the tabs. */
public class TakeMedicineTest extends AppTestSupport {

	/**
	 * Database helper opened on home in twoMedicinesDueNow; it stays null until that runs.
	 */
	DataBaseHelper data;
	Home home;
	/**
	 * Hour of day (0-23), read once when doses are seeded; expected slots and times are derived
	 * from it rather than from a fresh clock reading.
	 */
	int hour;

	/** The dose slot of an hour, as VPBActivity reads the clock. */
	static String slot(int h) {
		// Hours 0-11 give "1", 12-16 give "2", 17-19 give "3" and 20-23 give "4"; for example, 14
		// gives "2" and 19 gives "3".
		return h < 12 ? "1" : h < 17 ? "2" : h < 20 ? "3" : "4";
	}

	/** A dose time as pill_qty_time writes it: "09:05 AM", "12:05 PM", "2:05 PM". */
	static String time(int h, int m) {
		// Minutes below ten get a leading zero, so 5 becomes "05".
		String mm = (m < 10 ? "0" : "") + m;
		// Worked cases: (9, 5) gives "09:05 AM", (12, 5) gives "12:05 PM" and (14, 0) gives "2:00
		// PM", because afternoon hours drop twelve with no padding.
		return h < 12 ? "0" + h + ":" + mm + " AM" : (h == 12 ? 12 : h - 12) + ":" + mm + " PM";
	}

	/**
	 * Logs Alex in and gives him two medicines due now (top of this hour, current slot): Crocin (seeded,
	 * stock 40) and Aspirin (stock 20, 2 pills in this slot, 1 pill in another slot's later row).
	 */
	void twoMedicinesDueNow() {
		home = logIn(0, "Alex");
		data = new DataBaseHelper(home);
		hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		String s = slot(hour);
		// Moves the seeded medicine "1" (Crocin) time row into the current slot at minute zero of
		// this hour, so it is due now.
		data.update_medtime1("1", "1", s, "1", time(hour, 0));
		// Aspirin becomes medicine "2" with stock "20", which the labels show as "Aspirin(20)".
		data.Insert_medicine("1", "Aspirin", "2", "20", "circleblue", "");
		data.Insert_medicine_time("1", "2", s, "2", time(hour, 0));
		// The second Aspirin row goes to slot "1" when now is slot "4", otherwise to "4"; either
		// way it never shares the current slot.
		data.Insert_medicine_time("1", "2", s.equals("4") ? "1" : "4", "1", time(hour, 0));
	}

	/**
	 * Needs home from twoMedicinesDueNow; it returns the VPBActivity that the take click started.
	 */
	VPBActivity takeScreen() {
		home.findViewById(R.id.take).performClick();
		return follow(home, VPBActivity.class);
	}

	static ListAdapter grid(VPBActivity a) {
		return ((GridView) a.findViewById(R.id.gridView1)).getAdapter();
	}

	static String label(VPBActivity a, int pos) {
		GridView g = (GridView) a.findViewById(R.id.gridView1);
		// Builds a fresh cell for pos and reads its caption, which takes the form name(stock), as
		// in "Crocin(40)".
		return ((TextView) g.getAdapter().getView(pos, null, g).findViewById(R.id.textView1)).getText().toString();
	}

	/** Taps the bottle at pos (with its view, as the grid does) and presses Take or Skip in the options. */
	static View option(VPBActivity a, int pos, int button) {
		GridView g = (GridView) a.findViewById(R.id.gridView1);
		View cell = g.getAdapter().getView(pos, null, g);
		// The same cell view is passed to the click so the screen can rewrite that view; the take
		// test then reads the new stock from it.
		g.performItemClick(cell, pos, 0);
		// Presses the button inside the dialog's custom view, then idles so the toasts and dialogs
		// that follow are posted.
		shadowOf(lastDialog()).getView().findViewById(button).performClick();
		idle();
		return cell;
	}

	static void which(VPBActivity a, int item) {
		a.findViewById(R.id.btnwhich).performClick();
		// Item indexes used by the tests: 0 is Now, 1 and 4 are slots, and 5 is All.
		shadowOf(lastDialog()).clickOnItem(item);
		idle();
	}

	String stock(String medid) {
		Cursor c = data.getmed_details("1", medid);
		c.moveToFirst();
		// Column 4 of the details row is the stock as text, for example "20" before a take and
		// "18.0" after one.
		String s = c.getString(4);
		c.close();
		return s;
	}

	int points(Cursor c) {
		// The last row's column 2 is read as the running total, and an empty cursor counts as
		// zero; the cursor is closed in both cases.
		int p = c.moveToLast() ? c.getInt(2) : 0;
		c.close();
		return p;
	}

	static String today() {
		Calendar c = Calendar.getInstance();
		// Calendar months are zero-based, hence the +1; no part is padded, so the third month's
		// seventh day ends in "-3-7".
		return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
	}

	@Test
	public void screenShowsTheMedicinesDueNowAndWhichSwitches() {
		twoMedicinesDueNow();
		VPBActivity a = takeScreen();
		assertEquals("Alex  Doe", ((TextView) a.findViewById(R.id.txtuser)).getText().toString());
		// Two cells: Crocin and Aspirin's current-slot row. Aspirin's other-slot row is not
		// counted here.
		assertEquals(2, grid(a).getCount());
		assertEquals("Crocin(40)", label(a, 0));
		assertEquals("Aspirin(20)", label(a, 1));
		assertEquals("Total: 2", ((TextView) a.findViewById(R.id.txttotal)).getText().toString());

		which(a, slot(hour).equals("4") ? 1 : 4); // another slot: only Aspirin has a dose there
		assertEquals("Total: 1", ((TextView) a.findViewById(R.id.txttotal)).getText().toString());
		assertEquals("Aspirin(20)", label(a, 0));
		which(a, 5); // All
		assertEquals("Crocin(40)", label(a, 0));
		assertEquals("Aspirin(20)", label(a, 1));
	}

	@Test
	public void takeLowersStockLogsAwardsTellsThePillBoxAndReturnsToStart() throws Exception {
		// The local server has to be running before the member and device are added, because the
		// take reports a pick to it.
		startServer();
		String member = server.addMember("Alex", "Doe", "pw");
		// Device serial "SN42"; the 4 reappears as the pick's PillBayNo.
		String device = server.addDevice(member, "SPB-1", "SN42", 4);
		twoMedicinesDueNow();
		// Links local user "1" to the server member so that the pick is filed under that member.
		data.User_update1(member, "1");
		// Points before the take, so the later check can expect exactly 30 more.
		int total = points(data.fetch_total_points("1", today()));
		VPBActivity a = takeScreen();

		// Takes Aspirin at grid position 1, whose 2 pills are due in this slot, so stock 20 drops
		// to 18.0.
		View cell = option(a, 1, R.id.take);
		assertEquals("Pill Successfully Taken and you won 30 points !!!!", toast());
		AlertDialog last = lastDialog();
		assertEquals("Take 2 quantity of pill of Aspirin", shadowOf(last).getMessage().toString());
		assertEquals("Aspirin(18.0)", ((TextView) cell.findViewById(R.id.textView1)).getText().toString());
		// Confirming the instruction dialog leads on to the Login screen.
		answer(last, null, DialogInterface.BUTTON_POSITIVE);
		follow(a, Login.class);

		assertEquals("18.0", stock("2"));
		// Crocin keeps its seeded 40.
		assertEquals("40", stock("1"));
		Cursor t = data.get_med_taken2("1", "2");
		assertEquals(1, t.getCount());
		t.moveToFirst();
		// Taken-row columns: 3 is the date in today()'s form, 4 the clock time, 5 the slot and 6
		// the quantity.
		assertEquals(today(), t.getString(3));
		assertTrue(t.getString(4).matches("\\d+:\\d+ (AM|PM)"));
		assertEquals(slot(hour), t.getString(5));
		assertEquals("2", t.getString(6));
		t.close();
		Cursor r = data.get_user_points("1");
		r.moveToLast();
		assertEquals("Medicine Taken", r.getString(4));
		assertEquals(30, r.getInt(3));
		r.close();
		assertEquals(total + 30, points(data.fetch_total_points("1", today())));
		// Read together with the skip test's 140, the balance before either action is 170: a take
		// adds 30 and a skip removes 30.
		assertEquals(200, avail(data, "1"));

		assertEquals(1, server.rows("picks", member).size());
		Map<String, String> pick = server.rows("picks", member).get(0);
		assertEquals(device, pick.get("Mem_device_id"));
		assertEquals("SN42", pick.get("device_serial_no"));
		assertEquals("4", pick.get("PillBayNo"));
		assertEquals("Aspirin", pick.get("medname"));
		assertEquals("2", pick.get("quantity"));
		// The pick time must be fully formed, with no unset part printed as "null".
		assertFalse(pick.get("Test_datetime").contains("null"));

		VPBActivity again = takeScreen(); // the same dose once more
		option(again, 1, R.id.take);
		// The second take is refused, and stock, taken rows and picks all stay as they were after
		// the first take.
		assertEquals("You have already taken this dosage!!!", shadowOf(lastDialog()).getMessage().toString());
		assertEquals("18.0", stock("2"));
		assertEquals(1, count(data.get_med_taken2("1", "2")));
		assertEquals(1, server.rows("picks", member).size());
	}

	@Test
	public void takeOnAScreenOpenedInAnotherSlotCountsTheDoseDueNow() {
		twoMedicinesDueNow();
		VPBActivity a = takeScreen();
		a.c.add(Calendar.HOUR_OF_DAY, -12); // the screen was opened twelve hours ago, in another slot
		which(a, 0); // Now
		assertEquals("Crocin(40)", label(a, 0));
		assertEquals("Aspirin(20)", label(a, 1));
		// Even with the screen's time moved back, the take is counted and the balance reaches 200.
		option(a, 0, R.id.take);
		assertEquals("Pill Successfully Taken and you won 30 points !!!!", toast());
		assertEquals(200, avail(data, "1"));
	}

	@Test
	public void skipTakesPointsOffAndSetsTheReminder() {
		twoMedicinesDueNow();
		VPBActivity a = takeScreen();
		// Skips Crocin at position 0 and confirms the dialog that follows.
		option(a, 0, R.id.skip);
		answer(lastDialog(), null, DialogInterface.BUTTON_POSITIVE);
		assertEquals("You have lost 30 points", toast());
		// 170 minus the 30 lost points.
		assertEquals(140, avail(data, "1"));

		AlarmManager am = (AlarmManager) a.getSystemService(Context.ALARM_SERVICE);
		// The reminder is the next scheduled alarm; its PendingIntent is unwrapped to get the
		// Intent it would start.
		Intent remind = shadowOf(shadowOf(am).getNextScheduledAlarm().operation).getSavedIntent();
		assertEquals(MyScheduledActivity.class.getName(), remind.getComponent().getClassName());
		assertEquals("1", remind.getStringExtra("UID"));
		assertEquals("1", remind.getStringExtra("MEDID"));
		// Starting that Intent shows the prompt for the skipped medicine.
		launch(MyScheduledActivity.class, remind);
		assertEquals("Take medicine Crocin !!!!", shadowOf(lastDialog()).getMessage().toString());
	}

	@Test
	public void tabsOpenTheirScreensForTheSameUser() {
		twoMedicinesDueNow();
		VPBActivity a = takeScreen();
		// Child 0 of the content frame is the layout TabView.render returns: its child 0 is the
		// screen and its child 1 is the icon bar, with tab i at index i.
		ViewGroup bar = (ViewGroup) ((ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
		Class<?>[] screens = { VPBActivity.class, Sync_menu.class, displaylog.class, display_menu.class };
		// The extra key for the user id differs by screen: "ID" for VPBActivity and displaylog,
		// "USERID" for the other two.
		String[] idKeys = { "ID", "USERID", "ID", "USERID" };
		for (int i = 0; i < 4; i++) {
			bar.getChildAt(i).performClick();
			idle();
			// peek leaves the Intent in Robolectric's started-activities queue instead of removing
			// it.
			Intent next = shadowOf(a).peekNextStartedActivity();
			assertEquals("1", next.getStringExtra(idKeys[i]));
			assertEquals("Alex  Doe", next.getStringExtra("UNAME"));
			follow(a, screens[i].asSubclass(android.app.Activity.class));
		}
	}

	@Test
	public void takingBeforeTheDoseTimeAsksFirst() throws Exception {
		while (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == 23 && Calendar.getInstance().get(Calendar.MINUTE) == 59)
			Thread.sleep(1000); // no later time today: wait for the next day
		twoMedicinesDueNow();
		// One hour ahead at minute zero, or 23:59 in the last hour; for example, hour 14 gives
		// "3:00 PM".
		String later = hour < 23 ? time(hour + 1, 0) : time(23, 59);
		// Pushes Crocin's dose later, so only Aspirin is due now and the grid has one cell.
		data.update_medtime1("1", "1", slot(hour), "1", later);
		VPBActivity a = takeScreen();
		assertEquals(1, grid(a).getCount());
		assertEquals("Aspirin(20)", label(a, 0));
		which(a, 5); // All: Crocin is not due yet
		// With All selected, Crocin sits at position 0.
		option(a, 0, R.id.take);
		AlertDialog before = lastDialog();
		// An early take first asks with the dose time in the title; confirming leads to the normal
		// instruction, and Crocin's 40 becomes 39.0 for its 1 pill.
		assertEquals("Medicine time is :" + later, shadowOf(before).getTitle().toString());
		answer(before, null, DialogInterface.BUTTON_POSITIVE);
		assertEquals("Take 1 quantity of pill of Crocin", shadowOf(lastDialog()).getMessage().toString());
		assertEquals("39.0", stock("1"));
		assertEquals("20", stock("2"));
	}

	@Test
	public void homeButtonReturnsHomeForTheUser() {
		twoMedicinesDueNow();
		VPBActivity a = takeScreen();
		// Child 0 of the rendered tab layout is the screen's own layout; the home button is the
		// second child inside its second child.
		ViewGroup main = (ViewGroup) ((ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		((ViewGroup) main.getChildAt(1)).getChildAt(1).performClick();
		Home h = follow(a, Home.class);
		assertEquals("Alex  Doe", ((TextView) h.findViewById(R.id.txtuser)).getText().toString());
	}
}
