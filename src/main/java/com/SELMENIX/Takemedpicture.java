/*
 * Immediately opens the device camera app to save a medicine photo at /sdcard/<medname>.jpg. When
 * the camera reports success, it returns that path to its caller with FLAG set to "PILL_IMAGE" and
 * finishes. The statuses "add_med" and "edit_med" behave identically. Any other status leaves
 * medname null, which makes the path "/sdcard/null.jpg", and sets no result.
 */
package com.SELMENIX;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;

public class Takemedpicture extends Activity 
{	
	
	/**
	 * Request code used to recognise the camera's reply in onActivityResult.
	 */
	private static final int CAPTURE_IMAGE = 10;
	String path,struid,medname,pagestatus,strmedid;
	File file;
	
	public void onCreate(Bundle savedInstanceState)
	{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.cam_mode);	
			/////--Extracting the data from its Previous Intent---//////////		
			Bundle bun=getIntent().getExtras();
			pagestatus=bun.getString("pagestatus");
			System.out.println("pagestatus "+pagestatus);
			if(pagestatus.equals("add_med"))
			{
				struid=bun.getString("struid");
				medname=bun.getString("medname");
			}
			else if(pagestatus.equals("edit_med"))
			{
				struid=bun.getString("struid");		
				medname=bun.getString("medname");
			}
			// For example, medname "Aspirin" gives "/sdcard/Aspirin.jpg".
			path="/sdcard/"+medname+".jpg";
			capture_image();
			
	}
	
	/**
	 * Passing EXTRA_OUTPUT makes the camera app write the full image to that file, which is why
	 * the returned intent data1 is never read.
	 */
	private void capture_image()//Capture Image Function Called
	{
		////////----- File on sdcard that receives the image named by medicine name---///	
		file = new File(path);		
		Uri outputFileUri = Uri.fromFile(file);
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		intent.putExtra(MediaStore.EXTRA_OUTPUT,outputFileUri);			
		startActivityForResult(intent,CAPTURE_IMAGE);
	}
  
	@Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data1)
	{
		super.onActivityResult(requestCode, resultCode, data1);
		 // If the capture is cancelled, no result is set and the activity stays open.
		 if(resultCode == RESULT_OK && requestCode == CAPTURE_IMAGE)
		 {
			if(pagestatus.equals("add_med"))
			 {
			 //////////////////////////Handling the data when Image Captured///////////////////
				 Intent i = new Intent(this,add_new_medicine.class);
					Bundle b=new Bundle(); 
					// Rebuilds the same path computed in onCreate.
					path="/sdcard/"+medname+".jpg";
					
				b.putString("FLAG","PILL_IMAGE");//----Passing the image path to pervious intent
				b.putString("med_path", path);
				i.putExtras(b);
				setResult(Register_User.RESULT_OK,i);
				finish();
			 }
 	   else if(pagestatus.equals("edit_med"))
 	   {
		Intent i = new Intent(this,add_new_medicine.class);
			Bundle b=new Bundle(); 
			path="/sdcard/"+medname+".jpg";
		b.putString("FLAG","PILL_IMAGE");//----Passing the image path to pervious intent
		b.putString("med_path", path);

		i.putExtras(b);
		setResult(Register_User.RESULT_OK,i);
		finish();
		
	}
	}
 }
	}
