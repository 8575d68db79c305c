/*
 * Checks a member id and password against the locally stored registration row, then logs in to a
 * SOAP web service. Depending on the FLAG extra, it either pushes each locally stored medicine and
 * its dose times to the server or pulls the member's medicine list from a second service into the
 * local database. The work runs in two chained AsyncTasks: sync calls pan_login in the background,
 * and its onPostExecute starts sync1, which calls sync_to_server or sync_from_server. Fields carry
 * results between threads: problem and str1 hold the login outcome, and problem1 and str2 hold the
 * sync outcome. A successful sync awards points through give_points.
 */
package com.SELMENIX;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Sync_med_pan extends Activity {

	/**
	 * Dialog id passed to showDialog and dismissDialog by both tasks and matched in
	 * onCreateDialog.
	 */
	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
	/**
	 * The getMemberinfo and addMedication actions are posted to URL, while getMedicineInformation
	 * is posted to URL1.
	 */
	private static final String SOAP_ACTION = "http://tempuri.org/getMemberinfo";
	private static final String SOAP_ACTION1 = "http://tempuri.org/addMedication";
	private static final String SOAP_ACTION2 = "http://tempuri.org/getMedicineInformation";
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String METHOD_NAME	 = "getMemberinfo"; 
	private static final String METHOD_NAME1 = "addMedication";
	private static final String METHOD_NAME2 = "getMedicineInformation";
	private static final String URL = "http://203.0.113.10/test/Service.asmx";
	private static final String URL1 = "http://203.0.113.10/panservices/PickPillService.asmx";
	
	DataBaseHelper data;
	HttpTransportSE androidHttpTransport;
	/**
	 * Each flag is 1 once its SOAP call has returned and 0 after a failure; the tasks'
	 * onPostExecute methods choose their toast from these.
	 */
	int problem = 0,problem1 = 0;
	/**
	 * Filled from the registration row (columns 1 and 7) before any request is built.
	 */
	String pan_uid,pass;
	EditText edtmeber_id,edt_pass;
	Button login,back;
	String str1,str2;
	
	String str_name,str_uid,flag;
	ProgressDialog bar;
	Calendar c;
	String date;
	String date1;
	String time;
	int AM_orPM;
	String AM_Or_PM;
	/**
	 * Passed to give_points, which compares them by exact text to choose the points entry code.
	 */
	String purpose = "Sync from Device";
	String purpose1 = "Sync from server";
	int points;
	int final_points;
	int total_points,avail_points,temp_points;
	/**
	 * Holds at most 20 record blocks cut from the server response in sync_from_server.
	 */
	String[] array = new String[20];
	String[] arr_items,arr_values;
	String[] CMD_COMMENTS,CMD_CREATIONDT,CMD_CREATIONID,CMD_DOSAGEFREQUENCY,CMD_MEDICINENAME;
	String[] CMD_QTY1,CMD_QTY2,CMD_QTY3,CMD_QTY4,CMD_QTY5,CMD_QTY6;
	String[] CMD_REORDER_LEVEL,CMD_REORDER_QTY,CMD_SEQID;
	String[] CMD_TIME1,CMD_TIME2,CMD_TIME3,CMD_TIME4,CMD_TIME5,CMD_TIME6;
	String[] CMD_TOTAL_QTY,ME_ID;
	String qt1,qt2,qt3,qt4,quantity;
	String time1,time2,time3,time4;
	int count,temp;
	int i = 0;
	

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.pan_login);
		login = (Button)findViewById(R.id.login);
		back = (Button)findViewById(R.id.btback);
		
		data = new DataBaseHelper(this);
		
		// USERID must hold an integer string, because show_mem_id and validate_login parse it.
		Bundle b1 = getIntent().getExtras();
		str_uid =b1.getString("USERID");
		str_name = b1.getString("UNAME");
		flag = b1.getString("FLAG");
		
		edtmeber_id = (EditText)findViewById(R.id.edtuname);
		edt_pass = (EditText)findViewById(R.id.edtpwd);
		
		// Pre-fills the member id field with the stored id, so the user normally types only the
		// password.
		show_mem_id();
		
		edtmeber_id.setText(pan_uid);
		
		arr_values = new String[30];
		
		/************* Getting Date and Time Compatible to System***************/ 
		c = Calendar.getInstance();
		// Month is zero-based in Calendar, hence the +1; fields are not zero-padded, so
		// single-digit months and days stay single digits. give_points uses this string as the key
		// for the day's total points.
		date = c.get(Calendar.YEAR)+"-"+(c.get(Calendar.MONTH)+1)+"-"+c.get(Calendar.DAY_OF_MONTH);
		
		date1 =  c.get(Calendar.DAY_OF_MONTH) +"/" + (c.get(Calendar.MONTH) + 1)+"/"+c.get(Calendar.YEAR);
		AM_orPM = c.get(Calendar.AM_PM);
		if(AM_orPM == Calendar.AM)
		{
			AM_Or_PM = "AM";
		}
		else if(AM_orPM == Calendar.PM)
		{
			AM_Or_PM = "PM";
		}
		// Calendar.HOUR is the 12-hour clock (0 to 11) and nothing is padded, e.g. 3:05:07 in the
		// afternoon becomes "3:5:7 PM". Stored with each points entry.
		time = c.get(Calendar.HOUR)+":"+c.get(Calendar.MINUTE)+":"+c.get(Calendar.SECOND)+" "+AM_Or_PM;
		/**********************************************************************************/
		
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				finish();
			}
		});
		
		login.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				if(edtmeber_id.getText().toString().equals(""))
					Toast.makeText(Sync_med_pan.this, "Member Id Not Entered", Toast.LENGTH_LONG).show();
				else
				{
					if(edt_pass.getText().toString().equals(""))
						Toast.makeText(Sync_med_pan.this, "Password Not Entered", Toast.LENGTH_LONG).show();
					
					else
					{
						// Passes the user id from the intent; the typed id and password are
						// compared inside validate_login.
						validate_login(str_uid);
						
						
					}
					
				}
			}
		});
		
		
	}
	public void onClickDelete(View v){

		finish();
     
    }
     
	
	
	public void validate_login(String s)
	{
		// If several rows match, the last one read wins; if none match, pan_uid and pass keep
		// their earlier values.
		Cursor c1 = data.getparticular_reg(Integer.parseInt(s));
		while(c1.moveToNext())
		{
			pan_uid = c1.getString(1);
			pass = c1.getString(7);
		}
		c1.close();
		
		// Both typed values must equal the stored ones exactly before the network login starts.
		if((edtmeber_id.getText().toString().equals(pan_uid)) && (edt_pass.getText().toString().equals(pass)))
		{
			
			new sync().execute();
			
			
			
			
		}
		
		else
			Toast.makeText(this, "Invalid Id or password!!!", Toast.LENGTH_LONG).show();
	
	}
	
	public void pan_login()
	{
		// Runs on the background thread of sync and sends the stored id and password, not the
		// typed text (they are equal once validate_login passes).
		SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
		Request.addProperty("strUserid", pan_uid);
		Request.addProperty("strPass", pass);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		System.out.println("***********************************REQUEST"+Request.getName());
		envelope.setOutputSoapObject(Request);
		// ksoap2's dotNet mode serializes the request in the form expected by an ASP.NET .asmx
		// service.
		envelope.dotNet = true;
		envelope.encodingStyle = SoapSerializationEnvelope.XSD;

		androidHttpTransport = new HttpTransportSE(URL);
		androidHttpTransport.debug = true;
		
		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			// Set as soon as the call returns, before the response is read; an exception while
			// reading it resets problem to 0 in the catch.
			problem = 1;
			Object result = envelope.getResponse();
			str1 = result.toString();
			
			System.out.println("***********************************RESULT"+result);
			System.out.println("###########Data:" + str1);
			// Strips ksoap2's toString wrappers to leave the bare value, e.g.
			// "anyType{anyType=True; }" becomes "True". The sync task treats "False" as a rejected
			// login.
			if(str1.contains("anyType{anyType=") || str1.contains("}") || str1.contains("anyType=") || str1.contains(";"))
			{
				str1 = str1.replace("anyType{anyType=", "");
				str1 = str1.replace("anyType=", "");
				str1 = str1.replace("}", "");
				str1 = str1.replace(";", "");
				str1 = str1.trim();
				System.out.println("String"+str1);
			}
			
			
						
			
		} 
		catch (Exception e) {
			problem = 0;
			e.printStackTrace();
		}
	}
	/**
	 * Called from onCreate on the UI thread; the last matching row supplies pan_uid.
	 */
	public void show_mem_id()
	{
		System.out.println("Check USER ID            "+str_uid);
	Cursor c1 = data.getparticular_reg(Integer.parseInt(str_uid));
	while(c1.moveToNext())
	{
		pan_uid = c1.getString(1);
	}
	c1.close();
	}
	
	String med_id,med_name,freqency,total_quantity,comments;
	String[] med_qty_arr,med_time_arr;
	String morning_qty,morning_dose;
	String afternoon_qty,afternoon_dose;
	String evening_qty,evening_dose;
	String bed_qty,bed_dose;
	
	/**
	 * For each local medicine row, gathers its dose rows, sorts each dose time into a morning,
	 * afternoon, evening or bed slot and sends one addMedication request. Only the last response
	 * stays in str2.
	 */
	public void sync_to_server()
	{

		System.out.println("@@@@@@@@@@@@@@@@@@@@flag is:"+ flag);
	
	Cursor c1 = data.getmed_info1(str_uid);
	while(c1.moveToNext())
	{
		// Cleared for each medicine so slot values from the previous medicine are not sent again.
		morning_qty = morning_dose = afternoon_qty = afternoon_dose = evening_qty = evening_dose = bed_qty = bed_dose = null;
		med_id = c1.getString(0);
		med_name = c1.getString(2);
		freqency = c1.getString(3);
		total_quantity = c1.getString(4);
		
		comments = c1.getString(6);
	
		int i = 0;
		Cursor c = data.get_med_time_details(str_uid,med_id);
		// Four slots, one per dose row read from the time-details cursor.
		med_qty_arr = new String[4];
		med_time_arr = new String[4];
		
		
		while(c.moveToNext())
		{
			String med_qty = c.getString(4);
			String med_time = c.getString(5);
			
			
			med_qty_arr[i] = med_qty;
			med_time_arr[i] = med_time;
			
			i++;
			
		}
		int count = c.getCount();
		c.close();
		
		// Blank out the unused dose slots
		if(count==1)
		{
			med_qty_arr[1] = "";
			med_qty_arr[2] = "";
			med_qty_arr[3] = "";
			med_time_arr[1] = "";
			med_time_arr[2] = "";
			med_time_arr[3] = "";
		}
		if(count==2)
		{
			med_qty_arr[2] = "";
			med_qty_arr[3] = "";
			med_time_arr[2] = "";
			med_time_arr[3] = "";
		}
		if(count==3)
		{
			med_qty_arr[3] = "";
			med_time_arr[3] = "";
		}
		
		 SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME1);
		 Request.addProperty("strMemberId", pan_uid);
		 Request.addProperty("strPhysicianName", "");
		 Request.addProperty("strMedicineName", med_name);
		 Request.addProperty("strQuantity", "");
		 Request.addProperty("strFrequency", freqency);
		 Request.addProperty("strComments", comments);
		 try {
			 // The parsed value is only printed; a parse failure is caught and the request is
			 // still built.
			 SimpleDateFormat formatter = new SimpleDateFormat("HH:mm a");

			 Date date = formatter.parse(med_time_arr[0]);
			 System.out.println(date);
			 } catch (Exception e) {
			 e.printStackTrace();
			 }

		
		 String act_mm,act_hh,lastTwo,temp1,actual_time,t1;
		 
		 String[] separated;
		 float f1;
		 
		 
		 // Each non-blank time such as "8:30 AM" or "8.30AM" is split into its last two characters
		 // (AM or PM) and the text before them. Dots are turned into colons, and that text is
		 // split into hour and minute.
		 for(int i1=0;i1<med_time_arr.length;i1++)
		 {
			
			 if(!(med_time_arr[i1].equals("")))
			 {
				  lastTwo = med_time_arr[i1].substring(med_time_arr[i1].length() - 2);
				  t1 = med_time_arr[i1];
				 temp1 = t1.substring(0,med_time_arr[i1].length() - 2);
				
				 separated = (temp1.trim()).replace((".") ,(":")).split(":");
				 int hh = 0;
				 int mm = 0;
				 try
				 {
					 
					 hh=Integer.parseInt(separated[0]);
					 mm = Integer.parseInt(separated[1]);
				 }catch(NumberFormatException e){e.printStackTrace();}

				 // Zero-pads both parts, e.g. hour 8 and minute 5 give "08" and "05".
				 if(mm>=0 && mm<=9)
				 act_mm = "0"+mm;
				 else 
				 act_mm = mm+""; 
				 
				 if(hh>=0 && hh<=9)
				  act_hh = "0"+hh;
				 else
				  act_hh = hh+"";
				 
				 // Turns the time into a decimal-like number for the range checks, e.g. "8:30 "
				 // becomes 8.30. Minutes act as hundredths, so 11:30 compares as 11.3.
				 t1 = t1.substring(0, t1.length() - 2);
				 t1 = t1.replace(":", ".");
				  System.out.println(t1);
				 
				 // AM times from 6.00 to 11.30 fill the morning slot; other AM times are not sent.
				 if(lastTwo.equals("AM"))
				 {
					
					 f1 = Float.parseFloat(t1);
					 if((f1<=11.30) && (f1>=6.00))
					 {
						 actual_time = act_hh + ":" + act_mm;
						 morning_dose = actual_time;

						 morning_qty = med_qty_arr[i1];
					
					 }
					 
				
					
				 }
				 
				 
				 if(lastTwo.equals("PM"))
				 {
					actual_time = act_hh + ":" + act_mm;
					 f1 = Float.parseFloat(t1);
					 // PM times from 12.00 to 13.00 stay as they are and count as afternoon. Other
					 // PM times are moved to the 24-hour clock, e.g. 6:15 PM becomes 18.15 and
					 // "18:15".
					 if((f1<=13.00) && (f1>=12.00))
					 {
						 
						 afternoon_dose = actual_time;
						 afternoon_qty = med_qty_arr[i1];
						
					 }
					 else
					 {
						 f1 = f1 + 12;
						 hh = hh + 12;
						  act_hh = hh+""; 
						 actual_time = act_hh + ":" + act_mm;
					 }	
					
					 // Shifted ranges: 13.00 to 16.30 is afternoon, 17.00 to 20.00 is evening, and
					 // above 20.00 up to 23.30 is bed. For example, 9:00 PM becomes 21.0 and fills
					 // the bed slot.
					 if((f1<=16.30) && (f1>=13.00))
					 {
						 afternoon_dose = actual_time;
						 afternoon_qty = med_qty_arr[i1];
					 }
					
					 if((f1<=20.00) && (f1>=17.00))
					 {
						 evening_dose = actual_time;
						 evening_qty = med_qty_arr[i1];
						
					 }
					
					 if((f1<=23.30) && (f1>20.00))
					 {
						 bed_dose = actual_time;
						 bed_qty = med_qty_arr[i1];
						
					 }
					 
					 
				 }
				 
			 }
			
		
		
		 }
		 // Slot-to-field mapping: bed goes to Qti4/TIME6, evening to Qti3/TIME5, afternoon to
		 // Qti2/TIME3 and morning to Qti1/TIME1. The remaining quantity, time and reorder fields
		 // are sent empty.
		 Request.addProperty("strQti4", bed_qty);
		 
		 Request.addProperty("strTIME6", bed_dose);
		 Request.addProperty("strQti3", evening_qty);
		 
		 Request.addProperty("strTIME5", evening_dose);
		 Request.addProperty("strQti2", afternoon_qty);
		 
		 Request.addProperty("strTIME3", afternoon_dose);
		 Request.addProperty("strQti1", morning_qty);
		 
		 Request.addProperty("strTIME1", morning_dose);
		 Request.addProperty("strQti5", "");
		 
		 Request.addProperty("strTIME2", "");
		 Request.addProperty("strQti6", "");
		 Request.addProperty("strTIME4", "");
		 Request.addProperty("reorderLevel", "");
		 Request.addProperty("reorderQty", "");
		 Request.addProperty("TotalQty" , total_quantity);
		 
		 
		 SoapSerializationEnvelope envelope1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		 
		 envelope1.setOutputSoapObject(Request);
		 envelope1.dotNet = true;
		 envelope1.encodingStyle = SoapSerializationEnvelope.XSD;

		 androidHttpTransport = new HttpTransportSE(URL);
		 androidHttpTransport.debug = true;
		 
		try 
		{
			androidHttpTransport.call(SOAP_ACTION1, envelope1);
			
			// Stays 1 once any medicine's call has returned; a later failing call only prints its
			// trace.
			problem1 = 1;
				
			
			Object result = envelope1.getResponse();
			str2 = result.toString();
			System.out.println("###########Data: " + str2);
			
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		
		
	}
	}

	
	
	/**
	 * Asks URL1 for the member's medicines and parses the ksoap2 toString text by string slicing.
	 * It then inserts or updates each medicine, keyed by user id and name, together with its dose
	 * times.
	 */
	public void sync_from_server()
	{
		System.out.println("@@@@@@@@@@@@@@@@@@@@flag is:"+ flag);
		
		SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME2);
		Request.addProperty("Me_id", pan_uid);
		System.out.println("@@@@@@@@@@@@@@@@@@@@pan_uid is:"+ pan_uid);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(Request);
		envelope.dotNet = true;
		envelope.encodingStyle = SoapSerializationEnvelope.XSD;

		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL1);
		
		
		androidHttpTransport.debug = true;
		try
		{	
			androidHttpTransport.call(SOAP_ACTION2, envelope);
			problem1 = 1;
			Object result = envelope.getResponse();
			str2 = result.toString();
			
			
			// Only a dataset response containing "diffgram" is parsed; otherwise nothing is stored
			// and no points are given, although problem1 is already 1.
			if(str2.contains("diffgram"))
			{
					String final_medName = "";
					String Dosefreq = "";
					String TotalQty = "";
					String comments = "";
					String dose ="";
					String medid = "";
					String[] qty=null;
					String [] time = null;
					String str = "";
					int a;
					int b;
					int first = str2.indexOf("diffgram");
					int last = str2.length();
					String substring = str2.substring(first, last);
					System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@"+substring);
					// After this exact prefix is removed, each medicine record appears as one
					// {...} block.
					if(substring.contains("diffgram=anyType{NewDataSet=anyType{Med_master=anyType"))
					{
						substring = substring.replace("diffgram=anyType{NewDataSet=anyType{Med_master=anyType","");
						int ct = 0;
						// Split the response into one {...} block per medicine record
						while((a=substring.indexOf("{"))!=-1)
						{
							
							b=substring.indexOf("}");
							str = substring.substring(a,b+1);
							array[ct]=str;
							ct++;
							System.out.println("!!!!!!!!!!!!!!!"+str);
							substring = substring.replace(str, "");
							System.out.println("!!!!!!!!!!!!now substring is"+substring);
						
						}
						for(int j = 0;j<ct;j++)
						{
							int tempstart,tempend,temp1start,temp1end;
							String temp, temp1,qty1,time1;
							int equal,equal1,equal11,lenth,lenth1,lenth11, equal12,lenth12;
							int tempstart11, tempend11;
							int equal121,lenth121;
							comments = "";
							
							if(array[j].contains("CMD_MEDICINENAME="))
							{
								// Drops the block's opening text up to the first ';', then reads
								// CMD_MEDICINENAME up to the next ';', e.g. "CMD_MEDICINENAME=X;"
								// gives "X".
								tempstart = array[j].indexOf("{");
								tempend = array[j].indexOf(";");
								 temp = array[j].substring(tempstart, tempend+1);
								 array[j] = array[j].replace(temp, "");
								a = array[j].indexOf("CMD_MEDICINENAME=");
								b = array[j].indexOf(";");
								String medname = array[j].substring(a,b+1);
								equal121 = medname.indexOf("=");
							 	lenth121 = medname.length();
							 	 final_medName = medname.substring(equal121+1, lenth121);
								if(final_medName.contains(";"))
									final_medName = final_medName.replace(";", "");
								array[j] = array[j].replace(medname, "");
								System.out.println("ASDASDASADASDADADAD...."+final_medName);
								
							}
							
							if(array[j].contains("CMD_DOSAGEFREQUENCY="))
							{
								// Removes the ME_ID field, then reads CMD_DOSAGEFREQUENCY, which
								// must parse as an int. It sizes qty and time and sets how many
								// quantity/time pairs are read.
								tempstart = array[j].indexOf("ME_ID");
								tempend = array[j].indexOf(";");
								 temp = array[j].substring(tempstart, tempend+1);
								 array[j] = array[j].replace(temp, "");
								 
								temp1start = array[j].indexOf("CMD_DOSAGEFREQUENCY");
								temp1end = array[j].indexOf(";");
								temp1 = array[j].substring(temp1start, temp1end+1);
								equal = temp1.indexOf("=");
								lenth = temp1.length();
								Dosefreq = temp1.substring(equal+1, lenth);
								if(Dosefreq.contains(";"))
									Dosefreq = Dosefreq.replace(";","");
								qty = new String[Integer.parseInt(Dosefreq)];
								time = new String[Integer.parseInt(Dosefreq)];
								array[j] = array[j].replace(temp1, "");
								
								if(array[j].contains("CMD_CREATIONID="))
								{
									// Drops everything from CMD_CREATIONID up to the first
									// CMD_QTY, so the quantity fields come next in the block.
									tempstart11 = array[j].indexOf("CMD_CREATIONID");
									tempend11 = array[j].indexOf("CMD_QTY");
									temp = array[j].substring(tempstart11, tempend11);	
									array[j] = array[j].replace(temp, "");
									System.out.println("\nQQQQQQQQQQQQQQQQ" + array[j]);
								}
								
								if(array[j].contains("CMD_COMMENTS="))
								{
									tempstart11 = array[j].indexOf("CMD_COMMENTS");
									tempend11 = array[j].indexOf(";");
									temp = array[j].substring(tempstart11, tempend11+1);	
									equal121 = temp.indexOf("=");
									lenth121 = temp.length();
									comments = temp.substring(equal121+1, lenth121);
									if(comments.contains(";"))
										comments = comments.replace(";", "");
									array[j] = array[j].replace(temp, "");
									System.out.println("\nQQQQQQQQQQQQQQQQ" + array[j]);
								}
								
								
								
								// Each pass reads the first remaining CMD_QTY and then the first
								// CMD_TIME and removes them. Each value ends at the first ';' in
								// the whole block, so the field being read must be the first
								// remaining one.
								for(int i1 =0;i1<Integer.parseInt(Dosefreq);i1++)
								{
									a = array[j].indexOf("CMD_QTY");
									b = array[j].indexOf(";");
									String subqty = array[j].substring(a,b+1);
									equal1 = subqty.indexOf("=");
									lenth1 = subqty.length();
									qty1 = subqty.substring(equal1+1, lenth1);
									if(qty1.contains(";"))
										qty1 = qty1.replace(";", "");
									qty[i1] = qty1;
									array[j] = array[j].replace(subqty, "");
									
									
									
									 a = array[j].indexOf("CMD_TIME");
									 b = array[j].indexOf(";");
									String subtime = array[j].substring(a,b+1);
									
									equal11 = subtime.indexOf("=");
									lenth11 = subtime.length();
									 time1 = subtime.substring(equal11+1, lenth11);
									 if(time1.contains(";"))
										 time1 = time1.replace(";","");
									 
									 time[i1] = time1;
									 array[j] = array[j].replace(subtime, "");
								}
								
								
								System.out.println("ASDASDASADASDADADAD...."+Dosefreq);
							}
							
										
							
							if(array[j].contains("CMD_TOTAL_QTY="))
							{
								 // Total quantity runs from CMD_TOTAL_QTY= to the block's closing
								 // brace; any ';' or '}' left over is stripped.
								 tempstart = array[j].indexOf("CMD_TOTAL_QTY=");
								tempend = array[j].indexOf("}");
								 temp = array[j].substring(tempstart, tempend);
								 equal12 = temp.indexOf("=");
								lenth12 = temp.length();
								 TotalQty = temp.substring(equal12+1, lenth12).trim();
								if(TotalQty.contains(";"))
									TotalQty = TotalQty.replace(";","");
								if(TotalQty.contains("}"))
									TotalQty = TotalQty.replace("}","");
								
								 array[j] = array[j].replace(temp, "");
								System.out.println("\n!!!!!!!!!!!!" + array[j]);
							}
							
							// Inserts or updates by user id and medicine name, then reads the row
							// back to get its id for the dose-time rows.
							Cursor c = data.getmed_info2(str_uid, final_medName);
							if(c.getCount()==0)
							{
								data.Insert_medicine(str_uid, final_medName, Dosefreq, TotalQty, "", comments);
							}
							else
								data.update_medicine(str_uid, final_medName, Dosefreq, TotalQty, "", comments);
							c.close();
							
							Cursor c1 = data.getmed_info2(str_uid, final_medName);
							while(c1.moveToNext())
							{
								medid = c1.getString(0);
							}
							c1.close();
							
							// Existing time rows are matched by position: row i is updated and a
							// missing row is inserted. Existing rows beyond the dose count are
							// left as they are.
							Cursor c2 = data.get_med_time_details(str_uid,medid);
							for(int i = 0 ; i<Integer.parseInt(Dosefreq);i++)
							{
								// AM times get dose category "1" and are stored back as "h:mm AM".
								if(time[i].contains("AM"))
								{
									time[i] = time[i].trim();
									time[i] = time[i].replace("AM", "");
									time[i] = time[i].replace(":", ".");
									float dose_time = Float.valueOf(time[i]);
									dose = "1";
									time[i] = time[i].trim() + " AM";
									time[i] = time[i].replace(".", ":");
									if(!c2.moveToPosition(i))
									{
										data.Insert_medicine_time(str_uid, medid, dose, qty[i], time[i]);
									}
									
									else
									{
										data.update_medtime(c2.getString(3), medid, dose, qty[i], time[i], c2.getString(0));
									}
								
								}
								
								
								else if(time[i].contains("PM"))
								{
									time[i] = time[i].trim();
									time[i] = time[i].replace("PM", "");
									time[i] = time[i].replace(":", ".");
									float dose_time = Float.valueOf(time[i]);
									
									// PM dose category: 1 to below 4.59 or 12 to below 12.59 gives
									// "2", 5 to below 7.59 gives "3", and 8 to below 11.59 gives
									// "4". For example, 6:30 PM reads 6.3 and gives "3". A time in
									// no range keeps the previous dose value.
									if(((dose_time<4.59) && (dose_time>=1)) || ((dose_time<12.59) && (dose_time>=12)))
									dose = "2";
									if((dose_time<7.59) && (dose_time>=5))
										dose = "3";
									if((dose_time<11.59) && (dose_time>=8))
										dose = "4";
									time[i] = time[i].trim() + " PM";
									time[i] = time[i].replace(".", ":");
									if(!c2.moveToPosition(i))
									{
									data.Insert_medicine_time(str_uid, medid, dose, qty[i], time[i]);
									}
									else
										data.update_medtime(c2.getString(3), medid, dose, qty[i], time[i], c2.getString(0));
								}
								
							}							
							c2.close();
						}
						// Points are given once per parsed response, after all of its records are
						// stored, on the background thread.
						give_points(purpose1);
					}
				
				}
			}
		
		catch (Exception e) {
			// The toast appears only if no call has returned yet. Resetting problem1 to 0 makes
			// sync1 report a network problem.
			if(problem1 == 0)
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(Sync_med_pan.this, "Network problem...Please try letter!!!", Toast.LENGTH_SHORT).show();
					}
				});
			problem1 = 0;
			e.printStackTrace();
			
		}
	}
	/**
	 * Takes the points value for the purpose (column 2 of the last matching row; unchanged if
	 * none) and logs an entry with code 6 for device or 7 for server. It then adds the points to
	 * today's total row and to the available points, inserting either row if it is missing.
	 */
	void give_points(String purpose)
	{
		
		Cursor c = data.get_points(purpose);
		while (c.moveToNext()) 
		{
			points = c.getInt(2);
		}
		System.out.println("********purpose is:"+purpose);
		System.out.println("********points are:"+points);	
		c.close();
		
		if(purpose.equals("Sync from Device"))
		data.insert_user_points1(str_uid+"", 6 ,points, purpose, time, "not synced", date);
		else if(purpose.equals("Sync from server"))
			data.insert_user_points1(str_uid+"", 7 ,points, purpose, time, "not synced", date);
		
		
		Cursor c1 = data.fetch_total_points(str_uid,date);
		int count = c1.getCount();
		if(count!=0)
		{
			while(c1.moveToNext())
			{
				total_points = c1.getInt(2);
			}
			final_points = total_points + points;
			data.update_total_points(str_uid, final_points, date);
			c1.close();
		}
	
		else
			data.insert_total_points1(str_uid, points,date);
	
		Cursor c2 = data.fetch_avail_points(str_uid);
		int count1 = c2.getCount();
	
		if(count1!=0)
		{
			
			while(c2.moveToNext())
			{
				avail_points = c2.getInt(2);
			}
			
			c2.close();
			System.out.println("********avail_points is"+avail_points);
			temp_points = avail_points + points;
			data.update_avail_points(str_uid, temp_points);
		}
		else
		data.insert_avail_points1(Integer.parseInt(str_uid),points);
		
		
	}
	
	/**
	 * Builds the non-cancelable spinner that both tasks show while their network work runs.
	 */
	@Override
	protected Dialog onCreateDialog(int id) 
	{
		switch (id) 
		{
			
			case DIALOG_DOWNLOAD_PROGRESS: //we set this to 0
				bar = new ProgressDialog(this);
				
				bar.setMessage("Syncing data...");
				
				
				bar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				
				bar.setCancelable(false);
				bar.show();
				return bar;
			default:
				return null;
		}
	}

	/**
	 * Runs pan_login off the UI thread; onPostExecute then reads problem and str1 on the UI
	 * thread.
	 */
	class sync extends AsyncTask<String, String, String>
	{
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(DIALOG_DOWNLOAD_PROGRESS);
			
		}
		@Override
		protected String doInBackground(String... aurl) 
		  {
			pan_login();
			
		  	return null;
		  }
		@Override
		protected void onProgressUpdate(String... progress) {
			bar.setProgress(Integer.parseInt(progress[0]));
		}

		@Override
		protected void onPostExecute(String unused) {

			dismissDialog(DIALOG_DOWNLOAD_PROGRESS);
			if(problem==0)
				Toast.makeText(Sync_med_pan.this, "Sorry !!!! Network problem....Please try later....", Toast.LENGTH_LONG).show();
			else
			{
				// A null or "False" response shows nothing further; any other response counts as a
				// successful login.
				if(str1 != null && !(str1.equals("False")))
				{
					
					Toast.makeText(Sync_med_pan.this, "Login Successful", Toast.LENGTH_SHORT).show();
					// Both known flags start the same sync1 task, which picks the direction
					// itself; any other flag shows "Invalid Login".
					if(flag.equals("Sync from phone"))
					{
															
					new sync1().execute();
					
					}
					
					else if(flag.equals("Sync from server"))
					{
				
						
					new sync1().execute();
					
					}
					else
						Toast.makeText(Sync_med_pan.this, "Invalid Login", Toast.LENGTH_SHORT).show();
					
				}
								
			}
						
		}
	}
		
		/**
		 * Runs the chosen sync direction in the background and reports the outcome from problem1
		 * and str2.
		 */
		class sync1 extends AsyncTask<String, String, String>
		{
			
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showDialog(DIALOG_DOWNLOAD_PROGRESS);
				
			}
			@Override
			protected String doInBackground(String... aurl) 
			  {
			
				// Any flag other than these two does no work, and problem1 keeps its earlier
				// value.
				if(flag.equals("Sync from phone"))
				{
				
					sync_to_server();
				
				}
				else if(flag.equals("Sync from server"))
				{
					sync_from_server();
				}
			  	return null;
			  }
			@Override
			protected void onProgressUpdate(String... progress) {
				bar.setProgress(Integer.parseInt(progress[0]));
			}

			@Override
			protected void onPostExecute(String unused) {

				dismissDialog(DIALOG_DOWNLOAD_PROGRESS);
				// From the phone, success needs the last addMedication response to be exactly
				// "True", and points are given here. From the server, points were already given in
				// the background and the message only reads them.
				if(problem1==1)
				{
					if(flag.equals("Sync from phone"))
					{
						
						if("True".equals(str2))
						{	
							
							give_points(purpose);
							Toast.makeText(Sync_med_pan.this, "Data sync successfully from phone and you won "+points+" points", Toast.LENGTH_SHORT).show();	
							
						}
						
						else
							Toast.makeText(Sync_med_pan.this, "Problem in syncing medicine", Toast.LENGTH_SHORT).show();	
					}
					else
						Toast.makeText(Sync_med_pan.this, "Data sync successfully from server and you won "+points+"points", Toast.LENGTH_SHORT).show();	
				}
				else if(problem1==0)
					Toast.makeText(Sync_med_pan.this, "Sorry !!!! Network problem....Please try later....", Toast.LENGTH_LONG).show();
					
							
			}
		
	
	
	}
}
