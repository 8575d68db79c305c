/*
 * Tests the dose log and rewards screens by writing rows through DataBaseHelper and reading the
 * table rows, grid cells and texts the screens show. The log tests check which dated doses each
 * range shows, with dates computed in the default time zone; one test moves that zone so that the
 * last month spans two month ends. The rewards tests follow points from their earned rows to the
 * balance, to redeeming against the local SOAP server, and on to the stored coupon. They also
 * check that refused or failed redeems change nothing.
 */
package com.SELMENIX;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.GridView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LogsRewardsTest extends AppTestSupport {

	/** The day n days back, written as the app writes dates: yyyy-M-d. */
	private static String day(int n) {
		// Reads the default time zone at each call, so a test that changes it must do so before
		// computing its dates. The month is one-based and nothing is zero-padded, so 5 January
		// reads year-1-5, and one day before 1 March in a non-leap year reads year-2-28.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, -n);
		return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
	}

	/** The table's rows under its header, each as its cells joined by one space. */
	private static List<String> rows(Activity a) {
		TableLayout tbl = (TableLayout) a.findViewById(R.id.tbl_log);
		List<String> out = new ArrayList<String>();
		// Child 0 is the header row, so reading starts at 1.
		for (int i = 1; i < tbl.getChildCount(); i++) {
			TableRow tr = (TableRow) tbl.getChildAt(i);
			String s = "";
			for (int j = 0; j < tr.getChildCount(); j++)
				s += (j > 0 ? " " : "") + ((TextView) tr.getChildAt(j)).getText();
			out.add(s);
		}
		return out;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Home, More: the More menu. */
	private static display_menu more(Home home) {
		home.findViewById(R.id.more).performClick();
		return follow(home, display_menu.class);
	}

	private static rewards_menu rewards(Home home) {
		display_menu menu = more(home);
		menu.findViewById(R.id.textv).performClick();
		return follow(menu, rewards_menu.class);
	}

	private static Intent extras(String uid) {
		return new Intent().putExtra("USERID", uid).putExtra("UNAME", "Alex Doe");
	}

	@Test
	public void logsShowTodaysDosesWithTheirMedicineName() {
		Home home = logIn(0, "Alex");
		DataBaseHelper data = new DataBaseHelper(home);
		// Only today's dose must show; the expected row shows that the sixth argument picks the
		// second medicine and the fourth is the count shown.
		data.Insert_medicine("1", "Dolo", "1", "20", "diamondred", "");
		data.Insert_take_medicine(day(0), "9:30 AM", "1", "2", "1", "2");
		data.Insert_take_medicine(day(1), "9:30 AM", "1", "1", "1", "1");
		display_menu menu = more(home);
		menu.findViewById(R.id.tv4).performClick();
		displaylog log = follow(menu, displaylog.class);
		assertEquals("Today", text(log, R.id.texts));
		assertEquals(Arrays.asList(day(0) + " 9:30 AM Dolo 2"), rows(log));
	}

	/**
	 * JUnit builds a fresh instance for each test, so this holds the default zone from before the
	 * test and restoreZone puts it back.
	 */
	private final TimeZone zone = TimeZone.getDefault();

	/**
	 * A zone whose clock reads a day early in a month after a short one (as 1 March or 1 May), where the last
	 * month's 32 days cross two month ends: the nearest such day that a zone's offset (up to 24 days) reaches,
	 * else the default zone.
	 */
	private static TimeZone earlyInMonth() {
		// Offsets are tried by growing size: 0 days first, then minus and plus one day, and so on.
		// Example: on 1 March of a non-leap year, d is 1 and February has 28 days, so 29 is below
		// 32 and day(31) falls on 29 January, two month ends back.
		for (int k = 0; k <= 24; k++)
			for (int s = -1; s <= 1; s += 2) {
				TimeZone z = new SimpleTimeZone(s * k * 86400000, "early");
				Calendar c = Calendar.getInstance(z);
				int d = c.get(Calendar.DAY_OF_MONTH);
				c.add(Calendar.MONTH, -1);
				// Holds when d plus the previous month's length is under 32, that is when going 31
				// days back passes the start of the previous month.
				if (d + c.getActualMaximum(Calendar.DAY_OF_MONTH) < 32)
					return z;
			}
		return TimeZone.getDefault();
	}

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	@Test
	public void moreOpensEachRangeWithItsDoses() {
		// Set before the app starts and before any day() call, so that both use the same calendar.
		TimeZone.setDefault(earlyInMonth());
		userList();
		DataBaseHelper data = new DataBaseHelper(RuntimeEnvironment.getApplication());
		// Offsets 0 to 31 fall in the last month, 0, 1 and 5 in the last week, 1 alone is
		// yesterday, and 100 shows only under all.
		for (int n : new int[] { 0, 1, 5, 20, 31, 100 })
			data.Insert_take_medicine(day(n), "8:0 AM", "1", "1", "1", "1");
		displaylog log = launch(displaylog.class,
				new Intent().putExtra("ID", "1").putExtra("UNAME", "Alex Doe").putExtra("rbutton", "Today"));
		log.findViewById(R.id.more).performClick();
		logdisplay pick = follow(log, logdisplay.class);
		Object[][] ranges = { { R.id.radio_yesterday, new String[] { day(1) } },
				{ R.id.radio_last_week, new String[] { day(0), day(1), day(5) } },
				{ R.id.radio_last_month, new String[] { day(0), day(1), day(5), day(20), day(31) } } };
		for (Object[] r : ranges) {
			pick.findViewById((Integer) r[0]).performClick();
			displaylog shown = follow(pick, displaylog.class);
			TreeSet<String> dates = new TreeSet<String>();
			for (String row : rows(shown)) {
				assertTrue(row, row.endsWith(" 8:0 AM Crocin 1"));
				dates.add(row.split(" ")[0]);
			}
			// Dates are compared as sets, so the row order does not matter here.
			assertEquals(new TreeSet<String>(Arrays.asList((String[]) r[1])), dates);
			// each day once
			assertEquals(dates.size(), rows(shown).size());
		}
		pick.findViewById(R.id.radio_all).performClick();
		assertEquals(6, rows(follow(pick, displaylog.class)).size());
		pick.onBackPressed();
		// Back from the range picker opens VPBActivity carrying the user id it was given.
		assertEquals("1", follow(pick, VPBActivity.class).getIntent().getStringExtra("ID"));
	}

	@Test
	public void showLogsListsTheUsersDoses() {
		userList();
		DataBaseHelper data = new DataBaseHelper(RuntimeEnvironment.getApplication());
		data.Insert_medicine("1", "Dolo", "1", "20", "diamondred", "");
		data.Insert_take_medicine(day(3), "1:15 PM", "2", "1", "1", "2");
		data.Insert_take_medicine(day(0), "9:30 AM", "1", "2", "1", "1");
		Show_logs logs = launch(Show_logs.class, extras("1"));
		// Rows come out with the dose from three days back first; each shows the medicine picked
		// by the sixth argument and the count from the fourth.
		assertEquals(Arrays.asList(day(3) + " 1:15 PM Dolo 1", day(0) + " 9:30 AM Crocin 2"), rows(logs));
	}

	@Test
	public void rewardsMenuOpensPointsTableBalanceRulesAndHistory() {
		rewards_menu menu = rewards(logIn(0, "Alex"));
		menu.findViewById(R.id.tv2).performClick();
		points pts = follow(menu, points.class);
		GridView gv = (GridView) pts.findViewById(R.id.gridView1);
		assertEquals(1, gv.getAdapter().getCount());
		View cell = gv.getAdapter().getView(0, null, gv);
		assertEquals("170", ((TextView) cell.findViewById(R.id.grid_item_text1)).getText().toString());
		gv.performItemClick(cell, 0, 0);
		particular_date_points detail = follow(pts, particular_date_points.class);
		// The detail of the balance cell splits 170 into 10 for registering and 160 for medicines
		// added.
		assertEquals(Arrays.asList("Registered on device 10", "Medicines added 160"), rows(detail));

		menu.findViewById(R.id.tv1).performClick();
		List<String> table = rows(follow(menu, points_info.class));
		assertEquals(7, table.size());
		assertTrue(table.contains("Medicine Taken 30"));
		menu.findViewById(R.id.tv4).performClick();
		assertEquals("170", text(follow(menu, avail_points.class), R.id.e1));
		menu.findViewById(R.id.rules).performClick();
		assertTrue(text(follow(menu, reward_rules.class), R.id.text).contains("Medicine Taken: 30 points"));
		menu.findViewById(R.id.tv6).performClick();
		assertEquals("Alex  Doe", text(follow(menu, coupons_history.class), R.id.uname));
	}

	@Test
	public void redeemTakesPointsOffAndStoresTheServersCoupon() throws Exception {
		startServer();
		// addMember returns the id of the member created on the local server, which User_update1
		// stores with local user 1.
		String member = server.addMember("Alex", "Doe", "Alex");
		userList();
		DataBaseHelper data = new DataBaseHelper(RuntimeEnvironment.getApplication());
		data.User_update1(member, "1");
		rewards_menu menu = rewards(logIn(0, "Alex"));
		menu.findViewById(R.id.tv3).performClick();
		redeem_points redeem = follow(menu, redeem_points.class);
		assertEquals("170", text(redeem, R.id.tv3));
		((TextView) redeem.findViewById(R.id.et1)).setText("50");
		// Redeeming 50 of 170 must leave 120, both on screen and in the balance row.
		redeem.findViewById(R.id.btn1).performClick();
		answer(lastDialog(), null, DialogInterface.BUTTON_POSITIVE);

		assertEquals("120", text(redeem, R.id.tv3));
		assertEquals(120, avail(data, "1"));
		Cursor r = data.fetch_redeemed_points("1");
		// The newest redeemed row holds the amount in column 3 and today's date in column 4.
		assertTrue(r.moveToLast());
		assertEquals(50, r.getInt(3));
		assertEquals(day(0), r.getString(4));
		r.close();
		Map<String, String> coupon = server.rows("coupons", member).get(0);
		Cursor c = data.getReadableDatabase().rawQuery("select * from Coupon_Info_Table where User_id=?", new String[] { "1" });
		assertTrue(c.moveToFirst());
		// The local coupon row must carry the coupon id the server stored, the amount and the
		// Active status.
		assertEquals(coupon.get("Coupon_id"), c.getString(2));
		assertEquals(50, c.getInt(5));
		assertEquals("Active", c.getString(6));
		c.close();

		// Pointing back at the closed port makes the next redeem fail at the network call, which
		// must leave the balance and the redeemed rows as they were.
		System.setProperty("soap.server", "http://127.0.0.1:1");
		((TextView) redeem.findViewById(R.id.et1)).setText("20");
		redeem.findViewById(R.id.btn1).performClick();
		answer(lastDialog(), null, DialogInterface.BUTTON_POSITIVE);
		assertEquals("Sorry !!!! Network problem....Please try letter....", toast());
		assertEquals("120", text(redeem, R.id.tv3));
		assertEquals(120, avail(data, "1"));
		assertEquals(1, count(data.fetch_redeemed_points("1")));

		menu.findViewById(R.id.tv5).performClick();
		my_coupons mine = follow(menu, my_coupons.class);
		// My coupons shows the one coupon from the redeem that succeeded.
		assertEquals("50 $", text(mine, R.id.imageButton1));
		assertEquals(day(0), text(mine, R.id.cur_date));
	}

	@Test
	public void redeemRefusesAnAmountOverTheBalanceAndAnEmptyOne() {
		userList();
		redeem_points redeem = launch(redeem_points.class, extras("1"));
		// Tried in turn: one over the balance, empty, not a number, and a number above the int
		// range; each gets the same refusal.
		for (String amount : new String[] { "171", "", "abc", "12345678901" }) {
			((TextView) redeem.findViewById(R.id.et1)).setText(amount);
			redeem.findViewById(R.id.btn1).performClick();
			answer(lastDialog(), null, DialogInterface.BUTTON_POSITIVE);
			assertEquals("Sry you cant redeem points", toast());
		}
		DataBaseHelper data = new DataBaseHelper(redeem);
		assertEquals(170, avail(data, "1"));
		assertEquals(0, count(data.fetch_redeemed_points("1")));
	}

	@Test
	public void firstVisitShowsTheEarnedSumAsBalance() {
		userList();
		DataBaseHelper data = new DataBaseHelper(RuntimeEnvironment.getApplication());
		for (String name : new String[] { "Bea", "Cal" }) {
			data.Insert_User(name, "Roe", "5550100124", "female", "x@mail.example", "", "", "", "");
		}
		// Users 2 and 3 get earned rows but no balance row, so the first visit to the balance or
		// redeem screen must write the sum: 30 plus 20 is 50 for user 2, and 40 for user 3.
		data.insert_total_points1("2", 30, day(1));
		data.insert_total_points1("2", 20, day(0));
		data.insert_total_points1("3", 40, day(0));
		assertEquals("50", text(launch(avail_points.class, extras("2")), R.id.e1));
		assertEquals(50, avail(data, "2"));
		assertEquals("40", text(launch(redeem_points.class, extras("3")), R.id.tv3));
		assertEquals(40, avail(data, "3"));
	}
}
