/*
 * Exercises the sync menu and each screen it opens against a local SOAP server. menu() logs Alex
 * in and opens the menu, row() opens one of its rows, and link() creates a server member with
 * Alex's names and stores that id and password on the phone. The tests then check both sides: the
 * toasts and dialogs, the points the DataBaseHelper field reports, and the rows the server
 * received. Several tests point the soap.server property at a port with nothing listening to show
 * the network-failure path.
 */
package com.SELMENIX;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;

import java.util.Map;

import org.junit.Test;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.robolectric.RuntimeEnvironment;

/** The sync menu (Home's sync button) and its screens against the SOAP server stand-in. */
public class SyncTest extends AppTestSupport {

	/**
	 * This helper opens the same application database the screens write to, so assertions read
	 * back what the app stored.
	 */
	private final DataBaseHelper data = new DataBaseHelper(RuntimeEnvironment.getApplication());

	/** Login, Alex, Home's sync button: the sync menu (its explanation dialog answered). */
	private Sync_menu menu() {
		Home home = logIn(0, "Alex");
		home.findViewById(R.id.sync).performClick();
		Sync_menu menu = follow(home, Sync_menu.class);
		// The menu opens with an explanation dialog, and it has to be answered before the rows can
		// be clicked.
		answer(lastDialog(), null, DialogInterface.BUTTON_POSITIVE);
		return menu;
	}

	private static <T extends Activity> T row(Sync_menu menu, int id, Class<T> cls) {
		menu.findViewById(id).performClick();
		// follow() returns the activity that the menu's click started.
		return follow(menu, cls);
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String message(AlertDialog d) {
		return shadowOf(d).getMessage().toString();
	}

	/** Column col of the rows of a cursor, joined by "|". */
	private static String col(Cursor c, int col) {
		StringBuilder sb = new StringBuilder();
		while (c.moveToNext())
			sb.append(sb.length() == 0 ? "" : "|").append(c.getString(col));
		c.close();
		return sb.toString();
	}

	private String user(int col) {
		// The columns are those of user 1's registration row. The tests read column 1 as the
		// server member id and column 7 as its password.
		return col(data.getparticular_reg(1), col);
	}

	/** A member on the server with Alex's names, linked to Alex (once the phone has seeded him). */
	private String link() throws Exception {
		startServer();
		// The trailing space in the first name matches how the phone's names compare. The connect
		// tests show that a member with other names is refused.
		String id = server.addMember("Alex ", "Doe", "pw");
		data.User_update(id, "pw", "1");
		return id;
	}

	/** A medicine stored on the server for the member, as addMedication takes it. */
	private void serverMed(String member, String name, String comment, String... props) throws Exception {
		SoapObject r = new SoapObject("http://tempuri.org/", "addMedication");
		r.addProperty("strMemberId", member).addProperty("strMedicineName", name).addProperty("strComments", comment);
		// props must alternate property name and value, so an odd count reads past the end of the
		// array.
		for (int i = 0; i < props.length; i += 2)
			r.addProperty(props[i], props[i + 1]);
		SoapSerializationEnvelope e = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// The dotNet flag makes ksoap2 write the request in the form the .asmx service reads, the
		// same form the app sends.
		e.dotNet = true;
		e.setOutputSoapObject(r);
		new HttpTransportSE(server.url() + "/Service.asmx").call("http://tempuri.org/addMedication", e);
	}

	@Test
	public void syncMenuRowsOpenTheirScreensAndAFinishedConnectShows() {
		Sync_menu menu = menu();
		int[] rows = { R.id.tr1, R.id.tr2, R.id.tr3, R.id.tr4, R.id.tr5 };
		Class<?>[] screens = { Sync_med_pan.class, Sync_med_pan.class, Register_to_pan.class, connect_to_pan.class,
				Sync_points.class };
		// Only the two medicine rows send a FLAG, telling the shared Sync_med_pan screen which
		// direction to sync.
		String[] flags = { "Sync from phone", "Sync from server", null, null, null };
		Intent connect = null;
		for (int i = 0; i < rows.length; i++) {
			menu.findViewById(rows[i]).performClick();
			Intent next = shadowOf(menu).getNextStartedActivityForResult().intent;
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			assertEquals("1", next.getStringExtra("USERID"));
			assertEquals(flags[i], next.getStringExtra("FLAG"));
			// The connect row's intent is kept, so a result can be delivered for it as that screen
			// would return it.
			if (i == 3)
				connect = next;
		}
		assertEquals(R.drawable.orange_back, shadowOf(menu.findViewById(R.id.tr4).getBackground()).getCreatedFromResId());
		shadowOf(menu).receiveResult(connect, Activity.RESULT_OK, new Intent().putExtra("FLAG", "CONNECT"));
		// A RESULT_OK carrying FLAG CONNECT turns the connect row from orange to white.
		assertEquals(R.drawable.white_back, shadowOf(menu.findViewById(R.id.tr4).getBackground()).getCreatedFromResId());
	}

	@Test
	public void registerCreatesAMemberStoresItAndGives50PointsOnce() throws Exception {
		startServer();
		Sync_menu menu = menu();
		Register_to_pan reg = row(menu, R.id.tr3, Register_to_pan.class);
		assertEquals("Doe", ((EditText) reg.findViewById(R.id.last_name)).getText().toString());
		assertEquals("5550100123", ((EditText) reg.findViewById(R.id.mob_no)).getText().toString());
		reg.findViewById(R.id.reg).performClick();
		AlertDialog d = lastDialog();
		// The server gives out 1001 as the new member id and a six-digit password, which the phone
		// stores in columns 1 and 7.
		String id = user(1), pass = user(7);
		assertEquals("1001", id);
		assertTrue(pass.matches("\\d{6}"));
		assertEquals("Your user id for panhealth is 1001 & password for panhealth is " + pass, message(d));
		answer(d, null, DialogInterface.BUTTON_POSITIVE);
		assertEquals("PanHealth registration successfull and you won 50 points", toast());
		// 220 is the starting 170 plus the 50 for registering.
		assertEquals(220, avail(data, "1"));
		assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());
		shadowOf(menu).receiveResult(reg.getIntent(), Activity.RESULT_OK, shadowOf(reg).getResultIntent());
		assertEquals(R.drawable.white_back, shadowOf(menu.findViewById(R.id.tr3).getBackground()).getCreatedFromResId());

		Register_to_pan again = row(menu, R.id.tr3, Register_to_pan.class);
		again.findViewById(R.id.reg).performClick();
		assertTrue(message(lastDialog()).startsWith("Sorry!!!You are already registered with panhealth!!!"));
		// A second registration gets the already-registered message, and the points stay at 220.
		assertEquals(220, avail(data, "1"));
	}

	@Test
	public void connectLinksAMemberWithTheUsersNames() throws Exception {
		startServer();
		String id = server.addMember("Alex ", "Doe", "secret");
		connect_to_pan con = row(menu(), R.id.tr4, connect_to_pan.class);
		type(con, R.id.id, id);
		type(con, R.id.pass, "secret");
		con.findViewById(R.id.reg).performClick();
		assertEquals("You are successfully connected to panHealth and you won 50 points", toast());
		// The dialog text keeps its own wording, "Yo are", so the assertion matches it exactly.
		assertEquals("Yo are successfully connected to panHealth!!!", message(lastDialog()));
		assertEquals(id, user(1));
		assertEquals("secret", user(7));
		// Connecting stores the id and password on the phone and adds 50 points, giving 220.
		assertEquals(220, avail(data, "1"));
	}

	@Test
	public void connectRefusesAWrongPasswordOrAnotherMembersNames() throws Exception {
		startServer();
		String alex = server.addMember("Alex ", "Doe", "secret");
		String bob = server.addMember("Bob", "Roe", "bobpw");
		connect_to_pan con = row(menu(), R.id.tr4, connect_to_pan.class);
		for (String[] login : new String[][] { { alex, "wrong" }, { bob, "bobpw" } }) {
			type(con, R.id.id, login[0]);
			type(con, R.id.pass, login[1]);
			con.findViewById(R.id.reg).performClick();
			AlertDialog d = lastDialog();
			assertEquals("Your id or password for panHealth is incorrect !!!", message(d));
			// Each dialog is dismissed before the next try, so lastDialog() returns the new one.
			answer(d, null, DialogInterface.BUTTON_POSITIVE);
		}
		// a member with only a first name: the reply "Alex ,,,," has one field
		type(con, R.id.id, server.addMember("Alex ", "", "pw"));
		type(con, R.id.pass, "pw");
		con.findViewById(R.id.reg).performClick();
		assertEquals("Sorry !!!! Network problem....Please try later....", toast());
		assertEquals("null", user(1));
		// The phone splits the server's reply into fields. A one-field reply ends in the network
		// toast, leaves no member id stored and keeps the points at 170.
		assertEquals(170, avail(data, "1"));
	}

	@Test
	public void syncFromPhoneSendsEachMedicineWithItsOwnDoses() throws Exception {
		Sync_menu menu = menu();
		String id = link();
		data.Insert_medicine("1", "Aspirin", "2", "25", "circlered", "after food");
		data.Insert_medicine_time("1", "2", "2", "1", "1:30 PM");
		data.Insert_medicine_time("1", "2", "4", "2", "8:30 PM");
		Sync_med_pan sync = row(menu, R.id.tr1, Sync_med_pan.class);
		assertEquals(id, ((EditText) sync.findViewById(R.id.edtuname)).getText().toString());
		type(sync, R.id.edtpwd, "pw");
		sync.findViewById(R.id.login).performClick();
		assertEquals("Data sync successfully from phone and you won 100 points", toast());
		assertEquals(270, avail(data, "1"));
		for (Map<String, String> m : server.rows("medicines", id)) {
			// Each medicine row carries up to two doses in numbered quantity and time columns, and
			// an unused slot reads back as null.
			String doses = m.get("CMD_QTY1") + "@" + m.get("CMD_TIME1") + "," + m.get("CMD_QTY2") + "@" + m.get("CMD_TIME2");
			if (m.get("CMD_MEDICINENAME").equals("Crocin"))
				assertEquals("1@9:30 AM,null@null 40 ", doses + " " + m.get("CMD_TOTAL_QTY") + " " + m.get("CMD_COMMENTS"));
			else
				assertEquals("1@1:30 PM,2@8:30 PM 25 after food",
						doses + " " + m.get("CMD_TOTAL_QTY") + " " + m.get("CMD_COMMENTS"));
		}
		// One row for each of the user's two medicines, Crocin and Aspirin.
		assertEquals(2, server.rows("medicines", id).size());
		// Port 1 has nothing listening, so the next sync fails with the network toast and earns no
		// further points.
		System.setProperty("soap.server", "http://127.0.0.1:1");
		sync.findViewById(R.id.login).performClick();
		assertEquals("Sorry !!!! Network problem....Please try later....", toast());
		assertEquals(270, avail(data, "1"));
	}

	@Test
	public void syncFromServerStoresAndUpdatesTheMembersMedicines() throws Exception {
		Sync_menu menu = menu();
		String id = link();
		serverMed(id, "Crocin", "with water", "strFrequency", "2", "TotalQty", "30", "strQti1", "2", "strTIME1", "10:30",
				"strQti3", "1", "strTIME5", "18:15");
		serverMed(id, "Vitamin D", "", "strFrequency", "1", "TotalQty", "60", "strQti2", "1", "strTIME3", "13:00");
		serverMed(id, "Zinc", "", "strFrequency", "1", "TotalQty", "15", "strQti4", "1", "strTIME6", "21:00");
		// Zinc for user 2 has a total of 5, and the sync must leave it alone.
		data.Insert_medicine("2", "Zinc", "1", "5", "", "");
		Sync_med_pan sync = row(menu, R.id.tr2, Sync_med_pan.class);
		type(sync, R.id.edtpwd, "pw");
		sync.findViewById(R.id.login).performClick();
		assertEquals("Data sync successfully from server and you won 100points", toast());
		assertEquals(270, avail(data, "1"));
		assertEquals("Crocin|Vitamin D|Zinc", col(data.getmed_info1("1"), 2));
		assertEquals("30|60|15", col(data.getmed_info1("1"), 4));
		assertEquals("with water||", col(data.getmed_info1("1"), 6));
		assertEquals("1|3", col(data.get_med_time_details("1", "1"), 3));
		assertEquals("2|1", col(data.get_med_time_details("1", "1"), 4));
		// The server's 24-hour times are stored in the app's 12-hour form, so 10:30 becomes 10:30
		// AM and 18:15 becomes 6:15 PM.
		assertEquals("10:30 AM|6:15 PM", col(data.get_med_time_details("1", "1"), 5));
		// Medicine 3 is Vitamin D, whose strQti2 dose at 13:00 lands in slot 2 at 1:00 PM.
		assertEquals("2@1:00 PM", col(data.get_med_time_details("1", "3"), 3) + "@" + col(data.get_med_time_details("1", "3"), 5));
		assertEquals("4@9:00 PM", col(data.get_med_time_details("1", "4"), 3) + "@" + col(data.get_med_time_details("1", "4"), 5));
		assertEquals("5", col(data.getmed_info1("2"), 4));
		serverMed(id, "Iron", "", "strFrequency", "2", "TotalQty", "10", "strQti1", "1", "strTIME1", "9:00");
		sync.findViewById(R.id.login).performClick();
		// After another server medicine is added, a second sync ends in the network toast and adds
		// no points.
		assertEquals("Sorry !!!! Network problem....Please try later....", toast());
		assertEquals(270, avail(data, "1"));
	}

	@Test
	public void syncPointsSendsEachUnsyncedRecordAndMarksItSynced() throws Exception {
		Sync_menu menu = menu();
		String id = link();
		Sync_points sync = row(menu, R.id.tr5, Sync_points.class);
		type(sync, R.id.edtpwd, "pw");
		sync.findViewById(R.id.login).performClick();
		assertEquals("Points synced successfully....", toast());
		// Both unsynced point rows of user 1 change from not synced to synced.
		assertEquals("synced|synced", col(data.get_user_points("1"), 6));
		StringBuilder sent = new StringBuilder();
		for (Map<String, String> a : server.rows("activities", id))
			sent.append(a.get("Activity_name")).append('=').append(a.get("Points_Earned")).append(';');
		// Registered on device (10) and Medicines added (160) together make the 170 that Alex
		// starts with.
		assertEquals("Registered on device=10;Medicines added=160;", sent.toString());
	}

	@Test
	public void syncPointsAfterTheNetworkDropsPastLoginSaysSo() throws Exception {
		Sync_menu menu = menu();
		link();
		Sync_points sync = row(menu, R.id.tr5, Sync_points.class);
		type(sync, R.id.edtpwd, "pw");
		sync.findViewById(R.id.login).performClick();
		// The address changes right after the click, so the worker's calls after login fail and
		// both records stay not synced.
		System.setProperty("soap.server", "http://127.0.0.1:1");
		assertEquals("Sorry !!!! Network problem....Please try later....", toast());
		assertEquals("not synced|not synced", col(data.get_user_points("1"), 6));
	}

	@Test
	public void anUnlinkedUserIsToldInsteadOfACrash() throws Exception {
		startServer();
		Sync_menu menu = menu();
		Activity[] screens = { row(menu, R.id.tr1, Sync_med_pan.class), row(menu, R.id.tr5, Sync_points.class) };
		for (Activity a : screens) {
			a.findViewById(R.id.login).performClick();
			assertEquals("Member Id Not Entered", toast());
			// With an id and password that the server does not know, the same screens answer with
			// the invalid-credentials toast.
			type(a, R.id.edtuname, "1001");
			type(a, R.id.edtpwd, "pw");
			a.findViewById(R.id.login).performClick();
			assertEquals("Invalid Id or password!!!", toast());
		}
	}
}
