/*
 * An Activity that loads the setreminder layout and reads the USERID and UNAME extras into struid
 * and uname. It also creates a database helper. Alertbox shows a delete confirmation whose buttons
 * have empty handlers.
 */
package com.SELMENIX;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

	public class Reminder extends Activity {
		
		ImageView userimg;
		TextView tv,tv1,alert1,tv2;
		boolean timecompare;
		ImageButton btnback,btndel;
		AlertDialog alert = null;
		String struid="",uname="";
		DataBaseHelper data;
		private int mHour, mMinute; 
		EditText edtht1;
		static final int TIME_DIALOG_ID = 0;
	
		@Override
		public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setreminder);
		
		 data=new DataBaseHelper(Reminder.this);
	        // getExtras must be non-null, so the starting intent has to carry extras.
	        Bundle bun=getIntent().getExtras();
	        struid=bun.getString("USERID");
			uname=bun.getString("UNAME");
			System.out.println("reminder "+struid);
			System.out.println("reminder "+uname);
			
	}
	
	
	
	public void Alertbox() 
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setMessage("Do you want to delete dose?");
	    
	    // The Ok and Cancel handlers are empty; either button only closes the dialog.
	    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() 
	    {
	           public void onClick(DialogInterface dialog, int id) 
	           {
	           }
	       });
	       builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() 
	       {
	           public void onClick(DialogInterface dialog, int id) 
	           {
	                  
	           }
	       });

	       builder.show();
	    }
	
}
