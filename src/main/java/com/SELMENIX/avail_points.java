/*
 * Shows a user's name with the registration suffix removed, the user's picture, and the user's
 * available points. If an available-points row already exists, the stored value is shown.
 * Otherwise the points rows are summed, the sum is inserted as the stored value, and it is
 * displayed. The picture path comes from column 10 of the registration row; the image is
 * downsampled on decode and then scaled to 60x60, with a default icon as the fallback.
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

public class avail_points extends Activity
{
	/**
	 * sum starts at 0 and only grows inside display_available_points.
	 */
	int avail_points,sum=0,points;
	TextView nameView,secondaryView,tertiaryView,availPointsView,headerView;
	Bitmap userBitmap;
	ImageView userimg;
	String image,str_id,str_name;
	File file;
	Button back;
	DataBaseHelper  db;
	private static final int IMAGE_MAX_SIZE =1200;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.avail_points);
		db = new DataBaseHelper(this);
		nameView = (TextView) findViewById(R.id.uname);
		Bundle b = getIntent().getExtras();
		  // USERID must parse as an integer, because show_user_pic passes it to Integer.parseInt.
		  str_id = b.getString("USERID");
		  str_name = b.getString("UNAME");
		availPointsView = (TextView)findViewById(R.id.e1);
		back = (Button)findViewById(R.id.btback);
		userimg = (ImageView)findViewById(R.id.imguser);
		// For example, "Ann Not registered to acmecare" becomes "Ann ", keeping the trailing
		// space.
		if(str_name.contains("Not registered to acmecare"))
 		{
 			str_name = str_name.replace("Not registered to acmecare", "");
 		}
 		else if(str_name.contains("Registered to acmecare"))
 		{
 			str_name = str_name.replace("Registered to acmecare", "");
 		}
 		nameView.setText(""+str_name);
 		
		display_available_points(str_id);
		show_user_pic();
		
		back.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v) {
				 finish();
			}
		});

	}
	/**
	 * Uses the last registration row's column 10 as the image path and removes every space from
	 * it. A null path or a file that fails to decode leaves userBitmap null, which shows the
	 * default icon.
	 */
	void show_user_pic()
	{
		Cursor c = db.getparticular_reg(Integer.parseInt(str_id));

		while(c.moveToNext())
		{
			image = c.getString(10);
		}
		c.close();
		if(image != null)
		 {
			   if(image.contains(" ")) 
				{
					image  = image.replace(" ", "");
				}
			    file = new File(image);
				  userBitmap = setImageSize(file);
			 
		 }
		if(userBitmap == null)
			{
			 userimg.setImageResource(R.drawable.usericon1);
			}
		else
		  {
			  // Always 60x60 whatever the source aspect ratio, with filtering on.
			  Bitmap resized = Bitmap.createScaledBitmap(userBitmap,60,60, true);
			 userimg.setImageBitmap(resized);
		  }
	}
	/**
	 * Same two-pass decode with a target of 1200. A 4000 px image gives log(0.3)/log(0.5) ≈ 1.74,
	 * which rounds to 2, so the scale is 4 and the result is 1000x750 for a 4000x3000 image.
	 */
	private Bitmap setImageSize(File f) 
	  {
		  
		  Bitmap b = null;
		  
		  try {
			  //Decode image size
			  BitmapFactory.Options o = new BitmapFactory.Options();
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
	  
			  }
		  
		  catch (IOException e) { }
		  return b;
	  }
	/**
	 * The sum is always computed, but it is used only when no stored row exists. For example,
	 * points rows of 10, 20 and 5 give 35, which is inserted and shown. If a stored value of 50
	 * exists, 50 is shown instead.
	 */
	void display_available_points(String uid)
	{
		 Cursor c=db.fetch_avail_points(uid);
		 int count = c.getCount();
			Cursor c2 = db.get_user_points1(uid);
		
			while(c2.moveToNext())
			{
				// Points are read from column 2 of this cursor.
				points = c2.getInt(2);
				sum = sum + points;
			}
			c2.close();
		 if(count != 0)
		 {
			   // Queries again to read the value, and closes the first cursor afterwards.
			   Cursor c3=db.fetch_avail_points(uid);
			   System.out.println("#########################In else");
			   while(c3.moveToNext())
			   {
		       avail_points=c3.getInt(2);
			   }
			   c3.close();
			   c.close();
			   System.out.println("********avail_points is"+avail_points);
			   System.out.println("********sum is"+sum);
			   System.out.println("**********Points not inserted");
		 }
		 else
		 {
			 c.close();
			 System.out.println("##################################sum  is"+sum);
		// Once a row is inserted, later visits take the stored-value branch instead of summing
		// again.
		db.insert_avail_points(uid,sum);
		avail_points=sum;
		 System.out.println("********Points inserted");
		 }					   
		   availPointsView.setText(""+avail_points);
	}
	}
