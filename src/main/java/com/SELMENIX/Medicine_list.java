/*
 * Shows the current user's medicines in a grid and routes taps to add, edit and delete screens.
 * onCreate reads the user id and name from the launching intent. getall_medicine queries
 * DataBaseHelper and fills med_name, med_list and med_id in step, one entry per medicine row.
 * ImageAdapter then builds one cell per entry, doing a second lookup per cell for the medicine's
 * image value. Screens launched for result report back through onActivityResult, which clears the
 * lists, reloads them and installs a fresh adapter. The lists must stay index-aligned, because the
 * adapter sizes by med_list, labels by med_name and the click listener resolves ids through
 * med_id.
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
import android.view.LayoutInflater;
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

public class Medicine_list extends Activity 
{
	/**
	 * Database id of the tapped medicine, taken from med_id at the tapped grid position and handed
	 * to show_options.
	 */
	String pos;
	GridView MyGrid;
	/**
	 * Image view of the cell most recently built by getView; it is reassigned on every getView
	 * call, so it only ever refers to the cell being built.
	 */
	ImageView iv;
	AlertDialog.Builder alert1,alert2;	
	/**
	 * Display label per medicine, such as the dosage sentence built in getall_medicine; same index
	 * as med_list and med_id.
	 */
	ArrayList<String> med_name = new ArrayList<String>();
	/**
	 * Plain medicine name per entry; its size is the grid's item count.
	 */
	ArrayList<String> med_list = new ArrayList<String>();
	/**
	 * Database id per entry, used to map a grid position back to a medicine row.
	 */
	ArrayList<String> med_id = new ArrayList<String>();
	ArrayList<Integer> med_img = new ArrayList<Integer>();
	Button med_add,med_back;
	/**
	 * Cursor from the latest getall_medicine or getall_medicine1 call; onCreate reads its row
	 * count right after loading to decide whether to show the hint dialog.
	 */
	Cursor cur;
	DataBaseHelper data;
	/**
	 * Per-row scratch values that getall_medicine overwrites for each medicine; getView also
	 * overwrites strmedname while building cells.
	 */
	String struid,strmedid,strmedname,temp_strmedname,freq,total_qty,str_uname;
	/**
	 * btnclik goes out as an extra telling add_new_medicine which control opened it: "add" from
	 * the add button, "medlist" from the Edit option.
	 */
	String flag="",btnclik;
	/**
	 * Request codes let onActivityResult tell the returning screen apart: 1 for add, 2 for edit, 3
	 * for delete.
	 */
	static final int REQ_CODE = 1;
	static final int REQ_CODE1 = 2;
	static final int REQ_CODE2 = 3;
	Integer cnt;
	/**
	 * Pixel threshold for setImageSize; a photo whose width or height exceeds it is decoded with a
	 * power-of-two sample size.
	 */
	private static final int IMAGE_MAX_SIZE = 1200;
	String strmedname1;
	/**
	 * Copy of pillimg that the long drawable-name chain in getView compares against.
	 */
	String select="";
	/**
	 * Image column value of the medicine whose cell is being built; either contains "sdcard" for a
	 * stored photo or names a drawable.
	 */
	String pillimg=" ";
	
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test1);
		System.out.println("****************** In activity");
		
		// The starting intent is expected to carry a bundle with "ID" and "UNAME"; without extras
		// getExtras returns null and the next line fails.
		Bundle bun=getIntent().getExtras();
		struid = bun.getString("ID");
		str_uname=bun.getString("UNAME");
		// Shared by getall_medicine, getall_medicine1 and every getView call for their queries.
		data=new DataBaseHelper(this);		
		MyGrid = (GridView)findViewById(R.id.gridView1);
		med_add = (Button)findViewById(R.id.add1);
		med_back = (Button)findViewById(R.id.delete);
		
		// Must run before the adapter is set, since the adapter's count comes from med_list, and
		// before the check below, which reads the cursor this call assigns.
		getall_medicine();

		// The hint dialog appears only when the user has at least one medicine.
		if(cur.getCount()>0)
		{
			show_message();
		}
		
		
		MyGrid.setAdapter(new ImageAdapter(this));
		
		MyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{

			public void onItemClick(AdapterView<?> parent, View v,int position, long id) 
			{
				// Grid position indexes med_id directly because the adapter builds cells from the
				// same aligned lists.
				pos=med_id.get(position);
				show_options(pos);
				
			}
		});
		
		med_add.setOnClickListener(new View.OnClickListener() 
		{
			
			public void onClick(View v) 
			{
				// The add button passes the "ID" and "UNAME" keys plus btnclik "add".
				btnclik="add";
				Intent i1 = new Intent(Medicine_list.this,add_new_medicine.class);					
			    Bundle b = new Bundle();
			    b.putString("ID", struid);
			    b.putString("UNAME", str_uname);	
				b.putString("btnclik", btnclik);
			    i1.putExtras(b);
			    flag = "add";		    		    
			    // Launched with REQ_CODE so a RESULT_OK return reloads the grid with the new
			    // medicine.
			    startActivityForResult(i1,REQ_CODE);
			}
		});
		
		med_back.setOnClickListener(new View.OnClickListener()
		{
			
			public void onClick(View v)
			{
				// Only closes this screen; unlike the back key, no Home screen is started.
				finish();
				
			}
		});

	}
	
	
	/**
	 * Builds an Edit/Delete/Cancel dialog for the medicine whose id is pos; Edit and Delete start
	 * other screens for result, so the grid refreshes later in onActivityResult.
	 */
	private void show_options(final String pos)
	{
		alert2=new AlertDialog.Builder(this);
		alert2.setMessage("Choose options");
		alert2.setPositiveButton("Edit", new DialogInterface.OnClickListener()
		{
			
			public void onClick(DialogInterface dialog, int which)
			{
				// Edit reuses add_new_medicine but with different extra keys than the add button:
				// "struid", "str_uname", "strmedid" for the tapped id, and btnclik "medlist".
				Intent i2=new Intent(Medicine_list.this,add_new_medicine.class);
				btnclik="medlist";
				Bundle bun = new Bundle();
				bun.putString("struid", struid);
			    bun.putString("str_uname", str_uname);
				bun.putString("strmedid", pos);
				bun.putString("btnclik", btnclik);
				i2.putExtras(bun);
				    		    
			    // REQ_CODE1 makes onActivityResult reload the lists when the edit screen returns
			    // RESULT_OK.
			    startActivityForResult(i2,REQ_CODE1);
			}
		});
		
		alert2.setNeutralButton("Delete", new DialogInterface.OnClickListener()
		{
			
			public void onClick(DialogInterface dialog, int which)
			{
				// Delete_med receives only the user id and name under "ID" and "UNAME" in this
				// bundle.
				Intent i3=new Intent(Medicine_list.this,Delete_med.class);
				Bundle b = new Bundle();
			    b.putString("ID", struid);
			    b.putString("UNAME", str_uname);
			    i3.putExtras(b);
			    startActivityForResult(i3,REQ_CODE2);
				
			}
		});
		
		// Empty handler: the dialog dismisses itself on any button, so Cancel needs no action.
		alert2.setNegativeButton("Cancel", new DialogInterface.OnClickListener() 
		{
			
			public void onClick(DialogInterface dialog, int which) 
			{
				
			}
		});
		
		
		alert2.show();
		
	}


	/**
	 * One-button hint dialog; onCreate shows it only when medicines exist.
	 */
	private void show_message() 
	{
		alert1=new AlertDialog.Builder(this);
		alert1.setMessage("Tap on medicine to Edit or Delete");
		alert1.setPositiveButton("OK", new DialogInterface.OnClickListener() 
		{
			
			public void onClick(DialogInterface dialog, int which) 
			{
				
			}
		});
		
		alert1.show();
		 
		
	}


	/**
	 * Builds each grid cell: label text from med_name and an image chosen from a per-cell database
	 * lookup by med_id.
	 */
	public class ImageAdapter extends BaseAdapter 
	{

	    Context mContext;
	    
	    public ImageAdapter(Context c)
	    {
	        mContext = c;
	    }

	    /**
	     * med_list's size; the three lists are filled together, so this also bounds the indexes
	     * used for med_name and med_id.
	     */
	    public int getCount()
	    {
	        return med_list.size();
	    }

		/**
		 * Neither getItem nor getItemId carries data; the click listener maps position through
		 * med_id instead.
		 */
		public Object getItem(int position) 
		{
			return null;
		}

		public long getItemId(int position) 
		{
			return 0;
		}

		/**
		 * Inflates a fresh grid_item on every call and never reuses convertView, so each scroll
		 * builds new views and runs a new query.
		 */
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			LayoutInflater li=getLayoutInflater();
		    View v=li.inflate(R.layout.grid_item,null);	    
		    
			TextView tv = (TextView)v.findViewById(R.id.grid_item_text);
			tv.setText(med_name.get(position));
			iv = (ImageView)v.findViewById(R.id.grid_item_image);	           
			
			String medid=med_id.get(position);
			// One query per cell by medicine id; column 2 is read as the name and column 5 as the
			// image value, and after the loop the last row's values remain.
			Cursor cur=data.getmedname(medid);
			// With no rows the cell shows its label and the layout's default image, and strmedname
			// and pillimg keep their earlier values.
			if (cur.getCount() != 0) 
			{
				while (cur.moveToNext()) 
				{
					strmedname = cur.getString(2);
					System.out.println("********************"+strmedname);
					pillimg=cur.getString(5);
				    System.out.println("********************"+pillimg);
				}
				
				// A value containing "sdcard" marks a stored photo, but the path is rebuilt from
				// the medicine name rather than taken from pillimg: name "Aspirin" gives
				// /sdcard/Aspirin.jpg.
				if(pillimg.contains("sdcard"))
				{
					String path="/sdcard/"+strmedname+".jpg";
					File file=new File(path);
					Bitmap b=setImageSize(file);
					// setImageSize returns null when the file cannot be read, leaving the layout's
					// default image in the cell.
					if(b!=null)
					{
						// Squeezed to 60 by 60 pixels with filtering, whatever the photo's aspect
						// ratio.
						Bitmap resized= Bitmap.createScaledBitmap(b, 60, 60, true);
						iv.setImageBitmap(resized);
					}
				}
				else
				{
					// Any value without "sdcard" is treated as a drawable name.
					select = pillimg;
						
						// Each value must match a drawable name exactly, including case. A value
						// that matches no branch is looked up as a drawable name.
						if(select.equals("bluedropper"))
						{
							iv.setImageResource(R.drawable.bluedropper);
						}
						else if(select.equals("blueinhaler"))
						{
							iv.setImageResource(R.drawable.blueinhaler);
						}
						else if(select.equals("browndropper"))
						{
							iv.setImageResource(R.drawable.browndropper);
						}
						else if(select.equals("brwninhaler"))
						{
							iv.setImageResource(R.drawable.brwninhaler);
						}
						else if(select.equals("circleblue"))
						{
							iv.setImageResource(R.drawable.circleblue);
						}
						else if(select.equals("circlebrwon"))
						{
							iv.setImageResource(R.drawable.circlebrwon);
						}
						else if(select.equals("circlecream"))
						{
							iv.setImageResource(R.drawable.circlecream);
						}
						else if(select.equals("circlegray"))
						{
							iv.setImageResource(R.drawable.circlegray);
						}
						else if(select.equals("circlegreen"))
						{
							iv.setImageResource(R.drawable.circlegreen);
						}
						else if(select.equals("circlegreenblue"))
						{
							iv.setImageResource(R.drawable.circlegreenblue);
						}
						else if(select.equals("circlepink"))
						{
							iv.setImageResource(R.drawable.circlepink);
						}
						else if(select.equals("circlered"))
						{
							iv.setImageResource(R.drawable.circlered);
						}
						else if(select.equals("circleyellow"))
						{
							iv.setImageResource(R.drawable.circleyellow);
						}
						else if(select.equals("creaminhaler"))
						{
							iv.setImageResource(R.drawable.creaminhaler);
						}
						else if(select.equals("diamondblue"))
						{
							iv.setImageResource(R.drawable.diamondblue);
						}
						else if(select.equals("diamondbrwn"))
						{
							iv.setImageResource(R.drawable.diamondbrwn);
						}
						else if(select.equals("diamondcrm"))
						{
							iv.setImageResource(R.drawable.diamondcrm);
						}
						else if(select.equals("diamondgray"))
						{
							iv.setImageResource(R.drawable.diamondgray);
						}
						else if(select.equals("diamondgreenblue"))
						{
							iv.setImageResource(R.drawable.diamondgreenblue);
						}
						else if(select.equals("diamondgrn"))
						{
							iv.setImageResource(R.drawable.diamondgrn);
						}
						else if(select.equals("diamondpink"))
						{
							iv.setImageResource(R.drawable.diamondpink);
						}
						else if(select.equals("diamondred"))
						{
							iv.setImageResource(R.drawable.diamondred);
						}
						else if(select.equals("diamondyellow"))
						{
							iv.setImageResource(R.drawable.diamondyellow);
						}
						else if(select.equals("creamdropper"))
						{
							iv.setImageResource(R.drawable.creamdropper);
						}
						else if(select.equals("reddropper"))
						{
							iv.setImageResource(R.drawable.reddropper);
						}
						else if(select.equals("fivestarblue"))
						{
							iv.setImageResource(R.drawable.fivestarblue);
						}
						else if(select.equals("fivestarbrwn"))
						{
							iv.setImageResource(R.drawable.fivestarbrwn);
						}
						else if(select.equals("fivestarcream"))
						{
							iv.setImageResource(R.drawable.fivestarcream);
						}
						else if(select.equals("fivestargray"))
						{
							iv.setImageResource(R.drawable.fivestargray);
						}
						else if(select.equals("fivestargrn"))
						{
							iv.setImageResource(R.drawable.fivestargrn);
						}
						else if(select.equals("fivestargrnblue"))
						{
							iv.setImageResource(R.drawable.fivestargrnblue);
						}
						else if(select.equals("fivestarpink"))
						{
							iv.setImageResource(R.drawable.fivestarpink);
						}
						else if(select.equals("fivestarred"))
						{
							iv.setImageResource(R.drawable.fivestarred);
						}
						else if(select.equals("fiveyellow"))
						{
							iv.setImageResource(R.drawable.fiveyellow);
						}
						else if(select.equals("graydropper"))
						{
							iv.setImageResource(R.drawable.graydropper);
						}
						else if(select.equals("grayinhaler"))
						{
							iv.setImageResource(R.drawable.grayinhaler);
						}
						else if(select.equals("greeninhaler"))
						{
							iv.setImageResource(R.drawable.greeninhaler);
						}
						else if(select.equals("grendropper"))
						{
							iv.setImageResource(R.drawable.grendropper);
						}
						else if(select.equals("grnblueinhaler"))
						{
							iv.setImageResource(R.drawable.grnblueinhaler);
						}
						else if(select.equals("injectionblue"))
						{
							iv.setImageResource(R.drawable.injectionblue);
						}
						else if(select.equals("injectionbrwn"))
						{
							iv.setImageResource(R.drawable.injectionbrwn);
						}
						else if(select.equals("injectioncream"))
						{
							iv.setImageResource(R.drawable.injectioncream);
						}
						else if(select.equals("injectiongray"))
						{
							iv.setImageResource(R.drawable.injectiongray);
						}
						else if(select.equals("injectiongreen"))
						{
							iv.setImageResource(R.drawable.injectiongreen);
						}
						else if(select.equals("injectiongreenblue"))
						{
							iv.setImageResource(R.drawable.injectiongreenblue);
						}
						else if(select.equals("injectionpink"))
						{
							iv.setImageResource(R.drawable.injectionpink);
						}
						else if(select.equals("injectionred"))
						{
							iv.setImageResource(R.drawable.injectionred);
						}
						else if(select.equals("injectionyellow"))
						{
							iv.setImageResource(R.drawable.injectionyellow);
						}
						else if(select.equals("ovalblue"))
						{
							iv.setImageResource(R.drawable.ovalblue);
						}
						else if(select.equals("ovalbrwn"))
						{
							iv.setImageResource(R.drawable.ovalbrwn);
						}
						else if(select.equals("ovalcream"))
						{
							iv.setImageResource(R.drawable.ovalcream);
						}
						else if(select.equals("ovalgray"))
						{
							iv.setImageResource(R.drawable.ovalgray);
						}
						else if(select.equals("ovalgreenblue"))
						{
							iv.setImageResource(R.drawable.ovalgreenblue);
						}
						else if(select.equals("ovalgrn"))
						{
							iv.setImageResource(R.drawable.ovalgrn);
						}
						else if(select.equals("ovalpink"))
						{
							iv.setImageResource(R.drawable.ovalpink);
						}
						else if(select.equals("ovalred"))
						{
							iv.setImageResource(R.drawable.ovalred);
						}
						else if(select.equals("ovalyellow"))
						{
							iv.setImageResource(R.drawable.ovalyellow);
						}
						else if(select.equals("pinkdropper"))
						{
							iv.setImageResource(R.drawable.pinkdropper);
						}
						else if(select.equals("pinkinhaler"))
						{
							iv.setImageResource(R.drawable.pinkinhaler);
						}
						else if(select.equals("rectangleblue"))
						{
							iv.setImageResource(R.drawable.rectangleblue);
						}
						else if(select.equals("rectanglebrwn"))
						{
							iv.setImageResource(R.drawable.rectanglebrwn);
						}
						else if(select.equals("rectanglecream"))
						{
							iv.setImageResource(R.drawable.rectanglecream);
						}
						else if(select.equals("rectanglegray"))
						{
							iv.setImageResource(R.drawable.rectanglegray);
						}
						else if(select.equals("rectanglegrn"))
						{
							iv.setImageResource(R.drawable.rectanglegrn);
						}
						else if(select.equals("rectanglegrnblue"))
						{
							iv.setImageResource(R.drawable.rectanglegrnblue);
						}
						else if(select.equals("rectanglepink"))
						{
							iv.setImageResource(R.drawable.rectanglepink);
						}
						else if(select.equals("rectanglered"))
						{
							iv.setImageResource(R.drawable.rectanglered);
						}
						else if(select.equals("rectangleyellow"))
						{
							iv.setImageResource(R.drawable.rectangleyellow);
						}
						else if(select.equals("reddropper"))
						{
							iv.setImageResource(R.drawable.reddropper);
						}
						else if(select.equals("redinhaler"))
						{
							iv.setImageResource(R.drawable.redinhaler);
						}
						else if(select.equals("sevensideblue"))
						{
							iv.setImageResource(R.drawable.sevensideblue);
						}
						else if(select.equals("sevensidebrwn"))
						{
							iv.setImageResource(R.drawable.sevensidebrwn);
						}
						else if(select.equals("sevensidecrm"))
						{
							iv.setImageResource(R.drawable.sevensidecrm);
						}
						else if(select.equals("sevensidegray"))
						{
							iv.setImageResource(R.drawable.sevensidegray);
						}
						else if(select.equals("sevensidegreenblue"))
						{
							iv.setImageResource(R.drawable.sevensidegreenblue);
						}
						else if(select.equals("sevensidegrn"))
						{
							iv.setImageResource(R.drawable.sevensidegrn);
						}
						else if(select.equals("sevensidepink"))
						{
							iv.setImageResource(R.drawable.sevensidepink);
						}
						else if(select.equals("sevensidered"))
						{
							iv.setImageResource(R.drawable.sevensidered);
						}
						else if(select.equals("sevensideyellow"))
						{
							iv.setImageResource(R.drawable.sevensideyellow);
						}
						else if(select.equals("sixsideblue"))
						{
							iv.setImageResource(R.drawable.sixsideblue);
						}
						else if(select.equals("sixsidebrown"))
						{
							iv.setImageResource(R.drawable.sixsidebrown);
						}
						else if(select.equals("sixsidecream"))
						{
							iv.setImageResource(R.drawable.sixsidecream);
						}
						else if(select.equals("sixsidegray"))
						{
							iv.setImageResource(R.drawable.sixsidegray);
						}
						else if(select.equals("sixsidegrn"))
						{
							iv.setImageResource(R.drawable.sixsidegrn);
						}
						else if(select.equals("sixsidegrnblue"))
						{
							iv.setImageResource(R.drawable.sixsidegrnblue);
						}
						else if(select.equals("sixsidepink"))
						{
							iv.setImageResource(R.drawable.sixsidepink);
						}
						else if(select.equals("sixsidered"))
						{
							iv.setImageResource(R.drawable.sixsidered);
						}
						else if(select.equals("sixsideyellow"))
						{
							iv.setImageResource(R.drawable.sixsideyellow);
						}
						else if(select.equals("squareblue"))
						{
							iv.setImageResource(R.drawable.squareblue);
						}
						else if(select.equals("squarebrwn"))
						{
							iv.setImageResource(R.drawable.squarebrwn);
						}
						else if(select.equals("squarecream"))
						{
							iv.setImageResource(R.drawable.squarecream);
						}
						else if(select.equals("squaregray"))
						{
							iv.setImageResource(R.drawable.squaregray);
						}
						else if(select.equals("squaregrn"))
						{
							iv.setImageResource(R.drawable.squaregrn);
						}
						else if(select.equals("squaregrnblue"))
						{
							iv.setImageResource(R.drawable.squaregrnblue);
						}
						else if(select.equals("squarepink"))
						{
							iv.setImageResource(R.drawable.squarepink);
						}
						else if(select.equals("squarered"))
						{
							iv.setImageResource(R.drawable.squarered);
						}
						else if(select.equals("squareyellow"))
						{
							iv.setImageResource(R.drawable.squareyellow);
						}
						else if(select.equals("triangleblue"))
						{
							iv.setImageResource(R.drawable.triangleblue);
						}
						else if(select.equals("trianglebrwn"))
						{
							iv.setImageResource(R.drawable.trianglebrwn);
						}
						else if(select.equals("trianglecream"))
						{
							iv.setImageResource(R.drawable.trianglecream);
						}
						else if(select.equals("trianglegray"))
						{
							iv.setImageResource(R.drawable.trianglegray);
						}
						else if(select.equals("trianglegreen"))
						{
							iv.setImageResource(R.drawable.trianglegreen);
						}
						else if(select.equals("trianglegrenblue"))
						{
							iv.setImageResource(R.drawable.trianglegrenblue);
						}
						else if(select.equals("trianglepink"))
						{
							iv.setImageResource(R.drawable.trianglepink);
						}
						else if(select.equals("trianglered"))
						{
							iv.setImageResource(R.drawable.trianglered);
						}
						else if(select.equals("triangleyellow"))
						{
							iv.setImageResource(R.drawable.triangleyellow);
						}
						else if(select.equals("yellowinhaler"))
						{
							iv.setImageResource(R.drawable.yellowinhaler);
						}
						else if(select.equals("oblonggrenblue"))
						{
							iv.setImageResource(R.drawable.oblonggrenblue);
						}
						else if(select.equals("oblonggrn"))
						{
							iv.setImageResource(R.drawable.oblonggrn);
						}
						else if(select.equals("oblongpink"))
						{
							iv.setImageResource(R.drawable.oblongpink);
						}
						else if(select.equals("oblongred"))
						{
							iv.setImageResource(R.drawable.oblongred);
						}
						else if(select.equals("oblongyellow"))
						{
							iv.setImageResource(R.drawable.oblongyellow);
						}
						else if(select.equals("oblongblue"))
						{
							iv.setImageResource(R.drawable.oblongblue);
						}
						else if(select.equals("oblongbrwon"))
						{
							iv.setImageResource(R.drawable.oblongbrwon);
						}
						else if(select.equals("oblongcrm"))
						{
							iv.setImageResource(R.drawable.oblongcrm);
						}
						else if(select.equals("oblonggray"))
						{
							iv.setImageResource(R.drawable.oblonggray);
						}
						else if(select.equals("injectionwhite"))
						{
							iv.setImageResource(R.drawable.injectionwhite);
						}
						else if(select.equals("whiteinhaler"))
						{
							iv.setImageResource(R.drawable.whiteinhaler);
						}
						else if(select.equals("whitedropper"))
						{
							iv.setImageResource(R.drawable.whitedropper);
						}
						else if(select.equals("sevensidewhite"))
						{
							iv.setImageResource(R.drawable.sevensidewhite);
						}
						else if(select.equals("sixsidewhite"))
						{
							iv.setImageResource(R.drawable.sixsidewhite);
						}
						else if(select.equals("fivestarwhite"))
						{
							iv.setImageResource(R.drawable.fivestarwhite);
						}
						else if(select.equals("trianglewhite"))
						{
							iv.setImageResource(R.drawable.trianglewhite);
						}
						else if(select.equals("oblongwhite"))
						{
							iv.setImageResource(R.drawable.oblongwhite);
						}
						else if(select.equals("ovalwhite"))
						{
							iv.setImageResource(R.drawable.ovalwhite);
						}
						else if(select.equals("rectanglewhite"))
						{
							iv.setImageResource(R.drawable.rectanglewhite);
						}
						else if(select.equals("squarewhite"))
						{
							iv.setImageResource(R.drawable.squarewhite);
						}
						else if(select.equals("diamondwhite"))
						{
							iv.setImageResource(R.drawable.diamondwhite);
						}
						else if(select.equals("circlewhite"))
						{
							iv.setImageResource(R.drawable.circlewhite);
						}
						else
						{
							// Resolved at run time by name in this app's package; getIdentifier
							// returns 0 when no drawable has that name.
							iv.setImageResource(getResources().getIdentifier(select, "drawable", getPackageName()));
						}
						
				}
			}
			// Each per-cell cursor is closed once its cell is built, whether or not it had rows.
			cur.close();
			return v;
		}
	}
	
	
	
	
	/**
	 * Appends rather than replaces, so callers must clear the lists first, as onActivityResult
	 * does, or entries would repeat; columns 0, 2, 3 and 4 are read as id, name, frequency and
	 * total quantity.
	 */
	public void getall_medicine() 
	{
		String qty=null;
		cur=data.getmed_info1(struid);
		if(cur.getCount()!=0)
		{
			while(cur.moveToNext())
			{
				strmedid=cur.getString(0);
				strmedname=cur.getString(2);
				freq=cur.getString(3);
				total_qty=cur.getString(4);
				System.out.println(""+strmedid);
				System.out.println(""+strmedname);
				// A second query per medicine for its schedule rows, closed right after reading.
				Cursor c=data.get_med_time_details(struid,strmedid);
				qty="0";
				while(c.moveToNext())
				{
					qty=c.getString(4);
				}
				c.close();
				// qty holds the quantity from the last schedule row of this medicine, or 0 when it
				// has no schedule rows.
				temp_strmedname="Take "+qty+" quantity of \n"+strmedname+" "+freq+" times";
				// Example: quantity "2", name "Aspirin", frequency "3" gives "Take 2 quantity of "
				// and then, on a new line, "Aspirin 3 times".
				med_name.add(temp_strmedname);
				med_list.add(strmedname);
				med_id.add(strmedid);
			}
			cur.close();
		}
		else
		{
			// With no rows the lists stay empty, so the grid shows nothing and only this toast
			// appears.
			Toast.makeText(this, "No medicine added", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Decodes a photo in two passes. The first pass reads only its dimensions, and the second
	 * decodes pixels with a power-of-two sample size. Example: 4000x3000 gives 1200/4000 = 0.3,
	 * log(0.3)/log(0.5) ≈ 1.74, which rounds to 2, so the scale is 4 and the result is about
	 * 1000x750; a 2000-pixel side gives scale 2.
	 */
	private Bitmap setImageSize(File f)
	{
		Bitmap b = null;
	    try 
	    {
	        //Decode image size
	    BitmapFactory.Options o = new BitmapFactory.Options();
	    // Bounds-only decode fills outWidth and outHeight without allocating pixels.
	    o.inJustDecodeBounds = true;

	    FileInputStream fis = new FileInputStream(f);
	    BitmapFactory.decodeStream(fis, null, o);
	    fis.close();

	    int scale = 1;
	    if (o.outHeight > IMAGE_MAX_SIZE || o.outWidth > IMAGE_MAX_SIZE) 
	    {
	        // Rounding the base-0.5 log to an integer exponent keeps inSampleSize a power of two,
	        // which the decoder handles exactly.
	        scale = (int)Math.pow(2, (int) Math.round(Math.log(IMAGE_MAX_SIZE / (double) Math.max(o.outHeight, o.outWidth)) / Math.log(0.5)));
	    }

	    //Decode with inSampleSize
	    BitmapFactory.Options o2 = new BitmapFactory.Options();
	    o2.inSampleSize = scale;
	    // A new stream is opened because the first pass consumed the earlier one.
	    fis = new FileInputStream(f);
	    b = BitmapFactory.decodeStream(fis, null, o2);
	    fis.close();
	    }
	    catch (IOException e) 
	    {
	    }
	    // Null when either pass throws IOException, including a missing file, since b is only
	    // assigned by the second decode.
	    return b;
	}
	
	/**
	 * Handles the add, edit and delete returns, each only on RESULT_OK with an intent carrying
	 * extras. The returning screen must send "ID" and "UNAME" back, because struid and str_uname
	 * are replaced from them. Every branch clears all lists before getall_medicine appends and
	 * then installs a new adapter.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		System.out.println("))))))))))))))");
		if (requestCode == REQ_CODE && resultCode == RESULT_OK) 
		{
			Bundle bun1 = data.getExtras();
			struid = bun1.getString("ID");
			str_uname=bun1.getString("UNAME");
			// The add and edit branches also take "flag" from the result; the delete branch leaves
			// flag unchanged.
			flag = bun1.getString("flag");
			med_name.clear();
			med_list.clear();
			med_id.clear();
			med_img.clear();
			getall_medicine();
			System.out.println("%%%%%%%%%%%%"+cur.getCount());
			MyGrid.setAdapter(new ImageAdapter(this));
		}
		
		if (requestCode == REQ_CODE1)
		{
			if (resultCode == RESULT_OK) 
			{
				Bundle bun1 = data.getExtras();
				struid = bun1.getString("ID");
				str_uname=bun1.getString("UNAME");
				flag = bun1.getString("flag");
				med_list.clear();
				med_id.clear();
				med_img.clear();
				med_name.clear();
				getall_medicine();
				MyGrid.setAdapter(new ImageAdapter(this));
			}
		}
		
		if (requestCode == REQ_CODE2 && resultCode == RESULT_OK) 
		{
			Bundle bun1 = data.getExtras();
			struid = bun1.getString("ID");
			str_uname=bun1.getString("UNAME");
			med_list.clear();
			med_id.clear();
			med_img.clear();
			med_name.clear();
			getall_medicine();
			MyGrid.setAdapter(new ImageAdapter(this));
		}
	}


	/**
	 * Runs the same query as getall_medicine but only overwrites the scratch fields, ending with
	 * the last row's values, and fills none of the grid lists.
	 */
	private void getall_medicine1() 
	{
		cur=data.getmed_info1(struid);
		if(cur.getCount()!=0)
		{
			while(cur.moveToNext())
			{
				strmedid=cur.getString(0);
				strmedname=cur.getString(2);
				freq=cur.getString(3);
				total_qty=cur.getString(4);
				System.out.println(""+strmedid);
				System.out.println(""+strmedname);
			}
		}
		else
		{
			Toast.makeText(this, "No medicine added", Toast.LENGTH_SHORT).show();
		}
		
	}
	
	/**
	 * Like onBackPressed, this opens Home with the current user id and name.
	 */
	public void onClickHome(View v) 
	{
		// Extras set directly on the intent go into the same extras bundle that the Bundle form in
		// onBackPressed produces, under the same keys.
		Intent i1 = new Intent(Medicine_list.this, Home.class);
		i1.putExtra("ID", struid);
		i1.putExtra("UNAME", str_uname);
		startActivity(i1);
	}

	
	public void onBackPressed() 
	{
		// The superclass call finishes this activity first; Home is then started with the user id
		// and name so it can keep showing that user.
		super.onBackPressed();
		Intent i = new Intent(Medicine_list.this, Home.class);
	    Bundle b = new Bundle();
	    b.putString("ID", struid);
	    b.putString("UNAME", str_uname);
	    i.putExtras(b);
	    startActivity(i);
	}
}
