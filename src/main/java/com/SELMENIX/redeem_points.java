/*
 * Lets a signed-in user turn reward points into a coupon. onCreate reads the user name and id from
 * the intent extras, shows the balance and picture, and wires three buttons. After confirmation,
 * redeem_points1 checks the typed amount against the locally stored balance, deducts it, records
 * the redemption and starts the sync task. sync runs Sync_redeem_points off the UI thread, which
 * sends the member id and amount by SOAP, parses the coupon from the reply and stores it. If the
 * call throws, onPostExecute restores the balance and deletes the redemption row just written.
 */
package com.SELMENIX;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Random;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class redeem_points extends Activity 
{
	TextView tv1,tv2,tv3;
	String uname;
	String uid;
	String pan_uid;
	
	/**
	 * Holds the points value of the last row read in display_available_points; redeem_points1 and
	 * insert_redeemed_points use locals of the same name instead.
	 */
	int points;
	/**
	 * Amount the user asked to redeem; the sync task sends it and onPostExecute adds it back, so
	 * both depend on it keeping its value while a sync runs.
	 */
	int points1;
 	Button redeemButton,clearButton,back;
	ImageView userimg;
	EditText e1;
	String image;
	File file;
	Bitmap userBitmap;
	private static final int IMAGE_MAX_SIZE = 1200;
	DataBaseHelper data;
	/**
	 * Running total of the user's earned points; it is not reset, so each call to
	 * display_available_points adds the rows again, and it is only used when no balance row exists
	 * yet.
	 */
	int sum=0;
	AlertDialog alert=null;
	int available_points;
	int avail_points; //from db
	int flag=0;
	DataBaseHelper db;
	
    private static final String SOAP_ACTION = "http://tempuri.org/Redeempoints_from_phone";
    private static final String METHOD_NAME = "Redeempoints_from_phone";
    private static final String NAMESPACE = "http://tempuri.org/";
    private static final String URL = "http://203.0.113.10/Activity.asmx";
    
    int num;
    String coupon_id;
    int coupon_amount;
    String issue_date;
    String expiry_date;
    String coupon_status;
    
    ProgressDialog bar;
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    int temp_points;
    /**
     * Set to 0 at the start of each sync and to 1 once the SOAP call returns; onPostExecute treats
     * 0 as a failed call.
     */
    int problem=0;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.redeem_points);
		tv1=(TextView)findViewById(R.id.tv1);
		tv3=(TextView)findViewById(R.id.tv3);
		e1=(EditText)findViewById(R.id.et1);
		redeemButton=(Button)findViewById(R.id.btn1);
		clearButton=(Button)findViewById(R.id.btn2);
		userimg=(ImageView)findViewById(R.id.imguser);
		data=new DataBaseHelper(this);
		back=(Button)findViewById(R.id.btback);
		// data and db are two helpers on the same context; the picture and member-id lookups use
		// data, the points tables use db.
		db=new DataBaseHelper(this);
			
		Bundle b=getIntent().getExtras();
	  	 uname=b.getString("UNAME");
	  	 uid=b.getString("USERID");
	  	// Must run after uid is read; on a user's first visit it also creates the balance row.
	  	display_available_points(uid);
	  	 
		tv1.setText(""+uname);
		show_user_pic();
		
		back.setOnClickListener(new View.OnClickListener() 
        {
			@Override
			public void onClick(View v) 
			{
				finish();
			}
		});
		
		clearButton.setOnClickListener(new View.OnClickListener() 
        {
			@Override
			public void onClick(View v) 
			{
				e1.setText("");
			}
		});
		
		redeemButton.setOnClickListener(new View.OnClickListener() 
        {
			@Override
			public void onClick(View v) 
			{
				Alertbox();
			}
		});
	}
	
	void show_user_pic()
	{
		// Column 10 of the last matching row holds the picture path; if no row matches, image
		// stays null and the default icon is shown.
		Cursor c=data.getparticular_reg(Integer.parseInt(uid));
		while(c.moveToNext())
		{
			image=c.getString(10);
		}
		c.close();
		
		if(image!=null)
		{
			// Spaces are stripped from the stored path before the file is opened.
			if(image.contains(" "))
			image=image.replace(" ", "");
			file = new File(image);
			userBitmap = setImageSize(file);
		}
		// Null when no path is stored or when setImageSize caught an IOException, such as a
		// missing file.
		if(userBitmap==null)
		{
			userimg.setImageResource(R.drawable.usericon1);
		}
		
		else
		{
			Bitmap resized = Bitmap.createScaledBitmap(userBitmap, 60, 60, true);
			userimg.setImageBitmap(resized);
		}
	}
	
	/**
	 * Decodes the file twice: first for its size only, then with a power-of-two sample size that
	 * keeps the larger side near IMAGE_MAX_SIZE; returns null on any IOException.
	 */
	private  Bitmap setImageSize(File f) 
	{

	    Bitmap b = null;
	    try
	    {
	        //Decode image size
	        BitmapFactory.Options o = new BitmapFactory.Options();
	        o.inJustDecodeBounds = true;

	        FileInputStream fis = new FileInputStream(f);
	        BitmapFactory.decodeStream(fis, null, o);
	        fis.close();

	        int scale = 1;
	        if (o.outHeight > IMAGE_MAX_SIZE || o.outWidth > IMAGE_MAX_SIZE) 
	        {
	            // Example: a 4000 px side gives log(1200/4000)/log(0.5) = 1.74, rounded to 2, so
	            // scale = 4 and the decoded side is 1000 px.
	            scale = (int)Math.pow(2, (int) Math.round(Math.log(IMAGE_MAX_SIZE / (double) Math.max(o.outHeight, o.outWidth)) / Math.log(0.5)));
	        }

	        //Decode with inSampleSize
	        BitmapFactory.Options o2 = new BitmapFactory.Options();
	        o2.inSampleSize = scale;
	        FileInputStream fis1 = new FileInputStream(f);
	        b = BitmapFactory.decodeStream(fis1, null, o2);
	        fis1.close();
	    } 
	    
	    catch(IOException e)
	    {
	    	
	    }
	    return b;
	}
	
	/**
	 * YES runs redeem_points1; NO only clears the amount field.
	 */
	public void Alertbox()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(redeem_points.this); 
		System.out.println("*********************Ok clicked");
		builder.setMessage("Do you want to redeem points?");
		builder.setPositiveButton("YES", new DialogInterface.OnClickListener() 
		{ 	@Override 
		public void onClick(DialogInterface dialog, int which)
		{
			redeem_points1();
			
		}});
		
	builder.setNegativeButton("NO", new DialogInterface.OnClickListener() { 
		
	@Override 
	public void onClick(DialogInterface dialog, int which)
	{ 
		
	e1.setText("");
	
	}
	});
	builder.show();
	}
	
	/**
	 * Copies column 1 of the user's last registration row into pan_uid, the user id sent to the
	 * server; the sync task reads it, so this must run before the task starts.
	 */
	public void show_mem_id()
	{
		Cursor cur=data.getparticular_reg(Integer.parseInt(uid));
		while(cur.moveToNext())
		{
			pan_uid=cur.getString(1);
		}
		cur.close();
	}
	
	/**
	 * Example: with a stored balance of 100, entering 30 leaves 70 and starts a sync; entering
	 * 150, 0 or text shows the refusal toast and changes nothing.
	 */
	void redeem_points1()
	{ 
		String points=e1.getText().toString();
		try
		{
			// Empty or non-numeric input becomes 0 and is then rejected by the check below.
			points1=Integer.parseInt(points);
		}
		catch(NumberFormatException e)
		{
			points1=0;
		}
		Cursor c1=db.fetch_avail_points(uid);
		while(c1.moveToNext())
		{
			avail_points=c1.getInt(2);
		}
		// A missing balance row leaves avail_points at its earlier value, normally the one set by
		// display_available_points in onCreate.
		if(avail_points<=0 || points1<=0 || points1>avail_points)
		{
			flag=1;
			Toast.makeText(this,"Sry you cant redeem points", Toast.LENGTH_LONG).show();;
		}
		else
		{
			available_points=avail_points-points1;
			
			e1.setText("");
		
			//updating available points
			update_points(available_points);
			display_available_points(uid);
			insert_redeemed_points(points1);
		
		// Fills pan_uid, which Sync_redeem_points sends as user_id.
		show_mem_id();
		 new sync().execute();
		}
		c1.close();
		System.out.println("********************available points"+available_points);
	}
	
	void insert_redeemed_points(int points)
	{
		Calendar now = Calendar.getInstance();
		
    	// Calendar.MONTH counts from 0, hence the +1; month and day are not zero-padded.
    	String date=""+now.get(Calendar.YEAR)+"-"+(now.get(Calendar.MONTH)+1)+"-"+now.get(Calendar.DATE);
		// HOUR runs 0 to 11 and minutes are unpadded, so 9:05 in the evening becomes "9:5 PM"; the
		// branches below always replace the numeric AM_PM suffix with text.
		String time=""+now.get(Calendar.HOUR)+":"+now.get(Calendar.MINUTE)+" "+now.get(Calendar.AM_PM);
		
		if(now.get(Calendar.AM_PM)==Calendar.AM)
			time=""+now.get(Calendar.HOUR)+":"+now.get(Calendar.MINUTE)+" "+"AM";
		else if(now.get(Calendar.AM_PM)==Calendar.PM)
			time=""+now.get(Calendar.HOUR)+":"+now.get(Calendar.MINUTE)+" "+"PM";
			
		Random rCode = new Random();
    	// This local id is a random number from 0 to 999, unrelated to the coupon id returned by
    	// the server.
    	int coupon_id = rCode.nextInt(1000);
    	
		db.insert_redeemed_points(uid, coupon_id, points, date, time);
		Toast.makeText(this, ""+points+" Points redeemed",Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Writes the new balance, then reads it back into avail_points so later code sees the stored
	 * value.
	 */
	void update_points(int available_points)
	{
		db.update_avail_points(uid, available_points);
		Cursor c1=db.fetch_avail_points(uid);
		while(c1.moveToNext())
		{
			avail_points=c1.getInt(2);
		}
		System.out.println("**********flag is 1");
		System.out.println("&&&&&&&&&&&&&&&&&&&&available points table updated");
	}
	
	/**
	 * The userid argument is only printed; all queries use the uid field.
	 */
	void display_available_points(String userid)
	{
				int count;
				Cursor c2=db.fetch_avail_points(uid);
				// A count of 0 means the user has no balance row yet.
				count = c2.getCount();

				Cursor c3=db.get_user_points1(uid);
				while(c3.moveToNext())
				{
					points=c3.getInt(2);
					sum=sum+points;
				}
				c3.close();
				if(count!=0)
				{
					Cursor c1=db.fetch_avail_points(uid);
					System.out.println("#########################In else");
					while(c1.moveToNext())
					{
						avail_points=c1.getInt(2);
					}
					c1.close();
					c2.close();
					System.out.println("********avail_points is"+avail_points);
					System.out.println("********sum is"+sum);				
					
				}
				else
				{
					System.out.println("$$$$$$$$$$$$$$$$$$$$$$$$$$$$$user id:"+userid);
					c2.close();
					System.out.println("##################################sum  is"+sum);
					// First visit: the balance row is seeded with the sum of the user's earned
					// points.
					db.insert_avail_points(uid, sum);
					avail_points=sum;
					System.out.println("********Points inserted");		
				}
					tv3.setText(""+avail_points);
				
	}
	
	class sync extends AsyncTask <String, String, String>
	{
		protected void onPreExecute()
		{
			super.onPreExecute();
			// The spinner comes from onCreateDialog and stays up, uncancelable, until
			// onPostExecute dismisses it.
			showDialog(DIALOG_DOWNLOAD_PROGRESS);
		}
		protected String doInBackground(String... arg0) 
		{
			Sync_redeem_points();
			return null;
		}

		protected void onProgressUpdate(String... progress)
		{
			bar.setProgress(Integer.parseInt(progress[0]));
		}
		protected void onPostExecute(String file_url)
		{
			dismissDialog(DIALOG_DOWNLOAD_PROGRESS);
			// problem is still 0 only when the SOAP call threw before returning.
			if(problem==0)
			{
				Toast.makeText(redeem_points.this, "Sorry !!!! Network problem....Please try letter....", Toast.LENGTH_LONG).show();
				//no coupon: the points and the redemption recorded before the call are given back
				update_points(avail_points+points1);
				display_available_points(uid);
				// Deletes the user's redemption row with the highest r_id, the one
				// insert_redeemed_points just wrote.
				db.getWritableDatabase().delete(DataBaseHelper.redeem_points_table, DataBaseHelper.r_id+"=(select max("+DataBaseHelper.r_id+") from "+DataBaseHelper.redeem_points_table+" where "+DataBaseHelper.user_id+"=?)", new String[]{uid});
			}
		}
	}
	
	private void Sync_redeem_points()
	{
		// Reset so a previous successful sync cannot hide a failure of this one.
		problem=0;
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("user_id",pan_uid);
		request.addProperty("points", points1);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		
		System.out.println("***********************************REQUEST"+request);
		
		envelope.setOutputSoapObject(request);
		// Sets ksoap2 to encode the request the way .NET web services expect.
		envelope.dotNet = true;
		
		envelope.encodingStyle="http://www.w3.org/2001/XMLSchema";

		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		androidHttpTransport.debug = true;

		try 
		{
			androidHttpTransport.call(SOAP_ACTION, envelope);
			// Only reached if the call did not throw, so errors while parsing the reply below keep
			// problem at 1: no rollback is done and no coupon is stored.
			problem=1;
			Object result = envelope.getResponse();
			System.out.println("***********************************RESULT"+result);
			String str1=result.toString();
			
			System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@"+str1);
			
			// Strips the fixed schema prefix of the returned dataset so the coupon row's fields
			// start after the next '{'.
			if(str1.contains("anyType{schema=anyType{element=anyType{complexType=anyType{choice=anyType{element=anyType{complexType=anyType{sequence=anyType{element=anyType{}; element=anyType{}; element=anyType{}; element=anyType{}; element=anyType{}; element=anyType{}; }; }; }; }; }; }; }; diffgram=anyType{NewDataSet=anyType{Table=anyType"))
    		{
    			str1= str1.replace("anyType{schema=anyType{element=anyType{complexType=anyType{choice=anyType{element=anyType{complexType=anyType{sequence=anyType{element=anyType{}; element=anyType{}; element=anyType{}; element=anyType{}; element=anyType{}; element=anyType{}; }; }; }; }; }; }; }; diffgram=anyType{NewDataSet=anyType{Table=anyType", "");
    		}
    		
    		if(str1.contains("{"))
    		{
    			
    			for(int i=0;i<str1.length();i++)
    			{
    				if(str1.charAt(i)=='{')
    				{
    					// num is never reset, so it accumulates the brace count across syncs.
    					num++;
    				}
    			}
    		}
    	// The body runs once, because the end of the first pass removes every '{' from str1.
    	for(int k=0;str1.contains("{");k++)
    	{
    		
    		int start=str1.indexOf('{');
    		int end=str1.indexOf('}');
    		// Takes the text from the first '{' up to, but not including, the first '}', i.e. the
    		// fields of one row.
    		String temp=str1.substring(start, end);
    		String[] arr_values=temp.split(";");
    		for(int i=0;i<arr_values.length;i++)
    		{
    			// Puts back the ';' removed by split so each piece ends with the character used as
    			// its end index.
    			arr_values[i]=arr_values[i]+";";
    			
    				if(i==0)
    				{
    					int sub_start=arr_values[i].indexOf('=');
    					int sub_end=arr_values[i].indexOf(';');
    					coupon_id=arr_values[i].substring(sub_start+1, sub_end);
    					System.out.println("number of records are @@@@@@@@@@@@@@@@@@@@@@@"+coupon_id);
    					
    				}
    				if(i==1)
    				{
    					int sub_start=arr_values[i].indexOf('=');
    					int sub_end=arr_values[i].indexOf(';');
    					coupon_amount=Integer.parseInt(arr_values[i].substring(sub_start+1, sub_end));
    					System.out.println("number of records are @@@@@@@@@@@@@@@@@@@@@@@"+coupon_id);
    					
    				}
    				
    				else if(i==2)
    				{
    					// The field name contains a capital T, so it is removed first; otherwise
    					// indexOf('T') would stop inside the name instead of at the date and time
    					// separator.
    					if(arr_values[i].contains("current_Date__x0026__Time"))
    					arr_values[i]=arr_values[i].replace("current_Date__x0026__Time", "");
    					int sub_start=arr_values[i].indexOf('=');
    					int sub_end=arr_values[i].indexOf('T');
    					issue_date=arr_values[i].substring(sub_start+1, sub_end);
    					System.out.println("number of records are @@@@@@@@@@@@@@@@@@@@@@@"+issue_date);
    					
    				}
    				else if(i==3)
    				{
    					if(arr_values[i].contains("Expiry_Date"))
        					arr_values[i]=arr_values[i].replace("Expiry_Date", "");
    					int sub_start=arr_values[i].indexOf('=');
    					int sub_end=arr_values[i].indexOf('T');
    					expiry_date=arr_values[i].substring(sub_start+1, sub_end);
    					System.out.println("number of records are @@@@@@@@@@@@@@@@@@@@@@@"+expiry_date);
    					
    				}
    				else if(i==5)
    				{
    					int sub_start=arr_values[i].indexOf('=');
    					int sub_end=arr_values[i].indexOf(';');
    					 coupon_status=arr_values[i].substring(sub_start+1, sub_end);
    					System.out.println("number of records are @@@@@@@@@@@@@@@@@@@@@@@"+coupon_status);
    					
    				}
    			
    		}	    		
    			
    			str1=str1.replace("{", "");
    	}
    	// Only reached after the whole reply has been parsed without an exception.
    	db.insert_coupon_info(uid, coupon_id, coupon_amount, issue_date, expiry_date, coupon_status);
    
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds the spinner for DIALOG_DOWNLOAD_PROGRESS and keeps it in bar; other ids get no
	 * dialog.
	 */
	@Override
    protected Dialog onCreateDialog(int id)
    {
    	switch (id) 
    	{
	    case DIALOG_DOWNLOAD_PROGRESS: 
	    	bar = new ProgressDialog(this);
	        bar.setMessage("Generating coupon...");
	        bar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	        bar.setCancelable(false);
	        bar.show();
	        return bar;
	    default:
	        return null;
	    
	    }
}
 
  
}
