/*
 * Lists the stored users in a grid and lets one enter the Home screen after typing the password
 * stored for them. onCreate starts a background SOAP call that parses point rules into three
 * parallel arrays; when it finishes, onPostExecute seeds or updates the local rule table. onCreate
 * also works out today's date and a dose slot from the clock. If the user table is empty and the
 * FLAG extra is false, it seeds a default user, a medicine and that user's points, then loads the
 * user lists. uname_list, uid_list and image_list stay index-aligned with the grid positions, and
 * they are reloaded when registration returns RESULT_OK.
 */
package com.SELMENIX;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Dashboard extends Activity {

	/**
	 * Endpoint and names used together by fetch_info_points; SOAP_ACTION is the namespace followed
	 * by the method name.
	 */
	private static final String URL = "http://203.0.113.10/Activity.asmx";
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String METHOD_NAME = "Activity_Details";
	private static final String SOAP_ACTION = "http://tempuri.org/Activity_Details";
	/**
	 * onActivityResult refreshes the grid only for this request code.
	 */
	static final int REQ_CODE = 1;

	/**
	 * Filled together by getall_users, so index i in every list describes the same user and
	 * matches grid position i.
	 */
	ArrayList<String> uname_list = new ArrayList<String>();
	ArrayList<String> uid_list = new ArrayList<String>();
	ArrayList<String> image_list = new ArrayList<String>();
	Bitmap currentBitmap,bitmap;
	int count;
	/**
	 * problem is set to 1 once the SOAP call returns and back to 0 if anything after it throws;
	 * num counts the '{' groups in the response and sizes the parsed arrays.
	 */
	int decnt=0;int clickcnt=0;int point_var=0;int num=0;int problem=0;String purpose_str="";
	String uname, pass, uid,select_uname, select_posi,temp,final_uname,image,name,id,points,dose,date,ttime;
	boolean check_db;
	Calendar calendar;
	GridView MyGrid;
	Button btndelete, btnadd;
	String path;
	/**
	 * One slot per parsed server record: id, point value and purpose text at the same index.
	 */
	Integer[] arr_points,arr_id;
	String[] arr_purpose;
	/**
	 * Larger image side, in pixels, above which setImageSize decodes at a reduced sample size.
	 */
	private static final int IMAGE_MAX_SIZE=1200;
	File file;

	DataBaseHelper data;
	byte[] imageBytes,pic;

	@Override 
	public void onCreate(Bundle savedInstanceState)
	{ 
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.test); 
		data=new DataBaseHelper(this);

		MyGrid = (GridView) findViewById(R.id.gridView1);
		btndelete = (Button) findViewById(R.id.delete);
		btnadd = (Button) findViewById(R.id.add1);

		// Network work runs off the UI thread; onPostExecute runs on the UI thread only after
		// onCreate has returned.
		new Importcontacts().execute();
		
		Bundle b=getIntent().getExtras();
		// The launching intent must carry extras, or b is null; FLAG true skips all default
		// seeding below.
		check_db=b.getBoolean("FLAG"); 

	
		
		btnadd.setOnClickListener(new View.OnClickListener() 
		{

			public void onClick(View arg0)
			{

				Intent i = new Intent(Dashboard.this, Register_User.class);
				// Started for a result so onActivityResult can rebuild the lists when registration
				// returns RESULT_OK.
				startActivityForResult(i, REQ_CODE);
			}
		});

		btndelete.setOnClickListener(new View.OnClickListener() 
		{

			public void onClick(View arg0)
			{

				Intent i = new Intent(Dashboard.this, Discard_User.class);
				startActivity(i);
			}
		});

			// date calculation

		calendar = Calendar.getInstance();
		
		int year = calendar.get(Calendar.YEAR);
		// Calendar months start at 0, hence +1; no zero padding, so month index 2 and day 5 give
		// year-3-5.
		int month = calendar.get(Calendar.MONTH)+1; 
		int day = calendar.get(Calendar.DAY_OF_MONTH);
	
		date=year+"-"+month+"-"+day;

		Calendar c = Calendar.getInstance();
		int minutes = c.get(Calendar.MINUTE);
		int hours = c.get(Calendar.HOUR_OF_DAY);
			
		//time conversion in am pm
		
		int hour = c.get(Calendar.HOUR);
		int yr = c.get(Calendar.YEAR);	
		int mo = c.get(Calendar.MONTH)+1;
		int day_Of_Month = c.get(Calendar.DAY_OF_MONTH);		
		int AM_or_PM=c.get(Calendar.AM_PM);
		String am_pm_text;
		
		if(AM_or_PM==Calendar.PM){
			 am_pm_text="PM"; 
		}
		else{
			am_pm_text="AM";
		}
		
		// time uses the 24-hour hour with an AM/PM suffix, e.g. 18:30 gives "18:30 PM".
		String time = hours + ":" + minutes + " " + am_pm_text;
		// Holds the 12-hour hour and the raw AM_PM value (0 or 1), e.g. 2:05:09 PM gives "2:5:9
		// 1"; the seeded point rows store it.
		ttime=hour+":"+minutes+":"+c.get(Calendar.SECOND)+" "+AM_or_PM;
			// Any AM time gives dose 1. Otherwise ':' becomes '.', the suffix is cut and the
			// number picks a slot: "18.30 PM" becomes 18.3, so dose 3. Values outside all three
			// ranges, such as 12.0, leave dose unchanged.
			if(time.endsWith("AM")){
				dose="1";
			}
			else {
				if(time.contains(":"))
					time=time.replace(":", ".");
				String temp=time.substring(0, time.length()-2);
				float f1=Float.valueOf(temp.trim());
				System.out.println("#############################"+f1);
				if(f1<16.59&&f1>12.00){
					dose="2";
				}
				if(f1<19.59&&f1>=17.00){
					dose="3";
				}
				if(f1<23.59&&f1>=20.00){
					dose="4";
				}
			}

		/*
		 * insert default user
		 */
		Cursor cur = data.getreg_info();
		count = cur.getCount();

		// Seeding happens only when the user table has no rows and FLAG is false.
		if(!(count!=0)&&!check_db){
		 data.Insert_User("Alex ","Doe","5550100123", "male", "alex@mail.example","", "", "", "");
		 data.Insert_pass(1, "Alex");
		
		 Toast.makeText(this, "default inserted", Toast.LENGTH_LONG).show();
		
		// Insertion into Medicine DB
		
		data.Insert_medicine("1", "Crocin", "1","40", "diamondblue", "");
		
		data.Insert_medicine_time("1","1" , "1","1", "9:30 AM");
		
		Toast.makeText(this, "Medicine inserted Successfully", Toast.LENGTH_LONG).show();
		//insert admin points
		 
		Cursor c11=data.get_user_points("1");
		// Point rows for user 1 are written only if none exist: 10 plus 160 gives the 170 stored
		// as total and available points.
		if(c11.getCount()==0&&!check_db)
		{
			data.insert_user_points1("1",1,10, "Registered on device",ttime,"not synced",date);
			data.insert_user_points1("1",2,160, "Medicines added",ttime,"not synced",date);
			data.insert_total_points(1,170,date);
			data.insert_avail_points1(1,170);
		}
		
		c11.close();
		}
		cur.close();
		getall_users();

		MyGrid.setAdapter(new ImageAdapter(this));

		MyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{

			public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
			{					
				// The grid position indexes the parallel lists; final_uname keeps the name because
				// getView overwrites the uname field while cells are drawn.
				uid=uid_list.get(position);
				uname=uname_list.get(position);
				final_uname=uname;
				System.out.println("User name$$$$$$$$$$$$$$$$$$$$$$$$$"+final_uname);

				// User id 1 is handled by alert, which always shows the dialog; every other user
				// goes through Alertbox.
				if(uid.equals("1")){					
					alert(uid,final_uname);
									
				}else{							
				Alertbox();			                         	     
				}
             }
       });
   }
	
	/**
	 * doInBackground fills the arrays and the problem flag; onPostExecute then reconciles them
	 * with the local rule table on the UI thread.
	 */
	class Importcontacts extends AsyncTask<String, String, String>

	{
		/** Before starting background thread */
		protected void onPreExecute() 
		{
			super.onPreExecute();


		}
		protected String doInBackground(String... arg0)
		{

			fetch_info_points();
			return null;

		}


		protected void onProgressUpdate(String... progress) 
		{

		}

		@Override
		protected void onPostExecute(String unused) 
		{

			// problem 0 means the call threw, so built-in defaults are written, but only into an
			// empty table. Otherwise server records fill an empty table or update the existing
			// rows.
			if(problem==0){
				Cursor c1=data.fetch_info_points();
				if(c1.getCount()==0){
					manual_insert_info();}
				
            }else{
				Cursor c1=data.fetch_info_points();
				if(c1.getCount()==0)
				{					
					insert_info();					
				}else{
					int j=0;
					while(c1.moveToNext())
					{
						String purpose=c1.getString(1);
						int id=c1.getInt(0);
						
						// Rows are paired with server records by position j, so cursor order must
						// follow response order. A row whose purpose differs at that index is
						// skipped, and only changed point values are written.
						if((arr_purpose[j].equals(purpose)))
						{
							int points=c1.getInt(2);
							if(arr_points[j]==points){
							}else{
								data.update_info(id,arr_points[j]);
								System.out.println("$$$$$$$$$$$$$$$$$$$$$$$$$$$$$all records are same");
							}							
						}
						j++;
					}
				}
				c1.close();
			}
		}
	}
	/**
	 * Writes every parsed record; the three arrays always share one length because all are sized
	 * from num.
	 */
	private void insert_info()
	{
		for(int i=0;i<arr_points.length;i++){
			
			System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@"+arr_id[i]);
			System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@"+arr_purpose[i]);
			System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@"+arr_points[i]);
			data.insert_info_points(arr_id[i],arr_purpose[i],arr_points[i]);					
		}
	
	}
	private void fetch_info_points()
	{
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		System.out.println("***********************************REQUEST"+request);
		envelope.setOutputSoapObject(request);

		// Turns on ksoap2's .NET compatibility mode for the request with no parameters.
		envelope.dotNet = true;
		
		envelope.encodingStyle = "http://www.w3.org/2001/XMLSchema";

		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

		androidHttpTransport.debug = true;

		try {

			androidHttpTransport.call(SOAP_ACTION, envelope);
			// Set only after the call returns, so a parse failure below resets it in the catch.
			problem=1;

			// ksoap2 renders the returned DataSet as nested anyType{...} text. Stripping the
			// schema prefix and the Table=anyType labels leaves one {key=value; ...} group per
			// record.
			Object result = envelope.getResponse();
			System.out.println("***********************************RESULT"+result);
			String str1 = result.toString();

			if(str1.contains("anyType{schema=anyType{element=anyType{complexType=anyType{choice=anyType{element=anyType{complexType=anyType{sequence=anyType{element=anyType{}; element=anyType{}; element=anyType{}; }; }; }; }; }; }; }; diffgram=anyType{NewDataSet=anyType{")){

				str1 = str1.replace("anyType{schema=anyType{element=anyType{complexType=anyType{choice=anyType{element=anyType{complexType=anyType{sequence=anyType{element=anyType{}; element=anyType{}; element=anyType{}; }; }; }; }; }; }; }; diffgram=anyType{NewDataSet=anyType{","");
			}

			if(str1.contains("Table=anyType")){

				str1 = str1.replace("Table=anyType","");
			}
			// Every '{' left after stripping is counted, one per record, to size the three arrays.
			if(str1.contains("{")){

				for(int i = 0;i<str1.length();i++)
				{

					if(str1.charAt(i)=='{')
					{
						num++;
					}
				}
			}
			arr_purpose=new String[num];
			arr_points=new Integer[num];
			arr_id=new Integer[num];
			String temp;
			int j=0;
			System.out.println(">>>>>>#############################"+arr_id.length);
			// Each pass takes the text from the first '{' up to the first '}', splits it on ';'
			// and reads the value after '=' in the first three parts as id, purpose and points.
			// For example "{k=3; p=Medicine Taken; n=30; " gives 3, "Medicine Taken" and 30.
			while(str1.contains("{")){
				
				int start=str1.indexOf('{');
				int end =str1.indexOf('}');
				temp= str1.substring(start, end);

			String separators = ";";
			String[] arr_values = temp.split(separators);

			for (int i=0;i<arr_values.length;i++){
				arr_values[i]=arr_values[i]+";";
				if(i==0){

					int sub_start=arr_values[i].indexOf('=');
					int sub_end=arr_values[i].indexOf(';');

					id = arr_values[i].substring(sub_start+1, sub_end);
					arr_id[j]=Integer.parseInt(id);
					
				}

				else if(i==1){ 

					int sub_start=arr_values[i].indexOf('=');
					int sub_end=arr_values[i].indexOf(';');					
					name = arr_values[i].substring(sub_start+1, sub_end);
					arr_purpose[j]=name;

				}
				else if(i==2){
					
					int sub_start=arr_values[i].indexOf('=');
					int sub_end=arr_values[i].indexOf(';');
					points = arr_values[i].substring(sub_start+1, sub_end);
					arr_points[j]=Integer.parseInt(points);				
				}
			}
			j++;			
			// Appending "};" rebuilds the group text exactly, so replace removes it, and any
			// identical group, before the next pass.
			temp=temp+"};";					
			str1 = str1.replace(temp, "");
		}
		System.out.println(">#############################"+arr_id.length);
		System.out.println("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&"+num);
	
	}
	catch (Exception e) {
		e.printStackTrace();
		// Any network or parsing failure routes onPostExecute to the local-defaults branch.
		problem=0;
	}}

	private void getImages()
	{
		for (int i = 0; i < uname.length(); i++) 
		{ 


			uname = uname_list.get(i);

			path ="/sdcard/"+uname+".png";
			bitmap =  BitmapFactory.decodeFile(path);

		} 

	}
	/**
	 * Password prompt for user 1. It takes column 2 of the last getpass row; OK opens Home only on
	 * an exact match, and a null pass always fails.
	 */
	protected void alert(String userid,String username) 
	{
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setMessage("Password");
		final EditText passw = new EditText(this);
		passw.setTransformationMethod(PasswordTransformationMethod.getInstance());
		
		alert.setView(passw);
		if(userid.equals("1"))
		{
			Cursor cur=data.getpass(Integer.parseInt("1"));
			if(cur.getCount()!=0){
			while(cur.moveToNext())
			{
				pass=cur.getString(2);
				
				System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@ pass loaded");
			}
			cur.close();
			}
		}

		alert.setPositiveButton("OK", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{

			String entered=passw.getText().toString();
			if(pass==null || !entered.equals(pass))
			{
				Toast.makeText(Dashboard.this, "Password Incorrect!!!", Toast.LENGTH_SHORT).show();
				return;
			}

			// Home receives the selected id and display name under ID and UNAME.
			Intent i = new Intent(Dashboard.this,Home.class);
			Bundle bun=new Bundle();
			bun.putString("ID",uid);			
			bun.putString("UNAME",final_uname);
			
			i.putExtras(bun);
			startActivity(i);
			
			Toast.makeText(Dashboard.this, "Login successful!!!", Toast.LENGTH_SHORT).show();

			}
		});

		alert.setNegativeButton("CANCEL",new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{
			}
		});
		alert.show();
	}
	
	/***
	 * It displays pop to enter the password for matching with password form database
	 */
	public void Alertbox()
	{
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("Password");
		alert.setMessage("Enter your password!!!!");
		Cursor cur=data.getpass(Integer.parseInt(uid));
		if(cur.getCount()!=0)
	     {
		while(cur.moveToNext())
		{
			pass=cur.getString(2);
			
			System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@ pass loaded");
		}
		cur.close();

		// Set an EditText view to get user input 
		final EditText passw = new EditText(this);
		passw.setTransformationMethod(PasswordTransformationMethod.getInstance());
		alert.setView(passw);

		alert.setPositiveButton("OK", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{

				 temp=passw.getText().toString();
				 System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@ temporary pass entered");

				// An empty entry shows a toast and reopens the prompt, which reloads the password.
				if(temp.equals(""))
					{
					 Toast.makeText(Dashboard.this, "Please entar your password", Toast.LENGTH_LONG).show();
					 Alertbox();
					}

				if(!(temp.equals("")))
				{

					if(temp.equals(pass))
					{						
						Intent i = new Intent(Dashboard.this,Home.class);
						Bundle bun=new Bundle();
						bun.putString("ID",uid);
						System.out.println("            "+uid);
						bun.putString("UNAME",final_uname);
						System.out.println("+++++++++++++++++++++++++++++           "+final_uname);
						i.putExtras(bun);
						startActivity(i);
						
						Toast.makeText(Dashboard.this, "Login successful!!!", Toast.LENGTH_SHORT).show();

					}else{
						
						Toast.makeText(Dashboard.this, "Password Incorrect!!!", Toast.LENGTH_SHORT).show();
					}

				}
			}
		});
		alert.setNegativeButton("CANCEL",new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which) 
			{
			}
		});
	  }
		alert.show();
		}
	/**
	 * The lists are cleared first because getall_users only appends; a new adapter redraws the
	 * grid from them.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQ_CODE)
			if (resultCode == RESULT_OK) {
				uname_list.clear();
				uid_list.clear();
				image_list.clear();
				getall_users();
				MyGrid.setAdapter(new ImageAdapter(this));

			}
	}

	/**
	 * Appends one entry per getreg_info row: column 0 is the id, columns 2 and 3 are joined with a
	 * space as the name, and column 10 is the image path. The stored default path containing a
	 * space is rewritten to its form without the space.
	 */
	public void getall_users() {
		Cursor cur = data.getreg_info();
		while (cur.moveToNext()) {
			String struserid = cur.getString(0);
			String strpan_id = cur.getString(1);
			String strusername = cur.getString(2);
			String strln = cur.getString(3);
			image = cur.getString(10);

			if (image != null && image.equals("/sdcard/Default User.jpg")) {
				image = image.replace(image, "/sdcard/DefaultUser.jpg");
			}

			if(strpan_id==null)
			{
				uname_list.add(strusername + " " + strln);

			} else {
				uname_list.add(strusername + " " + strln);

			}
			uid_list.add(struserid);
			image_list.add(image);
		}
		cur.close();
	}

	/**
	 * The cell count follows uname_list; getItem and getItemId return null and 0, so the click
	 * listener reads the lists by position.
	 */
	public class ImageAdapter extends BaseAdapter {
		Context mContext;

		public ImageAdapter(Context c) {
			mContext = c;
		}

		public int getCount() {
			return uname_list.size();
		}

		public Object getItem(int arg0) {
			return null;
		}

		public long getItemId(int arg0) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View v = getLayoutInflater().inflate(R.layout.grid_item, null);
			TextView tv = (TextView) v.findViewById(R.id.grid_item_text);
			tv.setText(uname_list.get(position));
			ImageView iv = (ImageView) v.findViewById(R.id.grid_item_image);

			// A non-null path is decoded through setImageSize; a null bitmap shows usericon1,
			// otherwise the image is scaled to 60x60.
			if (image_list.get(position) != null) {
				file = new File(image_list.get(position));
				currentBitmap = setImageSize(file);
			}

			if (currentBitmap == null) {
				iv.setImageResource(R.drawable.usericon1);
			} else {
				Bitmap resized = Bitmap.createScaledBitmap(currentBitmap, 60,
						60, true);
				iv.setImageBitmap(resized);
			}
			// Strips the registration-status text and then all spaces, so "First Last Registered
			// to panhealth" becomes "FirstLast". The result only goes to the log and the uname
			// field.
			uname = uname_list.get(position);
			if(uname.contains("Not registered to panhealth"))
			{
			 System.out.println("******************Not registered");	
			uname=uname.replace("Not registered to panhealth", " ");
			uname=uname.trim();
			}if(uname.contains("Registered to panhealth"))
			{
			 System.out.println("***************registered");	
			uname=uname.replace("Registered to panhealth", " ");
			uname=uname.trim();
			}

			System.out.println("User name ##############"+uname);
			if(uname.contains(" "))
			{
			uname=uname.replace(" ","");
			}
			return v;
		}

	}

	/**
	 * Decodes in two passes: the first reads only the bounds, the second uses a power-of-two
	 * sample size that brings the larger side near IMAGE_MAX_SIZE. For a 3000 px side, 1200/3000 =
	 * 0.4, log 0.4 / log 0.5 ≈ 1.32 rounds to 1, so scale is 2. Returns null when the file cannot
	 * be opened or read.
	 */
	private Bitmap setImageSize(File f)
	{
		Bitmap b =null;
		try {
			//decode image size only
			BitmapFactory.Options o=new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			FileInputStream fis=new FileInputStream(f);
			BitmapFactory.decodeStream(fis, null, o);
			fis.close();
			int scale=1;
			if(o.outHeight >IMAGE_MAX_SIZE || o.outWidth >IMAGE_MAX_SIZE)
				scale=(int)Math.pow(2, (int) Math.round(Math.log(IMAGE_MAX_SIZE /
						(double)Math.max(o.outHeight, o.outWidth))/Math.log(0.5)));

			//decoding with new scale
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			FileInputStream fis2 = new FileInputStream(f);
			b = BitmapFactory.decodeStream(fis2, null, o2);

			fis2.close(); 

		} catch (IOException e) {}

		return b;
	}
	
	/**
	 * Fallback rule table written when the server fetch fails: seven fixed ids, each with its
	 * purpose text and point value.
	 */
	private void manual_insert_info()
	{
		data.insert_info_points(1, "Registered On Device", 10);
		data.insert_info_points(2, "Medicine Added", 20);
		 data.insert_info_points(3, "Medicine Taken", 30);
		 data.insert_info_points(4, "Registered on Panhealth", 50);
		 data.insert_info_points(5, "Connect to Panhealth", 50);
		 data.insert_info_points(6, "Sync from Device", 100);
		 data.insert_info_points(7, "Sync from server", 100);

	}
}
