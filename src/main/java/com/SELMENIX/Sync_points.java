/*
 * Checks a re-entered member id and password against the locally stored registration row, then
 * logs in to a SOAP service and, if the server accepts, uploads each locally stored points record
 * still flagged "not synced". A login click runs validate_login, which starts the sync task; that
 * task runs pan_login off the UI thread and, on success, starts sync1, which runs sync_points. The
 * methods and tasks share state through fields: pan_uid and pass carry the credentials, str1 holds
 * the last server reply, and problem records whether the last SOAP call returned. Both tasks show
 * and dismiss the same progress dialog, which onCreateDialog builds.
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

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Sync_points extends Activity
{
	/**
	 * edtmeber_id starts out filled with the stored member id, and both fields must be non-empty
	 * before validation runs.
	 */
	EditText edtmeber_id,edt_pass;
	DataBaseHelper data;
	Button login,back;
	/**
	 * Endpoint and action used by pan_login for the credential check.
	 */
	private final static String NAMESPACE = "http://tempuri.org/";
	private final static String URL = "http://203.0.113.10/test/Service.asmx";
	private final static String SOAP_ACTION = "http://tempuri.org/getMemberinfo";
	private final static String METHOD_NAME = "getMemberinfo";
	
	
	/**
	 * str_uid is the local user id from the intent, and every database lookup parses it with
	 * Integer.parseInt, so it must hold an integer.
	 */
	String str_uid,str_name,mob;
	String pan_id,date1;
	
	/**
	 * pan_uid and pass come from columns 1 and 7 of the registration row, and str1 is the cleaned
	 * reply that sync.onPostExecute inspects.
	 */
	String pass,pan_uid,str1,time,purpose;
	String flag;
	/**
	 * Endpoint and action used by sync_points for each record upload.
	 */
	private static final String SOAP_ACTION1 = "http://tempuri.org/Sync_Activity_toserver";
	private static final String METHOD_NAME1 = "Sync_Activity_toserver";
	private static final String NAMESPACE1 = "http://tempuri.org/";
	private static final String URL1 = "http://203.0.113.11/Activity.asmx";
    int act_id,points;
    
    /**
     * Created by onCreateDialog and shared by both tasks.
     */
    ProgressDialog bar;
	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
	
	/**
	 * problem stays 0 until a SOAP call returns. Both onPostExecute methods show the network-error
	 * message when it is 0.
	 */
	int problem = 0 ,problem1 = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.sync_points);
	   
		login=(Button)findViewById(R.id.login);
		back=(Button)findViewById(R.id.btback);
		data=new DataBaseHelper(this);
		edtmeber_id=(EditText)findViewById(R.id.edtuname);
		edt_pass=(EditText)findViewById(R.id.edtpwd);
		
		// The intent must carry USERID and UNAME.
		Bundle bun=getIntent().getExtras();
		str_uid=bun.getString("USERID");
		str_name=bun.getString("UNAME");
		edtmeber_id=(EditText)findViewById(R.id.edtuname);
		edt_pass=(EditText)findViewById(R.id.edtpwd);
		
		// Fills pan_uid first, so the id field opens with the stored member id.
		show_mem_id();
		edtmeber_id.setText(pan_uid);
		back.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
				{
					finish();
				}
		});
		login.setOnClickListener(new View.OnClickListener() 
		{
			
				@Override
				public void onClick(View arg0) 
				{
					 if (edtmeber_id.getText().toString().equals("")) 
		   	    		{
		   	    			Toast.makeText(Sync_points.this, "Member Id Not Entered", Toast.LENGTH_LONG)
							.show();
		   	    		}
		   	    	else if (edt_pass.getText().toString().equals("")) 
		   	    		{
		   	    			Toast.makeText(Sync_points.this, "Password Not Entered", Toast.LENGTH_LONG)
							.show();
		   	    		}
		   	    	else
		   	    		{
		   	    			// Passes the stored user id, not the typed one; the typed id is
		   	    			// compared against the stored member id inside validate_login.
		   	    			validate_login(str_uid);
		   	    			
		   	    		}
					
				}
		});
	}
	/**
	 * Reads the stored member id and password for user_id; if the cursor has several rows, the
	 * last row wins. Both typed values must match exactly, including case, before the network
	 * login starts. With no matching row, pass stays null and the check fails.
	 */
	public void validate_login(String user_id)
	{
		Cursor cur=data.getparticular_reg(Integer.parseInt(user_id));
	 	  
	 	  while(cur.moveToNext())
	 	  {
	 		 pan_uid=cur.getString(1);
	 		pass=cur.getString(7);
	 	  }
	 	  cur.close();
	 	  
	 	  if(edtmeber_id.getText().toString().equals(pan_uid) && edt_pass.getText().toString().equals(pass))
	 	   {
	 		   new sync().execute();
	 		  
	 	   }
	 	   else
	 	   {
	 		   Toast.makeText(this, "Invalid Id or password!!!", Toast.LENGTH_LONG).show();
	 	   }
	}
	/**
	 * Runs on the sync task's background thread and sends the locally stored credentials. It sets
	 * problem to 1 once the call returns, then strips the wrapper text ksoap2 adds to the reply.
	 * For example, "anyType{anyType=False; }" loses its prefix, the "}" and the ";", then is
	 * trimmed to "False".
	 */
	public void pan_login()
	{
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
       	request.addProperty("strUserid",pan_uid);
       	request.addProperty("strPass",pass);
       
       	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
       	System.out.println("***********************************REQUEST"+METHOD_NAME);

       	envelope.setOutputSoapObject(request);
       	// With dotNet set, ksoap2 serialises the parameters in the form ASP.NET web services
       	// expect.
       	envelope.dotNet = true;

       	envelope.encodingStyle = SoapSerializationEnvelope.XSD;
       	 HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
       	androidHttpTransport.debug = true;
       	try 
       	{
       		androidHttpTransport.call(SOAP_ACTION, envelope);
       		// Set right after call returns and before the response is read.
       		problem = 1;
       		// -- Get the response --
       		Object result = envelope.getResponse();
       		str1 = result.toString();
       		
       		System.out.println("***********************************RESULT"+result);
       		System.out.println("###########Data:"+str1);
       		// The cleanup runs only if at least one wrapper marker is present; otherwise str1 is
       		// used as returned.
       		if(str1.contains("anyType{anyType=") || str1.contains("}") || str1.contains("anyType=")
       				|| str1.contains(";"))
       		{
       			str1 = str1.replace("anyType{anyType=", "");
       			str1 = str1.replace("anyType=", "");
       			str1 = str1.replace("}", "");
       			str1 = str1.replace(";", "");
       			str1 = str1.trim();
       			System.out.println("String"+str1);
       		}
       	}
       	catch (Exception e) 
        {
       		e.printStackTrace();
        }
	}
	/**
	 * Copies column 1 of the user's registration row into pan_uid, keeping the last row if there
	 * are several.
	 */
	public void show_mem_id()
	{
		System.out.println("TESTER            "+str_uid);
		Cursor cur=data.getparticular_reg(Integer.parseInt(str_uid));		  
 	  while(cur.moveToNext())
 	  {
 		 pan_uid=cur.getString(1);
 	  }
 	  cur.close();
	}
	/**
	 * Runs pan_login in the background, then reports the outcome on the UI thread and chains into
	 * sync1 on success.
	 */
	class sync extends AsyncTask<String, String, String>
	{
		@Override
		protected void onPreExecute()
		{
		    super.onPreExecute();
			// The first showDialog call makes the activity call onCreateDialog; later calls reuse
			// the dialog it returned.
			showDialog(DIALOG_DOWNLOAD_PROGRESS);	    
		}
		@Override
		protected String doInBackground(String... arg0) {
			
			pan_login();
			return null;
			
	
		}
		protected void onProgressUpdate(String... progress) 
	    {
			// setting progress percentage
			bar.setProgress(Integer.parseInt(progress[0]));
	    }
		@Override
		protected void onPostExecute(String file_url)
		{
				dismissDialog(DIALOG_DOWNLOAD_PROGRESS);
				// A reply that is null or exactly "False" counts as an invalid login. Any other
				// reply counts as success, because equals is case-sensitive.
				if(problem == 0)
				{
					Toast.makeText(Sync_points.this,"Sorry !!!! Network problem....Please try later....",Toast.LENGTH_LONG).show();
				}
				else
				{
					if(str1 == null || str1.equals("False"))
	       			{
						Toast.makeText(Sync_points.this,"Invalid Login",Toast.LENGTH_SHORT).show();
	       			}
	       			else
	       			{
	       				Toast.makeText(Sync_points.this,"Login Successful",Toast.LENGTH_SHORT).show();
	       				// The upload starts only after the server has accepted the login.
	       				new sync1().execute();
	       			}
				}
		}
	/**
	 * Runs sync_points in the background and reports the result once it finishes.
	 */
	class sync1 extends AsyncTask<String, String, String>
	{
		@Override
		protected void onPreExecute()
		{
		    super.onPreExecute();
			showDialog(DIALOG_DOWNLOAD_PROGRESS);	    
		}
		@Override
		protected String doInBackground(String... arg0) {
			
			sync_points();
			return null;
			
	
		}
		protected void onProgressUpdate(String... progress) 
	    {
			// setting progress percentage
			bar.setProgress(Integer.parseInt(progress[0]));
	    }
   @Override
		protected void onPostExecute(String file_url) 
	   {
			dismissDialog(DIALOG_DOWNLOAD_PROGRESS);
			// problem reflects the last record sent: a failed record sets it to 0 and a later
			// success sets it back to 1. If no record needed sending, it still holds 1 from the
			// login.
			if(problem == 0)
			{
				Toast.makeText(Sync_points.this,"Sorry !!!! Network problem....Please try later....",Toast.LENGTH_LONG).show();
			}
			else
			{
				 Toast.makeText(Sync_points.this,"Points synced successfully....",Toast.LENGTH_LONG).show();
			}
		}
/**
 * Reads the mobile number (column 4) and member id (column 1), then walks every points row for the
 * user. Each row flagged "not synced" is sent as one SOAP request. A reply of "true" flips that
 * row to "synced", so only unconfirmed rows are retried on the next run.
 */
private void sync_points() 
{
	Cursor cur=data.getparticular_reg(Integer.parseInt(str_uid));  
	while(cur.moveToNext())
	 {
		 	mob=cur.getString(4);
		 	pan_id=cur.getString(1);
	 } 
		cur.close();
	Cursor c = data.get_user_points(str_uid);
	
	while(c.moveToNext())
	{
		act_id = c.getInt(2);
		purpose = c.getString(4);
	    points = c.getInt(3);
		date1 = c.getString(7);
		time = c.getString(5);
		flag = c.getString(6);
		System.out.println("**********"+flag);
		// A row whose flag is any other value is skipped.
		if(flag.equals("not synced"))
		{
				SoapObject request = new SoapObject(Sync_points.NAMESPACE1, Sync_points.METHOD_NAME1);
				
				   request.addProperty("AP_id",act_id);
		           request.addProperty("user_id", pan_id);
		           request.addProperty("Activity_name", purpose);
		           request.addProperty("Points_Earned",points);
		           // Date and time are joined with a single space.
		           request.addProperty("dd",date1+" "+time);
		           request.addProperty("source",mob);
		           request.addProperty("method","Android");
		           
		           SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		           System.out.println("***********************************REQUEST"+request);
		        		
		           envelope.setOutputSoapObject(request);
		           envelope.dotNet = true;

		           envelope.encodingStyle = SoapSerializationEnvelope.XSD;
		           
		          HttpTransportSE androidHttpTransport = new HttpTransportSE(URL1);
		           androidHttpTransport.debug = true;
		           
		           try 
		           {
		        	    androidHttpTransport.call(SOAP_ACTION1, envelope);
		        	    problem = 1;
		           		
		        	    // -- Get the response --
		           		Object result = envelope.getResponse();
		           		System.out.println("***********************************RESULT"+result);
		           	 str1 = result.toString();
		           	 
		           	// Any reply other than exactly "true" leaves the row "not synced".
		           	if(str1.equals("true"))
		     	{
		     		data.update_flag(str_uid,act_id,"synced");
		     	}
                }
			 catch (Exception e) 
			 {
				
				// A failure does not stop the loop; the remaining rows are still attempted.
				problem = 0;
	        		e.printStackTrace();
	        }
	   }
		else if(flag.equals("synced"))
		{
			
		}
	}
	c.close();
}
	}
	}
	/**
	 * Builds a spinner ProgressDialog that the user cannot cancel, keeps it in bar for both tasks,
	 * and returns null for any other id.
	 */
	@Override
	protected Dialog onCreateDialog(int id) 
	{
		
		switch (id)
		{
		case DIALOG_DOWNLOAD_PROGRESS:
			bar= new ProgressDialog(this);
			bar.setMessage("Syncing points...");
			bar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			bar.setCancelable(false);
				bar.show();
				return bar;
		
		default:
			return null;
		}
	}
	
}
