/*
 * Tests the first screens: the Login button seeds one default user with one medicine and two point
 * rows and lists that user, a right password opens Home and logging out returns to the list, and a
 * wrong or empty password keeps the list open.
 */
package com.SELMENIX;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestSupport {

	@Test
	public void firstStartSeedsTheDefaultUserOnce() {
		Dashboard dash = userList();
		assertTrue(ShadowToast.showedToast("Login successful"));
		GridView grid = (GridView) dash.findViewById(R.id.gridView1);
		assertEquals(1, grid.getAdapter().getCount());
		TextView name = (TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.grid_item_text);
		// Spaces are collapsed because the name is shown with more than one space between its
		// parts, as Home's header shows.
		assertEquals("Alex Doe", name.getText().toString().replaceAll(" +", " "));

		DataBaseHelper data = new DataBaseHelper(dash);
		Cursor med = data.getmed_info("1");
		assertTrue(med.moveToFirst());
		assertEquals("Crocin", med.getString(2));
		assertEquals(1, med.getCount());
		med.close();
		// The balance of 170 sits beside exactly two earned-point rows for the user.
		assertEquals(170, avail(data, "1"));
		assertEquals(2, count(data.get_user_points("1")));

		// A second pass through Login must not add a user, medicine or point row again.
		userList();
		assertEquals(1, count(data.getreg_info()));
		assertEquals(1, count(data.getmed_info("1")));
		assertEquals(2, count(data.get_user_points("1")));
	}

	@Test
	public void rightPasswordOpensHomeAndLogoutReturns() {
		Home home = logIn(0, "Alex");
		assertEquals("Alex  Doe", ((TextView) home.findViewById(R.id.txtuser)).getText().toString());
		home.findViewById(R.id.logout).performClick();
		answer(lastDialog(), null, DialogInterface.BUTTON_POSITIVE);
		Dashboard back = follow(home, Dashboard.class);
		// The list opened by logout carries FLAG set to true.
		assertTrue(back.getIntent().getBooleanExtra("FLAG", false));
	}

	@Test
	public void wrongOrEmptyPasswordStays() {
		Dashboard dash = userList();
		GridView grid = (GridView) dash.findViewById(R.id.gridView1);
		for (String password : new String[] { "alex", "" }) {
			grid.performItemClick(null, 0, 0);
			answer(lastDialog(), password, DialogInterface.BUTTON_POSITIVE);
			assertEquals("Password Incorrect!!!", toast());
			assertNull(shadowOf(dash).getNextStartedActivity());
		}
	}
}
