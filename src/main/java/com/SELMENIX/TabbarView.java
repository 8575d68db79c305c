/*
 * Builds a four-tab bar in which each tab opens its own activity, passing along the user name and
 * id given to the constructor. The extra keys differ between tabs: the first and third send the id
 * as "ID", while the second and fourth send it as "USERID". The second tab also passes the int
 * Flag, and the third passes rbutton set to "Today". Tabs appear in the order addTab is called.
 */
package com.SELMENIX;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tabwidget.Tab;
import com.tabwidget.TabHostProvider;
import com.tabwidget.TabView;

public class TabbarView extends TabHostProvider
{
	private TabView tabView;
	private Tab firstTab,secondTab,thirdTab,fourTab;
	String str_uname,str_uid;
	/**
	 * Sent as the "Flag" extra to Sync_menu, so that screen receives 2.
	 */
	int flag = 2;
	VPB_session mysession;
	
	/**
	 * Only stores the name and id; the tabs are built later by getTabHost.
	 */
	public TabbarView(Activity context,String str_uname1,String str_uid1)
	{
        super(context);
        str_uname = str_uname1;
        str_uid = str_uid1;
	}
	/**
	 * Creates a fresh TabView and fresh tabs on every call.
	 */
	public TabView getTabHost(String tag) 
	{		
		
		tabView = new TabView(context);
		
			tabView.setBackgroundID(R.drawable.header);
			
			
			///////////////////Intent for first Tab//////////////////////////////
			firstTab = new Tab(context, "");
			// The try covers only the first tab's setup; the first tab is added even if that setup
			// throws.
			try
			{
			Intent i1 = new Intent(context, VPBActivity.class);
			Bundle b=new Bundle();
			b.putString("UNAME",str_uname);
			// The receiving activity must read the key "ID" here, whereas Sync_menu and
			// display_menu get "USERID".
			b.putString("ID",str_uid);
			i1.putExtras(b);
			firstTab.setIntent(i1);
			firstTab.setIcon(R.drawable.tab_takemed);
			firstTab.setIconSelected(R.drawable.tab_takemeds);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			
			//////////////////////Intent for Second Tab//////////////////////////
			secondTab = new Tab(context, "");
			Intent i2 = new Intent(context, Sync_menu.class);
			Bundle b=new Bundle();
			b.putString("UNAME",str_uname);
			b.putString("USERID",str_uid);
			b.putInt("Flag",flag);
			i2.putExtras(b);
			secondTab.setIntent(i2);
			secondTab.setIcon(R.drawable.tab_sync);
			secondTab.setIconSelected(R.drawable.tab_syncs);
			
			////////////////////Intent for Third Tab///////////////////////////
			thirdTab = new Tab(context, "");
			Intent i3 = new Intent(context, displaylog.class);
			Bundle b1=new Bundle();
			b1.putString("UNAME",str_uname);
			b1.putString("ID",str_uid);
			b1.putString("rbutton","Today");
			i3.putExtras(b1);
			thirdTab.setIntent(i3);
			thirdTab.setIcon(R.drawable.tab_log);
			thirdTab.setIconSelected(R.drawable.tab_logs);
			
			//////////////Intent for four Tabs///////////////////////////////
			fourTab = new Tab(context, "");
			Intent i4 = new Intent(context, display_menu.class);
			Bundle b2=new Bundle();
			b2.putString("UNAME",str_uname);
			b2.putString("USERID",str_uid);
			i4.putExtras(b2);
			fourTab.setIntent(i4);
			fourTab.setIcon(R.drawable.tab_more);
			fourTab.setIconSelected(R.drawable.tab_mores);
			
		tabView.addTab(firstTab);
		tabView.addTab(secondTab);
		tabView.addTab(thirdTab);
		tabView.addTab(fourTab);
		
		
		// Called after all four tabs are added.
		tabView.setCurrentView(R.layout.main);
			
		return tabView;
		
	}
}
