/*
 * Lets the user pick from four grid cells how many times a day a medicine is taken, and returns
 * the choice to the calling activity. onCreate reads the user and medicine ids from the intent;
 * for an existing medicine it loads the stored frequency and pre-marks that cell. The text1-4 and
 * icon1-4 fields hold each cell's label and icon, load_grid_data copies them into grid_text and
 * grid_img, and ImageAdapter draws from those lists. A tap records position + 1 in str_selected,
 * and Done sends it back as DOSE_FREQ through setResult.
 */
package com.SELMENIX;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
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

import java.util.ArrayList;

public class Dosage_frequency extends Activity {

	
	GridView MyGrid; DataBaseHelper data;
	TextView tv; String str_selected;
	ArrayList<String> grid_text=new ArrayList<String>();
	ArrayList<Integer> grid_img=new ArrayList<Integer>();
	/**
	 * Per-cell state for cells 1 to 4: the selected cell gets check_icon and a "Take N times in a
	 * day" label, and the others get arrow3 and a number word.
	 */
	int icon1,icon2,icon3,icon4;
	String text1,text2,text3,text4;
	Button done,back;
	String uid,med_id,med_freq;
	static final int REQ_CODE = 1;
	
	public  void onCreate(Bundle savedInstanceState) {
		  super.onCreate(savedInstanceState);
		  setContentView(R.layout.dosage_frequency);
		  str_selected = "";
		  done=(Button) findViewById(R.id.done);
		  back=(Button) findViewById(R.id.btback);
		  Bundle b = getIntent().getExtras();
		  data=new DataBaseHelper(Dosage_frequency.this);
		  uid = b.getString("struid");
		  med_id=b.getString("strmedid");
		  
		  // An empty strmedid means a new medicine, so all four cells start unmarked. Otherwise
		  // the last row from getmed_details supplies the frequency from column 3. At least one
		  // row must come back so med_freq is not null, and the value must be "1" to "4" for the
		  // cell fields to be set.
		  if(!(med_id.equals(""))){
			  Cursor c= data.getmed_details(uid, med_id);
			  while(c.moveToNext()){
				  med_freq = c.getString(3);
			  }
			  c.close();  
		  
				  // Pre-marking changes only the labels and icons; str_selected stays empty, so
				  // Done still needs a tap.
				  if(med_freq.equals("1")){
					  icon1=R.drawable.check_icon;
					  text1="Take 1 times in a day";
					  text2="Two";
					  text3="Three";
					  text4="Four";

					  icon2=R.drawable.arrow3;
					  icon3=R.drawable.arrow3;
					  icon4=R.drawable.arrow3;
				  }
				  else if(med_freq.equals("2")){
					  icon2=R.drawable.check_icon;
					  text2="Take 2 times in a day";

					  text1="One";
					  text3="Three";
					  text4="Four";

					  icon1=R.drawable.arrow3;
					  icon3=R.drawable.arrow3;
					  icon4=R.drawable.arrow3;
				  }
				  else if(med_freq.equals("3")){
					  icon3=R.drawable.check_icon;
					  text3="Take 3 times in a day";

					  text1="One";
					  text2="Two";
					  text4="Four";

					  icon1=R.drawable.arrow3;
					  icon2=R.drawable.arrow3;
					  icon4=R.drawable.arrow3;
				  }
				  else if(med_freq.equals("4")){
					  icon4=R.drawable.check_icon;
					  text4="Take 4 times in a day";

					  text1="One";
					  text2="Two";
					  text3="Three";

					  icon1=R.drawable.arrow3;
					  icon2=R.drawable.arrow3;
					  icon3=R.drawable.arrow3;
				  }
				  
			  
		  }
		  else{
			  
			  text1="One";
			  text2="Two";
			  text3="Three";
			  text4="Four";

			  icon1=R.drawable.arrow3;
			  icon2=R.drawable.arrow3;
			  icon3=R.drawable.arrow3;
			  icon4=R.drawable.arrow3;
			  
		  }
		  
		  
		  done.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				onClickAdd(v);
			}
		});
		  
		  back.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Closes without calling setResult, so the caller receives RESULT_CANCELED and no
				// frequency.
				finish();
			}
		});
	        
		  MyGrid = (GridView) findViewById(R.id.gridView1);

			load_grid_data();
	        MyGrid.setAdapter(new ImageAdapter(this));
	        
	        MyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				
				System.out.println("*************************");	
				// The tapped cell's number is kept, so a cell that already reads "Take N times in
				// a day" answers N as well.
				str_selected = "" + (position + 1);
				// load_grid_data appends, so both lists are emptied first; otherwise the grid
				// would grow by four cells on every tap.
				grid_text.clear();
				grid_img.clear();
			
				// Each branch marks only the tapped cell, and its label has two spaces after
				// "Take": position 2, for example, gives "Take  3 times in a day".
				if(position==0){
					  text1="Take  "+(position+1)+" times in a day";
					  icon1=R.drawable.check_icon;
					  text2="Two";
					  text3="Three";
					  text4="Four";

					  icon2=R.drawable.arrow3;
					  icon3=R.drawable.arrow3;
					  icon4=R.drawable.arrow3;
				  }
				  else if(position==1){
					  text2="Take  "+(position+1)+" times in a day";

					  icon2=R.drawable.check_icon;
					  text1="One";
					  text3="Three";
					  text4="Four";

					  icon1=R.drawable.arrow3;
					  icon3=R.drawable.arrow3;
					  icon4=R.drawable.arrow3;
				  }
				  else if(position==2){
					  text3="Take  "+(position+1)+" times in a day";

					  icon3=R.drawable.check_icon;
					  text1="One";
					  text2="Two";
					  text4="Four";

					  icon1=R.drawable.arrow3;
					  icon2=R.drawable.arrow3;
					  icon4=R.drawable.arrow3;
				  }
				  else if(position==3){
					  text4="Take  "+(position+1)+" times in a day";

					  icon4=R.drawable.check_icon;
					  text1="One";
					  text2="Two";
					  text3="Three";

					  icon1=R.drawable.arrow3;
					  icon2=R.drawable.arrow3;
					  icon3=R.drawable.arrow3;
				  }

				load_grid_data();
				// A new adapter rebuilds every cell from the refreshed lists, which also clears
				// the check mark on any earlier cell.
				MyGrid.setAdapter(new ImageAdapter(getApplicationContext()));
				
				System.out.println(""+str_selected);
				// str_selected was set above, so the first branch runs. The tapped view v gets the
				// list label plus a second line, "Take  N times in a day", and the check icon.
				if(!(str_selected.equals(""))){
					tv = (TextView) v.findViewById(R.id.grid_item_text);
					tv.setText(grid_text.get(position)+"\n"+"Take "+" " +(position+1)+" times in a day");
					ImageView img1 = (ImageView) v.findViewById(R.id.grid_item_image);
					img1.setImageResource(R.drawable.check_icon);
				}else{
					TextView tv = (TextView) v.findViewById(R.id.grid_item_text);
					tv.setText(grid_text.get(position));
					ImageView img1 = (ImageView) v.findViewById(R.id.grid_item_image);
					img1.setImageResource(0);
				}
				
			}
		});
	        
		}
	
	
	
	/**
	 * Appends the four labels and icons in cell order, so grid position p shows text(p+1) and
	 * icon(p+1). Callers must start from empty lists or the cells repeat.
	 */
	public void load_grid_data(){
		grid_text.add(text1);
		grid_text.add(text2);
		grid_text.add(text3);
		grid_text.add(text4);
		grid_img.add(icon1);
		grid_img.add(icon2);
		grid_img.add(icon3);
		grid_img.add(icon4);
	}

	
	/**
	 * Closes without a result, the same as the back button.
	 */
	public void onClickDelete(View v) {
			finish();
		}
		
		
	/**
	 * Without a tap, str_selected is empty and only a toast is shown. Otherwise the digit goes
	 * into DOSE_FREQ, with FLAG "DOSAGE_FREQUENCY", on an intent passed to setResult(RESULT_OK).
	 * That intent reaches the starting activity's onActivityResult; it does not launch
	 * add_new_medicine.
	 */
	public void onClickAdd(View v) {
			if(str_selected.equals(""))
			{
				
				Toast.makeText(Dosage_frequency.this,"Enter Quantity",Toast.LENGTH_LONG).show();
			}
			
			else
			{
				// str_selected already holds a digit; the plain labels "One" to "Four" would map to
				// the same digits.
				if(str_selected.equals("One"))
					str_selected ="1";
				
				if(str_selected.equals("Two"))
					str_selected ="2";
				
				if(str_selected.equals("Three"))
					str_selected ="3";
				
				if(str_selected.equals("Four"))
					str_selected ="4";
				
				 Intent i = new Intent(Dosage_frequency.this,add_new_medicine.class);
				 Bundle b = new Bundle();
				 b.putString("DOSE_FREQ",str_selected); 
				 b.putString("FLAG","DOSAGE_FREQUENCY"); 
				 i.putExtras(b);
				 setResult(Activity.RESULT_OK, i);
				 finish();
			}
			
			}
		
	
	
	 /**
	  * Draws the four cells straight from grid_text and grid_img, inflating a fresh cell each
	  * time; getItem and getItemId return fixed placeholders.
	  */
	 public class ImageAdapter extends BaseAdapter {
	        Context mContext;

	        public ImageAdapter(Context c) {
	            mContext = c;
	        }

	        public int getCount() {

	            return grid_text.size();

	        }

	        public Object getItem(int arg0) {
	            return null;
	        }

	        public long getItemId(int arg0) {
	            return 0;
	        }

	        public View getView(int position, View convertView, ViewGroup parent) {
	        	
	            View v = getLayoutInflater().inflate(R.layout.dosage_grid, null);
	            TextView tv = (TextView) v.findViewById(R.id.grid_item_text);
	            tv.setText(grid_text.get(position));
	            ImageView img1 = (ImageView) v.findViewById(R.id.grid_item_image);
	            // grid_img holds drawable resource ids taken from the icon fields set in onCreate
	            // or in the click handler.
	            img1.setImageResource(grid_img.get(position));
	            return v;
	        }

	    }
	
}
