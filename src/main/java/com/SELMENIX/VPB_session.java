/*
 * Keeps the user id, name and password in a private SharedPreferences file and reads them back,
 * with each getter returning "" when the value is absent. The editor is obtained once in the
 * constructor and reused, and storeuserdetails writes all three values in a single commit.
 */
package com.SELMENIX;

import android.content.Context;
import android.content.SharedPreferences;

public class VPB_session 
{
	private SharedPreferences sharedPref;
	private SharedPreferences.Editor editor;
	/**
	 * Every instance opens this same preference file, so stored values are visible to later
	 * instances.
	 */
	private static final String SHARED = "Twitter_Preferences";
	private static final String VPB_USER_ID = "userid";
	private static final String VPB_USER_NAME = "user_name";
	private static final String VPB_PASSWORD = "password";
	   
	   public VPB_session(Context cntx)
	   {
	        sharedPref = cntx.getSharedPreferences(SHARED, Context.MODE_PRIVATE);
	        editor = sharedPref.edit();
	    }
	   public void storeuserdetails(String user_id, String user_name,String password)
	   {
	        editor.putString(VPB_USER_ID, user_id);
	        editor.putString(VPB_USER_NAME, user_name);
	        editor.putString(VPB_PASSWORD, password);
	        System.out.println("USER ID FROM SESSION...."+user_id);
	        System.out.println("USER NAME FROM SESSION...."+user_name);
	        // The password itself is not printed.
	        System.out.println("PASSWORD FROM SESSION....****");
	        
	        // commit writes synchronously; its boolean result is not checked.
	        editor.commit();
	        
	    }
	   
	   
	    public String getUserId()
	    {
	        return sharedPref.getString(VPB_USER_ID, "");
	    }
	    public String getUserName()
	    {
	        return sharedPref.getString(VPB_USER_NAME, "");
	    }
	    public String getPwd()
	    {
	    	return sharedPref.getString(VPB_PASSWORD, "");
	     }
	    
	
}
