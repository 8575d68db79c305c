/*
 * Links the local user account to a remote member account and awards points for doing so. A save
 * click reloads the stored member id; if none is stored and both fields are filled, sync1 runs
 * login on a worker thread. login sends the typed credentials to a SOAP service and splits the
 * comma-separated reply. verify compares the first two reply values with the locally stored first
 * and last name. On a match, save stores the credentials and give_points updates the points
 * tables. The shared field problem carries the outcome back to onPostExecute, which picks the
 * dialog or toast.
 */
package com.SELMENIX;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Calendar;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class connect_to_pan extends Activity {
//Global Declarations	
	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
	/**
	 * Point counters shared by give_points and Sync; points holds the value looked up for purpose
	 * and is also shown in the success toast.
	 */
	int total_points, avail_points, final_points, temp_points, points;
	Calendar c;
	String fname, lname, date,date1, time, AM_Or_PM,flag1;
	String pan_uid,pan_upass,fname1,lname1,str1,str_uid,str_name;
	/**
	 * problem carries the background outcome to onPostExecute: 1 once the service answered, 0
	 * after any exception, and 2 when the returned names do not match the local record.
	 */
	int problem=0,flag=0;
	Button save,cancel;
	DataBaseHelper data;
	int AM_orPM;
	ProgressDialog bar;
	EditText id,pass;
	String[] arr_values;
	/**
	 * purpose is the activity name used to look up the point value, and Sync also sends it as
	 * Activity_name.
	 */
	String purpose ="Connect to Panhealth";
	String pan_id,pan_pass;
	private static final String SOAP_ACTION = "http://tempuri.org/getMemberinfo";
	private static final String METHOD_NAME = "getMemberinfo";
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String URL = "http://203.0.113.10/test/Service.asmx";
	
	private static final String SOAP_ACTION1 = "http://tempuri.org/Sync_Activity_toserver";
	private static final String METHOD_NAME1 = "Sync_Activity_toserver";
	private static final String NAMESPACE1 = "http://tempuri.org/";
	private static final String URL1 = "http://203.0.113.11/Activity.asmx";

// Calling of the method onCreate when the activity starts
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.connect_to_pan);
		
		data = new DataBaseHelper(this);
      	// =======================================================RETRIEVING DATA FROM INTENT=============================================//	
		Bundle bun = getIntent().getExtras();
		// str_uid must hold a number, because show_mem_id, verify and Sync parse it with
		// Integer.parseInt, which throws on any other text.
		str_uid = bun.getString("USERID");
		str_name = bun.getString("UNAME");
		flag1 = bun.getString("flag");
		
		id = (EditText) findViewById(R.id.id);
		pass = (EditText) findViewById(R.id.pass);
		
		// The instruction dialog appears as soon as the screen opens.
		alert3();
	// Calendar for Date and Time
		c = Calendar.getInstance();
		// date1 is day/month/year for the server timestamp, and date is year-month-day for the
		// local points tables; neither is zero-padded, and the month is shifted by one because
		// Calendar months start at 0.
		date1 = c.get(Calendar.DAY_OF_MONTH) + "/"
				+ (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR);
		date = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-"
				+ c.get(Calendar.DAY_OF_MONTH);
		 AM_orPM = c.get(Calendar.AM_PM);
		if (AM_orPM == Calendar.AM)
			AM_Or_PM = "AM";
		else if (AM_orPM == Calendar.PM)
			AM_Or_PM = "PM";

		// Calendar.HOUR runs from 0 to 11 with no padding, so 2:05:09 in the afternoon becomes
		// "2:5:9 PM" and noon becomes "0:0:0 PM"; these values are fixed when the screen is
		// created and reused for every later save.
		time = c.get(Calendar.HOUR) + ":" + c.get(Calendar.MINUTE) + ":"
				+ c.get(Calendar.SECOND) + " " + AM_Or_PM;
		save = (Button) findViewById(R.id.reg);
		cancel = (Button)findViewById(R.id.cancel);
		
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				finish();
			}

		});
		
	// Onclick event of save button checks whether the user is already connected, validates the input and starts the login
		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				System.out.println("*************************");
				// show_mem_id reloads the stored member id on each click, so a non-null pan_uid
				// means the account is already linked and the alert2 branch is taken.
				show_mem_id();
				
				if (pan_uid == null) 	
				{
					pan_id = id.getText().toString();
					pan_pass = pass.getText().toString();
					
					// Both fields empty brings up the fill-in dialog, one empty field gets a toast
					// naming it, and only with both filled does the network task start.
					if(pan_id.equals("")&&pan_pass.equals(""))
					{
						System.out.println("*************************");
						alert4();
					}
					else if(pan_id.equals(""))
					{
						Toast.makeText(connect_to_pan.this,"Member Id Not Entered",Toast.LENGTH_LONG).show();
					}
					else if(pan_pass.equals(""))
					{
						Toast.makeText(connect_to_pan.this,"Password Not Entered",Toast.LENGTH_LONG).show();
					}
					else
					{
						new sync1().execute();
					}
				}
				else if (pan_uid !=null)
				{
					alert2();
				}
			}
			});

	}

	/**
	 * Asks before leaving and, on YES, opens Sync_menu with the user id and name; this screen
	 * itself is not finished.
	 */
	private void show_alert() {
		AlertDialog.Builder alert1 = new AlertDialog.Builder(this);
		alert1.setMessage("Do you want to quit ??");
		alert1.setPositiveButton("YES", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int whichButton) {
				Intent i = new Intent(connect_to_pan.this,Sync_menu.class);
				Bundle bun = new Bundle();
				bun.putString("USERID", str_uid);
				bun.putString("UNAME", str_name);
				i.putExtras(bun);
				startActivity(i);
			}
		});
		alert1.setNegativeButton("NO", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int whichButton) {

			}
		});
		alert1.show();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DIALOG_DOWNLOAD_PROGRESS:
			bar = new ProgressDialog(this);
			bar.setMessage("Connecting to panHealth..");
			bar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			bar.setCancelable(false);
			bar.show();
			return bar;
		default:
			return null;
		}
	}

	/**
	 * Runs login on a worker thread, so any UI work inside login, verify, save or give_points has
	 * to go through runOnUiThread.
	 */
	class sync1 extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(DIALOG_DOWNLOAD_PROGRESS);
		}

		@Override
		protected String doInBackground(String... args) {
			login();
			return null;
		}

		protected void onProgressUpdate(String... progress) {
			bar.setProgress(Integer.parseInt(progress[0]));
		}

		@Override
		protected void onPostExecute(String unused) {
			dismissDialog(DIALOG_DOWNLOAD_PROGRESS);
			// A problem value of 2 matches neither branch, because verify has already posted the
			// mismatch dialog.
			if(problem==1)
			{
				alert();
			}
			else if (problem ==0)
			{
				Toast.makeText(connect_to_pan.this,"Sorry !!!! Network problem....Please try later....", Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/**
	 * Reads the stored registration row: column 1 is the remote member id and column 7 the
	 * password, and if several rows match, the last one wins.
	 */
	public void show_mem_id()
	{
		Cursor cur=data.getparticular_reg(Integer.parseInt(str_uid));
		while(cur.moveToNext())
		{	
			pan_uid=cur.getString(1);
			pan_upass=cur.getString(7);
		}
		cur.close();
	}
	
	/**
	 * Sends the typed id and password to getMemberinfo as a .NET-style SOAP 1.1 request and
	 * expects a comma-separated reply whose first two values are the first and last name.
	 */
	private void login() {
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		
		request.addProperty("strUserid",pan_id);
		request.addProperty("strPass",pan_pass);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		
		System.out.println("$$$$$$$$$$$$request "+request.getName());
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		envelope.encodingStyle = SoapSerializationEnvelope.XSD;
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		androidHttpTransport.debug = true;
		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);

			// problem becomes 1 as soon as the call returns, so any later exception is caught
			// below and turns it back to 0, reported as a network problem; examples are a reply
			// with fewer than two values or a database error in save.
			problem=1;
			// Results are got from the web service as comma separated values

			Object result = envelope.getResponse();
			
			String str1 = result.toString();
			
			System.out.println("###################"+str1);
			arr_values=str1.split(",");
			
			System.out.println("###################"+arr_values[0]);
			
			verify();
			
		

		} catch (Exception e) {
			e.printStackTrace();
			problem=0;
			
		}
	}
		
	/**
	 * Compares the returned names with columns 2 and 3 of the local registration row; both must
	 * match exactly, case included, before the credentials are stored, and a missing row leaves
	 * fname1 null so the comparison throws into login's catch.
	 */
	private void verify() {		
		
		Cursor cur=data.getparticular_reg(Integer.parseInt(str_uid));
		while(cur.moveToNext())
		{
			
			fname1=cur.getString(2);
			lname1=cur.getString(3);
			
			}
		cur.close();
		if (problem ==1)
		{
		if(fname1.equals(arr_values[0]) && lname1.equals(arr_values[1]))
			{
				save();
					
			}
			else
			{
					problem=2;
					// runs on the background thread; dialogs must be shown on the UI thread
					runOnUiThread(new Runnable() {
						public void run() {
							alert1();
						}
					});
			}
		}
	}
	
	private void save() {	
				
		// Stores the verified id and password on the local user row, which is what makes
		// show_mem_id report the account as linked next time.
		data.User_update(pan_id, pan_pass, str_uid);
		
		give_points();		
			
	}
	
	/**
	 * Awards points for a successful link and keeps three records in step: a history row, the
	 * day's total and the available balance.
	 */
	private void give_points() {
		
		// FOR CONTRIBUTION OF POINTS
		Cursor c = data.get_points(purpose);

		while (c.moveToNext()) {
			points = c.getInt(2);
			System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@"+ points);
		}
		c.close();
		
		data.insert_user_points1(String.valueOf(str_uid),
				5, points, purpose, time,
				"not synced", date);
		// FOR FETCHING TOTAL POINTS AND UPDATE

		Cursor c1 = data.fetch_total_points(str_uid, date);
		
		int count1 = c1.getCount();
		
		// If a total already exists for today it is increased, so 20 earned plus 10 gives 30;
		// otherwise a new total row starts at the awarded points.
		if (count1 != 0) {
			while (c1.moveToNext()) {

				total_points = c1.getInt(2);

			}
			final_points = total_points + points;
			data.update_total_points(str_uid,
					final_points, date);
		} else {
			data.insert_total_points1(str_uid, points, date);
		}
		// FOR FETCHING AVAIL POINTS AND UPDATE

		Cursor c2 = data.fetch_avail_points(str_uid);
		
		// The available balance is updated the same way but without a date: a balance of 40 plus
		// 10 is stored as 50, or a new row holds just the award.
		if (c2.getCount() != 0) {
			while (c2.moveToNext()) {

				avail_points = c2.getInt(2);

			}
			c2.close();
			System.out.println("********avail_points is"+ avail_points);
			temp_points = points + avail_points;
			data.update_avail_points(str_uid,
					temp_points);
		} else {
			data.insert_avail_points1(
					Integer.parseInt(str_uid), points);
		}

		// runs on the background thread; toasts must be shown on the UI thread
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(connect_to_pan.this,"You are successfully connected to panHealth and you won "+points+ " points",Toast.LENGTH_SHORT).show();
			}
		});

		
		
	}

	/**
	 * Success dialog: OK returns RESULT_OK with FLAG set to CONNECT to the screen that started
	 * this one for a result, then closes this screen.
	 */
	private void alert() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("Panhealth connection");
		alert.setMessage("Yo are successfully connected to panHealth!!!");
		alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	
			public void onClick(DialogInterface dialog, int whichButton) {
				Intent i = new Intent(connect_to_pan.this,Sync_menu.class);
				Bundle bun = new Bundle();
				bun.putString("FLAG", "CONNECT");
				i.putExtras(bun);
				setResult(RESULT_OK, i);
				finish();
			}
		});
		alert.show();
	}
	
	/**
	 * Shown on a name mismatch; OK clears both fields so new credentials can be typed.
	 */
	private void alert1() {
		AlertDialog.Builder alert1 = new AlertDialog.Builder(this);
		alert1.setTitle("Panhealth connection");
		alert1.setMessage("Your id or password for panHealth is incorrect !!!");
		alert1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			

					public void onClick(DialogInterface dialog, int whichButton) {
						
						id.setText("");
						pass.setText("");
					}
		});
		alert1.show();
	}
	
	/**
	 * Shown when a member id is already stored; OK clears the fields and no request is sent.
	 */
	private void alert2() {
		AlertDialog.Builder alert2 = new AlertDialog.Builder(this);
		alert2.setTitle("Panhealth connection");
		alert2.setMessage("Your are already connected to panHealth...No need to connect again !!!");
		alert2.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	
			public void onClick(DialogInterface dialog, int whichButton) {
				
				id.setText("");
				pass.setText("");
			}
});
alert2.show();
}
	
	private void alert3() {
		AlertDialog.Builder alert3 = new AlertDialog.Builder(this);
		alert3.setTitle("Panhealth connection");
		alert3.setMessage("Enter your id and password of panHealth to get connected !!!");
		alert3.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	
			public void onClick(DialogInterface dialog, int whichButton) {
				
				
						}
});
alert3.show();
}

	private void alert4() {
		AlertDialog.Builder alert4 = new AlertDialog.Builder(this);
		alert4.setTitle("Panhealth connection");
		alert4.setMessage("Please fill your details !!!");
		alert4.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	
			public void onClick(DialogInterface dialog, int whichButton) {
				
				id.setText("");
				pass.setText("");
			}
		});
	alert4.show();
	}
	

	/**
	 * Reports the earned points to Sync_Activity_toserver. The activity id and points come from
	 * the last matching get_points row. The member id and mobile number come from columns 1 and 4
	 * of the registration row. The local pan_id shadows the field, so the stored id is sent rather
	 * than the typed one. The reply is kept in str1, and failures are only printed.
	 */
	private void Sync() {
		
		String mob = null;
		int act_id = 0;
		String pan_id=null;
		
		Cursor c = data.get_points(purpose);

		while (c.moveToNext()) {
			act_id = c.getInt(0);
			points = c.getInt(2);
		}
		c.close();
		
		Cursor c1 = data.getparticular_reg(Integer.parseInt(str_uid));
		while(c1.moveToNext())
		{
			mob=c1.getString(4);
			pan_id=c1.getString(1);
		}
		c1.close();
	
	SoapObject request =new SoapObject(NAMESPACE1, METHOD_NAME1);
	
	request.addProperty("AP_id", act_id);
	request.addProperty("user_id",pan_id);
	request.addProperty("Activity_name",purpose);
	request.addProperty("Points_Earned",points);
	request.addProperty("dd",date1+" "+time);
	request.addProperty("source",mob);
	request.addProperty("method","Android");
	

	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
			SoapEnvelope.VER11);
	
	System.out.println("***********************************REQUEST"+request);
	envelope.setOutputSoapObject(request);
	envelope.dotNet = true;
	envelope.encodingStyle = SoapSerializationEnvelope.XSD;
	HttpTransportSE se = new HttpTransportSE(URL1);
	try {
		se.call(SOAP_ACTION1, envelope);
	
		Object result = envelope.getResponse();
		
		System.out.println("***********************************RESULT"+result);
		
		str1 = result.toString();
	
	} catch (Exception e) {
		e.printStackTrace();
		
	}
	
}
	
}
