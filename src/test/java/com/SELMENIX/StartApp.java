package com.SELMENIX;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import soapserver.SoapServer;

/***
 * Not a test: the host's part of starting the app (README, "Start"). Robolectric stands in for the phone.
 * It starts the SOAP server stand-in (port: system property soap.port, default a free one), points the
 * app at it, starts the launcher Activity that the manifest names and prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		// Port 0 lets the server take any free port.
		SoapServer server = SoapServer.start(Integer.getInteger("soap.port", 0));
		// Set before the launch so that the app reaches this server.
		System.setProperty("soap.server", server.url());
		System.out.println("SOAP server stand-in at " + server.url());
		Context context = RuntimeEnvironment.getApplication();
		// The launcher Activity as named by the manifest.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		// setup() runs create, start and resume, so the views exist before they are printed.
		Activity start = Robolectric.buildActivity(cls, launch).setup().get();
		System.out.println("Started " + cls.getSimpleName() + "; its screen shows:");
		show(start.getWindow().getDecorView(), "  ");
		server.stop();
	}

	private static void show(View v, String indent) {
		// Hidden views are skipped along with their children.
		if (v.getVisibility() != View.VISIBLE)
			return;
		// Text views with empty text, and views that are neither text nor image, print nothing.
		// The indent never grows, so the output is a flat list.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			System.out.println(indent + v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
		else if (v instanceof ImageView)
			System.out.println(indent + v.getClass().getSimpleName());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				show(((ViewGroup) v).getChildAt(i), indent);
	}
}
