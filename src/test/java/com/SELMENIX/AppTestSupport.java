package com.SELMENIX;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import soapserver.SoapServer;

/***
 * Shared steps of the app's tests: starts screens as the app starts them, clicks through from Login,
 * answers dialogs, and keeps every SOAP call on this machine (a closed loopback port unless a test
 * starts the server stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

	protected SoapServer server;

	@Before
	public void keepSoapLocal() {
		// Port 1 on loopback is expected to be closed, so a SOAP call in a test that started no
		// server fails at once and never leaves the machine.
		System.setProperty("soap.server", "http://127.0.0.1:1");
		// AsyncTasks run at once on the calling thread; their onPostExecute runs when the main looper idles.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void stopServer() {
		if (server != null)
			server.stop();
	}

	/** Starts the SOAP server stand-in on a free loopback port and points the app at it. */
	protected SoapServer startServer() throws java.io.IOException {
		// Port 0 lets the system pick a free port, so parallel or repeated runs do not collide.
		server = SoapServer.start(0);
		// Set after start, so the URL holds the port actually bound.
		System.setProperty("soap.server", server.url());
		return server;
	}

	protected static int count(Cursor c) {
		int n = c.getCount();
		// The cursor is closed here, so callers only get the count and must not reuse the cursor.
		c.close();
		return n;
	}

	/** The user's available points, or -1 when no row holds them. */
	protected static int avail(DataBaseHelper data, String uid) {
		Cursor c = data.fetch_avail_points(uid);
		// Column 2 holds the available points; moveToFirst is false on an empty cursor, which
		// gives -1.
		int n = c.moveToFirst() ? c.getInt(2) : -1;
		c.close();
		return n;
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts an Activity with this intent, as the system does after startActivity. */
	protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
		// Intents taken from getNextStartedActivity or built bare must target cls before
		// Robolectric builds the Activity.
		intent.setClass(RuntimeEnvironment.getApplication(), cls);
		T a = Robolectric.buildActivity(cls, intent).setup().get();
		// Runs posted work, including AsyncTask onPostExecute, before the test reads the screen.
		idle();
		return a;
	}

	/** The Activity that {@code from} started last, checked for its class, and started. */
	protected static <T extends Activity> T follow(Activity from, Class<T> cls) {
		// Idles first so that starts posted from handlers are recorded. Each call takes one intent
		// off the queue; if nothing was started, the next line throws.
		idle();
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return launch(cls, next);
	}

	protected static AlertDialog lastDialog() {
		idle();
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	/** Types the text into the dialog's EditText (if given) and presses the button. */
	protected static void answer(AlertDialog dialog, String text, int button) {
		if (text != null)
			((EditText) shadowOf(dialog).getView()).setText(text);
		dialog.getButton(button).performClick();
		idle();
	}

	protected static String toast() {
		idle();
		return ShadowToast.getTextOfLatestToast();
	}

	/** Login, its Login button: the user list. */
	protected static Dashboard userList() {
		Login login = launch(Login.class, new Intent());
		login.findViewById(R.id.loginbtn).performClick();
		return follow(login, Dashboard.class);
	}

	/** The user list, the user at this position, the password: Home. */
	protected static Home logIn(int position, String password) {
		Dashboard dash = userList();
		GridView grid = (GridView) dash.findViewById(R.id.gridView1);
		// A null view is enough; the position picks the user in the grid's order.
		grid.performItemClick(null, position, 0);
		answer(lastDialog(), password, DialogInterface.BUTTON_POSITIVE);
		return follow(dash, Home.class);
	}
}
