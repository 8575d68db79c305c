/*
 * Shows the name and profile picture of the user whose id and name arrive as intent extras, with a
 * back button that closes the screen. show_user_pic reads the stored image path from the user's
 * registration row and passes it to setImageSize, which decodes a downsampled bitmap; if there is
 * no path or the decode fails, a bundled icon is shown instead.
 */
package com.SELMENIX;

import android.app.Activity;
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

public class coupons_history extends Activity {
	

	Bitmap userBitmap;	
	/**
	 * Longest side, in pixels, above which setImageSize decodes with a power-of-two sample size
	 * instead of full size.
	 */
	private static final int IMAGE_MAX_SIZE = 1200;
	TextView tv;
	Button back1;
	
	DataBaseHelper data;
	String uname,uid;
	File file;
	String image;
	ImageView userimg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupons_history);
		tv=(TextView)findViewById(R.id.uname);
		back1=(Button)findViewById(R.id.btback);
		userimg=(ImageView)findViewById(R.id.imguser);
		Bundle b=getIntent().getExtras();
		uname=b.getString("UNAME");
		uid=b.getString("USERID");
		data=new DataBaseHelper(this);
		
		tv.setText(""+uname);
		show_user_pic();
		back1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			finish();
			}
		});
	}
	
	void show_user_pic(){
		
        // Column 10 of the registration row holds the image path; if the cursor returns several
        // rows, the last one's value wins.
        Cursor c=data.getparticular_reg(Integer.parseInt(uid));
        while(c.moveToNext()){
        
        	
        		image=c.getString(10);
        }
        c.close();
        
        if(image!=null){
    		if(image.contains(" "))
    			image=image.replace(" ", "");
    		file=new File(""+image);
    		userBitmap=setImageSize(file);
    	
    	}
        if(userBitmap==null){
        	userimg.setImageResource(R.drawable.usericon1);
        }
        else{
        	// The bitmap is shown at 60 by 60 pixels whatever the source aspect ratio.
        	userimg.setImageBitmap(Bitmap.createScaledBitmap(userBitmap,60,60, true));
        }
	
	}
	/* for decoding a low resolution image instead of default high one which will cause memory exception*/
	private Bitmap setImageSize(File f) {
		Bitmap b=null;
		try {
		//Decode image size
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		FileInputStream fis=new FileInputStream(f);
		BitmapFactory.decodeStream(fis, null, o);
		fis.close();
		 
		int scale = 1;
		// Example: a 4000 by 3000 image gives log(1200/4000)/log(0.5) ≈ 1.74, which rounds to 2,
		// so scale is 4 and the bitmap decodes at 1000 by 750.
		if (o.outHeight > IMAGE_MAX_SIZE || o.outWidth > IMAGE_MAX_SIZE) {
		scale = (int)Math.pow(2, (int) Math.round(Math.log(IMAGE_MAX_SIZE / 
		   (double) Math.max(o.outHeight, o.outWidth)) / Math.log(0.5)));
		}
		 
		//Decode with inSampleSize
		BitmapFactory.Options o2 = new BitmapFactory.Options();
		o2.inSampleSize = scale;
		fis = new FileInputStream(f);
		 b = BitmapFactory.decodeStream(fis, null, o2);
		fis.close();
		}
		catch (IOException e) {
		}
		// Null when reading the file throws an IOException, in which case show_user_pic shows the
		// default icon.
		return b;
		
	}
}
