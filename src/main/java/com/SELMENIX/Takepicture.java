/*
 * Opens the camera app to take a user's photo, saving it as /sdcard/<fname><lname>.jpg. Before
 * that, it looks up the user's local id by first and last name. On a successful capture with
 * status "edit", it returns USERID and UNAME to Edit_user. For "register" or "add", it returns an
 * intent with no extras. setImageSize offers a two-pass, memory-saving decode of a saved photo.
 */
package com.SELMENIX;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.EditText;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class Takepicture extends Activity 
{	
	SurfaceView surfaceView;
	 EditText picname;
	    SurfaceHolder surfaceHolder;
	    boolean previewing = false;
	    LayoutInflater controlInflater = null;
	    Camera camera;	
	    Button buttonTakePicture = null;
	    private static final int CAPTURE_IMAGE = 10;
	    /**
	     * Target for the longest side in setImageSize.
	     */
	    private static final int IMAGE_MAX_SIZE = 50;// pixels	
	    String path,fname,lname;
	    File file;
	    String full_name;DataBaseHelper db;
	   int usr_id;
	    String pname="";
	    String struid="",strmedid="",FLAG="",pagestatus="";
		
	
	public void onCreate(Bundle savedInstanceState)
	{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.cam_mode);	
			/////--Extracting the data from its Previous Intent---//////////		
			Bundle bun=getIntent().getExtras();
			pagestatus=bun.getString("pagestatus");
			System.out.println("pagestatus "+pagestatus);
			// struid is read only for the "add" status.
			if(pagestatus.equals("add"))
			{
				struid=bun.getString("struid");				
			}			
			fname=bun.getString("fname");
			lname=bun.getString("lname");			
			// fname and lname must be present in the extras, since they are trimmed without a
			// check.
			fname=fname.trim();
			lname=lname.trim();
			full_name=fname+" "+lname;
			db=new DataBaseHelper(this);
   		   	 // Keeps column 0 of the last row matching the name; with no match, usr_id stays 0.
   		   	 Cursor c1=(db).getreg_user(fname,lname);
   		     while(c1.moveToNext())
   		     {
   		    	usr_id=c1.getInt(0);
   		     }
   		   c1.close();
			// The names are joined without a separator, so "Ann" and "Lee" give
			// "/sdcard/AnnLee.jpg", while full_name is "Ann Lee".
			path="/sdcard/"+fname+lname+".jpg";
			capture_image();			
	}	
	
	/**
	 * EXTRA_OUTPUT makes the camera write the full image to path instead of returning a thumbnail.
	 */
	private void capture_image()//Capture Image Function Called
	{
		////////----- File on sdcard that receives the image named by username---///	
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
		 if(resultCode == RESULT_OK && requestCode == CAPTURE_IMAGE)
		 {
			if(pagestatus.equals("edit"))
			 {
			 //////////////////////////Handling the data when Image Captured	///////////////////
				Intent i = new Intent(this,Edit_user.class);
	      		Bundle b=new Bundle(); 		
	      		// Turns the int id into text, for example 7 becomes "7".
	      		String uid = new StringBuilder().append(usr_id).toString();
				b.putString("USERID", uid);
				b.putString("UNAME", full_name);				
		      	i.putExtras(b);
		      	setResult(Edit_user.RESULT_OK,i);
		      	finish();
			 }			
 	  else if(pagestatus.equals("register") || pagestatus.equals("add"))
 	   {
 		 // Returns only RESULT_OK, with no path or id attached.
 		 Intent i = new Intent(this,Register_User.class);	      		 		
		 setResult(Register_User.RESULT_OK,i);
	     finish();		
	    }
	 }	 
   }
	/**
	 * Decodes the file twice: first only its bounds, then with a power-of-two inSampleSize. An
	 * image of 400 px gives 50/400 = 0.125, and log(0.125)/log(0.5) = 3, so the scale is 8 and the
	 * longest side is about 50. An image of 120 px gives a ratio of about 1.26, which rounds to 1,
	 * so the scale is 2 and the side is 60, since rounding can leave it above the target. Images
	 * of 50 px or less keep scale 1, and an IOException returns null.
	 */
	private Bitmap setImageSize(File f) 
	{
		
		Bitmap b = null;
		
		try {
			//Decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			// Only outWidth and outHeight are filled; no pixel memory is allocated.
			o.inJustDecodeBounds = true;
	
			FileInputStream fis = new FileInputStream(f);
			BitmapFactory.decodeStream(fis, null, o);
			fis.close();
			
			int scale = 1;
			if (o.outHeight > IMAGE_MAX_SIZE ||	o.outWidth > IMAGE_MAX_SIZE)
			{
				scale = (int)Math.pow(2, (int) Math.round(Math.log(IMAGE_MAX_SIZE / 						   
			     	(double) Math.max(o.outHeight, o.outWidth)) / Math.log(0.5)));
			}
	
			//Decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			fis = new FileInputStream(f);
			b = BitmapFactory.decodeStream(fis, null, o2);
			fis.close();
			
			} catch (IOException e) { }
		return b;
	}
	}
