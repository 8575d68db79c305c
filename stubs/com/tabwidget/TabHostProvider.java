// Stand-in for com.tabwidget.TabHostProvider of the tab bar library "com.tabwidget" (not served by any
// registry): the base a screen's tab bar provider extends; it keeps the Activity and hands out a TabView.
package com.tabwidget;

import android.app.Activity;

public abstract class TabHostProvider
{
	protected Activity context;

	public TabHostProvider(Activity context)
	{
		this.context = context;
	}

	public abstract TabView getTabHost(String tag);
}
