// Stand-in for com.facebook.android.Facebook of the Facebook Android SDK (a sign-in service; this is a
// plain local stand-in, not a rebuild). It signs in nobody and contacts no network: its one account's
// name is the system property facebook.name (default "Test User"); authorize makes a session with a
// token made up locally and an expiry, and answers through the DialogListener; request("me") answers
// JSON text with the session's name; logout ends the session.
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

public class Facebook
{
	public static final int FORCE_DIALOG_AUTH = -1;

	static final long EXPIRES_IN = 60L * 24 * 60 * 60 * 1000;

	public interface DialogListener
	{
		public void onComplete(Bundle values);

		public void onFacebookError(FacebookError e);

		public void onError(DialogError e);

		public void onCancel();
	}

	String appId;
	String accessToken = null;
	long accessExpires = 0;
	String name = null;

	public Facebook(String appId)
	{
		this.appId = appId;
	}

	/**
	 * Answers onComplete at once, within this call, ignoring permissions and activityCode. The SDK
	 * answers later, after its sign-in dialog.
	 */
	public void authorize(Activity activity, String[] permissions, int activityCode, DialogListener listener)
	{
		long now = System.currentTimeMillis();
		accessToken = appId + "|" + Long.toHexString(now) + "|" + Long.toHexString(System.nanoTime());
		accessExpires = now + EXPIRES_IN;
		name = System.getProperty("facebook.name", "Test User");
		System.out.println("Facebook stand-in: signed in " + name);

		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		values.putString("expires_in", String.valueOf(EXPIRES_IN / 1000));
		listener.onComplete(values);
	}

	public boolean isSessionValid()
	{
		return accessToken != null && System.currentTimeMillis() < accessExpires;
	}

	public String request(String graphPath)
	{
		if (!isSessionValid())
		{
			throw new FacebookError("no valid session");
		}
		if (!graphPath.equals("me"))
		{
			throw new FacebookError("unknown path: " + graphPath);
		}
		return "{\"name\":" + JSONObject.quote(name == null ? "" : name) + "}";
	}

	public void logout(Context context)
	{
		accessToken = null;
		accessExpires = 0;
		name = null;
	}
}
