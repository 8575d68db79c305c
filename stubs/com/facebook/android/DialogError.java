// Stand-in for com.facebook.android.DialogError of the Facebook Android SDK (a sign-in service; this is
// a plain local stand-in, not a rebuild): the error a sign-in dialog hands to DialogListener.onError.
package com.facebook.android;

public class DialogError extends Exception
{
	/**
	 * The SDK's DialogError also takes an error code and failing URL; this stub takes only a
	 * message.
	 */
	public DialogError(String message)
	{
		super(message);
	}
}
