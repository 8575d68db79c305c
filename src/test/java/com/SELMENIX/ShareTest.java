/*
 * Drives Share's Facebook checkbox through the app's own screens: login, Home's more button, the
 * More menu and its Share row. The facebook.name system property supplies the account name, and
 * the After method clears it. Connecting and disconnecting run on a worker thread that reports
 * back through a handler, so settled() polls the box text while idling the main looper, and the
 * tests check the checkbox, its label and the toasts.
 */
package com.SELMENIX;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.CheckBox;

import org.junit.After;
import org.junit.Test;

/** Share (Login, Home, More, Share) connects and disconnects Facebook through the sign-in stand-in. */
public class ShareTest extends AppTestSupport {

	@After
	public void forgetName() {
		// Clearing the property after every test keeps one test's account name out of the next
		// one.
		System.clearProperty("facebook.name");
	}

	/** Login, Alex, Home's more button: the More menu. */
	private static display_menu more() {
		// The name has to be set before login, since the connect step reads this property for the
		// account shown in the box.
		System.setProperty("facebook.name", "Alex Doe");
		Home home = logIn(0, "Alex");
		home.findViewById(R.id.more).performClick();
		return follow(home, display_menu.class);
	}

	private static CheckBox share(display_menu more) {
		more.findViewById(R.id.tv2).performClick();
		return (CheckBox) follow(more, Share.class).findViewById(R.id.cb_facebook);
	}

	/** The box's text once Share's worker thread has answered through its handler. */
	private static String settled(CheckBox box, String text) throws InterruptedException {
		// The loop waits at most 250 rounds of 20 ms, about five seconds. Each idle() lets the
		// handler's message update the box.
		for (int i = 0; i < 250 && !box.getText().toString().equals(text); i++) {
			Thread.sleep(20);
			idle();
		}
		// The current text is returned even after a timeout, so a failing assertion shows what the
		// box actually says.
		return box.getText().toString();
	}

	@Test
	public void tickingConnectsWithTheNameKeepsTheSessionAndUntickingDisconnects() throws Exception {
		display_menu more = more();
		CheckBox box = share(more);
		assertFalse(box.isChecked());
		box.performClick();
		assertEquals("  Facebook (Alex Doe)", settled(box, "  Facebook (Alex Doe)"));
		assertTrue(box.isChecked());
		assertEquals("Connected to Facebook as Alex Doe", toast());

		box.getRootView().findViewById(R.id.btnback).performClick();
		// Reopening Share from the same More menu must show the session as still connected.
		box = share(more);
		assertTrue(box.isChecked());
		assertEquals("  Facebook (Alex Doe)", box.getText().toString());

		box.performClick();
		// Unticking asks for confirmation first, and only the positive answer disconnects.
		answer(lastDialog(), null, DialogInterface.BUTTON_POSITIVE);
		assertEquals("  Facebook (Not connected)", settled(box, "  Facebook (Not connected)"));
		assertFalse(box.isChecked());
		assertEquals("Disconnected from Facebook", toast());
		assertFalse(share(more).isChecked());
	}

	@Test
	public void decliningTheLogoutKeepsTheConnectionAndPostSaysWhatTheCodeSays() throws Exception {
		display_menu more = more();
		CheckBox box = share(more);
		box.getRootView().findViewById(R.id.write_post).performClick();
		// Posting before a connection exists only gives a toast.
		assertEquals("Now FB is not connected", toast());
		box.performClick();
		settled(box, "  Facebook (Alex Doe)");

		box.performClick();
		// The negative answer leaves the box ticked, and a newly opened Share screen agrees.
		answer(lastDialog(), null, DialogInterface.BUTTON_NEGATIVE);
		assertTrue(box.isChecked());
		assertTrue(share(more).isChecked());
	}
}
