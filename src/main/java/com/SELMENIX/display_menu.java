/*
 * Main menu for a logged-in user: shows the user's name and profile picture and opens other
 * screens. onCreate reads the user id and name from the intent and strips a registration-status
 * phrase from the name. It then wires each menu text view and the back button to start another
 * activity, passing the id and name as extras. show_user_pic reads the image path from the user's
 * registration row, and setImageSize decodes a downsampled bitmap, falling back to a bundled icon.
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

public class display_menu extends Activity{
	

	TextView tv,tv2,tv3,tv4,tv5,tv6,tv7,tv1; 
	DataBaseHelper data;
	 ImageView userimg;
	Bitmap userBitmap;	
	private static final int IMAGE_MAX_SIZE = 1200;
	/**
	 * stmt is never changed in this class, so Share always receives an empty string.
	 */
	String stmt="",str_name,str_id;
	Button back;
	File file;
	String image;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.display_menu);
		tv=(TextView)findViewById(R.id.tv);
		tv2=(TextView)findViewById(R.id.tv2);
		tv3=(TextView)findViewById(R.id.tv3);
		tv4=(TextView)findViewById(R.id.tv4);
		tv5=(TextView)findViewById(R.id.textv);
		tv7=(TextView)findViewById(R.id.tv7);
		
		userimg=(ImageView)findViewById(R.id.imguser);
		back=(Button)findViewById(R.id.btback);
		
		data=new DataBaseHelper(this);
		Bundle b=getIntent().getExtras();
		str_id=b.getString("USERID");
		str_name=b.getString("UNAME");
		System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@"+str_name);
		// Removes whichever of the two status phrases is present. contains and replace are
		// case-sensitive, so "Not registered to panhealth" never matches the second phrase.
		if(str_name.contains("Not registered to panhealth")){
			str_name=str_name.replace("Not registered to panhealth", "");
			}
			else if(str_name.contains("Registered to panhealth"))
				str_name=str_name.replace("Registered to panhealth", "");
		tv.setText(""+str_name);
		show_user_pic();
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent i;	
					i=new Intent(display_menu.this,Home.class);
					Bundle bun=new Bundle();
					// Home and displaylog receive the id under "ID", while Share, Sync_menu,
					// settings_menu and rewards_menu receive it under "USERID".
					bun.putString("ID", str_id);
					bun.putString("UNAME", str_name);
					i.putExtras(bun);
					startActivity(i);
				
		
			}
		});

		tv2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent i2=new Intent(display_menu.this,Share.class);
				Bundle b=new Bundle();		
				b.putString("USERID", str_id);
				b.putString("UNAME", str_name);
				b.putString("stmt", stmt);	
				i2.putExtras(b);	
			    startActivity(i2);
					
			
				 
			}
		});
		
		
		tv7.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent i7=new Intent(display_menu.this,Sync_menu.class);
				Bundle b=new Bundle();		
				b.putString("USERID", str_id);
				b.putString("UNAME", str_name);
				// Sync_menu receives a fixed Flag value of 3 along with the id and name.
				b.putInt("Flag", 3);
				i7.putExtras(b);	
			    startActivity(i7);
					
			
				 
			}
		});
		
		
	tv3.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
					
				Intent i2=new Intent(display_menu.this,settings_menu.class);
				Bundle b=new Bundle();		
				b.putString("USERID", str_id);
				b.putString("UNAME", str_name);
				i2.putExtras(b);	
			    startActivity(i2);
			}
		});
			
	
		tv5.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i;
				
					i=new Intent(display_menu.this,rewards_menu.class);
					Bundle b=new Bundle();		
					b.putString("USERID", str_id);
					b.putString("UNAME", str_name);
					b.putString("POINTS", "");
					i.putExtras(b);	
				    startActivity(i);
				 
			}
		});
		
	tv4.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
					
				Intent i2=new Intent(display_menu.this,displaylog.class);
				Bundle b=new Bundle();		
				b.putString("ID", str_id);
				b.putString("UNAME", str_name);
				// Opens the log with the "Today" selection preset.
				b.putString("rbutton", "Today");
				i2.putExtras(b);	
			    startActivity(i2);
					
			
				 
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		
		// super.onBackPressed finishes this screen, then Home is started with the same id and name
		// that the back button sends.
		super.onBackPressed();	
			Intent i;	
				i=new Intent(this,Home.class);
				Bundle bun=new Bundle();
				bun.putString("ID", str_id);
				bun.putString("UNAME", str_name);
				i.putExtras(bun);
				startActivity(i);
			
		
	}
	
	
	void show_user_pic(){
		
        // The image path comes from column 10, with the last row winning; spaces are removed
        // before the file is opened.
        Cursor c=data.getparticular_reg(Integer.parseInt(str_id));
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
        	// The bitmap is always shown at 60 by 60 pixels.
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
			// Example: a 2000-pixel longest side gives log(0.6)/log(0.5) ≈ 0.74, which rounds to
			// 1, so scale is 2 and the image decodes at half size; images with both sides up to
			// 1200 decode at full size.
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
			// Null if reading the file throws an IOException, in which case the default icon is
			// shown.
			return b;
			
		}

}
