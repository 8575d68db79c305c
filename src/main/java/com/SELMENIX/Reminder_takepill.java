/*
 * Lets a user switch medicine reminders on or off and shows that user's name and picture. onCreate
 * reads the user id and name from the launching intent, loads the stored picture, and sets the
 * back button. Checking "on" picks a dose slot from the current hour and loads the user's medicine
 * times for that slot. split_time turns each time into hrs and mins, and time1 to time10 each
 * register one daily repeating alarm that opens MyScheduledActivity. Checking "off" cancels
 * request codes 1 to 10. These methods pass state through fields, so split_time must run before
 * each timeN call.
 */
package com.SELMENIX;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Calendar;

public class Reminder_takepill extends Activity implements RadioGroup.OnCheckedChangeListener
{
	/**
	 * This activity is the group's listener, so any change of the checked button runs
	 * onCheckedChanged.
	 */
	RadioGroup radioGroup;
	RadioButton on,off;
	String status;
	Button back;
	/**
	 * uid and uname come from the launching extras. split_time writes hrs and mins for the current
	 * row. get_med_details sets med_id from the row, and the timeN lookup may then replace it.
	 */
	String uid,uname,hrs,mins,time,med_id,dose;
	/**
	 * displayIntentN holds the PendingIntent built by timeN, with request code N.
	 */
	PendingIntent displayIntent1,displayIntent2;
	PendingIntent displayIntent3,displayIntent4;
	PendingIntent displayIntent5,displayIntent6,displayIntent7;
	PendingIntent displayIntent8,displayIntent9,displayIntent10;
	private int mHour, mMinute;
	/**
	 * flag is 1 when the last parsed time used '.' and 2 when it used ':'. The timeN methods read
	 * it to pick the separator for their lookup string. flag1 to flag10 are set to 1 by the
	 * matching timeN.
	 */
	int flag,flag1,flag2,flag3,flag4,flag5,flag6,flag7;
	/**
	 * i counts the rows read in get_med_details and decides which timeN handles each row. It
	 * starts at 0 and is never reset, so the first row goes to time1.
	 */
	int flag8,flag9,flag10,i=0;
	/**
	 * image is the picture path from column 10 of the user's registration row. It stays null when
	 * there is no row.
	 */
	String image;
	Bitmap userPicture;
	/**
	 * There are two helpers on the same context: data serves the registration lookup for the
	 * picture, and db serves the medicine time queries.
	 */
	DataBaseHelper data;
	SharedPreferences prefs;
	File file;
	ImageView userimg;
	TextView user;
	/**
	 * temp_hr holds the parsed hour reduced modulo 12. temp_min holds the parsed minute.
	 */
	int requestCode=10,temp_hr,temp_min;
	DataBaseHelper db;
	AlarmManager alarmManager;
	static final int TIME_DIALOG_ID = 0;
     /**
      * The launching intent must carry USERID and UNAME extras. getExtras returns null when there
      * are none, and the next line would then throw.
      */
     @Override
    public void onCreate(Bundle savedInstanceState)
    {
         super.onCreate(savedInstanceState);
         setContentView(R.layout.setreminder);
         db=new DataBaseHelper(this);
         // The views are looked up after setContentView, because findViewById returns null before
         // the layout is set.
         radioGroup=(RadioGroup)findViewById(R.id.radioGroup1);
         on=(RadioButton)findViewById(R.id.radio0);
         off=(RadioButton)findViewById(R.id.radio1);
         user=(TextView)findViewById(R.id.txtuser);
         back=(Button)findViewById(R.id.btback);
         radioGroup.setOnCheckedChangeListener(this);
         userimg=(ImageView)findViewById(R.id.imguser);
         prefs=getSharedPreferences("com.SELMENIX", Context.MODE_PRIVATE);
         Bundle b=getIntent().getExtras();
         // uid must be an integer string, because show_user_pic passes it to Integer.parseInt.
         uid=b.getString("USERID");
         uname=b.getString("UNAME");
         data=new DataBaseHelper(this);
         // Concatenating with "" shows a null name as the text "null" instead of throwing.
         user.setText(uname+"");
         System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@uid is "+uid);
         // This call must come after data and userimg are set, because it uses both.
         show_user_pic();
         back.setOnClickListener(new View.OnClickListener() 
		  {
			@Override
			public void onClick(View v) 
			{
				// The back button opens settings_menu with the same user id and name. This
				// activity is not finished here, so it stays on the back stack.
				Intent i=new Intent(Reminder_takepill.this,settings_menu.class);
				Bundle b=new Bundle();
			    b.putString("USERID",uid);
			    b.putString("UNAME", uname);
			    i.putExtras(b);
			    startActivity(i);
			} 	  
	      });
      }
    
    
    
      
      /*
       * showing user picture
       */
     void show_user_pic()
     {
    	 
    		// Each row overwrites image, so the picture path of the last row is the one used.
    		Cursor c=data.getparticular_reg(Integer.parseInt(uid));
    		
    		while(c.moveToNext())
    		{
    			image=c.getString(10);
    		}
    		c.close();
    
    		if(image!=null)
    		{
    			// All spaces are removed from the path, so "/sdcard/my pic.jpg" is opened as
    			// "/sdcard/mypic.jpg".
    			if(image.contains(" "))
    			image=image.replace(" ", "");
    			file=new File(image);
    			// setImageSize returns null if the file cannot be read or decoded, and the default
    			// icon is then shown.
    			userPicture=setImageSize(file);
    		}			
    		if(userPicture==null)
    		{
    			userimg.setImageResource(R.drawable.usericon1);
    		}
    		else
    		{
    			
    			
    		// The picture is scaled to exactly 60 by 60, ignoring its aspect ratio. The true
    		// argument turns on filtering for a smoother result.
    		Bitmap resized = Bitmap.createScaledBitmap(userPicture, 60, 60, true);
    		
    		userimg.setImageBitmap(resized);
    		}
    	 
     }
     
     private static final int IMAGE_MAX_SIZE = 1200;
     
     /**
      * Decodes in two passes so that a large file is never fully loaded. The first pass reads only
      * the size, and the second decodes at a power-of-two reduction. It returns null if an
      * IOException occurs or the data is not a decodable image.
      */
     private Bitmap setImageSize(File f) 
     {
 		
 		Bitmap b = null;
 		//decode image size
 		try
 		{
         BitmapFactory.Options o = new BitmapFactory.Options();
         // With inJustDecodeBounds set, only outWidth and outHeight are filled in and no pixel
         // memory is allocated. A fresh stream is needed for the second pass.
         o.inJustDecodeBounds = true;
         FileInputStream fis = new FileInputStream(f);
         BitmapFactory.decodeStream(fis, null, o);
         fis.close();

         int scale = 1;
         if (o.outHeight > IMAGE_MAX_SIZE || o.outWidth > IMAGE_MAX_SIZE) 
         {
             // Rounds log base 0.5 of 1200 divided by the longer side, then raises 2 to that
             // power. For 4000x3000, 1200/4000=0.3, log(0.3)/log(0.5)≈1.74 rounds to 2, so scale=4
             // and the decode is 1000x750. For 1500 pixels the exponent rounds to 0, so the image
             // is decoded at full size.
             scale = (int)Math.pow(2, (int) Math.round(Math.log(IMAGE_MAX_SIZE / 
                (double) Math.max(o.outHeight, o.outWidth)) / Math.log(0.5)));
         }

         //decode with inSampleSize
         BitmapFactory.Options o2 = new BitmapFactory.Options();
         // inSampleSize=4 keeps one pixel in four along each side.
         o2.inSampleSize = scale;
         FileInputStream fis1 = new FileInputStream(f);
         b = BitmapFactory.decodeStream(fis1, null, o2);
         fis1.close();
    }     
    catch (IOException e) {}
     return b;
 }
    
  /**
   * The branch is chosen from the buttons' checked state, not from checkedId. If neither button is
   * checked, nothing happens.
   */
  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) 
  {	
	 // "On" builds the reminder PendingIntents, hands them to AlarmManager and then always closes
	 // the screen, even if building them threw.
	 if(on.isChecked())
	 {
		 try 
 		{
				get_med_details();
 		} 
 		catch (Exception e) 
 		{
 		  e.printStackTrace();
 		}
 		
		 finish();
	 }
	 else if(off.isChecked())
	 {
		// cancel the alarm set
		 // "On" closed the screen that set the alarms, so the flags below are 0 here. Extras play no
		 // part in matching: a PendingIntent rebuilt with the same request code cancels its alarm.
		 alarmManager=(AlarmManager)getSystemService(ALARM_SERVICE);
		 Intent k=new Intent(this,MyScheduledActivity.class).setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
		 // Request codes 1 to 10 match those used by time1 to time10. Intent matching ignores
		 // flags, so leaving out FLAG_ACTIVITY_NEW_TASK here still matches. If no alarm exists for
		 // a code, cancel does nothing.
		 for(int n=1;n<=10;n++)
		 {
			 alarmManager.cancel(PendingIntent.getActivity(getBaseContext(),n,k,0));
		 }
		 if(flag1==1)
		 {
			alarmManager.cancel(displayIntent1);
		 }
		 if(flag2==1)
		 {
			alarmManager.cancel(displayIntent2); 
		 }	
		 if(flag3==1)
		 {
			 alarmManager.cancel(displayIntent3);
		 }
		 if(flag4==1)
		 {
			 alarmManager.cancel(displayIntent4);
		 }
		 if(flag5==1)
		 {
			 alarmManager.cancel(displayIntent5);
		 }
		 if(flag6==1)
		 {
			 alarmManager.cancel(displayIntent6);
		 }
		 if(flag7==1)
		 {
			 alarmManager.cancel(displayIntent7);
		 }
		 if(flag8==1)
		 {
			 alarmManager.cancel(displayIntent8);
		 }
		 if(flag9==1)
		 {
			 alarmManager.cancel(displayIntent9);
		 }
		 if(flag10==1)
		 {
			 alarmManager.cancel(displayIntent10);
		 }
		 finish();
	 }
  }
  
  /**
   * Picks a dose slot from the current time and queries the user's medicine times for that slot.
   * Each row's time is parsed, and the row is sent in order to time1 to time10.
   */
  private void get_med_details() 
  {
   Calendar c1 = Calendar.getInstance();
   // Minutes are not zero-padded. So 9:05 becomes "9.5" and parses to 9.5, the same value as 9:50.
   // The comparisons below therefore use whole hours only.
   String time_stamp=c1.get(Calendar.HOUR_OF_DAY)+"."+c1.get(Calendar.MINUTE)+"";
   // For example, 18:45 gives "18.45", which parses to 18.45 and falls in the 17-to-20 slot, so
   // dose is "3".
   float f1=(Float.valueOf(time_stamp.trim()));
   // pick the dose slot from the current time of day
   if(f1<12)
   {
	   // Later tests overwrite earlier ones. The four ranges do not overlap, so exactly one of
	   // them applies.
	   dose="1";
   }
 // From 20:00 through 23:59, f1 is at least 20, so dose is "4".
 if(f1>=20)
   {
  	 dose="4";
   } 
   if(f1<20 && f1>=17)
   {
   	dose="3";
   }
   if(f1<17 && f1>=12)
   {
   	dose="2";
   }
   
   
   // get_med_time_details3 filters by user id and dose. Column 2 holds the medicine id and column
   // 5 the time string.
   Cursor c=db.get_med_time_details3(uid,dose);
   while(c.moveToNext())
   {
	   // i is incremented before the switch, so the first row goes to time1 and the tenth row to
	   // time10.
	   i++;
	   med_id=c.getString(2);
	   time=c.getString(5);
	 
	   split_time(time);
	   
	   // hrs and mins come from split_time. If the time has a length or separator split_time does
	   // not handle, the values from the previous row are reused. On the very first row, hrs and
	   // mins are null, and parseInt throws.
	   // 12 is taken as 0: Calendar.HOUR is 0-11, and 12 would roll the alarm to the next half day.
	   temp_hr=Integer.parseInt(hrs)%12;
	   temp_min=Integer.parseInt(mins);
	   
	  // There is no default branch, so the eleventh and later rows increase i but set no alarm.
	  switch(i)
	  {
	  case 1: time1(temp_hr,temp_min);
	  		  break;
	  		  
	  case 2: time2(temp_hr,temp_min);
	  		  break;
	  		  
	  case 3: time3(temp_hr,temp_min);
	  		  break;
	  		  
	  case 4: time4(temp_hr,temp_min);
	  		  break;
	  		  
	  case 5: time5(temp_hr,temp_min);
	  		  break;
  		  	  
	  case 6: time6(temp_hr,temp_min);
  		  	  break;
  		  	  
	   case 7:time7(temp_hr,temp_min);
	   		  break;
	   		  
	   case 8:time8(temp_hr,temp_min);
	   		  break;
	   		  
	   case 9:time9(temp_hr,temp_min);
	   		  break;
	   		  
	   case 10:time10(temp_hr,temp_min);
	   		  break;
	  }
   }
   c.close(); 
  }
  
  
 
  /**
   * Chooses substrings by total length, and for length 7 by the count of characters after the
   * separator. Examples: "10.30 AM" (8) gives hrs "10", mins "30"; "9.30 AM" (7, 5 after) gives
   * "9" and "30"; "10.5 AM" (7, 4 after) gives "10" and "5"; "9.5 AM" (6) gives "9" and "5".
   */
  private void split_time(String time)
  {
	int actual_med_time_length=0,time_length=0,pos=0;
		
	// '.' is checked before ':'. flag is set before the length tests, so it changes even when no
	// length matches and hrs and mins stay as they were.
	if(time.contains("."))
	{
		flag=1;
		actual_med_time_length=time.length();
		if (actual_med_time_length==8)
		{
			mins=time.substring(3,5);
			hrs=time.substring(0,2);
		}
	else if(actual_med_time_length==7)
		{
			pos=time.indexOf('.');
			time_length=(time.substring(pos+1,actual_med_time_length)).length();
				if(time_length==5)
				{
					mins=time.substring(2,4);
					hrs=time.substring(0,1);
				}
				else if(time_length==4)
				{
					mins=time.substring(3,4);
					hrs=time.substring(0,2);
				}
			}
	else if(actual_med_time_length==6)
	{
		mins=time.substring(2,3);
		hrs=time.substring(0,1);
	}
  }
	else if(time.contains(":"))
	{
		
		// The ':' branch uses the same offsets as the '.' branch. For example, "08:15 PM" gives
		// hrs "08" and mins "15".
		flag=2;
		actual_med_time_length=time.length();
		if (actual_med_time_length==8)
		{
			mins=time.substring(3,5);
			hrs=time.substring(0,2);
		}
	else if(actual_med_time_length==7)
	{
			pos=time.indexOf(':');
			time_length=(time.substring(pos+1,actual_med_time_length)).length();
					if (time_length==5)
					{
						mins=time.substring(2,4);
						hrs=time.substring(0,1);
					}
					else if(time_length==4)
					{
						mins=time.substring(3,4);
						hrs=time.substring(0,2);
					}
		}
	else if(actual_med_time_length==6)
	{
		mins=time.substring(2,3);
		hrs=time.substring(0,1);
	}
	}
   }

/**
 * Builds and registers alarm slot 1: request code 1, NotifID 1, flag1 and displayIntent1. time2 to
 * time10 repeat these steps and differ only in the slot number.
 */
private void time1(int mHour2,int mMinute2) 
 {
	String temp_time=null;
	flag1=1;
	
 
	alarmManager=(AlarmManager)getSystemService(ALARM_SERVICE);
	Calendar AlarmCal = Calendar.getInstance();

	System.out.println("hour is @@@@@@@@@@@@@@"+AlarmCal.get(Calendar.HOUR));
	System.out.println("mins is @@@@@@@@@@@@@@"+AlarmCal.get(Calendar.MINUTE));
	System.out.println("hour of day is @@@@@@@@@@@@@@"+AlarmCal.get(Calendar.HOUR_OF_DAY));
	// The current hour is read before AlarmCal is changed, and it decides the AM or PM suffix
	// below.
	int hr=AlarmCal.get(Calendar.HOUR_OF_DAY);
	
	
	// Setting HOUR keeps the current AM_PM, so the alarm falls in the present half of the day. At
	// 14:00, hour 8 gives 20:00 today, but at 09:00 it gives 08:00. Milliseconds keep their
	// current value.
	AlarmCal.set(Calendar.HOUR,mHour2);
	AlarmCal.set(Calendar.MINUTE,mMinute2);
    AlarmCal.set(Calendar.SECOND,00);	
	
	// The lookup string is rebuilt from the ints, without zero padding. For example, 8 and 5 with
	// ':' at 15:00 become "8:5 PM". Hours 12 to 23 give PM and 0 to 11 give AM. temp_time stays
	// null when flag is neither 1 nor 2.
	if(hr>12)
	{
		if(flag==1)
		{
			temp_time=mHour2+"."+mMinute2+" PM";
		}
		else if(flag==2)
		{
			temp_time=mHour2+":"+mMinute2+" PM";
		}
	}
	else if(hr<12)
	{
		if(flag==1)
		{
			temp_time=mHour2+"."+mMinute2+" AM";
		}
		else if(flag==2)
		{
			temp_time=mHour2+":"+mMinute2+" AM";
		}
    }
	else if(hr==12)
	{
	  if(flag==1)
	  {
		  temp_time=mHour2+"."+mMinute2+" PM";
	  }
	  else if(flag==2)
	  {
		  temp_time=mHour2+":"+mMinute2+" PM";
	  }	 
	}
		  Cursor c1;
		  // If several of this user's rows match, the last one's medicine id is the one sent; the query
		  // looks at every user's times, so another user's row is skipped.
		  c1=db.get_med_time_details2(temp_time);
		  // If no row matches, med_id keeps the value get_med_details took from the current row.
		  while (c1.moveToNext())
		  {
			 if(uid.equals(c1.getString(1))) med_id=c1.getString(2);
		  }
			c1.close();
		  
	Intent i=new Intent(this,MyScheduledActivity.class);
	i.setAction(Intent.ACTION_MAIN);
	i.addCategory(Intent.CATEGORY_HOME);
	// FLAG_ACTIVITY_NEW_TASK lets the activity start from the alarm, outside any existing task.
	i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	Bundle bun = new Bundle();
	// NotifID equals the request code, so the receiving activity can tell the ten slots apart.
	bun.putInt("NotifID", 1);
	bun.putString("MEDID",med_id);
	bun.putString("UID",uid);
	i.putExtras(bun);
	// With flags 0, if an equal PendingIntent with request code 1 already exists, that existing
	// one is returned and its extras are not updated.
	displayIntent1=PendingIntent.getActivity(getBaseContext(),1,i,0);
	// The alarm wakes the device at the first trigger and repeats every 24 hours. A trigger time
	// already past fires right away. Registering the same PendingIntent again replaces the earlier
	// alarm.
	alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,AlarmCal.getTimeInMillis(),AlarmManager.INTERVAL_DAY,displayIntent1);
	
	System.out.println("qwqwqwqwqw"+displayIntent1);
  }
	


  



  /**
   * Same as time1 for slot 2: request code and NotifID 2, flag2 and displayIntent2.
   */
  private void time2(int mHour2,int mMinute2) 
  {
     String temp_time = null;
      flag2=1;
   alarmManager=(AlarmManager)getSystemService(ALARM_SERVICE);
   
   Calendar AlarmCal = Calendar.getInstance();

   System.out.println("hour is @@@@@@@@@@@@@@"+AlarmCal.get(Calendar.HOUR));
   System.out.println("mins is @@@@@@@@@@@@@@"+AlarmCal.get(Calendar.MINUTE));
   System.out.println("hour of day is @@@@@@@@@@@@@@"+AlarmCal.get(Calendar.HOUR_OF_DAY));
   int hr=AlarmCal.get(Calendar.HOUR_OF_DAY);

   // Like time1, this uses the current half of the day, so hour 3 set at 16:00 means 15:00 today.
   AlarmCal.set(Calendar.HOUR,mHour2);
   AlarmCal.set(Calendar.MINUTE,mMinute2);
   AlarmCal.set(Calendar.SECOND,00);

   if(hr>12)
     {
   	if(flag==1)
   	{
   		temp_time=mHour2+"."+mMinute2+" PM";
   	}
   	else if(flag==2)
   	{
   		temp_time=mHour2+":"+mMinute2+" PM";
   	}
     }
   else if(hr<12)
   {
   	if(flag==1)
   	{
   		temp_time=mHour2+"."+mMinute2+" AM";
   	}
   	else if(flag==2)
   	{
   		temp_time=mHour2+":"+mMinute2+" AM";
   	}
   	
   }
  else if(hr==12)
  {
  	if(flag==1)
  	{
  		temp_time=mHour2+"."+mMinute2+" PM";
  	}
  	else if(flag==2)
  	{
  		temp_time=mHour2+":"+mMinute2+" PM";
  	}
   	 
  }
  Cursor c1;
  c1=db.get_med_time_details2(temp_time);
  while (c1.moveToNext())
  {
	  if(uid.equals(c1.getString(1))) med_id=c1.getString(2);
  }
	c1.close();
  
   Intent i=new Intent(this,MyScheduledActivity.class);
   i.setAction(Intent.ACTION_MAIN);
   i.addCategory(Intent.CATEGORY_HOME);
   i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
   Bundle bun = new Bundle();
   bun.putInt("NotifID", 2);
   bun.putString("MEDID",med_id);
   bun.putString("UID",uid);
   i.putExtras(bun);
   // Request code 2 keeps this alarm separate from slot 1, even though both intents are otherwise
   // equal.
   displayIntent2=PendingIntent.getActivity(getBaseContext(),2,i,0);
   alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,AlarmCal.getTimeInMillis(),AlarmManager.INTERVAL_DAY,displayIntent2);
   System.out.println("qwqwqwqwqw"+displayIntent2);
 }

  /**
   * Same as time1 for slot 3, reached by the third row of get_med_details.
   */
  private void time3(int mHour2,int mMinute2) 
  {
   String temp_time = null;
    flag3=1;
    alarmManager=(AlarmManager)getSystemService(ALARM_SERVICE);
    
	Calendar AlarmCal = Calendar.getInstance();

	System.out.println("hour is @@@@@@@@@@@@@@"+AlarmCal.get(Calendar.HOUR));
	System.out.println("mins is @@@@@@@@@@@@@@"+AlarmCal.get(Calendar.MINUTE));
	System.out.println("hour of day is @@@@@@@@@@@@@@"+AlarmCal.get(Calendar.HOUR_OF_DAY));
	int hr=AlarmCal.get(Calendar.HOUR_OF_DAY);

	AlarmCal.set(Calendar.HOUR,mHour2);
	AlarmCal.set(Calendar.MINUTE,mMinute2);
    AlarmCal.set(Calendar.SECOND,00);
   if(hr>12)
   {
   	if(flag==1)
   	{
   		temp_time=mHour2+"."+mMinute2+" PM";
   	}
   	else if(flag==2)
   	{
   		temp_time=mHour2+":"+mMinute2+" PM";
   	}
   }
   else if(hr<12)
   {
     	if(flag==1)
     	{
     		temp_time=mHour2+"."+mMinute2+" AM";
     	}
     	else if(flag==2)
     	{
     		temp_time=mHour2+":"+mMinute2+" AM";
     	}
   	}
 else if(hr==12)
 {
     	if(flag==1)
     	{
     		temp_time=mHour2+"."+mMinute2+" PM";
     	}
     	else if(flag==2)
     	{
     		temp_time=mHour2+":"+mMinute2+" PM";
     	}
   	 
 }
  Cursor c1;
  c1=db.get_med_time_details2(temp_time);
  while (c1.moveToNext())
  {
	  if(uid.equals(c1.getString(1))) med_id=c1.getString(2);
  }
	c1.close();
  
   Intent i=new Intent(this,MyScheduledActivity.class);
   i.setAction(Intent.ACTION_MAIN);
   i.addCategory(Intent.CATEGORY_HOME);
   i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
   Bundle bun = new Bundle();
   bun.putInt("NotifID", 3);
   bun.putString("MEDID",med_id);
   bun.putString("UID",uid);
   i.putExtras(bun);
   // Uses request code 3, which the "off" branch cancels along with the other nine.
   displayIntent3=PendingIntent.getActivity(getBaseContext(),3,i,0);
   alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,AlarmCal.getTimeInMillis(),AlarmManager.INTERVAL_DAY,displayIntent3);
   System.out.println("qwqwqwqwqw"+displayIntent3);
  }


 /**
  * Same as time1 for slot 4, with request code and NotifID 4.
  */
 private void time4(int mHour2,int mMinute2)
 {
    String temp_time = null;
    flag4=1;
    alarmManager=(AlarmManager)getSystemService(ALARM_SERVICE);
      
    Calendar AlarmCal = Calendar.getInstance();

    System.out.println("hour is @@@@@@@@@@@@@@"+AlarmCal.get(Calendar.HOUR));
    System.out.println("mins is @@@@@@@@@@@@@@"+AlarmCal.get(Calendar.MINUTE));
    System.out.println("hour of day is @@@@@@@@@@@@@@"+AlarmCal.get(Calendar.HOUR_OF_DAY));
    int hr=AlarmCal.get(Calendar.HOUR_OF_DAY);

    AlarmCal.set(Calendar.HOUR,mHour2);
    AlarmCal.set(Calendar.MINUTE,mMinute2);
    AlarmCal.set(Calendar.SECOND,00);	
    if(hr>12)
    {
    	if(flag==1)
    	{
    		temp_time=mHour2+"."+mMinute2+" PM";
    	}
    	else if(flag==2)
    	{
    		temp_time=mHour2+":"+mMinute2+" PM";
    	}
    }
    else if(hr<12)
     {
    	if(flag==1)
     	{
      		temp_time=mHour2+"."+mMinute2+" AM";
      	}
      	else if(flag==2)
      	{
    	 	temp_time=mHour2+":"+mMinute2+" AM";
    	}
     	
    }
    else if(hr==12)
    {
    	if(flag==1)
    	{
    		temp_time=mHour2+"."+mMinute2+" PM";
    	}
    	else if(flag==2)
    	{
    		temp_time=mHour2+":"+mMinute2+" PM";
    	}
     	 
    }
    Cursor c1;
    	  // The lookup uses the rebuilt string, so a stored "8:05 PM" does not equal "8:5 PM" and
    	  // med_id then keeps the row value.
    	  c1=db.get_med_time_details2(temp_time);
    	  while (c1.moveToNext())
    	  {
    		  if(uid.equals(c1.getString(1))) med_id=c1.getString(2);
    	  }
		      c1.close();
     Intent i=new Intent(this,MyScheduledActivity.class);
     i.setAction(Intent.ACTION_MAIN);
     i.addCategory(Intent.CATEGORY_HOME);
     i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
     Bundle bun = new Bundle();
     bun.putInt("NotifID", 4);
     bun.putString("MEDID",med_id);
     bun.putString("UID",uid);
     i.putExtras(bun);
     displayIntent4=PendingIntent.getActivity(getBaseContext(),4,i,0);
     alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,AlarmCal.getTimeInMillis(),AlarmManager.INTERVAL_DAY,displayIntent4);
     
  	 System.out.println("qwqwqwqwqw"+displayIntent4);
 }

  

  /**
   * Same as time1 for slot 5, with request code and NotifID 5.
   */
  private void time5(int mHour2,int mMinute2)
  {
    String temp_time = null;
	flag5=1;
   
     alarmManager=(AlarmManager)getSystemService(ALARM_SERVICE);
    
	Calendar AlarmCal = Calendar.getInstance();

	System.out.println("hour is @@@@@@@@@@@@@@"+AlarmCal.get(Calendar.HOUR));
	System.out.println("mins is @@@@@@@@@@@@@@"+AlarmCal.get(Calendar.MINUTE));
	System.out.println("hour of day is @@@@@@@@@@@@@@"+AlarmCal.get(Calendar.HOUR_OF_DAY));
	int hr=AlarmCal.get(Calendar.HOUR_OF_DAY);

	AlarmCal.set(Calendar.HOUR,mHour2);
	AlarmCal.set(Calendar.MINUTE,mMinute2);
    AlarmCal.set(Calendar.SECOND,00);
   if(hr>12)
   {
   	if(flag==1)
   	{
   		temp_time=mHour2+"."+mMinute2+" PM";
   	}
   	else if(flag==2)
   	{
   		temp_time=mHour2+":"+mMinute2+" PM";
   	}

   }
   else if(hr<12)
   {
     	if(flag==1)
     	{
     		temp_time=mHour2+"."+mMinute2+" AM";
     	}
     	else if(flag==2)
     	{
     		temp_time=mHour2+":"+mMinute2+" AM";
     	}
   	
   }
 else if(hr==12)
 {
     	if(flag==1)
     	{
     		temp_time=mHour2+"."+mMinute2+" PM";
     	}
     	else if(flag==2)
     	{
     		temp_time=mHour2+":"+mMinute2+" PM";
     	}
   	 
 }
 Cursor c1;
   	  c1=db.get_med_time_details2(temp_time);
   	  while (c1.moveToNext())
   	  {
   		  if(uid.equals(c1.getString(1))) med_id=c1.getString(2);
   	  }
		      c1.close();
    Intent i=new Intent(this,MyScheduledActivity.class);
    i.setAction(Intent.ACTION_MAIN);
    i.addCategory(Intent.CATEGORY_HOME);
    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    Bundle bun = new Bundle();
    bun.putInt("NotifID", 5);
    bun.putString("MEDID",med_id);
    bun.putString("UID",uid);
    i.putExtras(bun);
    // If a PendingIntent with request code 5 already exists, its earlier extras, including MEDID,
    // are kept.
    displayIntent5=PendingIntent.getActivity(getBaseContext(),5,i,0);
    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,AlarmCal.getTimeInMillis(),AlarmManager.INTERVAL_DAY,displayIntent5);
    System.out.println("qwqwqwqwqw"+displayIntent5);
  }

  
  /**
   * Same as time1 for slot 6, with request code and NotifID 6.
   */
  private void time6(int mHour2,int mMinute2)
  {
    String temp_time = null;
	 flag6=1;
     
     alarmManager=(AlarmManager)getSystemService(ALARM_SERVICE);
    
	Calendar AlarmCal = Calendar.getInstance();

	System.out.println("hour is @@@@@@@@@@@@@@"+AlarmCal.get(Calendar.HOUR));
	System.out.println("mins is @@@@@@@@@@@@@@"+AlarmCal.get(Calendar.MINUTE));
	System.out.println("hour of day is @@@@@@@@@@@@@@"+AlarmCal.get(Calendar.HOUR_OF_DAY));
	int hr=AlarmCal.get(Calendar.HOUR_OF_DAY);

	AlarmCal.set(Calendar.HOUR,mHour2);
	AlarmCal.set(Calendar.MINUTE,mMinute2);
    AlarmCal.set(Calendar.SECOND,00);
   
    if(hr>12)
   {
   	if(flag==1)
   	{
   		temp_time=mHour2+"."+mMinute2+" PM";
   	}
   	else if(flag==2)
   	{
   		temp_time=mHour2+":"+mMinute2+" PM";
   	}
    }
   else if(hr<12)
   {
     	if(flag==1)
     	{
     		temp_time=mHour2+"."+mMinute2+" AM";
     	}
     	else if(flag==2)
     	{
     		temp_time=mHour2+":"+mMinute2+" AM";
     	}
   	
   }
 else if(hr==12)
 {
     	if(flag==1)
     	{
     		temp_time=mHour2+"."+mMinute2+" PM";
     	}
     	else if(flag==2)
     	{
     		temp_time=mHour2+":"+mMinute2+" PM";
     	}
   	 
 }
 Cursor c1;
   	  c1=db.get_med_time_details2(temp_time);
   	  while (c1.moveToNext())
   	  {
   		  if(uid.equals(c1.getString(1))) med_id=c1.getString(2);
   	  }
		      c1.close();
    Intent i=new Intent(this,MyScheduledActivity.class);
    i.setAction(Intent.ACTION_MAIN);
    i.addCategory(Intent.CATEGORY_HOME);
    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    Bundle bun = new Bundle();
    bun.putInt("NotifID", 6);
    bun.putString("MEDID",med_id);
    bun.putString("UID",uid);
    i.putExtras(bun);
    displayIntent6=PendingIntent.getActivity(getBaseContext(),6,i,0);
    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,AlarmCal.getTimeInMillis(),AlarmManager.INTERVAL_DAY,displayIntent6);
    System.out.println("qwqwqwqwqw"+displayIntent6);
  }
  

  /**
   * Same as time1 for slot 7, with request code and NotifID 7.
   */
  private void time7(int mHour2,int mMinute2)
  {
    String temp_time = null;
	flag7=1;
	
    alarmManager=(AlarmManager)getSystemService(ALARM_SERVICE);
   
	Calendar AlarmCal = Calendar.getInstance();

	System.out.println("hour is @@@@@@@@@@@@@@"+AlarmCal.get(Calendar.HOUR));
	System.out.println("mins is @@@@@@@@@@@@@@"+AlarmCal.get(Calendar.MINUTE));
	System.out.println("hour of day is @@@@@@@@@@@@@@"+AlarmCal.get(Calendar.HOUR_OF_DAY));
	int hr=AlarmCal.get(Calendar.HOUR_OF_DAY);

	AlarmCal.set(Calendar.HOUR,mHour2);
	AlarmCal.set(Calendar.MINUTE,mMinute2);
    AlarmCal.set(Calendar.SECOND,00);
   if(hr>12)
   {
   	if(flag==1)
   	{
   		temp_time=mHour2+"."+mMinute2+" PM";
   	}
   	else if(flag==2)
   	{
   		temp_time=mHour2+":"+mMinute2+" PM";
   	}
   }
   else if(hr<12)
   {
     	if(flag==1)
     	{
     		temp_time=mHour2+"."+mMinute2+" AM";
     	}
     	else if(flag==2)
     	{
     		temp_time=mHour2+":"+mMinute2+" AM";
     	}
   	
   }
 else if(hr==12)
 {
     	if(flag==1)
     	{
     		temp_time=mHour2+"."+mMinute2+" PM";
     	}
     	else if(flag==2)
     	{
     		temp_time=mHour2+":"+mMinute2+" PM";
     	}
   	 
 }
 Cursor c1;
   	  c1=db.get_med_time_details2(temp_time);
   	  while (c1.moveToNext())
   	  {
   		  if(uid.equals(c1.getString(1))) med_id=c1.getString(2);
   	  }
		      c1.close();
    Intent i=new Intent(this,MyScheduledActivity.class);
    i.setAction(Intent.ACTION_MAIN);
    i.addCategory(Intent.CATEGORY_HOME);
    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    Bundle bun = new Bundle();
    bun.putInt("NotifID", 7);
    bun.putString("MEDID",med_id);
    bun.putString("UID",uid);
    i.putExtras(bun);
    displayIntent7=PendingIntent.getActivity(getBaseContext(),7,i,0);
    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,AlarmCal.getTimeInMillis(),AlarmManager.INTERVAL_DAY,displayIntent7);
    System.out.println("qwqwqwqwqw"+displayIntent7);
  }
  
  
  
  /**
   * Same as time1 for slot 8, with request code and NotifID 8.
   */
  private void time8(int mHour2,int mMinute2)
  {
    String temp_time = null;
	flag8=1;
	
     
     alarmManager=(AlarmManager)getSystemService(ALARM_SERVICE);
    
	Calendar AlarmCal = Calendar.getInstance();

	System.out.println("hour is @@@@@@@@@@@@@@"+AlarmCal.get(Calendar.HOUR));
	System.out.println("mins is @@@@@@@@@@@@@@"+AlarmCal.get(Calendar.MINUTE));
	System.out.println("hour of day is @@@@@@@@@@@@@@"+AlarmCal.get(Calendar.HOUR_OF_DAY));
	int hr=AlarmCal.get(Calendar.HOUR_OF_DAY);

	AlarmCal.set(Calendar.HOUR,mHour2);
	AlarmCal.set(Calendar.MINUTE,mMinute2);
    AlarmCal.set(Calendar.SECOND,00);
   if(hr>12)
   {
   	if(flag==1)
   	{
   		temp_time=mHour2+"."+mMinute2+" PM";
   	}
   	else if(flag==2)
   	{
   		temp_time=mHour2+":"+mMinute2+" PM";
   	}
    }
   else if(hr<12)
   {
     	if(flag==1)
     	{
     		temp_time=mHour2+"."+mMinute2+" AM";
     	}
     	else if(flag==2)
     	{
     		temp_time=mHour2+":"+mMinute2+" AM";
     	}
   	
   }
 else if(hr==12)
 {
     	if(flag==1)
     	{
     		temp_time=mHour2+"."+mMinute2+" PM";
     	}
     	else if(flag==2)
     	{
     		temp_time=mHour2+":"+mMinute2+" PM";
     	}
   	 
 }
 Cursor c1;
   	  c1=db.get_med_time_details2(temp_time);
   	  while (c1.moveToNext())
   	  {
   		  if(uid.equals(c1.getString(1))) med_id=c1.getString(2);
   	  }
		      c1.close();
    Intent i=new Intent(this,MyScheduledActivity.class);
    i.setAction(Intent.ACTION_MAIN);
    i.addCategory(Intent.CATEGORY_HOME);
    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    Bundle bun = new Bundle();
    bun.putInt("NotifID", 8);
    bun.putString("MEDID",med_id);
    bun.putString("UID",uid);
    i.putExtras(bun);
    displayIntent8=PendingIntent.getActivity(getBaseContext(),8,i,0);
    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,AlarmCal.getTimeInMillis(),AlarmManager.INTERVAL_DAY,displayIntent8);
    System.out.println("qwqwqwqwqw"+displayIntent8);
  }
  

  
  /**
   * Same as time1 for slot 9, with request code and NotifID 9.
   */
  private void time9(int mHour2,int mMinute2) 
 {
   String temp_time = null;
   flag9=1;
   
   
   alarmManager=(AlarmManager)getSystemService(ALARM_SERVICE);
  
	Calendar AlarmCal = Calendar.getInstance();

	System.out.println("hour is @@@@@@@@@@@@@@"+AlarmCal.get(Calendar.HOUR));
	System.out.println("mins is @@@@@@@@@@@@@@"+AlarmCal.get(Calendar.MINUTE));
	System.out.println("hour of day is @@@@@@@@@@@@@@"+AlarmCal.get(Calendar.HOUR_OF_DAY));
	int hr=AlarmCal.get(Calendar.HOUR_OF_DAY);

	AlarmCal.set(Calendar.HOUR,mHour2);
	AlarmCal.set(Calendar.MINUTE,mMinute2);
    AlarmCal.set(Calendar.SECOND,00);
   if(hr>12)
   {
   	if(flag==1)
   	{
   		temp_time=mHour2+"."+mMinute2+" PM";
   	}
   	else if(flag==2)
   	{
   		temp_time=mHour2+":"+mMinute2+" PM";
   	}
   }
   else if(hr<12)
   {
    	if(flag==1)
    	{
     		temp_time=mHour2+"."+mMinute2+" AM";
    	}
     	else if(flag==2)
    	{
    		temp_time=mHour2+":"+mMinute2+" AM";
     	}
  	
   }
else if(hr==12)
{
    	if(flag==1)
    	{
    		temp_time=mHour2+"."+mMinute2+" PM";
    	}
     	else if(flag==2)
     	{
    		temp_time=mHour2+":"+mMinute2+" PM";
    	}
 	 
}
      Cursor c1;
   	  c1=db.get_med_time_details2(temp_time);
   	  while (c1.moveToNext())
   	  {
   		  if(uid.equals(c1.getString(1))) med_id=c1.getString(2);
   	  }
		      c1.close();
    Intent i=new Intent(this,MyScheduledActivity.class);
    i.setAction(Intent.ACTION_MAIN);
    i.addCategory(Intent.CATEGORY_HOME);
    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    Bundle bun = new Bundle();
    bun.putInt("NotifID", 9);
    bun.putString("MEDID",med_id);
    bun.putString("UID",uid);
    i.putExtras(bun);
    displayIntent9=PendingIntent.getActivity(getBaseContext(),9,i,0);
    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,AlarmCal.getTimeInMillis(),AlarmManager.INTERVAL_DAY,displayIntent9);
    System.out.println("qwqwqwqwqw"+displayIntent9);
  }

  
  /**
   * Same as time1 for slot 10, the highest slot. Rows after the tenth reach no timeN method.
   */
  private void time10(int mHour2,int mMinute2) 
  {
	String temp_time = null;
	 flag10=1;
	   
     alarmManager=(AlarmManager)getSystemService(ALARM_SERVICE);
    
	Calendar AlarmCal = Calendar.getInstance();

	System.out.println("hour is @@@@@@@@@@@@@@"+AlarmCal.get(Calendar.HOUR));
	System.out.println("mins is @@@@@@@@@@@@@@"+AlarmCal.get(Calendar.MINUTE));
	System.out.println("hour of day is @@@@@@@@@@@@@@"+AlarmCal.get(Calendar.HOUR_OF_DAY));
	int hr=AlarmCal.get(Calendar.HOUR_OF_DAY);

	AlarmCal.set(Calendar.HOUR,mHour2);
	AlarmCal.set(Calendar.MINUTE,mMinute2);
    AlarmCal.set(Calendar.SECOND,00);

     if(hr>12)
     {
    	if(flag==1)
    	{
    		 temp_time=mHour2+"."+mMinute2+" PM";
    	}
    	else if(flag==2)
    	{
    		temp_time=mHour2+":"+mMinute2+" PM";
    	}
     }
    else if(hr<12)
    {
    	if(flag==1)
    	{
    		temp_time=mHour2+"."+mMinute2+" AM";
    	}
    	else if(flag==2)
    	{
    		temp_time=mHour2+":"+mMinute2+" AM";
    	}
    	
    }
   else if(hr==12)
   {
      	if(flag==1)
      	{
    		temp_time=mHour2+"."+mMinute2+" PM";
    	}
    	else if(flag==2)
    	{
    		temp_time=mHour2+":"+mMinute2+" PM";
    	}
   }
      Cursor c1;
   	  c1=db.get_med_time_details2(temp_time);
   	  while (c1.moveToNext())
   	  {
   		  if(uid.equals(c1.getString(1))) med_id=c1.getString(2);
   	  }
		      c1.close();
    Intent i=new Intent(this,MyScheduledActivity.class);
    i.setAction(Intent.ACTION_MAIN);
    i.addCategory(Intent.CATEGORY_HOME);
    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    Bundle bun = new Bundle();
    bun.putInt("NotifID", 10);
    bun.putString("MEDID",med_id);
    bun.putString("UID",uid);
    i.putExtras(bun);
    // Request code 10 is the last code the "off" branch's loop cancels.
    displayIntent10=PendingIntent.getActivity(getBaseContext(),10,i,0);
    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,AlarmCal.getTimeInMillis(),AlarmManager.INTERVAL_DAY,displayIntent10);
    System.out.println("qwqwqwqwqw"+displayIntent10);
  }
}
