/*
 * Lets the user remove doses from one medicine until a required number has been removed. onCreate
 * receives the medicine id, the current frequency freq1, the number of doses to remove (diff) and
 * the frequency to store afterwards (newfreq). It loads each dose row of the medicine into
 * parallel arrays and shows them in a grid. Tapping a cell records its index in flag3 and asks for
 * confirmation; confirming runs del_dosage, which deletes that row and adds to del_cnt. When
 * del_cnt reaches diff, refresh_grid reloads the rows and rebuilds the grid, and only then does
 * the back button close the screen.
 */
package com.SELMENIX;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class delete_dose extends Activity {
	GridView MyGrid;
	/**
	 * Parallel arrays indexed by the row's position in the medicine's cursor: row id, dose code (1
	 * to 4), quantity and time.
	 */
	String[] get_dose, get_qty, get_time, get_id;
	/**
	 * The same dose data, reloaded by refresh_grid after the required deletions.
	 */
	String[] get_dose1, get_qty1, get_time1;

	public static int count=0;
	public static int flag=0; 
	static final int TIME_DIALOG_ID = 0;

	DataBaseHelper data; 
	String struid = "",strmedid="", dose, freq, time, time1, time2, time3, time4;
	String[] arrqty, arrtime,dd;

	/**
	 * Grid captions and icons; ImageAdapter reads both at the same position, so the two lists must
	 * stay the same length.
	 */
	ArrayList<String> med_dose = new ArrayList<String>();
	ArrayList<Integer> med_img = new ArrayList<Integer>();

	int frequency = 0;
	AlertDialog alert = null;
	EditText edtht1;
	private int mHour;
	private int mMinute;
	TextView alert1;
	
	Button btnback;
	String str_dose_freq="",check="",flag1="",pilltime="";
	
	static final int REQ_CODE = 1;
	boolean timecompare;
	String pagestatus="",dos_str="";
	int num;
	/**
	 * i and k are running write indexes into the dose arrays; flag3 is the grid index of the dose
	 * chosen for deletion.
	 */
	Integer pagstr,i=0,freq1=0,diff=0,newfreq=0,l=0,position_cnt=0,flag3=0,k=0;
	/**
	 * Number of rows removed so far, compared against diff to decide when deletion is complete.
	 */
	Integer del_cnt=0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.delete_dose);
		data = new DataBaseHelper(this);
		MyGrid = (GridView) findViewById(R.id.gridView1);
		Bundle bun = getIntent().getExtras();
		struid = bun.getString("struid");
		strmedid = bun.getString("strmedid");
		freq1 = bun.getInt("freq1");
		diff=bun.getInt("diff");
		newfreq=bun.getInt("newfreq");
		
		display_alert();
	
		System.out.println("Delete page freq is "+freq1);
		// cur1 is cursor is fetched to hold all the details of pill which is clicked
		Cursor cur1 = data.getmedidcnt(strmedid);
		// The arrays are sized from the frequency passed in, not from the cursor's row count.
		get_dose=new String[freq1];
		get_qty=new String[freq1];
		get_time=new String[freq1];
		get_id=new String[freq1];
		while (cur1.moveToNext()) {
			
			get_id[i]= cur1.getString(0);
			get_dose[i]= cur1.getString(3);
            get_qty[i] = cur1.getString(4);
            get_time[i]= cur1.getString(5);
            i++;
		}
		cur1.close();
		
//Build the grid text for each dose from its dose, quantity and time.
		
		
		for(int j=0;j<freq1;j++){
			System.out.println(" p ARRAY DOSE&&&&&&&&&&&&&&&&&&&"+get_dose[j]);
			System.out.println(" p ARRAY QTY&&&&&&&&&&&&&&&&&&&&"+get_qty[j]);
			System.out.println(" p ARRAY TIME&&&&&&&&&&&&&&&&&&&"+get_time[j]);
			
			String slot_name="";
			// Dose codes 1 to 4 map to Morning, Noon, Evening and Night; any other code leaves the
			// slot name empty.
			if (get_dose[j].equals("1"))
				slot_name = "Morning";
			if (get_dose[j].equals("2"))
				slot_name = "Noon";
			if (get_dose[j].equals("3"))
				slot_name = "Evening";
			if (get_dose[j].equals("4"))
				slot_name = "Night";
			
			med_dose.add(slot_name+" "+get_time[j] + "\nTake "+get_qty[j]+" pills of Medicine on "+get_time[j]);
//Icons shown in the grid view: morning, afternoon, evening, night

			if(freq1==1){
			med_img.add(R.drawable.morningcurrent);	
			}
			
		}
		
		
		if(freq1==2){
			med_img.add(R.drawable.morningcurrent);
			med_img.add(R.drawable.afternooncurrent);
			}
		if(freq1==3){
			med_img.add(R.drawable.morningcurrent);
			med_img.add(R.drawable.afternooncurrent);
			med_img.add(R.drawable.eveningcurrent);
			}
		if(freq1==4){
			med_img.add(R.drawable.morningcurrent);
			med_img.add(R.drawable.afternooncurrent);
			med_img.add(R.drawable.eveningcurrent);
			med_img.add(R.drawable.nightcurrent);
			}
		MyGrid.setAdapter(new ImageAdapter(this));
		btnback=(Button)findViewById(R.id.back);
		btnback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Leaving is blocked until exactly diff doses have been deleted; until then a
				// toast reminds the user.
				if(del_cnt==diff){
			finish();
				}
				else if(del_cnt<diff){
					Toast.makeText(delete_dose.this, "Delete dosage", Toast.LENGTH_LONG).show();
				}
			}
		});
		
		MyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			
			
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				System.out.println("FLAGGGGGGGGGGGG:"+flag);
				
				// Each of the four positions sets flag3 to its own index and position_cnt to that
				// index plus one, then asks for confirmation; positions beyond 3 do nothing.
				// Example: tapping the third cell with diff 1 and nothing deleted yet sets flag3
				// to 2 and dos_str to get_dose[2].
				if (position == 0) {
					
					if(del_cnt==diff){
						Toast.makeText(delete_dose.this, "cannot be deleted", Toast.LENGTH_LONG).show();
					}
					if(del_cnt<diff){
					flag3=0;
					position_cnt=1;
					dos_str=get_dose[0];
					System.out.println(" dose in string"+dos_str);
					System.out.println(" med id "+strmedid);
					Alertbox();
					}
				}
				if (position == 1) {
					if(del_cnt==diff){
						Toast.makeText(delete_dose.this, "cannot be deleted", Toast.LENGTH_LONG).show();
					}
					
					if(del_cnt<diff){
						position_cnt=2;
						flag3=1;
						dos_str=get_dose[1];
						System.out.println(" dose in string"+dos_str);
						System.out.println(" med id "+strmedid);
						Alertbox();
					}
					
				}
				if (position == 2) {
					if(del_cnt==diff){
						Toast.makeText(delete_dose.this, "cannot be deleted", Toast.LENGTH_LONG).show();
					}
					if(del_cnt<diff){
						position_cnt=3;
						flag3=2;
						dos_str=get_dose[2];
						System.out.println(" dose in string"+dos_str);
						System.out.println(" med id "+strmedid);
						Alertbox();
					}
				}
				if(position == 3) {
					if(del_cnt==diff){
						Toast.makeText(delete_dose.this, "cannot be deleted", Toast.LENGTH_LONG).show();
					}
					if(del_cnt<diff){
						position_cnt=4;
						flag3=3;
						dos_str=get_dose[3];
						System.out.println(" dose in string"+dos_str);
						System.out.println(" med id "+strmedid);
						Alertbox();
					}
				
				}
		}
	});
	}
	/**
	 * Shows an instruction dialog when the screen opens; its OK button only dismisses it.
	 */
	private void display_alert() {
		AlertDialog.Builder builder = new AlertDialog.Builder(delete_dose.this);
		builder.setMessage("select dose to be deleted");
		builder.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

					}
				});

		builder.show();
	}
	/**
	 * Confirmation dialog; only OK runs the deletion, and Cancel just closes it.
	 */
	public void Alertbox()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(delete_dose.this);
		builder.setMessage("Do you want to delete dose?");
		builder.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {

				

					public void onClick(DialogInterface dialog, int which) {
					del_dosage();
					
					}
				});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						
						public void onClick(DialogInterface dialog, int which) {
							
						}
					});
		builder.show();
		
	}
	
	/**
	 * Reloads the medicine's frequency and dose rows after the deletions, then rebuilds both grid
	 * lists and the adapter.
	 */
	public void refresh_grid(){
		med_dose.add(flag3,"");
		med_dose.clear();
		med_img.clear();
		Cursor cur = data.get_pill_details(strmedid);
		while (cur.moveToNext()) {
			
			
			// Column 3 of the pill details gives the new frequency; if there are several rows, the
			// last one wins.
			freq = cur.getString(3);			
				}
		
	
	freq1=Integer.parseInt(freq);
	System.out.println("In del "+freq1);
	cur.close();
	get_dose1=new String[freq1];
	get_qty1=new String[freq1];
	get_time1=new String[freq1];
	System.out.println("In del "+freq1);
	Cursor cur1 = data.getmedidcnt(strmedid);
	while (cur1.moveToNext()) {
		
		get_dose1[k]=cur1.getString(3);
		get_qty1[k]=cur1.getString(4);
		get_time1[k]=cur1.getString(5);
k++;
	}
	cur1.close();
	for(int j=0;j<freq1;j++){

		System.out.println(" del ARRAY &&&&&&&&&&&&&&&&&&&"+get_dose1[j]);
		System.out.println(" del ARRAY &&&&&&&&&&&&&&&&&&&&"+get_qty1[j]);
		System.out.println(" del ARRAY &&&&&&&&&&&&&&&&&&&"+get_time1[j]);
		
		
		String slot_name="";
		if (get_dose1[j].equals("1"))
			slot_name = "Morning";
		if (get_dose1[j].equals("2"))
			slot_name = "Noon";
		if (get_dose1[j].equals("3"))
			slot_name = "Evening";
		if (get_dose1[j].equals("4"))
			slot_name = "Night";
		
		med_dose.add(slot_name+" "+get_time1[j] + "\nTake"+get_qty1[j]+" pills of Medicine on "+get_time1[j]);
		

		// Unlike onCreate, the icon here follows each row's dose code, so the remaining doses keep
		// their own slot icons.
		if(get_dose1[j].equals("1")){
			
		med_img.add(R.drawable.morningcurrent);
		
			
		}
		
         if(get_dose1[j].equals("2")){
        	 med_img.add(R.drawable.afternooncurrent);
			}
         if(get_dose1[j].equals("3")){
        	 med_img.add(R.drawable.eveningcurrent);
			}
         if(get_dose1[j].equals("4")){
        	 med_img.add(R.drawable.nightcurrent);
			}
        
	
	}	
	MyGrid.setAdapter(new ImageAdapter(this));	
		
		
		
	}


	/**
	 * Removes the row of the selected dose (by its row id, so doses sharing a dose code stay), and
	 * stores newfreq as its frequency.
	 */
	public void del_dosage(){
		System.out.println("In del_dos function ");
	
	//Delete dose depending on position
	
			int n=data.delete_dos1(strmedid,get_id[flag3]);
			// newfreq is written on every confirmed deletion, not only on the last one.
			data.update_medfreq(strmedid,""+newfreq);
					// Each row deleted counts toward "diff"; a dose already deleted counts nothing. The
					// grid is rebuilt only when the last required dose is deleted.
					del_cnt=del_cnt+n;
		
//Displays how many more doses the user still has to delete
		Toast.makeText(this,"Dose deleted successfully ",Toast.LENGTH_LONG).show();
		if(del_cnt<diff){
			// Example: with diff 2 after one deletion, the message asks for 1 more dose.
			Toast.makeText(this,"Select"+(diff-del_cnt)+"more dose to be deleted ",Toast.LENGTH_LONG).show();
		}
		
		if(del_cnt==diff){
			Toast.makeText(this," Frequency updated",Toast.LENGTH_SHORT).show();
			refresh_grid();
	}	
	}
	
	/**
	 * Builds each grid cell from med_dose and med_img at the same position.
	 */
	public class ImageAdapter extends BaseAdapter {
		Context mContext;

		public ImageAdapter(Context c) {
			mContext = c;
		}

		public int getCount() {
			return med_dose.size();
		}

		public Object getItem(int arg0) {
			return null;
		}

		public long getItemId(int arg0) {

			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			// A new cell is inflated on every call; convertView is not reused.
			View v = getLayoutInflater().inflate(R.layout.pill_qty_items, null);

			TextView tv = (TextView) v.findViewById(R.id.grid_item_text);
			System.out.println("Gridview items are:" + med_dose.get(position));
			tv.setText(med_dose.get(position));
			ImageView iv = (ImageView) v.findViewById(R.id.grid_item_image);
			iv.setImageResource(med_img.get(position));
			
			return v;
		}
	}

}
