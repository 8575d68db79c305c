/*
 * Home screen shown after sign-in. It displays the user's name and stored picture, starts one
 * background pull of activity records from a SOAP service, and sends each button to another screen
 * with the user's ID and name. The extras ID and UNAME become struid and str_uname. struid keys
 * every local DataBaseHelper lookup: the registration row's column 1 (the id sent to the server),
 * its column 10 (the picture path), and the points tables. Sync parses the response text into
 * parallel arrays indexed by j, then adds each record's points to a per-date total and to an
 * overall available total. Logout and Back both open Dashboard with FLAG set to true.
 */
package com.SELMENIX;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Home extends Activity implements OnClickListener{
	ImageButton sync, add, take, more;
	String struid, str_uname;
	Button logout;
	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
	ProgressDialog bar;
	String month,day,id,pan_id,yr,temp_yr,temp_month;
	DataBaseHelper data;
	static final int REQ_CODE = 1;
	/**
	 * j is the next free slot in the parallel record arrays and num is the record count found in
	 * the response; both start at 0 and only Sync increases them.
	 */
	int j=0, num =0, temp_points, avail_points,total_points,final_points,problem = 0;
	/**
	 * Parallel arrays: index k in each holds one field of the k-th server record.
	 */
	Integer[] arr_id;
	String[]arr_date,arr_activity_nm,arr_points,time;
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String URL = "http://203.0.113.10/Activity.asmx";
	private static final String SOAP_ACTION = "http://tempuri.org/Sync_Activity_fromServer";
	private static final String METHOD_NAME = "Sync_Activity_fromServer";
	
	private static final String SOAP_ACTION1 = "http://tempuri.org/Sync_Activity_fromServer";
	private static final String METHOD_NAME1 = "Sync_Activity_fromServer";
	File file;			
	/**
	 * Longest side, in pixels, that setImageSize aims for when it picks a power-of-two sample
	 * size.
	 */
	private static final int IMAGE_MAX_SIZE = 1200;
	String image;
	Bitmap b1;  
	ImageView userimg;
	TextView txtuser1;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		// Expects the starting intent to carry extras with ID as a numeric string, since later
		// lookups run Integer.parseInt on it.
		Bundle b=getIntent().getExtras();
		struid=b.getString("ID");
		str_uname=b.getString("UNAME");
		
		data = new DataBaseHelper(this);
		userimg = (ImageView)findViewById(R.id.imguser);
		txtuser1=(TextView)findViewById(R.id.txtuser);
		txtuser1.setText(str_uname);
		
		//Display User Image
		show_user_pic();
		add= (ImageButton)findViewById(R.id.add);
		take= (ImageButton)findViewById(R.id.take);
		sync= (ImageButton)findViewById(R.id.sync);
		more= (ImageButton)findViewById(R.id.more);
		logout = (Button)findViewById(R.id.logout);
		//Synchronisation
		new sync().execute();
		logout.setOnClickListener(new OnClickListener()
		{
			public void onClick(View arg0) 
			{
				
				alert();
				
			}
		});
		
		add.setOnClickListener(new OnClickListener()
		{
			public void onClick(View arg0) 
			{
				
				Intent i1=new Intent(Home.this,Medicine_list.class);
				Bundle b=new Bundle();
				b.putString("ID", struid);
				b.putString("UNAME", str_uname);
				i1.putExtras(b);
				// Started for a result so onActivityResult can take back a changed ID and name
				// under REQ_CODE.
				startActivityForResult(i1,REQ_CODE);
			}
		});
		
	take.setOnClickListener(new OnClickListener()
	{
		
		public void onClick(View arg0)
		{
			
			Intent i=new Intent(Home.this,VPBActivity.class);
			Bundle bun=new Bundle();
			bun.putString("ID", struid);
			bun.putString("UNAME", str_uname);
			i.putExtras(bun);
			startActivity(i);
			
		}
	});
	
	sync.setOnClickListener(new OnClickListener()
	{
		public void onClick(View arg0)
		{
			
			// Sync_menu receives Flag 1 along with the user name, and the id under the key USERID
			// rather than ID.
			int flag = 1;
			Intent i1=new Intent(Home.this,Sync_menu.class);
			Bundle bun2=new Bundle();
			bun2.putString("UNAME",str_uname);
			bun2.putString("USERID",struid);
			bun2.putInt("Flag",flag);
			i1.putExtras(bun2);
			startActivity(i1);
					
		}
	});
	
	more.setOnClickListener(new OnClickListener()
	{
		public void onClick(View arg0)
		{
			
			Intent i3=new Intent(Home.this,display_menu.class);
			Bundle bun4=new Bundle();
			bun4.putString("UNAME",str_uname);
			bun4.putString("USERID",struid);
			i3.putExtras(bun4);
			startActivity(i3);
			
		}
	});
	}
	void show_user_pic()
	{
		// If several registration rows come back, the last one's column 10 wins; with no rows
		// image stays null and the default icon is shown.
		Cursor c=data.getparticular_reg(Integer.parseInt(struid));
		while(c.moveToNext())
		{
			image=c.getString(10);
		}
		c.close();
		if(image!=null)
		{
			// Spaces are stripped from the stored path before it is opened as a file.
			if(image.contains(" "))
			{
				image=image.replace(" ","");
			}
			file=new File(image);
			b1=setImageSize(file);
		}
		if(b1==null)
		{
			userimg.setImageResource(R.drawable.usericon1);
		}
		else
		{
			// Whatever size setImageSize produced, the view gets a 60 by 60 copy.
			Bitmap resized = Bitmap.createScaledBitmap(b1,60,60, true);
			userimg.setImageBitmap(resized);
		}
	}
	/**
	 * Decodes in two passes. The first reads only the bounds; the second decodes pixels at a
	 * power-of-two sample size so the longest side ends near IMAGE_MAX_SIZE. Any IOException, such
	 * as a missing file, returns null.
	 */
	private Bitmap setImageSize(File f)
	{
	    Bitmap b = null;
	    int scale;
	   
	    try
	    {
	        //Decode image size
	        BitmapFactory.Options o = new BitmapFactory.Options();
	        o.inJustDecodeBounds = true;

	        FileInputStream fis = new FileInputStream(f);
	        BitmapFactory.decodeStream(fis, null, o);
	        fis.close();
	        
	        scale = 1;
	        
	        if (o.outHeight > IMAGE_MAX_SIZE || o.outWidth > IMAGE_MAX_SIZE)
	        {
	            // Picks the power of two nearest to max side / IMAGE_MAX_SIZE on a log scale. For
	            // a 4000-pixel side, log(0.3)/log(0.5) is about 1.74, which rounds to 2, so scale
	            // is 4 and the decoded side is 1000.
	            scale = (int)Math.pow(2, (int) Math.round(Math.log(IMAGE_MAX_SIZE / (double) Math.max(o.outHeight, o.outWidth)) / Math.log(0.5)));
	        }

	        //Decode with inSampleSize
	        BitmapFactory.Options o2 = new BitmapFactory.Options();
	        o2.inSampleSize = scale;
	        
	        fis = new FileInputStream(f);
	        b = BitmapFactory.decodeStream(fis, null, o2);
	        fis.close();
	    }
	    catch (IOException e)
	    {
	    }
	    
	    return b;
	}
	void alert()
	{
		System.out.println("In alert");
		AlertDialog.Builder a = new AlertDialog.Builder(this);
		a.setTitle("Logout");
		a.setMessage("Logout ? sure?");
		a.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) 
			{
				// Dashboard receives FLAG true here, while Login sends it false.
				boolean check_db = true;
				Bundle b = new Bundle();
				b.putBoolean("FLAG", check_db);
				Intent i = new Intent(Home.this,Dashboard.class);
				i.putExtras(b);
				startActivity(i);			
				
			}
		});
		a.setNegativeButton("Cancel", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which){
				
			}
		});
		a.show();
	}
	public void Alertbox1()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Time:9:30AM  \n Jane D \n Take Medicine 1pill of Aplex from Morning Dose");
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which)
			{
				
			}
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which)
			{
				
			}
		});
		builder.show();
	}
	@Override
	public void onClick(View arg0)
	{
		
	}
	@Override
	public void onActivityResult(int requestCode,int resultCode,Intent data)
	{
			// Other request codes and non-OK results leave the current user unchanged.
			if(requestCode==REQ_CODE)
			{
			if(resultCode==Activity.RESULT_OK)
			{
				Bundle bun1=data.getExtras();
				struid=bun1.getString("ID");
				str_uname=bun1.getString("UNAME");
				txtuser1.setText(str_uname);
			}
			}
		}
	public void onBackPressed() 
	{
		super.onBackPressed();
		// Back closes this screen and opens Dashboard with FLAG true, the same as a confirmed
		// logout.
		boolean check_db = true;
		Intent i =new Intent(Home.this,Dashboard.class);
		Bundle bun = new Bundle(); 
		bun.putBoolean("FLAG", check_db);
		i.putExtras(bun);
		startActivity(i);
		
	}
	// Fetches the user's activity records from the server and adds their points to the local tables.
	private void Sync()
  {
	  int i;
	  String temp;
	  // The last registration row's column 1 is the value sent as user_id.
	  Cursor c=data.getparticular_reg(Integer.parseInt(struid));
		while(c.moveToNext())
		{
			pan_id=c.getString(1);
		}
		SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME);
		request.addProperty("method","Android");
		request.addProperty("user_id",pan_id);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);    		
		System.out.println("***********************************REQUEST"+request);
		envelope.setOutputSoapObject(request);
		// dotNet makes ksoap2 format the request the way a .NET ASMX service expects.
		envelope.dotNet = true;
		envelope.encodingStyle = SoapSerializationEnvelope.XSD;
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		androidHttpTransport.debug = true;
	
		try
		{  
			androidHttpTransport.call(SOAP_ACTION, envelope);
			
			// Set only once the call has returned without throwing.
			problem = 1;
			String str1 = envelope.getResponse().toString();
			// The prefix describing the dataset schema is removed, so the braces left over belong
			// to the data rows.
			String temp_res = "anyType{schema=anyType{element=anyType{complexType=anyType{choice=anyType{element=anyType{complexType=anyType{sequence=anyType{element=anyType{}; element=anyType{}; element=anyType{}; element=anyType{}; element=anyType{}; element=anyType{}; element=anyType{}; }; }; }; }; }; }; }; diffgram=anyType{NewDataSet=anyType{";
			if(str1.contains(temp_res))
			{
				str1=str1.replace(temp_res,"");
			}
			System.out.println("***********************************RESULT"+str1);
			// Each remaining '{' is counted as one record, and that count sizes the arrays below.
			if(str1.contains("{"))
			{
				for(i=0;i<str1.length();i++)
				{
					if(str1.charAt(i)=='{')
					{
						num++;
					}
				}
			}
			System.out.println("number of records are @@@@@@@@@@@@@@@@@@@@@@@" + num);
			arr_id = new Integer[num];
			arr_date = new String[num];
			arr_activity_nm = new String[num];
			arr_points = new String[num];
			time = new String[num];
			while(str1.contains("{"))
			{
				// A record runs from its '{' up to but not including the first '}', so it keeps
				// the opening brace. Splitting on ';' gives its fields in order: id, an unused
				// field, activity name, date-time, points.
				int start = str1.indexOf('{');
				int end = str1.indexOf('}');
				temp=str1.substring(start, end);
				String record = temp;
				String arr_values[] = temp.split(";");
				for(i=0; i < arr_values.length; i++)
				{
					// Re-adding ';' lets each field be read as the text between '=' and ';'.
					arr_values[i] += ";";
					if(i==0)
					{
						int sub_start = arr_values[i].indexOf('=');
						int sub_end = arr_values[i].indexOf(';');
						id = arr_values[i].substring(sub_start+1, sub_end);
						arr_id[j] = Integer.parseInt(id);
						System.out.println("number of records are @@@@@@@@@@@@@@@@@@@@@@@" + arr_id[j]);
					}
					else if(i==1)
					{
						
					}
					else if(i==2)
					{
						int sub_start = arr_values[i].indexOf('=');
						int sub_end = arr_values[i].indexOf(';');
						arr_activity_nm[j] = arr_values[i].substring(sub_start+1, sub_end);
						System.out.println("number of records are @@@@@@@@@@@@@@@@@@@@@@@" + arr_activity_nm[j]);
						
					}
					else if(i==3)
					{
						// Worked example: for a value 2020-03-07T14:30:00-05:00 the date part is
						// 2020-03-07, which becomes 2020-3-7 because parseInt drops leading zeros.
						// The date and the label are then removed, so the text between 'T' and the
						// next '-' gives 14:30:00. An hr of 14 turns this into 2:30:00 PM, while
						// an hr of 9 would give 9:30:00 AM.
						int sub_start = arr_values[i].indexOf('=');
						int sub_end = arr_values[i].indexOf('T');
						temp = arr_values[i].substring(sub_start+1, sub_end);
						arr_values[i] = arr_values[i].replace(temp,"");
						yr = temp.substring(0, temp.indexOf('-'));
						temp_yr = yr + "-";
						temp = temp.replace(temp_yr,"");
						month = temp.substring(0, temp.indexOf('-'));
						temp_month = month+ "-";
						temp = temp.replace(temp_month,"");
						day=temp;
						arr_date[j] = yr+"-"+Integer.parseInt(month)+"-"+Integer.parseInt(day);
						if(arr_values[i].contains("Date__x0026__time="))
						{
							arr_values[i] = arr_values[i].replace("Date__x0026__time=", "");
						}
						
						int sub_start1 = arr_values[i].indexOf('T');
						int sub_end1 = arr_values[i].indexOf('-');
						time[j] = arr_values[i].substring(sub_start1+1, sub_end1);
						int index = time[j].indexOf(':');
						int hr = Integer.parseInt(time[j].substring(0, index));
						time[j] = time[j].substring(index);
						if(hr>12)
						{
							hr=hr-12;
							time[j]=time[j].replace(time[j], hr+""+time[j]);
							time[j] = time[j]+" PM";
						}
						else if(hr<12)
						{
							time[j]=time[j].replace(time[j], hr+""+time[j]);
							time[j] = time[j]+" AM";
						}
						System.out.println("number of records are @@@@@@@@@@@@@@@@@@@@@@@" + arr_activity_nm[j]);
						
					}
					else if(i==4)
					{
						int sub_start = arr_values[i].indexOf('=');
						int sub_end = arr_values[i].indexOf(';');
						arr_points[j] = arr_values[i].substring(sub_start+1, sub_end);
						System.out.println("number of records are @@@@@@@@@@@@@@@@@@@@@@@" + arr_points[j]);
					
					}
					else if(i==5)
					{
						break;
					}
					
				}
				j=j+1;
				// Rebuilds the full "Table=anyType{...};" text of this record and deletes it from
				// the response, so the next pass reaches the next record.
				temp = "Table=anyType" + record + "};";
				str1 = str1.replace(temp,"");
			}
			System.out.println("***********************************" +str1);
			// For each record: store it with status "synced", add its points to that date's total
			// (column 2) or create that total, then do the same for the running available points.
			for(i=0;i<arr_id.length;i++)
			{
				data.insert_user_points1(struid, arr_id[i], Integer.parseInt(arr_points[i]),
							arr_activity_nm[i],time[i],"synced",arr_date[i]);
				Cursor c1=data.fetch_total_points(struid,arr_date[i]);
				if(c1.getCount()!=0)
				{
					while(c1.moveToNext())
					{
						total_points=c1.getInt(2);
					}
					final_points=total_points+Integer.parseInt(arr_points[i]);
					data.update_total_points(struid, final_points, arr_date[i]);
					c1.close();
				}
				else
				{
					data.insert_total_points1(struid,Integer.parseInt(arr_points[i]),arr_date[i]);
				}
				Cursor c2=data.fetch_avail_points(struid);
				if(c2.getCount()!=0)
				{
					while(c2.moveToNext())
					{
						avail_points=c2.getInt(2);
					}
					c2.close();
					System.out.println("********avail_points is"+avail_points);
					temp_points = Integer.parseInt(arr_points[i]) + avail_points;
					data.update_avail_points(struid,temp_points);
				}
				else
				{
					data.insert_avail_points(struid,Integer.parseInt(arr_points[i]));
				}
			}
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
  }
	/**
	 * Background wrapper whose only work is calling Sync; the pre, progress and post hooks add
	 * nothing.
	 */
	class sync extends AsyncTask<String, String, String> 
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}
		
		@Override
		protected String doInBackground(String... arg0)
		{
			Sync();
			return null;
		
		}
		
		@Override
		protected void onProgressUpdate(String... progress) {
		}
		
		@Override
		protected void onPostExecute(String unused) 
		{
		}
	}	
}
