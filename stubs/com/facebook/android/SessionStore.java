// Stand-in for the SessionStore helper that goes with the Facebook Android SDK (a sign-in service; this
// is a plain local stand-in, not a rebuild): keeps the Facebook session (token, expiry, name) in
// SharedPreferences.
package com.facebook.android;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionStore
{
	private static final String PREFS = "facebook-session";
	private static final String TOKEN = "access_token";
	private static final String EXPIRES = "expires_in";
	private static final String NAME = "name";

	private static SharedPreferences prefs(Context context)
	{
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static boolean save(Facebook session, Context context)
	{
		return prefs(context).edit()
			.putString(TOKEN, session.accessToken)
			.putLong(EXPIRES, session.accessExpires)
			.putString(NAME, session.name)
			.commit();
	}

	public static boolean restore(Facebook session, Context context)
	{
		SharedPreferences p = prefs(context);
		session.accessToken = p.getString(TOKEN, null);
		session.accessExpires = p.getLong(EXPIRES, 0);
		session.name = p.getString(NAME, null);
		return session.isSessionValid();
	}

	public static void clear(Context context)
	{
		prefs(context).edit().clear().commit();
	}

	public static boolean saveName(String name, Context context)
	{
		return prefs(context).edit().putString(NAME, name).commit();
	}

	public static String getName(Context context)
	{
		return prefs(context).getString(NAME, "");
	}
}
