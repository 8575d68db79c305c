// Stand-in for com.tabwidget.TabView of the tab bar library "com.tabwidget" (not served by any registry):
// render(i) builds, in code, the current layout above a row of the tabs' icons, tab i selected;
// a click on a tab starts that tab's Intent.
package com.tabwidget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class TabView
{
	private Context context;
	private ArrayList<Tab> tabs = new ArrayList<Tab>();
	private int backgroundID, currentView;

	public TabView(Context context)
	{
		this.context = context;
	}

	public void setBackgroundID(int backgroundID)
	{
		this.backgroundID = backgroundID;
	}

	public void addTab(Tab tab)
	{
		tabs.add(tab);
	}

	public void setCurrentView(int layoutID)
	{
		currentView = layoutID;
	}

	public View render(int selected)
	{
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);

		View content = LayoutInflater.from(context).inflate(currentView, root, false);
		root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

		LinearLayout bar = new LinearLayout(context);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		if (backgroundID != 0)
		{
			bar.setBackgroundResource(backgroundID);
		}
		for (int i = 0; i < tabs.size(); i++)
		{
			final Tab tab = tabs.get(i);
			ImageView icon = new ImageView(context);
			boolean on = (i == selected);
			icon.setImageResource(on && tab.iconSelected != 0 ? tab.iconSelected : tab.icon);
			icon.setSelected(on);
			icon.setContentDescription(tab.name);
			icon.setClickable(true);
			icon.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					System.out.println("tab clicked: " + tab.intent);
					context.startActivity(tab.intent);
				}
			});
			bar.addView(icon, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		}
		root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return root;
	}
}
