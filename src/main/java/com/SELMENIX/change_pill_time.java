/*
 * Shows one grid cell per daily dose of a medicine and lets the user tap a cell to go to the
 * time-editing screen. onCreate reads the user id, medicine id, dose count and page status from
 * the launching intent. It then fills two parallel lists from the stored dose rows: med_dose holds
 * each cell's text and med_img its icon. ImageAdapter reads both lists by the same position.
 * refresh_grid rebuilds the same lists from the database, taking the dose count from the stored
 * pill details instead of the intent.
 */
package com.SELMENIX;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class change_pill_time extends Activity{
	ImageButton btnback,btndone;
	int num;
	GridView MyGrid;
	DataBaseHelper data;
	private int mHour,mMinute;
    static final int TIME_DIALOG_ID = 0;
    EditText edtht1;
    TextView alert1;
    boolean timecompare;
    public static int count=0;
    public static int flag=0;
    String time,freq;
    static final int REQ_CODE = 1;
	String struid="",strmedid="";
    /**
     * med_dose and med_img are read pairwise by ImageAdapter, so they must hold the same number of
     * entries; a text without a matching icon makes getView throw.
     */
    ArrayList<String> med_dose=new ArrayList<String>(); 
    ArrayList<Integer> med_img=new ArrayList<Integer>();
    int frequency =0;
    AlertDialog alert=null;
    String check="",flag1="";
    String pilltime="";
    String pagestatus="";
    String dose;
    String dos_str="";
    String time1,time2,time3,time4;
    /**
     * i and k are the row indexes of the two fill loops; as fields they start at 0 only once per
     * activity instance.
     */
    Integer i=0,l=0,position_cnt=0,flag3=0;
	Integer k=0;
	String[] dd;
	Integer freq1=0;
	String[] arrqty;
	String[] arrtime;
	String[] get_dose;
	String[] get_dose1;
	String[] get_qty;
	String[] get_qty1;
	String[] get_time;
	String[] get_time1;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cam_mode);
        
        data =  new DataBaseHelper(this);
        MyGrid=(GridView)findViewById(R.id.gridView1);
        
        Bundle bun=getIntent().getExtras();
        struid=bun.getString("struid");
        strmedid=bun.getString("strmedid");
        // freq1 sizes the dose arrays below and picks the icon set; if the extra is absent getInt
        // yields 0 and the grid stays empty.
        freq1=bun.getInt("freq1");
        pagestatus=bun.getString("pagestatus");
       
        System.out.println("change page uid "+struid);
        System.out.println("change page medid "+strmedid);
        System.out.println("change page freq1 "+freq1);
        System.out.println("change page pagestatus "+pagestatus);
        
             
        // Rows are copied in cursor order into three parallel arrays from column 3 (slot code),
        // column 4 (quantity) and column 5 (time); the cursor must return at most freq1 rows, and
        // fewer rows leave trailing null entries for the label loop to read.
        Cursor cur1=data.getmedidcnt(strmedid);
        
        get_dose=new String[freq1];
		get_qty=new String[freq1];
		get_time=new String[freq1];
		
		while(cur1.moveToNext())
		{
					
			get_dose[i]=cur1.getString(3);
			get_qty[i]=cur1.getString(4);
			get_time[i]=cur1.getString(5);
		
			i++;
		}
		
		cur1.close();
		
		for(int j=0;j<freq1;j++)
		{
			System.out.println(" p ARRAY DOSE&&&&&&&&&&&&&&&&&&&"+get_dose[j]);
			System.out.println(" p ARRAY QTY&&&&&&&&&&&&&&&&&&&&"+get_qty[j]);
			System.out.println(" p ARRAY TIME&&&&&&&&&&&&&&&&&&&"+get_time[j]);
			String slot_name="";
		 	   
		  	   // Slot codes "1" to "4" map to Morning, Noon, Evening and Night; any other code
		  	   // leaves the label empty, but the cell is still added.
		  	   if(get_dose[j].equals("1"))
		  	   {
		  	  
		  			slot_name="Morning";
		  	   }
		  	   
		  	   if(get_dose[j].equals("2"))
		  	   {
		  		   
		  			slot_name="Noon";
		  	   }
		  	   
		  	   if(get_dose[j].equals("3"))
		  	   {
		  		
		  			slot_name="Evening";
		  	   }
		  	   
		  	   if(get_dose[j].equals("4"))
		  	   {
		  		
		  			slot_name="Night";
		  	   }
		  
		  	             
				// For dose "1", quantity "2" and time "8:00" the cell reads "Morning 8:00" and
				// then "Take 2 pills of Medicine on 8:00" on a second line.
				med_dose.add(slot_name+" "+get_time[j]+"\nTake "+get_qty[j]+" pills of Medicine on "+get_time[j]);
		  			
				
				// With a single dose the loop runs once, so exactly one morning icon is added here
				// and the block below adds none.
				if(freq1==1)
				{
			
					med_img.add(R.drawable.morningcurrent);
				}
		}
		// one image per dose slot, depending on how many doses a day
		{
			// Icons here depend only on the dose count and come in the fixed order morning,
			// afternoon, evening, night, so the n-th cell gets the n-th icon whatever its stored
			// slot code; counts above 4 get no icons.
			if(freq1==2)			
			{
				med_img.add(R.drawable.morningcurrent);
				med_img.add(R.drawable.afternooncurrent);
				
				
			}
			if(freq1==3)			
			{
				med_img.add(R.drawable.morningcurrent);
				med_img.add(R.drawable.afternooncurrent);
				med_img.add(R.drawable.eveningcurrent);
				
			}
			if(freq1==4)			
			{
		
				med_img.add(R.drawable.morningcurrent);
				med_img.add(R.drawable.afternooncurrent);
				med_img.add(R.drawable.eveningcurrent);
				med_img.add(R.drawable.nightcurrent);
				
			}
		}
		
		MyGrid.setAdapter(new ImageAdapter(this));
	    		    
		btndone=(ImageButton) findViewById(R.id.btndone);
		btnback=(ImageButton)findViewById(R.id.btnback);
		
		btnback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		
		btndone.setOnClickListener(new View.OnClickListener() {
	
			@Override
			public void onClick(View v) {
				// The done button only shows a hint; a time change is started by tapping a grid
				// cell.
				Toast.makeText(change_pill_time.this, "Select dose to change the time", Toast.LENGTH_SHORT).show();
			
			}
		});
		
		MyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			

			public void onItemClick(AdapterView<?> parent, View v, int position,long id) {
				System.out.println("FLAGGGGGGGGGGGG:" + flag);
				// Positions 0 to 3 all open the same confirmation, and taps beyond the fourth cell
				// do nothing.
				if (position == 0) {
					Alertbox2();
				}

				if (position == 1) {

					Alertbox2();

				}

				if (position == 2) {

					Alertbox2();

				}

				if (position == 3) {
					Alertbox2();

				}

			}
		});

	}
	/**
	 * Adapter over the activity's two lists: each cell is freshly inflated from pill_qty_items,
	 * because convertView is not reused, and takes its text and icon from the same position.
	 */
	public class ImageAdapter extends BaseAdapter {
		Context mContext;

		public ImageAdapter(Context c) {
			mContext = c;
		}

		public int getCount() {

			return med_dose.size();

		}

		public Object getItem(int position) {

			// getItem and getItemId return placeholders; the click listener works from the
			// position alone.
			return null;
		}

		public long getItemId(int position) {

			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			View v = getLayoutInflater().inflate(R.layout.pill_qty_items, null);
			TextView tv = (TextView) v.findViewById(R.id.grid_item_text);
			System.out.println("Gridview items are:"+med_dose.get(position));
			tv.setText(med_dose.get(position));

			ImageView iv = (ImageView) v.findViewById(R.id.grid_item_image);
			iv.setImageResource(med_img.get(position));

			return v;
		}

	}
	 /**
	  * Asks for confirmation and, on Ok, starts pill_qty_time with the dose count, the static flag
	  * and the page status; the tapped position and the medicine id are not among the extras, and
	  * Cancel only closes the dialog.
	  */
	 public void Alertbox2()
		{

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Do you want to change time");
			builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			
					@Override
					public void onClick(DialogInterface dialog, int which) { 
						
						Intent i1 = new Intent(change_pill_time.this,pill_qty_time.class);
						i1.putExtra("freq", freq1);
						i1.putExtra("flag", flag);
						i1.putExtra("pagestatus", pagestatus);
						startActivity(i1);
						
						
		
					}
			    });
			builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
										
		
						}
			    });
			 builder.show();

		}
	 /**
	  * Rebuilds the grid from the database: both lists are cleared and an empty adapter is set
	  * first, then the dose count is read again so the arrays match the number of doses now
	  * stored.
	  */
	 public void refresh_grid()
		{
		 med_dose.add(flag3, "");
	 
		 med_dose.clear();
		 med_img.clear();
		
		
		 MyGrid.setAdapter(new ImageAdapter(this));
		 
		 
		 // freq takes column 3 of the last pill-details row; if freq has never been set, parseInt
		 // throws NumberFormatException.
		 Cursor cur=data.get_pill_details(strmedid);
			while(cur.moveToNext())
			{
			freq=cur.getString(3);
			}
			freq1=Integer.parseInt(freq);
			System.out.println("In del "+freq1);
			
			cur.close();
			
			
		Cursor cur1=data.getmedidcnt(strmedid);
		
		get_dose1=new String[freq1];
		get_qty1=new String[freq1];
		get_time1=new String[freq1];
		System.out.println("In del "+freq1);
		// Same column layout as in onCreate: 3 is the slot code, 4 the quantity and 5 the time.
		while(cur1.moveToNext())
		{
					
			get_dose1[k]=cur1.getString(3);
			get_qty1[k]=cur1.getString(4);
			get_time1[k]=cur1.getString(5);
		
			k++;
		}
		
		cur1.close();

		for(int j=0;j<freq1;j++)
		{
			System.out.println(" del ARRAY &&&&&&&&&&&&&&&&&&&"+get_dose1[j]);
			System.out.println(" del ARRAY &&&&&&&&&&&&&&&&&&&&"+get_qty1[j]);
			System.out.println(" del ARRAY &&&&&&&&&&&&&&&&&&&"+get_time1[j]);
             String slot_name="";
		 	   
		  	   if(get_dose1[j].equals("1"))
		  	   {
		  	  
		  			slot_name="Morning";
		  	   }
		  	   
		  	   if(get_dose1[j].equals("2"))
		  	   {
		  		   
		  			slot_name="Noon";
		  	   }
		  	   
		  	   if(get_dose1[j].equals("3"))
		  	   {
		  		
		  			slot_name="Evening";
		  	   }
		  	   
		  	   if(get_dose1[j].equals("4"))
		  	   {
		  		
		  			slot_name="Night";
		  	   }
		  
		  	    med_dose.add(slot_name+" "+get_time1[j]+"\nTake"+get_qty1[j]+" pills of Medicine on "+get_time1[j]);
		  	    
		  	  
		  	   // Here, unlike onCreate, each icon is chosen from the row's own slot code, so an
		  	   // unknown code adds a text without an icon and the two lists no longer pair up.
		  	   if(get_dose1[j].equals("1"))
		  	   {
			   
				   med_img.add(R.drawable.morningcurrent);
			   }
			  
		  	   if(get_dose1[j].equals("2"))
		  	   {
			
				   med_img.add(R.drawable.afternooncurrent);
			   
		  	   }
			  
		  	   if(get_dose1[j].equals("3"))
		  	   {
		  		
				   med_img.add(R.drawable.eveningcurrent);
			   }
			   
		  	   if(get_dose1[j].equals("4"))
		  	   {
				
				   med_img.add(R.drawable.nightcurrent);
			   }
		  	   
		}
		
		MyGrid.setAdapter(new ImageAdapter(this));
			
		}
		
}
