/*
 * Shows a settings screen for the user passed in the launching intent: the name as received, the
 * profile picture, and links to the reminder and profile-edit screens. The picture is loaded the
 * same way as in rewards_menu. show_user_pic fetches the stored path through DataBaseHelper, and
 * setImageSize decodes a downsampled bitmap or returns null, which selects the default icon. Each
 * listener and onBackPressed forward USERID and UNAME to the next screen.
 */
package com.SELMENIX;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class settings_menu extends Activity{
	String image;
	ImageView userimg;
	Bitmap userBitmap;
	File file;
	TextView profile,reminder,nameView;
	Button back;
	String uid,uname;
	DataBaseHelper data;
	
	/** Called when the activity is first created. */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_menu);
        // Extras must be present and USERID must be numeric, since show_user_pic parses it with
        // Integer.parseInt.
        Bundle b = this.getIntent().getExtras();
		uid = b.getString("USERID");
		uname=b.getString("UNAME");
        profile=(TextView)findViewById(R.id.textv);
        reminder=(TextView)findViewById(R.id.tv2);
        nameView=(TextView)findViewById(R.id.tv);
        back=(Button)findViewById(R.id.btback);
        userimg=(ImageView)findViewById(R.id.imguser);
        data=new DataBaseHelper(this);
        show_user_pic();
        back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i=new Intent(settings_menu.this, display_menu.class);
				Bundle b = new Bundle();
				b.putString("USERID", uid);
				b.putString("UNAME", uname);
				i.putExtras(b);
				startActivity(i);
			}
		});
        
        // Unlike rewards_menu, the name is shown without removing any registration-status text.
        nameView.setText( ""+uname);
        
        reminder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i2=new Intent(settings_menu.this,Reminder_takepill.class);
				Bundle b = new Bundle();
				b.putString("USERID", uid);
				b.putString("UNAME", uname);
				i2.putExtras(b);
				startActivity(i2);
			}
		});
        
        profile.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i1=new Intent(settings_menu.this,Edit_user.class);
				Bundle b = new Bundle();
				b.putString("USERID", uid);
				b.putString("UNAME", uname);
				i1.putExtras(b);
				startActivity(i1);
			}
		});
	}
	
	/**
	 * Takes the path from column 10 of the last row returned for this user and strips its spaces.
	 * It falls back to usericon1 when there is no row, no path or no decodable file.
	 */
	void show_user_pic() {
		
		Cursor cursor=data.getparticular_reg(Integer.parseInt(uid));
		while(cursor.moveToNext()) {
			image= cursor.getString(10);
		}
		cursor.close();
		if(image!=null) {
	
		if(image.contains(" ")) {
 		     image = image.replace(" ", "");
 		  
 		}
		 file =  new File(image);
		 userBitmap = setImageSize(file);
		}
		 //display the bitmap image into imageview with specific height width pixels.
		if (userBitmap == null) {
			userimg.setImageResource(R.drawable.usericon1);
			
		}
		else {
			// Scaled to exactly 60 by 60 pixels regardless of aspect ratio.
			Bitmap resized = Bitmap.createScaledBitmap(userBitmap, 60, 60, true);
			userimg.setImageBitmap(resized);
		}
	}
 
	private static final int IMAGE_MAX_SIZE = 1200;
	/**
	 * Reads the bounds first, then decodes with a power-of-two inSampleSize. For example, a
	 * 2000-pixel longest side gives log(0.6)/log(0.5) ≈ 0.74, which rounds to 1, so scale is 2 and
	 * the result is about 1000 pixels. Any IOException yields null.
	 */
	private Bitmap setImageSize(File imageFile)
	{
	    Bitmap bitmap = null;
	    try{
	        // Determine image size of file
	        BitmapFactory.Options options = new BitmapFactory.Options();
	        options.inJustDecodeBounds = true;
	        InputStream inputStream = new FileInputStream(imageFile);
	        BitmapFactory.decodeStream(inputStream, null, options);
	        inputStream.close();
	 
	        int scale = 1;
	        if (options.outHeight > IMAGE_MAX_SIZE || options.outWidth > IMAGE_MAX_SIZE) 
	        {
	            scale = (int)Math.pow(2, (int)Math.round(Math.log(IMAGE_MAX_SIZE /
	               (double)Math.max(options.outHeight, options.outWidth)) / Math.log(0.5)));
	        }
	 
	        // Decode bitmap with inSampleSize set
	        BitmapFactory.Options o2 = new BitmapFactory.Options();
	        o2.inSampleSize = scale;
	        inputStream = new FileInputStream(imageFile);
	 
	        bitmap = BitmapFactory.decodeStream(inputStream, null, o2);
	        inputStream.close();
	    }
	    catch(IOException ioex)
	    {
	    }
	 
	    return bitmap;
	}
	@Override
	public void onBackPressed() {
 		// After the default back handling, display_menu is started with the user's id and name,
 		// the same extras the back button sends.
 		super.onBackPressed();

 		Intent i=new Intent(this,display_menu.class);
 		Bundle b = new Bundle();
 		b.putString("USERID", uid);
 		b.putString("UNAME", uname);
 		i.putExtras(b);
 		this.startActivity(i);
 		

 	}
}
