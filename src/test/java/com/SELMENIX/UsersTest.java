/*
 * Exercises the user screens end to end with Robolectric. The tests cover registering with a
 * camera or gallery photo, refusing bad registrations, discarding a user and editing a profile.
 * They also follow the menu paths between screens, each of which must pass the same user along.
 * Activities are driven by clicking views and answering dialogs. Results pass between activities
 * through receiveResult, after which the app database is read through DataBaseHelper to confirm
 * what was stored. The helpers row and uidOf return "no row" or 0 when nothing matches, so a
 * stored or removed user can be asserted directly.
 */
package com.SELMENIX;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;

public class UsersTest extends AppTestSupport {

	/**
	 * Reads one column of the uid's registration row. The tests use column 4 for the phone, 5 for
	 * the gender, 6 for the email and 10 for the photo path.
	 */
	private static String row(DataBaseHelper data, int uid, int column) {
		Cursor c = data.getparticular_reg(uid);
		String s = c.moveToFirst() ? c.getString(column) : "no row";
		c.close();
		return s;
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Fills the register form with a valid user. */
	private static void fill(Register_User reg, String first, String last) {
		// Uses a ten-digit phone and the same email typed twice; the refusal test breaks these
		// checks one at a time.
		type(reg, R.id.first_name, first);
		type(reg, R.id.last_name, last);
		type(reg, R.id.mob_no, "5550100777");
		type(reg, R.id.email_id, "jane@mail.example");
		type(reg, R.id.remail_id, "jane@mail.example");
		type(reg, R.id.pass, "secret");
	}

	/**
	 * Id from the first matching row, or 0 when no user has that first and last name.
	 */
	private static int uidOf(DataBaseHelper data, String first, String last) {
		Cursor c = data.getreg_user(first, last);
		int id = c.moveToFirst() ? c.getInt(0) : 0;
		c.close();
		return id;
	}

	private static Intent started(Activity from, Class<?> cls) {
		// Idles first so that a start posted by a click is recorded; getNextStartedActivity
		// removes the Intent, so successive calls check successive starts in order.
		idle();
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return next;
	}

	@Test
	public void registerFromUserListStoresUserAndPointsAndLogsIn() {
		Dashboard dash = userList();
		// add1 on the user list opens registration.
		dash.findViewById(R.id.add1).performClick();
		Intent toReg = started(dash, Register_User.class);
		Register_User reg = launch(Register_User.class, toReg);
		fill(reg, "Jane", "Roe");
		// Choosing female stores "female"; the camera test leaves the radio untouched and gets
		// "male".
		reg.findViewById(R.id.female).performClick();
		reg.findViewById(R.id.radd).performClick();
		// A successful registration grants 10 points and finishes the screen.
		assertEquals("Registration successfull and you won 10 points", toast());
		assertTrue(reg.isFinishing());

		DataBaseHelper data = new DataBaseHelper(reg);
		int uid = uidOf(data, "Jane", "Roe");
		assertEquals("female", row(data, uid, 5));
		// The first points row holds the 10 points in column 3 and the reason in column 4.
		Cursor pts = data.get_user_points("" + uid);
		assertTrue(pts.moveToFirst());
		assertEquals(10, pts.getInt(3));
		assertEquals("Registered On Device", pts.getString(4));
		pts.close();
		assertEquals(10, avail(data, "" + uid));

		// Hands the registration result back to the list, which then shows two users: the seeded
		// one and Jane.
		shadowOf(dash).receiveResult(toReg, Activity.RESULT_OK, shadowOf(reg).getResultIntent());
		GridView grid = (GridView) dash.findViewById(R.id.gridView1);
		assertEquals(2, grid.getAdapter().getCount());
		// Position 1 is Jane, and her password dialog is answered with the password she
		// registered.
		grid.performItemClick(null, 1, 0);
		answer(lastDialog(), "secret", DialogInterface.BUTTON_POSITIVE);
		Home home = follow(dash, Home.class);
		assertEquals("" + uid, home.getIntent().getStringExtra("ID"));
		assertEquals("Jane Roe", home.getIntent().getStringExtra("UNAME"));
	}

	@Test
	public void takepictureFromRegisterStoresThePhotoPath() {
		// Enters registration from Login's new-user button rather than from the user list.
		Login login = launch(Login.class, new Intent());
		login.findViewById(R.id.newuser).performClick();
		Register_User reg = follow(login, Register_User.class);
		fill(reg, "Jane", "Roe");
		reg.findViewById(R.id.click).performClick();
		Intent toCam = started(reg, Takepicture.class);
		assertEquals("register", toCam.getStringExtra("pagestatus"));
		Takepicture cam = launch(Takepicture.class, toCam);
		Intent capture = shadowOf(cam).getNextStartedActivityForResult().intent;
		assertEquals("android.media.action.IMAGE_CAPTURE", capture.getAction());
		// The capture path joins the first and last name without a space, so "Jane" and "Roe" give
		// /sdcard/JaneRoe.jpg.
		assertEquals("/sdcard/JaneRoe.jpg", ((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// The capture result carries no data; RESULT_OK alone is enough for the camera screen to
		// finish.
		shadowOf(cam).receiveResult(capture, Activity.RESULT_OK, new Intent());
		assertTrue(cam.isFinishing());
		// Passing the camera screen's result back to registration stores the path, which the toast
		// confirms.
		shadowOf(reg).receiveResult(toCam, Activity.RESULT_OK, shadowOf(cam).getResultIntent());
		assertEquals("User picture saved successfully", toast());
		reg.findViewById(R.id.radd).performClick();
		DataBaseHelper data = new DataBaseHelper(reg);
		int uid = uidOf(data, "Jane", "Roe");
		assertEquals("/sdcard/JaneRoe.jpg", row(data, uid, 10));
		// No gender radio was clicked here, and "male" is stored.
		assertEquals("male", row(data, uid, 5));
	}

	@Test
	public void takepictureWithTheAddStatusAnswersOnceThePhotoIsTaken() {
		userList();
		// Opened directly with pagestatus "add", the screen must finish with RESULT_OK once the
		// capture returns.
		Takepicture cam = launch(Takepicture.class, new Intent().putExtra("pagestatus", "add").putExtra("struid", "1")
				.putExtra("fname", "Alex").putExtra("lname", "Doe"));
		shadowOf(cam).receiveResult(shadowOf(cam).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
		assertTrue(cam.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(cam).getResultCode());
	}

	@Test
	public void discardUserLeavesTheList() {
		Dashboard dash = userList();
		DataBaseHelper data = new DataBaseHelper(dash);
		// A second user makes the list two long, so discarding position 1 removes Jane and keeps
		// the seeded user.
		data.Insert_User("Jane", "Roe", "5550100777", "female", "jane@mail.example", "", "", "", null);
		dash.findViewById(R.id.delete).performClick();
		Discard_User discard = follow(dash, Discard_User.class);
		GridView grid = (GridView) discard.findViewById(R.id.gridView1);
		assertEquals(2, grid.getAdapter().getCount());
		grid.performItemClick(null, 1, 0);
		answer(lastDialog(), null, DialogInterface.BUTTON_POSITIVE);
		// After the confirmation, discard starts the user list and finishes itself; the list is
		// then one long.
		Dashboard after = follow(discard, Dashboard.class);
		assertTrue(discard.isFinishing());
		grid = (GridView) after.findViewById(R.id.gridView1);
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals(0, uidOf(data, "Jane", "Roe"));
	}

	@Test
	public void editProfileFromHomeMoreSettingsStoresChanges() {
		Home home = logIn(0, "Alex");
		DataBaseHelper data = new DataBaseHelper(home);
		// User 2 gets the same first and last name as user 1 and its own password "Twin"; the end
		// of the test shows that only user 1 changed.
		data.Insert_User("Alex ", "Doe", "5550100777", "male", "twin@mail.example", "", "", "", "");
		data.Insert_pass(2, "Twin");
		home.findViewById(R.id.more).performClick();
		display_menu more = follow(home, display_menu.class);
		assertEquals("Alex  Doe", ((TextView) more.findViewById(R.id.tv)).getText().toString());
		more.findViewById(R.id.tv3).performClick();
		settings_menu settings = follow(more, settings_menu.class);
		assertEquals("Alex  Doe", ((TextView) settings.findViewById(R.id.tv)).getText().toString());
		settings.findViewById(R.id.textv).performClick();
		Edit_user edit = follow(settings, Edit_user.class);
		// The form opens filled with user 1's stored phone.
		assertEquals("5550100123", ((EditText) edit.findViewById(R.id.mob_no)).getText().toString());
		type(edit, R.id.mob_no, "5550100999");
		type(edit, R.id.email_id, "alex@new.example");
		type(edit, R.id.remail_id, "alex@new.example");
		type(edit, R.id.pass, "Alex2");
		edit.findViewById(R.id.female).performClick();
		edit.findViewById(R.id.click1).performClick();
		// Choosing a photo starts a chooser for a result, which the test answers with a document
		// Uri.
		Intent chooser = shadowOf(edit).getNextStartedActivityForResult().intent;
		Uri doc = Uri.parse("content://com.example.docs/document/7");
		// The resolver answers that Uri with one row whose DATA path is null, and the pick is
		// rejected.
		RoboCursor noData = new RoboCursor();
		noData.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
		noData.setResults(new Object[][] { { null } });
		shadowOf(edit.getContentResolver()).setCursor(doc, noData);
		shadowOf(edit).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(doc));
		assertEquals("Wrong Selection...Please browse only image file", toast());
		// Saving after the rejected pick leaves the photo path empty, as checked below.
		edit.findViewById(R.id.add1).performClick();
		assertEquals("Updated successfully!!!!", toast());
		Intent again = started(edit, settings_menu.class);
		assertEquals("1", again.getStringExtra("USERID"));
		assertEquals("Alex  Doe", again.getStringExtra("UNAME"));

		// User 1's phone, gender and email changed, and the photo path is empty.
		assertEquals("5550100999", row(data, 1, 4));
		assertEquals("female", row(data, 1, 5));
		assertEquals("alex@new.example", row(data, 1, 6));
		assertEquals("", row(data, 1, 10));
		Cursor pass = data.getpass(1);
		assertTrue(pass.moveToFirst());
		assertEquals("Alex2", pass.getString(2));
		pass.close();
		// User 2's password is still "Twin" even though the two users share a name.
		pass = data.getpass(2);
		assertTrue(pass.moveToFirst());
		assertEquals("Twin", pass.getString(2));
		pass.close();
	}

	/** Clicks the view and checks that the user's screen opens for the same user. */
	private static Intent opens(Activity from, int id, Class<?> cls, String idKey) {
		// An id of 0 means pressing Back instead of clicking a view.
		if (id != 0)
			from.findViewById(id).performClick();
		else
			from.onBackPressed();
		// Each target must receive user "1" and the name "Alex  Doe", under "ID" or "USERID"
		// depending on the screen.
		Intent next = started(from, cls);
		assertEquals("1", next.getStringExtra(idKey));
		assertEquals("Alex  Doe", next.getStringExtra("UNAME"));
		return next;
	}

	@Test
	public void menuEntriesOpenTheirScreensForTheSameUser() {
		Home home = logIn(0, "Alex");
		opens(home, R.id.take, VPBActivity.class, "ID");
		opens(home, R.id.add, Medicine_list.class, "ID");
		// Sync opened from Home carries Flag 1; from the more menu (tv7) it carries 3.
		assertEquals(1, opens(home, R.id.sync, Sync_menu.class, "USERID").getIntExtra("Flag", 0));
		// launch opens the next screen with the returned Intent, so the chain goes on with the
		// extras that screen received.
		display_menu more = launch(display_menu.class, opens(home, R.id.more, display_menu.class, "USERID"));
		opens(more, R.id.tv2, Share.class, "USERID");
		assertEquals(3, opens(more, R.id.tv7, Sync_menu.class, "USERID").getIntExtra("Flag", 0));
		opens(more, R.id.textv, rewards_menu.class, "USERID");
		assertEquals("Today", opens(more, R.id.tv4, displaylog.class, "ID").getStringExtra("rbutton"));
		opens(more, R.id.btback, Home.class, "ID");
		settings_menu settings = launch(settings_menu.class, opens(more, R.id.tv3, settings_menu.class, "USERID"));
		// Back on the more menu goes Home, the same as its back button.
		opens(more, 0, Home.class, "ID");
		opens(settings, R.id.tv2, Reminder_takepill.class, "USERID");
		opens(settings, R.id.btback, display_menu.class, "USERID");
		Edit_user edit = launch(Edit_user.class, opens(settings, R.id.textv, Edit_user.class, "USERID"));
		opens(settings, 0, display_menu.class, "USERID");
		opens(edit, R.id.btback, settings_menu.class, "USERID");
		opens(edit, 0, settings_menu.class, "USERID");

		// Opened with empty Intents: register's back button only finishes, while discard's back
		// starts the user list with FLAG true.
		Register_User reg = launch(Register_User.class, new Intent());
		reg.findViewById(R.id.btback).performClick();
		assertTrue(reg.isFinishing());
		Discard_User discard = launch(Discard_User.class, new Intent());
		discard.findViewById(R.id.back).performClick();
		assertTrue(started(discard, Dashboard.class).getBooleanExtra("FLAG", false));
	}

	@Test
	public void showpictureShowsTheStoredPillPhotoAndScoresOpen() {
		// A 7 by 5 PNG is stored as the pill picture for user 1 and medicine 1; a preview width of
		// 7 shows the stored bytes were decoded.
		Bitmap photo = Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		photo.compress(Bitmap.CompressFormat.PNG, 100, png);
		Dashboard dash = userList();
		new DataBaseHelper(dash).Insert_pill_picture(png.toByteArray(), "1", "1");
		Intent i = new Intent();
		i.putExtra("struid", "1");
		i.putExtra("strmedid", "1");
		Showpicture show = launch(Showpicture.class, i);
		ImageView preview = (ImageView) show.findViewById(R.id.preview);
		assertEquals(7, ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth());
		show.findViewById(R.id.btnback).performClick();
		assertTrue(show.isFinishing());

		// score and Compliance_score only need to start and have a content view.
		assertTrue(launch(score.class, new Intent()).findViewById(android.R.id.content) != null);
		assertTrue(launch(Compliance_score.class, new Intent()).findViewById(android.R.id.content) != null);
	}

	@Test
	public void registerRefusesMissingFieldsShortPhoneAndTakenName() {
		userList();
		Register_User reg = launch(Register_User.class, new Intent());
		DataBaseHelper data = new DataBaseHelper(reg);
		// Only the last name is empty, and the dialog lists just that field.
		fill(reg, "Jane", "");
		reg.findViewById(R.id.radd).performClick();
		ShadowAlertDialog dialog = shadowOf(lastDialog());
		assertEquals("Please Check Manadatory Fields", dialog.getTitle().toString());
		assertEquals("Please check fields: \nLast Name ", dialog.getMessage().toString());
		answer(lastDialog(), null, DialogInterface.BUTTON_POSITIVE);
		type(reg, R.id.last_name, "Roe");
		// A re-entered email that does not match is reported as "Renter Email Id".
		type(reg, R.id.remail_id, "jane@other.example");
		reg.findViewById(R.id.radd).performClick();
		assertEquals("Please check fields: \nRenter Email Id ", shadowOf(lastDialog()).getMessage().toString());
		answer(lastDialog(), null, DialogInterface.BUTTON_POSITIVE);
		type(reg, R.id.remail_id, "jane@mail.example");
		// Nine digits, one short of fill's ten, are refused under the title "Mobile Number", and
		// Jane is not stored.
		type(reg, R.id.mob_no, "555010077");
		reg.findViewById(R.id.radd).performClick();
		assertEquals("Mobile Number", shadowOf(lastDialog()).getTitle().toString());
		assertEquals(0, uidOf(data, "Jane", "Roe"));

		// The seeded user's name, trailing space included; the duplicate is refused and the table
		// keeps its one row.
		type(reg, R.id.first_name, "Alex ");
		type(reg, R.id.last_name, "Doe");
		type(reg, R.id.mob_no, "5550100777");
		reg.findViewById(R.id.radd).performClick();
		assertEquals("User is Already Exist", toast());
		assertEquals(1, count(data.getreg_info()));
	}

	@Test
	public void registerStoresTheGalleryPhotoPath() {
		Register_User reg = launch(Register_User.class, new Intent());
		fill(reg, "Jane", "Roe");
		// click1 opens the gallery chooser.
		reg.findViewById(R.id.click1).performClick();
		Intent chooser = shadowOf(reg).getNextStartedActivityForResult().intent;
		// A document Uri with no media row behind it is rejected with a toast.
		shadowOf(reg).receiveResult(chooser, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://com.example.docs/document/7")));
		assertEquals("Wrong Selection...Please browse only image file", toast());
		ContentValues image = new ContentValues();
		image.put(MediaStore.Images.Media.DISPLAY_NAME, "jane.png");
		image.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		// Inserting into the media store gives a Uri that the resolver can query for a DATA path.
		Uri picked = reg.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
		shadowOf(reg).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
		assertEquals("User picture saved successfully", toast());
		reg.findViewById(R.id.radd).performClick();
		DataBaseHelper data = new DataBaseHelper(reg);
		// The stored photo path must equal the DATA value the resolver reports for the picked
		// image.
		Cursor media = reg.getContentResolver().query(picked, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		assertTrue(media.moveToFirst());
		assertEquals(media.getString(0), row(data, uidOf(data, "Jane", "Roe"), 10));
		media.close();
	}
}
