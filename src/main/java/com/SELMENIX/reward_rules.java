/*
 * Shows the reward rules text from the app's assets with the user's name and picture. onCreate
 * reads USERID and UNAME from the intent extras, loads the picture from the path in the user's
 * registration row, and fills the text view from rules.txt, with smaller text on small screens.
 * The back button opens rewards_menu with the same id and name and an empty POINTS extra.
 */
package com.SELMENIX;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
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

public class reward_rules extends Activity 
{
	private static final int IMAGE_MAX_SIZE = 1200;
	TextView text;
	InputStream input;
	File file;
	String content;
	AssetManager am;
	ImageView userimg;
	String uid;
	String uname;
	String image;
	Bitmap userBitmap;
	DataBaseHelper data;
	TextView user;
	Button back;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reward_rules);
		
		userimg=(ImageView)findViewById(R.id.imguser);
		text=(TextView)findViewById(R.id.text);
		user=(TextView)findViewById(R.id.tv);
		back=(Button)findViewById(R.id.btback);
		
		Bundle b=getIntent().getExtras();
		uid=b.getString("USERID");
		uname=b.getString("UNAME");
		user.setText(""+uname);
		data=new DataBaseHelper(this);
		
		am=getAssets();
		
		back.setOnClickListener(new View.OnClickListener() 
        {
			@Override
			public void onClick(View v) 
			{
				// Starts a new rewards_menu rather than calling finish(), so this screen stays on
				// the back stack.
				Intent i=new Intent(reward_rules.this,rewards_menu.class);
				Bundle b=new Bundle();
				b.putString("USERID", uid);
				b.putString("UNAME", uname);
				b.putString("POINTS", "");
				i.putExtras(b);
				startActivity(i);
			}
		});
		
		// Runs before the rules are loaded, so the picture is set even if reading the asset fails.
		show_user_pic();
		
		try 
		{
			input=am.open("rules.txt");
			// The buffer is sized from available() and filled by one read call.
			int size=input.available();
			byte[] buffer=new byte[size];
			
			input.read(buffer);
			input.close();
			
			// The bytes are decoded with the platform default charset.
			String temp_text=new String(buffer);
			
			text.setText(temp_text);
			// Masks the size class out of screenLayout; only the small class gets 16sp text,
			// others keep the layout's size.
			int screenSize = getResources().getConfiguration().screenLayout &
				    Configuration.SCREENLAYOUT_SIZE_MASK;

				if (screenSize == Configuration.SCREENLAYOUT_SIZE_SMALL) {
				    // on a small screen device
				    text.setTextSize(16);
				}
			
		} 
		
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		
		
	}
	
	void show_user_pic()
	{
		// Column 10 of the last matching row gives the picture path; a null path or a file that
		// fails to decode falls back to the default icon.
		Cursor c=data.getparticular_reg(Integer.parseInt(uid));
		while(c.moveToNext())
		{
			image=c.getString(10);
		}
		c.close();
		
		if(image!=null)
		{
			if(image.contains(" "))
			image=image.replace(" ", "");
			file = new File(image);
			userBitmap = setImageSize(file);
		}
		if(userBitmap==null)
		{
			userimg.setImageResource(R.drawable.usericon1);
		}
		
		else
		{
			Bitmap resized = Bitmap.createScaledBitmap(userBitmap, 60, 60, true);
			userimg.setImageBitmap(resized);
		}
	}
	
	/**
	 * Decodes the file twice, first for its size only, then with a power-of-two sample size;
	 * returns null on any IOException.
	 */
	private  Bitmap setImageSize(File f) 
	{

	    Bitmap b = null;
	    try
	    {
	        //Decode image size
	        BitmapFactory.Options o = new BitmapFactory.Options();
	        o.inJustDecodeBounds = true;

	        FileInputStream fis = new FileInputStream(f);
	        BitmapFactory.decodeStream(fis, null, o);
	        fis.close();

	        int scale = 1;
	        if (o.outHeight > IMAGE_MAX_SIZE || o.outWidth > IMAGE_MAX_SIZE) 
	        {
	            // Example: a 2400 px side gives log(0.5)/log(0.5) = 1, so scale = 2 and the
	            // decoded side is 1200 px.
	            scale = (int)Math.pow(2, (int) Math.round(Math.log(IMAGE_MAX_SIZE / (double) Math.max(o.outHeight, o.outWidth)) / Math.log(0.5)));
	        }

	        //Decode with inSampleSize
	        BitmapFactory.Options o2 = new BitmapFactory.Options();
	        o2.inSampleSize = scale;
	        FileInputStream fis1 = new FileInputStream(f);
	        b = BitmapFactory.decodeStream(fis1, null, o2);
	        fis1.close();
	    } 
	    
	    catch(IOException e)
	    {
	    	
	    }
	    return b;
	}
}
