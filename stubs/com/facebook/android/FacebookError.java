// Stand-in for com.facebook.android.FacebookError of the Facebook Android SDK (a sign-in service; this is
// a plain local stand-in, not a rebuild): the error the service answers with (DialogListener.onFacebookError,
// or thrown by Facebook.request).
package com.facebook.android;

public class FacebookError extends RuntimeException
{
	public FacebookError(String message)
	{
		super(message);
	}
}
