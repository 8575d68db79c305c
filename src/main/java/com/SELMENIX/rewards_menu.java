/*
 * Shows a user's rewards hub. It reads the user id, name and points from the launching intent,
 * displays the name and profile picture, and turns each text view into a link to a rewards
 * sub-screen. show_user_pic looks up the stored image path through DataBaseHelper and hands the
 * file to setImageSize, which decodes a downsampled bitmap or returns null so that a default icon
 * is shown instead. Every listener reads str_id and str_name when it is clicked, so each one
 * forwards the name after its status text has been stripped.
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

public class rewards_menu extends Activity{
	Button btnBack;
	TextView nameView,pointsView,pointsInfoView,redeemView,availView;
	String str_id,str_name,flag;
	TextView couponsView,historyView,rules;
	ImageView userimg;
	DataBaseHelper data;
	Bitmap userBitmap;
	File file;
	String image;
	/**
	 * Set from the POINTS extra, where getInt yields 0 if the key is absent; only my_coupons
	 * receives it.
	 */
	int points;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rewards_menu);
		rules=(TextView)findViewById(R.id.rules);
		nameView=(TextView)findViewById(R.id.tv);
        pointsView=(TextView)findViewById(R.id.tv2);
        pointsInfoView=(TextView)findViewById(R.id.tv1);
        redeemView=(TextView)findViewById(R.id.tv3);
        availView=(TextView)findViewById(R.id.tv4);
        couponsView=(TextView)findViewById(R.id.tv5);
        historyView=(TextView)findViewById(R.id.tv6);
        btnBack=(Button)findViewById(R.id.btback);
        userimg=(ImageView)findViewById(R.id.imguser);
        data=new DataBaseHelper(this);
        System.out.println("Rewards menu created");
        // The launching intent must carry extras, or getExtras returns null and the next lines
        // fail; USERID must be a numeric string because show_user_pic parses it.
        Bundle b = this.getIntent().getExtras();
		str_id = b.getString("USERID");
		str_name=b.getString("UNAME");
		points=b.getInt("POINTS");
		show_user_pic();
		
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i=new Intent(rewards_menu.this, display_menu.class);
				Bundle b = new Bundle();
				b.putString("USERID", str_id);
				b.putString("UNAME", str_name);
				i.putExtras(b);
				startActivity(i);
			}
		});
		
		// Removes whichever registration-status phrase the name carries. contains is
		// case-sensitive, so "Not registered to panhealth" does not match the second test. A name
		// with neither phrase is shown unchanged.
		if(str_name.contains("Not registered to panhealth")) {
		            str_name = str_name.replace("Not registered to panhealth", "");
		}
		else if(str_name.contains("Registered to panhealth")) {
		            str_name=str_name.replace("Registered to panhealth", "");
		}
		nameView.setText(""+str_name);
		
		rules.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i4=new Intent(rewards_menu.this, reward_rules.class);
				Bundle b = new Bundle();
				b.putString("USERID", str_id);
				b.putString("UNAME", str_name);
				i4.putExtras(b);
				startActivity(i4);
			}
		});
		
		pointsView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					System.out.println("disp page uid " + str_id);
					System.out.println("disp page name" + str_name);
					Intent i1=new Intent(rewards_menu.this, points.class);
					Bundle b = new Bundle();
					b.putString("USERID", str_id);
					b.putString("UNAME", str_name);
					i1.putExtras(b);
					startActivity(i1);
				}
			});
			
			pointsInfoView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent i2=new Intent(rewards_menu.this, points_info.class);
					Bundle b = new Bundle();
					b.putString("USERID", str_id);
					b.putString("UNAME", str_name);
					i2.putExtras(b);
					startActivity(i2);
				}
			});
			
			redeemView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent i2=new Intent(rewards_menu.this, redeem_points.class);
					Bundle b = new Bundle();
					b.putString("USERID", str_id);
					b.putString("UNAME", str_name);
					i2.putExtras(b);
					startActivity(i2);
				}
			});
			
			availView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent i4=new Intent(rewards_menu.this, avail_points.class);
					Bundle b = new Bundle();
					b.putString("USERID", str_id);
					b.putString("UNAME", str_name);
					i4.putExtras(b);
					startActivity(i4);
				}
			});
			
			historyView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent i5=new Intent(rewards_menu.this, coupons_history.class);
					Bundle b = new Bundle();
					b.putString("USERID", str_id);
					b.putString("UNAME", str_name);
					i5.putExtras(b);
					startActivity(i5);
				}
			});
			
			couponsView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent i2 = new Intent(rewards_menu.this, my_coupons.class);
					Bundle b = new Bundle();
					b.putString("USERID", str_id);
					b.putString("UNAME", str_name);
					// Only this screen receives the points count taken from the incoming intent.
					b.putInt("POINTS", points);
					i2.putExtras(b);
					startActivity(i2);
				}
			});
	}
		/**
		 * Reads column 10 of the user's registration row as an image path. If the cursor has
		 * several rows the last one wins, and with none the image stays null. Spaces are removed
		 * from the path, and any null outcome (no path, a missing file, an undecodable image)
		 * falls back to the usericon1 drawable.
		 */
		void show_user_pic() {
			
			Cursor cursor=data.getparticular_reg(Integer.parseInt(str_id));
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
				// Stretches the bitmap to exactly 60 by 60 pixels, ignoring its aspect ratio.
				Bitmap resized = Bitmap.createScaledBitmap(userBitmap, 60, 60, true);
				userimg.setImageBitmap(resized);
			}
		}
	 
		private static final int IMAGE_MAX_SIZE = 1200;
		/**
		 * Decodes the file twice: first with inJustDecodeBounds to read only its dimensions, then
		 * with a power-of-two inSampleSize. Any IOException, including a missing file, is
		 * swallowed and null is returned.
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
		            // For a 4000x3000 image, 1200/4000 = 0.3 and log(0.3)/log(0.5) ≈ 1.74, which
		            // rounds to 2, so scale is 4 and the decode is about 1000x750. A 1300-pixel
		            // side gives ≈0.12, which rounds to 0, so scale stays 1.
		            scale = (int)Math.pow(2, (int)Math.round(Math.log(IMAGE_MAX_SIZE /
		               (double)Math.max(options.outHeight, options.outWidth)) / Math.log(0.5)));
		        }
		 
		        // Decode bitmap with inSampleSize set
		        BitmapFactory.Options o2 = new BitmapFactory.Options();
		        o2.inSampleSize = scale;
		        // A fresh stream is needed because the first one was consumed and closed by the
		        // bounds pass.
		        inputStream = new FileInputStream(imageFile);
		 
		        bitmap = BitmapFactory.decodeStream(inputStream, null, o2);
		        inputStream.close();
		    }
		    catch(IOException ioex)
		    {
		    }
		 
		    return bitmap;
		}
}
