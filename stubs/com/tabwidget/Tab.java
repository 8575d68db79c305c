// Stand-in for com.tabwidget.Tab of the tab bar library "com.tabwidget" (not served by any registry):
// one tab of the bar, with the Intent it starts and its normal and selected icons.
package com.tabwidget;

import android.content.Context;
import android.content.Intent;

public class Tab
{
	Context context;
	String name;
	Intent intent;
	int icon, iconSelected;

	public Tab(Context context, String name)
	{
		this.context = context;
		this.name = name;
	}

	public void setIntent(Intent intent)
	{
		this.intent = intent;
	}

	public void setIcon(int icon)
	{
		this.icon = icon;
	}

	public void setIconSelected(int iconSelected)
	{
		this.iconSelected = iconSelected;
	}
}
