/*
 * Checks two things that depend on the SOAP server: the reward rules the phone stores during
 * userList(), and the member activities it pulls in at login. Each rule row is read back as "id
 * name points". The tests show that server values replace the local ones, that a later fetch
 * follows changes on the server, and that an unreachable server or an unparsable reply leaves the
 * local defaults.
 */
package com.SELMENIX;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import soapserver.SoapServer;

public class ServerDataTest extends AppTestSupport {

	/**
	 * Columns 0, 1 and 2 of each rule row are read. The cursor is closed here, so callers get a
	 * plain list.
	 */
	private static List<String> rules(DataBaseHelper data) {
		List<String> rules = new ArrayList<String>();
		Cursor c = data.fetch_info_points();
		while (c.moveToNext())
			rules.add(c.getInt(0) + " " + c.getString(1) + " " + c.getInt(2));
		c.close();
		return rules;
	}

	@Test
	public void rewardRulesComeFromTheServerAndFollowItsChanges() throws Exception {
		// The rule is changed before userList() runs the fetch, so the stored rule 3 must show 35,
		// not the default 30.
		startServer().setRulePoints(3, 35);
		DataBaseHelper data = new DataBaseHelper(userList());
		List<String> rules = rules(data);
		assertEquals(7, rules.size());
		assertEquals("3 Medicine Taken 35", rules.get(2));

		server.setRulePoints(6, 120);
		// Calling userList() again fetches the rules again, which is how the change to rule 6
		// reaches the phone.
		userList();
		assertEquals("6 Sync from Device 120", rules(data).get(5));
	}

	@Test
	public void rewardRulesFallBackWhenTheServerIsDown() {
		List<String> rules = rules(new DataBaseHelper(userList()));
		assertEquals(7, rules.size());
		assertEquals("1 Registered On Device 10", rules.get(0));
		assertEquals("7 Sync from server 100", rules.get(6));
	}

	@SuppressWarnings("unchecked")
	@Test
	public void rewardRulesFallBackWhenTheServersAnswerDoesNotParse() throws Exception {
		startServer();
		Field store = SoapServer.class.getDeclaredField("tables");
		store.setAccessible(true);
		((Map<String, List<Map<String, String>>>) store.get(server)).get("rules").get(2).put("Points", "thirty");
		List<String> rules = rules(new DataBaseHelper(userList()));
		assertEquals(7, rules.size());
		assertEquals("3 Medicine Taken 30", rules.get(2));
	}

	@Test
	public void memberActivitiesReachThePhoneOnce() throws Exception {
		startServer();
		String member = server.addMember("Alex", "Doe", "secret");
		server.addActivity(member, 3);
		DataBaseHelper data = new DataBaseHelper(userList());
		data.User_update1(member, "1");
		logIn(0, "Alex");
		// A second login must not add the same activity again, so three point rows remain.
		logIn(0, "Alex");

		Cursor c = data.get_user_points("1");
		assertEquals(3, c.getCount());
		Calendar now = Calendar.getInstance();
		// Month and day are written without zero padding, as the stored point rows hold them.
		String today = now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.DAY_OF_MONTH);
		c.moveToLast();
		assertEquals("30 Medicine Taken synced " + today, c.getInt(3) + " " + c.getString(4) + " " + c.getString(6) + " " + c.getString(7));
		c.close();
		Cursor total = data.fetch_total_points("1", today);
		total.moveToFirst();
		// The total of 200 is the seeded 170 plus the 30 for the synced Medicine Taken activity.
		assertEquals(200, total.getInt(2));
		total.close();
		assertEquals(200, avail(data, "1"));
	}
}
