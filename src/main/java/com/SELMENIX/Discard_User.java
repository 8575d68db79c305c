/*
 * Shows every registered user as a picture-and-name cell in a grid and, after an OK in a
 * confirmation dialog, deletes the tapped user and opens Dashboard. onCreate first works out a
 * dose slot from the current time and may seed a default user with four medicines. It then fills
 * three index-aligned lists of names, ids and image paths through getall_users, and ImageAdapter
 * reads those lists by grid position. A tap stores that position's id in uid, and alert() reads it
 * when deleting. When a REQ_CODE request returns RESULT_OK, onActivityResult rebuilds the lists
 * and the adapter.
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
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

public class Discard_User extends Activity { 
    String uname;
    
    GridView MyGrid;
    
    DataBaseHelper data;
    /**
     * uname_list, uid_list and image_list are filled together with one entry per user row, so a
     * single index gives one user's name, id and picture.
     */
    ArrayList<String> uname_list = new ArrayList<String>();
    ArrayList<String> uid_list = new ArrayList<String>();

    Button back;
    boolean check_db = true;

    ArrayList<String> image_list = new ArrayList<String>();
    
    String image,select_uname,uid,select_posi;
    int count;
    
	
    File file;
    Bitmap bitmap;
    /**
     * Largest side in pixels a user photo may keep when decoded; larger images are downsampled by
     * a power of two in setImageSize.
     */
    private static final int IMAGE_MAX_SIZE = 1200;
	Bitmap userBitmap;
	 byte[] imageData;
	 byte[] pic;
	 
	 /**
	  * Dose slot "1" to "4", worked out in onCreate from the time of day and passed with each
	  * seeded medicine time.
	  */
	 String dose;
	 
	static final int REQ_CODE = 1;
    @Override
	public void onCreate(Bundle savedInstanceState) {

	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.discard_user);
	        
	        data = new DataBaseHelper(Discard_User.this);     
	        MyGrid = (GridView) findViewById(R.id.gridView1);
	        back = (Button) findViewById(R.id.back);
	        // Returns to Dashboard with FLAG set to true; unlike the path after a delete, this
	        // activity is not finished here.
	        back.setOnClickListener(new View.OnClickListener() {
				
	        	@Override
				public void onClick(View v) {
					  Bundle b = new Bundle();
                      check_db = true;
					  Intent i = new Intent(Discard_User.this,Dashboard.class);
					  b.putBoolean("FLAG",check_db);
					  i.putExtras(b);
					  startActivity(i);
				}
	        	
			});
	        
	        Calendar c = Calendar.getInstance();   
	        String am_pm_text;
            int minutes = c.get(Calendar.MINUTE);
            int hours = c.get(Calendar.HOUR_OF_DAY);
            int ampm =  c.get(Calendar.AM_PM);
            if(ampm==Calendar.PM)
            	am_pm_text="PM";
            else
            	am_pm_text="AM";
            
            // hours comes from HOUR_OF_DAY (0 to 23) and minutes is not zero-padded, so 18:05
            // gives "18:5 PM". ttime keeps this form for storage, while time is reshaped below.
            String time = new StringBuilder().append(hours).append(":").append(minutes).append(" ").append(am_pm_text).toString();
              
            String ttime = new StringBuilder().append(hours).append(":").append(minutes).append(" ").append(am_pm_text).toString();
            // Any AM time is slot 1; PM times, whose hours run 12 to 23, are sorted into slots 2
            // to 4 by their hour.minute number.
            if(time.endsWith("AM")){
            	
            	dose="1";
            }
            else{
            
            	   if(time.contains(":")){
            		  time=time.replace(":","."); 
            	   }
            	   // Trace: "18:30 PM" becomes "18.30 PM"; dropping the last two characters and
            	   // trimming gives 18.3, which lies in 17 to 19.59 and sets dose "3".
            	   String temp = time.substring(0,time.length()-2);
            	   float f1=Float.valueOf(temp.trim()); 
            	   System.out.println(">#############################"+f1);
            	   // The three bands do not touch, so a value such as 12.0 or 16.7 meets none of
            	   // them and leaves dose unset.
            	   if(f1<16.59 && f1>12.0)
            		   dose="2";
            	   if(f1<19.59 && f1>=17)
            		   dose="3";
            	   if(f1<23.59 && f1>=20)
            		   dose="4";
            
            }
	        
	        Cursor cur = data.getreg_info();
	        count= cur.getCount();
	        
	        // Seeding runs only when the registration table has no rows and check_db is false. It
	        // adds a default user and four medicines, each followed by a medicine time row that
	        // carries dose and ttime.
	        if(count==0 && check_db==false){
	        	
	        	data.Insert_User("Default ", "User","", "male","default_user@g.com" ,"","","",null);
     
	        	Toast.makeText(this,"default inserted",Toast.LENGTH_LONG).show();
	        	
	        	data.Insert_medicine("1","Crocin","1","30","diamondblue","");
	        	data.Insert_medicine_time("1","1",dose, "1",ttime);
	        	
	        	data.Insert_medicine("1","Zentac","1","40","trianglered","");
	        	data.Insert_medicine_time("1","2",dose, "1",ttime);
	        	
	        	data.Insert_medicine("1","Aspirin","1","40","oblongyellow","");
	        	data.Insert_medicine_time("1","3",dose, "1",ttime);
	        	
	        	data.Insert_medicine("1","Aplenzin","1","40","squarepink","");
	        	data.Insert_medicine_time("1","4",dose, "1",ttime);
	        	
	        	Toast.makeText(this,"Medicine inserted Successfully",Toast.LENGTH_LONG).show();
	        	}

	        	cur.close();
	        	 // The cursor above is used only for its row count; getall_users opens its own
	        	 // cursor to fill the lists before the adapter is attached.
	        	 getall_users();
	        	
		        MyGrid.setAdapter(new ImageAdapter(this));
		        
				MyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> parent, View v,
							int position, long id) {
						// position indexes uid_list directly because the adapter shows uname_list
						// in the same order.
						uid = uid_list.get(position).toString();
							
					System.out.println("********************************uid in dashboard is"+uid);
					System.out.println("In delete user");
					 alert();
					}
				});
          }
        
        
        
    /**
     * getall_users only appends, so the three lists are cleared first, or each user would appear
     * twice. A new adapter is then set so the grid redraws from the lists.
     */
    public void onActivityResult(int requestCode, int resultCode,
				Intent data) {
			if (requestCode == REQ_CODE) {
				if (resultCode == Activity.RESULT_OK) {
					uname_list.clear();
					uid_list.clear();
					image_list.clear();
			        getall_users(); 
			        MyGrid.setAdapter(new ImageAdapter(this));	
				}
				
			}
			

		}
    
    /**
     * Reads every row from getreg_info. Column 0 is kept as the id, columns 2 and 3 joined by a
     * space as the label, and column 10 as the image path, which may be null. Both branches of the
     * column 1 check add the same label, and the shared image field ends up holding the last row's
     * path.
     */
    public void getall_users(){
    	
    Cursor cur = data.getreg_info();
    while(cur.moveToNext()){
    	
		  String struserid = cur.getString(0);
		  String strpan_id= cur.getString(1);
		  String strusername= cur.getString(2);
		  String strln = cur.getString(3);
		  image= cur.getString(10); 
		  if(strpan_id==null){
			  uname_list.add(strusername+" "+strln);
		  }
		  else{
			  uname_list.add(strusername+" "+strln);
		  }
		 
	        uid_list.add(struserid);
	        image_list.add(image);
    }
    cur.close();
    }
    
    
    

    /**
     * Makes two passes over the file: the first, with inJustDecodeBounds, reads only width and
     * height, and the second decodes pixels with inSampleSize. The scale is 2 to the power
     * round(log2(max side / 1200)). For a 4800-pixel side, 1200/4800 = 0.25 gives exponent 2 and
     * scale 4; for 3000, 0.4 gives 1.32, which rounds to 1 for scale 2. An IOException is
     * swallowed and null is returned, which getView shows as the default icon.
     */
    private Bitmap setImageSize(File f) {
        
    	//Decode image size
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;

        Bitmap b = null;
        
        try {
        	//Image width and height before resizing
        	FileInputStream fis = new FileInputStream(f);
        	BitmapFactory.decodeStream(fis, null, o);
        	fis.close();
        	
        	int scale = 1;
        	if (o.outHeight > IMAGE_MAX_SIZE || o.outWidth > IMAGE_MAX_SIZE) {
        		   scale = (int)Math.pow(2, (int) Math.round(Math.log(IMAGE_MAX_SIZE / 
        		      (double) Math.max(o.outHeight, o.outWidth)) / Math.log(0.5)));
        	}
        	
        	//decode with inSampleSize
        	BitmapFactory.Options o2 = new BitmapFactory.Options();
        	o2.inSampleSize = scale;
        	FileInputStream fis1 = new FileInputStream(f);
        	b = BitmapFactory.decodeStream(fis1, null, o2);
        	fis1.close();

        } catch (IOException e) {
        	
        }
		return b;
      
    }

    
   
    /**
     * Grid adapter over the enclosing activity's uname_list and image_list; getItem and getItemId
     * return fixed placeholders.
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
        	
            // A fresh cell is inflated for every position and convertView is ignored, so each call
            // also decodes the user's image file again.
            View v = getLayoutInflater().inflate(R.layout.grid_item, null);
            TextView tv = (TextView) v.findViewById(R.id.grid_item_text);
            tv.setText(uname_list.get(position));
            

             ImageView iv = (ImageView) v.findViewById(R.id.grid_item_image);
      
             // a user without an image must not show the previous user's bitmap
             userBitmap = null;
             if(image_list.get(position)!=null)
              {
            	  file = new File(image_list.get(position));
                  userBitmap=setImageSize(file);
              }

              if (userBitmap == null) {
            	   iv.setImageResource(R.drawable.usericon1);

              } else {
            	  // The decoded bitmap is stretched to a fixed 60 by 60 cell image regardless of
            	  // its aspect ratio.
            	  Bitmap resized = Bitmap.createScaledBitmap(userBitmap, 60,60, true);

                       iv.setImageBitmap(resized); 
              }

            return v;
        }
    
    }
 
    
    /**
     * Asks for confirmation before deleting the user whose id the grid click left in uid. On OK,
     * uid is first parsed as an integer, so a non-numeric id throws before delete_user runs. The
     * user is then deleted, Dashboard is started with FLAG true, and this activity finishes.
     * Cancel only dismisses the dialog.
     */
    void alert(){
        System.out.println("In alert");
      	   
        AlertDialog.Builder a = new AlertDialog.Builder(this);

        a.setTitle("Delete User");  
       
        a.setMessage("Do you want to delete this user?");    
        a.setPositiveButton("Ok", new android.content.DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Bundle b = new Bundle();
				
				int id = Integer.parseInt(uid);
				System.out.println("aaaaaaaaaaaaaaa id in alert "+id);
				data.delete_user(uid);
				
				check_db=true;
				  Intent i = new Intent(Discard_User.this,Dashboard.class);
				  b.putBoolean("FLAG",check_db);
				  i.putExtras(b);
				  startActivity(i);
				  finish();
			}
			
		});
        
      
        a.setNegativeButton("Cancel", new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
      
        a.show();
    }

}
