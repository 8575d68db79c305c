/*
 * An Activity that pre-fills a form from the local database and registers the user with a remote
 * SOAP service. It then stores the returned id and password locally and awards points for the
 * registration. onCreate reads the intent extras, builds date and time strings and calls get_data
 * to fill the fields. The register button runs register(), which checks column 1 of the user's
 * local row. If that column is set, it shows the stored credentials. Otherwise it runs the sync
 * task, whose background pan_register sets problem to 1 on success. Then alert_display shows the
 * new credentials, and its OK button calls give_points and returns FLAG "Register" to the caller.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import java.util.Calendar;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Implements the radio group listener so that gender changes reach onCheckedChanged, which keeps
 * strgender current for the request.
 */
public class Register_to_pan extends Activity  implements RadioGroup.OnCheckedChangeListener{
	
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String NAMESPACE1 = "http://tempuri.org/";

    /**
     * Used by pan_register; METHOD_NAME1 below is used only by Sync in sync1.
     */
    private static final String METHOD_NAME = "CreateNewMember";
    private static final String METHOD_NAME1 = "Sync_Activity_toserver";
    private static final String URL = "http://203.0.113.10/test/service.asmx";
    
    private static final String URL1 = "http://203.0.113.11/Activity.asmx";

    private static final String SOAP_ACTION = "http://tempuri.org/CreateNewMember";
    private static final String SOAP_ACTION1 = "http://tempuri.org/Sync_Activity_toserver";
    
    private static final String LOG_TAG = null;
	
	Button register,back;
	/**
	 * Key used to look up the point value in get_points, stored with the awarded points and sent
	 * as Activity_name by Sync.
	 */
	String purpose="Registered on Panhealth";
	EditText edtfirst_name,edtlast_name,edt_email,edt_remail,edtmob_no,edt_pass;
	RadioGroup gender;
	RadioButton male, female;
	/**
	 * strgender is set only by onCheckedChanged. The listener is attached before get_data
	 * pre-checks a button, so a stored record also sets it.
	 */
	String strgender,str_name,str_uid,date, time,date1,AM_Or_PM,flag1,str1,flag2;
	Calendar c;
	int pan_id,points,count1,avail_points,total_points,final_points,temp_points;
	Cursor c3;
	ProgressDialog bar;
	DataBaseHelper data;
	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
	String phone;
	int AM_orPM;
	/**
	 * Success marker shared between threads: 0 until pan_register finishes its local update, then
	 * 1; onPostExecute branches on it.
	 */
	int problem=0;
    String flag= "Register";

	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reg_to_pan);
     	data=new DataBaseHelper(Register_to_pan.this);

		register=(Button)findViewById(R.id.reg);
		back=(Button)findViewById(R.id.btback);
		
		// Requires the starting intent to carry extras, with USERID holding a decimal integer
		// string, because several methods pass it to Integer.parseInt.
		Bundle bun=getIntent().getExtras();
		str_uid=bun.getString("USERID");
		str_name=bun.getString("UNAME");
		flag1=bun.getString("flag");
		
		c = Calendar.getInstance();
		// Calendar.MONTH is zero-based, hence the +1. Nothing is zero-padded, so the fifth day of
		// the third month ends in "-3-5".
		date = "" + c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH)+1)+ "-" + c.get(Calendar.DAY_OF_MONTH);
				        			
		gender = (RadioGroup) findViewById(R.id.gender);
		male = (RadioButton) findViewById(R.id.male);
		female = (RadioButton) findViewById(R.id.female);
		
		edtfirst_name=(EditText)findViewById(R.id.first_name);
		edtlast_name=(EditText)findViewById(R.id.last_name);
		edt_email=(EditText)findViewById(R.id.email_id);
		edt_remail=(EditText)findViewById(R.id.remail_id);
		edtmob_no=(EditText)findViewById(R.id.mob_no);
		edt_pass=(EditText)findViewById(R.id.pass);
		
		gender.setOnCheckedChangeListener(this);
		
		// Day/month/year form of the same day, used only in the dd value that Sync sends.
		date1 = "" + c.get(Calendar.DAY_OF_MONTH)
                + "/" + (c.get(Calendar.MONTH)+1) + "/"
                + c.get(Calendar.YEAR);
		
		// AM_PM picks the suffix because HOUR below is the 12-hour field (0–11). For example,
		// 2:05:09 in the afternoon gives "2:5:9 PM", and noon gives hour 0.
		AM_orPM = c.get(Calendar.AM_PM);

	    if(AM_orPM == Calendar.AM)
	    {
	        AM_Or_PM = "AM";
	    }
	    else if(AM_orPM == Calendar.PM)
	    {
	        AM_Or_PM = "PM";
	    }																																		
	    time = "" + c.get(Calendar.HOUR) + ":"+ c.get(Calendar.MINUTE) + ":" + c.get(Calendar.SECOND)+" "+AM_Or_PM;
	    																									    																																		
	
		// Runs after the views and the gender listener are set up, so the fields exist and the
		// pre-checked gender reaches strgender.
		get_data(str_uid);
    
		register.setOnClickListener(new View.OnClickListener()
		{														
			@Override
			public void onClick(View v) 
			{
				register();
			}
		});
	
		back.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v) 
			{
				finish();
			}
		});
	}
		
			
			/**
			 * Fills the form from two queries for the user id: the password from column 2 of
			 * getpass, and names, phone, email and gender from the registration row. If either
			 * cursor has several rows, the last one wins. It also sets the phone field used later
			 * by Sync.
			 */
			public void get_data(String user_id) //particular data 
			{
				String pass;
				// Integer.parseInt throws NumberFormatException if the id is not a plain integer.
				Cursor cur=data.getparticular_reg(Integer.parseInt(user_id));
				
					Cursor cur1=data.getpass(Integer.parseInt(user_id));
					if(cur1.getCount()!=0)
					{
					while(cur1.moveToNext())
					{
						pass=cur1.getString(2);
						edt_pass.setText(pass);						
					}
					cur1.close();
					}
					
					
				while(cur.moveToNext())
				{
					String strpan_id=cur.getString(0);
					String user_id1=cur.getString(1);
					String fname1=cur.getString(2);
					String lname1=cur.getString(3);
					phone=cur.getString(4);
					String strgender=cur.getString(5);
					String email1=cur.getString(6);
														
					edtfirst_name.setText(fname1);
			
					edtlast_name.setText(lname1);
					edtmob_no.setText(phone);
					edt_email.setText(email1);
					edt_remail.setText(email1);
					// Case-sensitive comparison: any stored value other than exactly "male" checks
					// the female button.
					if(strgender.equals("male"))
					{male.setChecked(true);
					female.setChecked(false);}
				else
					{male.setChecked(false);
					female.setChecked(true);}

				}
				
			}
			
		
			
		
		
		 //synchronizing panhealth for registration 
		public void pan_register() {
			
	        // Builds the CreateNewMember request from the form's current text, with an empty
	        // middle name and contact type 1.
	        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	        request.addProperty("strFirst",edtfirst_name.getText().toString());
	        request.addProperty("strMid","");
	        request.addProperty("strLast",edtlast_name.getText().toString());
	        // Holds "M" or "F" from onCheckedChanged, or null if no gender button was ever
	        // checked.
	        request.addProperty("strGen",strgender);
	        request.addProperty("strEmailAdd",edt_email.getText().toString());
	        request.addProperty("strPhone",edtmob_no.getText().toString());
	        request.addProperty("intcontacttype",1);
	        
	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11); 
	        System.out.println("###########request****");
	        
	        envelope.setOutputSoapObject(request);
	        
	       // The dotNet flag makes ksoap2 serialise the parameters the way .NET ASMX services
	       // expect.
	       envelope.dotNet = true;
	        envelope.encodingStyle = "http://www.w3.org/2001/XMLSchema";
	        
	        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
	        androidHttpTransport.debug=true;

	        try {
	            // Blocking network call; it runs on the AsyncTask worker thread. Any exception
	            // from here on skips the rest, so problem stays 0.
	            androidHttpTransport.call(SOAP_ACTION, envelope);
	            
	            System.out.println("*********************************************requestDump****");
	            	            
	            Object result=envelope.getResponse();
	            String str1=result.toString();
	            System.out.println("###########result****");
	            System.out.println("###########Data:****");
	           
	            // Strips ksoap2's anyType wrapper from the response text. For example,
	            // "anyType{anyType=123 abc; }" becomes "123 abc".
	            if(str1.contains("anyType{anyType=") || str1.contains("}") || str1.contains("anyType=") || str1.contains(";"))
	            {
	            	str1=str1.replace("anyType{anyType=", "").replace("anyType=", "").replace("}","").replace(";","").trim();
		           	System.out.println("String****");
	            }
	            
	            // response holds the pan id and the password separated by a space
	            String[] arr_values=str1.split(" ");
	            System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@panid"+arr_values[0]);
	            System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@uid"+str_uid);
	            // Saves the first two space-separated tokens for str_uid. A response without a
	            // space has no arr_values[1]; the exception is caught and problem stays 0.
	            data.User_update(arr_values[0],arr_values[1],str_uid);     
	            flag2="updated";
	            problem=1;
	        
	        } catch (Exception e) {
	            e.printStackTrace();
	        }

	    }		
				
			
			//progress bar
			@Override
			protected Dialog onCreateDialog(int id) 
			{
			    // Id 0 builds a non-cancellable spinner and keeps it in bar. showDialog caches the
			    // dialog, so it is built once per activity.
			    switch (id) 
			    {
			    case DIALOG_DOWNLOAD_PROGRESS: // we set this to 0
			        bar = new ProgressDialog(this);
			        bar.setMessage("Registering to panHealth..");
			        bar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			        bar.setCancelable(false);
			        bar.show();
			        return bar;
			    default:
			        return null;
			    }
			}
			
			
			//gender radio group
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) 
			{
				// Decided by the male button's state, so any checked id other than male maps to
				// "F".
				if(male.isChecked())
				{
					strgender="M";
				}
				else
				{
					strgender="F";
				}
				
			}
			

		  


		/**
		 * Closes the screen without setting a result.
		 */
		public void onClickDelete(View v)
		{
			finish();
		}
		
		
		
			//registering on pan health
			public void register()
			{
						// Re-reads the user's row; moveToFirst plus getString assumes at least one
						// row exists. c3 stays open in the field and is closed later in
						// give_points.
						c3=data.getparticular_reg(Integer.parseInt(str_uid));
						int count=c3.getCount();
						System.out.println("Count is -----------------------------"+count);
						c3.moveToFirst();
						String name=c3.getString(2);
						String pan_id=c3.getString(1);
						System.out.println("PANID IS #######################"+pan_id);
						System.out.println("Name is -----------------------------"+name);
						
						// A non-null column 1 means the user was registered earlier, so the stored
						// credentials are shown instead of calling the service.
						if(pan_id!=null)
						{
							Cursor c=null;
							AlertDialog.Builder alert1 = null;
							c=data.getparticular_reg(Integer.parseInt(str_uid));
							String password,pan_id1;
							// Each row replaces the builder, so the message shows the last row's
							// column 1 and column 7 values.
							while(c.moveToNext())
							{
								password=c.getString(7);
								pan_id1=c.getString(1);
							alert1 = new AlertDialog.Builder(Register_to_pan.this);
							alert1.setTitle("Panhealth registration");
							alert1.setMessage("Sorry!!!You are already registered with panhealth!!!\nYour User id for Panhealth is "+pan_id1+" & password for Panhealth is "+password);
							}
							alert1.setPositiveButton("OK",new DialogInterface.OnClickListener()
							{
							    public void onClick(DialogInterface dialog, int which)
							    {
							    	flag= "Register";

	                                Intent i=new Intent(Register_to_pan.this,Sync_menu.class);
	                                Bundle bun=new Bundle();
	                                bun.putString("FLAG",flag);
	                                i.putExtras(bun);
	                                // Returns FLAG "Register" to the calling activity before
	                                // closing.
	                                setResult(RESULT_OK,i);
	            					Register_to_pan.this.finish();
	            			           
							    }
							});
							alert1.show();
						}
					
						
						
			
						else
						{
						// No stored id yet, so the registration request runs off the UI thread.
						new sync().execute();
						}
			}
			
			
			  //register background process
			class sync extends AsyncTask<String, String, String>
			{
				@Override
				protected void onPreExecute() 
				{
					super.onPreExecute();
					showDialog(DIALOG_DOWNLOAD_PROGRESS);
				}

				@Override
				protected String doInBackground(String... params) 
				{
					pan_register();
					return null;
				}
				 @Override
				 protected void onProgressUpdate(String... progress) 
				 {
					 bar.setProgress(Integer.parseInt(progress[0]));
				 }

				
				@Override
				protected void onPostExecute(String result) 
				{
					System.out.println(flag+"************************");
					
					 dismissDialog(DIALOG_DOWNLOAD_PROGRESS); 
			         // problem is 1 only when the response was parsed and stored; otherwise the
			         // user sees the network message.
			         if(problem==1)
					{
	    					alert_display();
					}
					else if(problem==0)
					{
								Toast.makeText(Register_to_pan.this,"Sorry !!!! Network problem....Please try later....",Toast.LENGTH_LONG).show();
								
					}
			}
		}
			
			
			
			
			//register alert display
			private void alert_display()
			{
		   		   	 String password,pan_id;
		    		 
		    		 android.app.AlertDialog.Builder alert = new AlertDialog.Builder(Register_to_pan.this);
		    		 alert.setTitle("Panhealth registration");
		    		 Cursor c= data.getparticular_reg(Integer.parseInt(str_uid));
		     		 while(c.moveToNext())
		     		 {	
		     			 password=c.getString(7);
		     			 pan_id=c.getString(1);
		     		 alert.setMessage("Your user id for panhealth is " +pan_id+ " & password for panhealth is "+password);
		     		 }
		     		
		     		 alert.setPositiveButton("OK",new DialogInterface.OnClickListener()
		     		 {
						
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							// Points are written before finishing, so the caller sees updated
							// totals when it gets the result.
							give_points();

                            Intent i=new Intent(Register_to_pan.this,Sync_menu.class);
                            Bundle bun1=new Bundle();
                            bun1.putString("FLAG","Register");
                            i.putExtras(bun1);
                            setResult(RESULT_OK,i);
                            finish();
			            			           
						}
					});
		     		 alert.show();
		     		
			}
			

		
		/**
		 * Takes the point value for purpose from column 2 of the last matching row and logs a "not
		 * synced" activity with type 4. It then adds the points to today's total and to the
		 * available balance, updating a row if one exists and inserting one otherwise. For
		 * example, 10 points with a day total of 30 and a balance of 100 give 40 and 110.
		 */
		private void give_points()
		{
				        		 
				Cursor c=data.get_points(purpose);
				while(c.moveToNext())
				{
					points=c.getInt(2);
				System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@"+points);

				}
				c.close();
				data.insert_user_points1(String.valueOf(str_uid), 4, points, purpose,time,"not synced",date);
								
				
				Cursor c1=data.fetch_total_points(str_uid,date);
				int count1=c1.getCount();
				if(count1!=0)
				{
					while(c1.moveToNext())
					{
						total_points=c1.getInt(2);
					}
					final_points=total_points+points;
					data.update_total_points(str_uid,final_points,date);
				}

				else
				{
					data.insert_total_points1(str_uid, points, date);
				}
			
				Cursor c2 = data.fetch_avail_points(str_uid);
				if(c2.getCount() != 0)
				{
					while(c2.moveToNext())
					{
						avail_points = c2.getInt(2);
						
					}
					c2.close();
					System.out.println("********avail_points is"+avail_points);
					temp_points = points+avail_points;
					
					data.update_avail_points(str_uid, temp_points);
					// Closes the cursor that register() left open in c3.
					c3.close();
				}
				else
				{
					data.insert_avail_points1(Integer.parseInt(str_uid), points);
				}
				Toast.makeText(Register_to_pan.this,"PanHealth registration successfull and you won "+points+" points",Toast.LENGTH_SHORT).show();

			}
				
				
		
        /**
         * Sends the earned points to a second service in the background. onPreExecute shows
         * nothing, so dismissDialog in onPostExecute expects the progress dialog to be showing
         * already.
         */
        class sync1 extends AsyncTask<String, String, String>
        {	
			@Override
			protected void onPreExecute() 
			{
				super.onPreExecute();
			}

			@Override
			protected String doInBackground(String... params) 
			{
				Sync();
				return null;
			}
			 @Override
			 protected void onProgressUpdate(String... progress) 
			 {
				
			 }

			@Override
			protected void onPostExecute(String result) 
			{
				dismissDialog(DIALOG_DOWNLOAD_PROGRESS); 
			}

		/* SYNC METHOD*/
		private void Sync()
		{
					int act_id=0;
															            
						Cursor c=data.get_points(purpose);
						while(c.moveToNext())
						{
							points=c.getInt(2);
							act_id=c.getInt(0);
						}
						
						c.close();
						
				        SoapObject request = new SoapObject(NAMESPACE1, METHOD_NAME1);
				        request.addProperty("AP_id",act_id);
				        // Uses the int field pan_id, not the local string read in register().
				        request.addProperty("user_id",pan_id);
				        request.addProperty("Activity_name",purpose);
				        request.addProperty("Points_Earned",points);
				        request.addProperty("dd",date1+" "+time);
				        // phone comes from the last registration row that get_data read.
				        request.addProperty("source",phone);
				        request.addProperty("method","Android");
				        				        

				        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11); 
				        System.out.println("***********************************REQUEST"+request);
				        
				        envelope.setOutputSoapObject(request);
				        
				        envelope.dotNet = true;
				        envelope.encodingStyle = "http://www.w3.org/2001/XMLSchema";
				        
				        HttpTransportSE se = new HttpTransportSE(URL1);

				        try 
				        {
				        	
				        	se.call(SOAP_ACTION1, envelope);
				            

				        	Object result=envelope.getResponse();
				            System.out.println("***********************************RESULT"+result);
				            str1=result.toString();
				        
				        } catch (Exception e) {
				            e.printStackTrace();
			        }
		}
        }
}
