/*
 * Screen for adding a new medicine or editing a stored one, driven by a six-row grid whose rows
 * open sub-screens for name, quantity, dose frequency, dose times, photo and pill appearance. Each
 * sub-screen returns through onActivityResult with a FLAG extra naming its step. In add mode the
 * step sets a bit of cnt and the values wait in fields until onClickAdd stores them all at once.
 * In edit mode updatecnt picks the single column that Update writes straight away. After every
 * accepted result the label, value and image lists are rebuilt and a new adapter is set, and
 * storing a new medicine also awards points across several point tables.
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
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

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * The mode is fixed in onCreate by the btnclik extra: "add" starts with an empty form, and
 * "medlist" loads the medicine strmedid and sets status to "edit". Most state lives in fields that
 * the grid click handler, onActivityResult, Update and onClickAdd share instead of passing it as
 * arguments.
 */
public class add_new_medicine extends Activity {
	GridView MyGrid;
	Calendar c;

	Button add, delete;
	String str_med_name, str_qty_hand, str_dose_freq, str_uname, freq_status;
	String str_pill_pic, str_time_qty;
	String struid, edited_comment;
	int total_points;
	/**
	 * ImageAdapter reads these three lists in parallel at the same position. Only load_grid_data
	 * fills them, and it only appends, so they must be cleared together before it runs again or
	 * the rows repeat.
	 */
	ArrayList<String> med_text = new ArrayList<String>();
	ArrayList<String> med_values = new ArrayList<String>();

	ArrayList<Integer> med_img = new ArrayList<Integer>();

	String str1, comment;
	/**
	 * select holds the appearance key returned by pill_settings, or in edit mode the stored image
	 * reference. colour() matches it against drawable names, and select1 is the copy taken when
	 * the appearance step returns, which onClickAdd saves. strmedid stays empty in add mode, and
	 * onCreate tests exactly that to decide whether to load a stored medicine.
	 */
	String med = "", strmedname = "", qty = "", select = "", select1 = "";
	String pagestatus = "", freq = "", flag = "", str = "", flag1 = "",
			size = "", shape = "", colour = "", strmedid = "", status = "",
			btnclik = "";
	/**
	 * dose, arr_qty and arr_time come back from the dose-time screen as parallel arrays indexed by
	 * dose. get_dose, get_qty and get_time hold the stored dose rows when a medicine is opened for
	 * editing.
	 */
	String[] dose, get_dose, get_qty, get_time, arr_qty, arr_time;
	/**
	 * Every sub-screen is started with this one request code, so onActivityResult tells the
	 * results apart by the FLAG extra, not by the code.
	 */
	static final int REQ_CODE = 1;
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String URL = "http://203.0.113.10/Activity.asmx";

	/**
	 * SOAP action and method name used together with NAMESPACE and URL by the inner sync task's
	 * request.
	 */
	private static final String SOAP_ACTION = "http://tempuri.org/Sync_Activity_toserver";
	private static final String METHOD_NAME = "Sync_Activity_toserver";
	int avail_points;
	TextView txthead;
	int temp_points;

	/**
	 * text1 to text6 are the six row labels and value1 to value6 the values shown beside them. For
	 * rows 4 to 6 the value is only "set" or empty, and empty value1 to value3 block the later
	 * rows in the click handler.
	 */
	String text1, text2, text3, text4, text5, text6;
	String value1, value2, value3, value4, value5, value6;
	String pillimg;
	DataBaseHelper data;
	String date;
	EditText edtcomment;
	String date1, time, AM_Or_PM;
	int AM_orPM;
	/**
	 * Longest image side in pixels above which setImageSize decodes a subsampled bitmap.
	 */
	private static final int IMAGE_MAX_SIZE = 1200;
	String strflag, med_id, med_path, med_comment;
	String purpose = "Medicine Added";
	AlertDialog alert = null;

	int points, count1;

	/**
	 * pagstr is raised by Update when a frequency increase is written, and read by grid row 3 to
	 * decide whether the dose-time screen gets diff, the number of new doses.
	 */
	int pagstr = 0, change_time = 0, pagestr_decre, takepic = 0, final_points;
	String path;
	Integer freq1;
	/**
	 * cnt is the add-mode step bitmask, and updatecnt the edit-mode field code that Update
	 * consumes and resets to 0. i is the fill index onCreate uses for the get_* arrays.
	 */
	Integer cnt = 0, cnt1 = 0, i = 0, updatecnt = 0;
	Integer newfreq = 0;
	/**
	 * diff is the number of doses added or removed by a frequency change, later replaced by the
	 * diff the dose-time screen sends back. chk_feq becomes 1 once Update writes a frequency and
	 * makes the later dose-time save write it again.
	 */
	Integer diff = 0;
	Integer chk_feq = 0;
	byte[] byteimage;

	/**
	 * Reads the mode extras, builds the date and time strings used by the point records, loads the
	 * stored medicine when an id is given, then wires the grid and its row clicks. The extras
	 * bundle and btnclik must be present. Any btnclik other than the two handled leaves strmedid
	 * empty, so the screen opens as an empty form.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_new_med);
		data = new DataBaseHelper(this);
		c = Calendar.getInstance();
		// Calendar months are 0-based, hence the +1. Month and day are not zero-padded, and this
		// string is the key of the daily points total in give_points.
		date = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-"
				+ c.get(Calendar.DATE);
		add = (Button) findViewById(R.id.add1);
		delete = (Button) findViewById(R.id.delete);
		edtcomment = (EditText) findViewById(R.id.edit_comments);
		txthead = (TextView) findViewById(R.id.txthead);
		// Day/month/year form, used only in the timestamp of the SOAP request.
		date1 = (c.get(Calendar.DATE)) + "/" + (c.get(Calendar.MONTH) + 1)
				+ "/" + (c.get(Calendar.YEAR));
		AM_orPM = c.get(Calendar.AM_PM);
		if (AM_orPM == Calendar.AM)
			AM_Or_PM = "AM";
		else if (AM_orPM == Calendar.PM)
			AM_Or_PM = "PM";
		// Calendar.HOUR runs 0 to 11 and minutes and seconds are not padded, so 12:05 PM is
		// written as 0:5, then the seconds, then PM.
		time = (c.get(Calendar.HOUR)) + ":" + c.get(Calendar.MINUTE) + ":"
				+ (c.get(Calendar.SECOND)) + " " + AM_Or_PM;

		// From the add button the user arrives as ID and UNAME. From the list the user arrives as
		// struid and str_uname plus strmedid, and the Add button is hidden so that only the
		// per-field edits save.
		Bundle bun = getIntent().getExtras();
		btnclik = bun.getString("btnclik");
		if (btnclik.equals("add")) {
			struid = bun.getString("ID");
			str_uname = bun.getString("UNAME");
		} else if (btnclik.equals("medlist")) {
			struid = bun.getString("struid");
			str_uname = bun.getString("str_uname");
			strmedid = bun.getString("strmedid");
			txthead.setText("Edit Medicine");
			add.setVisibility(View.INVISIBLE);
		}
		text1 = "Medicine Name              ";
		text2 = "Pill Quantity              ";
		text3 = "Dosage Frequency           ";
		text4 = "Dose Time And Pill Quantity";
		text5 = "Take Medicine Picture  OR  ";
		text6 = "Pill Appearance Setting    ";

		value1 = "";
		value2 = "";
		value3 = "";
		value4 = "";
		value5 = "";
		value6 = "";

		// strmedid is still "" in add mode, so this branch runs only when a medicine id was
		// passed.
		if (!strmedid.equals("")) {
			Cursor cur = data.get_pill_details(strmedid);
			// Columns 2 to 6 of the pill row are name, frequency, quantity, image reference and
			// comment. A reference containing "sdcard" is a photo, looked up at
			// /sdcard/<name>.jpg, and it marks row 5 only if the file decodes. Any other reference
			// is an appearance key and marks row 6.
			while (cur.moveToNext()) {
				strmedname = cur.getString(2);
				freq = cur.getString(3);
				qty = cur.getString(4);
				select = cur.getString(5);
				comment = cur.getString(6);
				if (select.contains("sdcard")) {
					path = "/sdcard/" + strmedname + ".jpg";
					File file = new File(path);

					Bitmap b = setImageSize(file);
					if (b != null) {
						value5 = "set";

					}

				} else {
					value6 = "set";
				}
				value1 = strmedname;
				value2 = qty;
				value3 = freq;
				value4 = "set";
				if (!comment.equals("")) {
					edtcomment.setText("" + comment);
				}
				// load_grid_data runs once per returned row, so a single row yields six grid
				// entries.
				load_grid_data();
			}
			cur.close();
			status = "edit";
			// freq must parse as an integer, which needs the pill query above to have returned a
			// row. The dose rows are copied into arrays of that size through the shared index i,
			// so the row count must not exceed freq1.
			Cursor cur1 = data.getmedidcnt(strmedid);

			freq1 = Integer.parseInt(freq);
			get_dose = new String[freq1] ;
			get_qty = new String[freq1] ;
			get_time = new String[freq1] ;

			while (cur1.moveToNext()) {
				get_dose[i] = cur1.getString(3);
				get_qty[i] = cur1.getString(4);
				get_time[i] = cur1.getString(5);
				i++;
			}
			cur1.close();
			for (int j = 0; j < freq1; j++) {
				System.out.println("ARRAY DOSE&&&&&&&&&&&&&&&&&&&"
						+ get_dose[j]);
				System.out.println("ARRAY QTY&&&&&&&&&&&&&&&&&&&&"
						+ get_qty[j]);
				System.out.println("ARRAY TIME&&&&&&&&&&&&&&&&&&&"
						+ get_time[j]);
			}
		} else {
			load_grid_data();
		}
		// The adapter built here reads the three lists filled above.
		MyGrid = (GridView) findViewById(R.id.gridView1);
		edtcomment = (EditText) findViewById(R.id.edit_comments);
		MyGrid.setAdapter(new ImageAdapter(this));
		// Rows are numbered 0 to 5 in label order, and each opens its sub-screen with REQ_CODE.
		// The quantity row needs a name, and the frequency row needs a name and a quantity. In add
		// mode the dose-time and appearance rows need all three.
		MyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				if (position == 0) {
					Intent i = new Intent(add_new_medicine.this,
							Enter_med_name.class);
					startActivityForResult(i, REQ_CODE);

				}
				if (position == 1) {
					if (value1.equals(""))
						Toast.makeText(add_new_medicine.this,
								"Enter Medicine Name", Toast.LENGTH_LONG)
								.show();
					else {
						Intent i = new Intent(add_new_medicine.this,
								Enter_pill_quantity.class);
						startActivityForResult(i, REQ_CODE);
					}

				}

				if (position == 2) {
					if (value1.equals(""))
						Toast.makeText(add_new_medicine.this,
								"Enter Medicine Name", Toast.LENGTH_LONG)
								.show();
					else if (value2.equals(""))
						Toast.makeText(add_new_medicine.this,
								"Enter Pill Quantity", Toast.LENGTH_LONG)
								.show();
					else {
						Intent i = new Intent(add_new_medicine.this,
								Dosage_frequency.class);
						Bundle bun = new Bundle();
						bun.putString("struid", struid);
						bun.putString("strmedid", strmedid);
						i.putExtras(bun);
						startActivityForResult(i, REQ_CODE);

					}

				}

				// In edit mode the dose-time screen opens without the checks. If a frequency
				// increase was just stored (pagstr above 0), it receives diff and pagstr is reset,
				// so the next opening is a plain edit. Otherwise it receives pagstr 3. In add mode
				// it receives the chosen frequency as FREQ.
				if (position == 3) {
					System.out.println("passing CT ");
					if (btnclik.equals("medlist")) {
						System.out.println("passing CT ");
						if (pagstr > 0) {
							pagstr = 0;
							System.out.println("from incre");
							System.out.println("VAL OF pagstr" + pagstr);
							System.out.println(" Diff" + diff);
							Intent i = new Intent(add_new_medicine.this,
									pill_qty.class);
							Bundle bun = new Bundle();
							pagestatus = "edit";
							bun.putString("struid", struid);
							bun.putString("strmedid", strmedid);
							bun.putString("pagestatus", pagestatus);
							bun.putInt("diff", diff);
							i.putExtras(bun);
							startActivityForResult(i, REQ_CODE);
						} else {

							Intent i = new Intent(add_new_medicine.this,
									pill_qty.class);
							System.out.println("from noraml");
							System.out.println("VAL OF pagstr" + pagstr);
							System.out.println(" Diff" + diff);
							Bundle bun = new Bundle();
							pagestatus = "edit";
							bun.putString("struid", struid);
							bun.putString("strmedid", strmedid);
							bun.putString("pagestatus", pagestatus);
							bun.putInt("pagstr", 3);
							i.putExtras(bun);
							startActivityForResult(i, REQ_CODE);
						}
					} else if (value1.equals(""))
						Toast.makeText(add_new_medicine.this,
								"Enter Medicine Name", Toast.LENGTH_LONG)
								.show();
					else if (value2.equals(""))
						Toast.makeText(add_new_medicine.this,
								"Enter Pill Quantity", Toast.LENGTH_LONG)
								.show();
					else if (value3.equals(""))
						Toast.makeText(add_new_medicine.this,
								"Enter Dosage Frequency", Toast.LENGTH_LONG)
								.show();
					else if (btnclik.equals("add")) {
						Intent i = new Intent(add_new_medicine.this,
								pill_qty.class);
						pagestatus = "add_med";
						Bundle bun = new Bundle();
						bun.putString("FREQ", value3);
						bun.putString("pagestatus", pagestatus);
						i.putExtras(bun);
						startActivityForResult(i, REQ_CODE);
					}
				}
				// In add mode the photo screen opens directly with the current name. In edit mode
				// the replace prompt appears when a photo is already marked, or when the stored
				// image column (column 5) is non-empty; with neither, the click does nothing.
				if (position == 4) {
					if (btnclik.equals("add")) {
						Intent i = new Intent(add_new_medicine.this,
								Takemedpicture.class);
						pagestatus = "add_med";
						takepic = 0;
						Bundle bun = new Bundle();
						bun.putString("struid", struid);
						bun.putString("pagestatus", pagestatus);
						bun.putString("medname", value1);
						i.putExtras(bun);
						startActivityForResult(i, REQ_CODE);

					}
					if (btnclik.equals("medlist")) {
						if (value5.equals("set") != true) {
							Cursor cur = data.getmedname(strmedid);
							while (cur.moveToNext()) {
								strmedname = cur.getString(2);
								System.out
										.println("********************"
												+ strmedname);
								pillimg = cur.getString(5);
								System.out.println("********************"
										+ pillimg);

							}
							cur.close();
							if (!pillimg.equals("")) {
								alert2();
							}
						} else {
							alert2();
						}

					}
				}

				// A marked photo blocks the appearance screen. Edit mode passes the stored name
				// and the current key, while add mode first checks the first three steps and then
				// passes the name from the name step.
				if (position == 5) {
					if (value5.equals("set")) {
						alert1();

					} else if (btnclik.equals("medlist")) {
						System.out.println("passing select" + select);
						Intent i1 = new Intent(add_new_medicine.this,
								pill_settings.class);
						Bundle bun = new Bundle();
						bun.putString("Med_name", strmedname);
						bun.putString("User-id", struid);
						bun.putString("select", select);
						flag = "return";
						i1.putExtras(bun);
						startActivityForResult(i1, REQ_CODE);
					} else if (value1.equals(""))
						Toast.makeText(add_new_medicine.this,
								"Enter Medicine Name", Toast.LENGTH_LONG)
								.show();
					else if (value2.equals(""))
						Toast.makeText(add_new_medicine.this,
								"Enter Pill Quantity", Toast.LENGTH_LONG)
								.show();
					else if (value3.equals(""))
						Toast.makeText(add_new_medicine.this,
								"Enter Dosage Frequency", Toast.LENGTH_LONG)
								.show();
				else if (btnclik.equals("add")){
						Intent i1 = new Intent(add_new_medicine.this,
								pill_settings.class);
						Bundle bun = new Bundle();
						bun.putString("Med_name", str_med_name);
						bun.putString("User-id", struid);
						bun.putString("select", select);
						flag = "return";
						i1.putExtras(bun);
						startActivityForResult(i1, REQ_CODE);
					}
				}
			}
		});

	}

	/**
	 * Decodes the file in two passes: the first reads only the bounds, and the second decodes with
	 * a power-of-two inSampleSize that brings the longest side near IMAGE_MAX_SIZE. The exponent
	 * is the rounded base-2 log of longest/1200. A 4800-pixel side gives 1200/4800 = 0.25 and log
	 * 0.25 / log 0.5 = 2, so scale is 4. A 2000-pixel side gives about 0.74, rounded to 1, so
	 * scale is 2. A missing or unreadable file returns null.
	 */
	private Bitmap setImageSize(File file) {
		Bitmap b = null;
		try {
			// Decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			FileInputStream fis = new FileInputStream(file);
			BitmapFactory.decodeStream(fis, null, o);
			fis.close();

			// An image of 1200 pixels or less on both sides decodes at full size with scale 1.
			int scale = 1;
			if (o.outHeight > IMAGE_MAX_SIZE || o.outWidth > IMAGE_MAX_SIZE) {
				scale = (int) Math.pow(
						2,
						(int) Math.round(Math.log(IMAGE_MAX_SIZE
								/ (double) Math.max(o.outHeight, o.outWidth))
								/ Math.log(0.5)));
			}

			// Decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			FileInputStream fis1 = new FileInputStream(file);
			b = BitmapFactory.decodeStream(fis1, null, o2);
			fis1.close();

		} catch (IOException e) {
		}
		return b;
	}

	/**
	 * Looks up the id of the medicine just inserted by user id and name. With several matches the
	 * last row wins, and with none med_id keeps its previous value.
	 */
	public void get_info() {
		Cursor cur = data.getmed_info2(struid, str_med_name);
		while (cur.moveToNext()) {
			med_id = cur.getString(0);
		}
		cur.close();
	}

	/**
	 * Handles the return of every sub-screen, and cancelled results or other request codes are
	 * ignored. Each FLAG branch copies the returned values into fields. It then either marks the
	 * add step in cnt or, in edit mode, adds the field code to updatecnt and writes it through
	 * Update. Every OK result ends by rebuilding the grid.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == REQ_CODE) {

			if (resultCode == RESULT_OK) {
				// The Intent parameter named data hides the DataBaseHelper field, which is why the
				// database is reached through this.data further down.
				Bundle bun1 = data.getExtras();
				strflag = bun1.getString("FLAG");
				System.out.println("FLAG^^^^^^^^^" + strflag);
				if (strflag.equals("MED_NAME")) {
					str_med_name = bun1.getString("MED_NAME");
					// updatecnt is 0 between results, so adding 1 makes Update write the new name
					// held in str_med_name.
					if (status.equals("edit")) {
						value1 = "";
						updatecnt += 1;
						Update();
					} else {
						// In add mode each step sets its own bit of cnt, so a redone step counts once;
						// onClickAdd saves only when all five are set (31: name, quantity, frequency,
						// dose times, and either picture or appearance).
						cnt |= 1;
					}
					value1 = str_med_name;
				} else if (strflag.equals("QUANTITY")) {

					str_qty_hand = bun1.getString("QIH");
					if (status.equals("edit")) {
						value2 = "";
						updatecnt += 2;
						Update();
					} else {
						cnt |= 2;
					}
					value2 = str_qty_hand;

				} else if (strflag.equals("DOSAGE_FREQUENCY")) {
					// Edit mode compares the new frequency with the stored dose-row count. An
					// increase is written through Update code 3, which also sets pagstr and
					// chk_feq, and then prompts for new dose times. A decrease is written
					// directly, and the prompt's OK opens delete_dose to remove diff rows. For
					// example, 2 stored rows and a new frequency of 4 give diff 2.
					str_dose_freq = bun1.getString("DOSE_FREQ");
					if (status.equals("edit")) {
						newfreq = Integer.parseInt(str_dose_freq);
						value3 = "";
						updatecnt += 3;
						value3 = str_dose_freq;
						System.out.println("New Freq 8888888" + newfreq);
						System.out.println("Old Freq 8888888" + freq1);
						// freq1 is the number of dose rows stored now, which pill_qty and delete_dose
						// read, so a second change in one session counts from the first one's result.
						Cursor cur2 = this.data.getmedidcnt(strmedid);
						freq1 = cur2.getCount();
						cur2.close();
						if (newfreq > freq1) {
							Update();
							diff = newfreq - freq1;
							System.out.println("Diff 8888888" + diff);
							freq_status = "freq_incresed";
							Toast.makeText(add_new_medicine.this,
									"frequnecy incresed", Toast.LENGTH_LONG);

							change_time = 1;
							System.out.println("In freq incresed CT"
									+ change_time);
							Alertbox();

						} else if (newfreq < freq1) {

							diff = freq1 - newfreq;
							freq_status = "freq_decresed";
							updatefreq();
							Toast.makeText(add_new_medicine.this,
									"frequnecy decresed by" + diff, Toast.LENGTH_LONG);
							change_time = 1;
							System.out.println("In freq decresed CT"
									+ change_time);
							Alertbox();

						} else {
							// The doses stored already, e.g. 1 raised to 2 and then 1 again before the
							// new dose had a time: that frequency is stored and the raise undone.
							updatefreq();
							pagstr = 0;
						}
						// The decrease and unchanged cases store no code through Update, so none is left over.
						updatecnt = 0;

					} else {
						cnt |= 4;
					}

					value3 = str_dose_freq;

				} else if (strflag.equals("TIME_AND_QUANTITY")) {
					// The three arrays are parallel, and the loops below index all of them up to
					// dose.length, so they must be at least that long.
					dose = bun1.getStringArray("DOSE");
					arr_qty = bun1.getStringArray("QUANTY");
					arr_time = bun1.getStringArray("TIME");
					for (int i = 0; i < dose.length; i++) {
						System.out.println(dose[i] + "   sssss  " + arr_qty[i]
								+ "  sss  " + arr_time[i]);
					}
					// In edit mode Update code 4 inserts only the first diff entries as new dose
					// rows. diff comes from the dose-time screen, which received it from row 3's
					// extras.
					if (status.equals("edit")) {
						System.out.println("In activity return ");
						diff = bun1.getInt("diff");
						System.out.println("In activity diff " + diff);
						updatecnt += 4;
						value4 = "set";
						Update();
					} else {
						// In add mode the arrays are kept until onClickAdd inserts one row per
						// dose. The loop only refreshes the shown values and clears the photo and
						// appearance marks.
						cnt |= 8;
						System.out.println("dose array lenght" + dose.length);
						for (int i = 0; i < dose.length; i++) {
							System.out.println(dose[i] + "   sssss  "
									+ arr_qty[i] + "  sss  " + arr_time[i]);
							value1 = str_med_name;
							value2 = str_qty_hand;
							value3 = str_dose_freq;
							value4 = "set";
							value5 = "";
							value6 = "";
						}
					}

				} else if (strflag.equals("PILL_IMAGE")) {
					  // In edit mode a photo is written through code 5 together with the current
					  // appearance fields. In add mode it sets bit 16, the same bit as the
					  // appearance step, since either one completes that step.
					  if (status.equals("edit")) {
						  updatecnt+=5;
						  value5 = "set";
						  value6 = "";
						   med_path= bun1.getString("med_path");
						   Update();
					  }
					  else {
						  value1 = str_med_name;
						  value2 = str_qty_hand;
						  value3 = str_dose_freq;
						  value4 = "";
						  value5 = "set";
						  value6 = "";
						  med_path = bun1.getString("med_path");
						  cnt |= 16;
					  }
					  }
				else if (strflag.equals("PILL_SETTING")) {
					// When a photo is already marked, the returned appearance is dropped and the
					// reminder prompt is shown instead.
					if(value5.equals("set"))
					{
						alert();
					}
					else {
					select = bun1.getString("img1");
					size = bun1.getString("size");
					shape = bun1.getString("shape");
					colour = bun1.getString("colour");
					if (status.equals("edit")) {
						Toast.makeText(add_new_medicine.this,
								"Picture updated", Toast.LENGTH_LONG).show();
						value6 = "set";
						updatecnt += 5;
						Update();

					} else {
						cnt |= 16;
						value6 = "set";

					}
					// select1 keeps this key for onClickAdd.
					select1 = select;

				}
				}
				// The lists are cleared first because load_grid_data only appends.
				med_text.clear();
				med_img.clear();
				med_values.clear();
				load_grid_data();
				MyGrid.setAdapter(new ImageAdapter(this));
				

			}

		}

	}

	/**
	 * Writes the new frequency directly, without Update's code handling. It is used for decreased
	 * and unchanged frequencies.
	 */
	public void updatefreq() {
		data.update_medfreq(strmedid, str_dose_freq);
	}

	/**
	 * Tells the user what the frequency change needs, and freq_status must be set before the call.
	 * For an increase OK only closes the dialog, and the user then opens row 3. For a decrease OK
	 * opens delete_dose with the old count, the new frequency and diff, without waiting for a
	 * result.
	 */
	public void Alertbox() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				add_new_medicine.this);
		if (freq_status.equals("freq_incresed")) {
			builder.setMessage("Dosage Frequency Incresed.Set Dose time and Qty");
		} else if (freq_status.equals("freq_decresed")) {
			builder.setMessage("Dosage Frequency Reduced.Delete dosage");
		}
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (freq_status.equals("freq_incresed")) {
				} else if (freq_status.equals("freq_decresed")) {
					System.out.println("***************");

					Intent i = new Intent(add_new_medicine.this,
							delete_dose.class);
					Bundle bun = new Bundle();
					bun.putString("struid", struid);
					bun.putString("strmedid", strmedid);
					bun.putInt("freq1", freq1);
					bun.putInt("newfreq", newfreq);
					bun.putInt("diff", diff);
					i.putExtras(bun);
					startActivity(i);

				}

			}
		});
		builder.show();

	}

	// updatecnt tells which field changed: 1 name, 2 quantity, 3 frequency,
	// 4 dose times, 5 image
	public void Update() {
		// Each branch resets updatecnt to 0, so at most one branch runs per call, and a value
		// outside 1 to 5 is left as it is. Code 3 also sets chk_feq and raises pagstr, which later
		// make the dose-time save rewrite the frequency and make row 3 pass diff.
		if (updatecnt == 1){
			data.update_medname(strmedid, str_med_name);
			Toast.makeText(this, "Medicine name updated", Toast.LENGTH_SHORT).show();
			updatecnt = 0;
		}
		if (updatecnt == 2){
			data.update_medqty(strmedid, str_qty_hand);
			Toast.makeText(this, "Medicine Quantity updated", Toast.LENGTH_SHORT).show();
			updatecnt = 0;
			
		}
		if (updatecnt == 3){
			data.update_medfreq(strmedid, str_dose_freq);
			Toast.makeText(this, "Medicine Frequncy updated", Toast.LENGTH_SHORT).show();
			updatecnt = 0;
			chk_feq = 1;
			pagstr++;
			
		}
		// Code 5 serves both image routes. The appearance fields are written first, then the image
		// column gets the photo path or the appearance key, chosen by strflag.
		if (updatecnt == 5){
			data.update_pillapp(strmedid, select, size, shape, colour);
			if (strflag.equals("PILL_IMAGE")) {
				data.update_pillimg(strmedid, med_path);
				System.out.println("##########" + med_path);
			}
			else if (strflag.equals("PILL_SETTING")) {
				data.update_pillimg(strmedid, select);
				System.out.println("##########" + select);
			}
			Toast.makeText(this, "Medicine image updated ", Toast.LENGTH_SHORT).show();
			updatecnt = 0;
		}
				
				// Code 4 inserts dose rows 0 to diff-1 from the returned arrays, so diff must not
				// exceed their length. For example, frequency 2 raised to 3 gives diff 1 and one
				// inserted row. The frequency is written again when an earlier code-3 write set
				// chk_feq.
				if (updatecnt == 4) {
					if (chk_feq == 1) {
						data.update_medfreq(strmedid, str_dose_freq);
					}
					Toast.makeText(this,
							"Medicine Frequncy updated now ",
							Toast.LENGTH_SHORT).show();

					for (int i = 0; i < diff; i++) {

						data.Insert_medicine_time(struid, strmedid, dose[i],
								arr_qty[i], arr_time[i]);
					}
					Toast.makeText(this, "Dosage updated Successfully", Toast.LENGTH_SHORT)
							.show();

					updatecnt = 0;
				}

			}

	/**
	 * Appends the six labels, six row arrows, the image chosen by colour(), then the six values.
	 * Apart from the first build, callers clear the lists before calling. ImageAdapter counts rows
	 * by med_text and indexes all three lists by row.
	 */
	public void load_grid_data() {

		med_text.add(text1);
		med_text.add(text2);
		med_text.add(text3);
		med_text.add(text4);
		med_text.add(text5);
		med_text.add(text6);
		med_img.add(R.drawable.arrow3);
		med_img.add(R.drawable.arrow3);
		med_img.add(R.drawable.arrow3);
		med_img.add(R.drawable.arrow3);
		med_img.add(R.drawable.arrow3);
		med_img.add(R.drawable.arrow3);
		colour();
		med_values.add(value1);
		med_values.add(value2);
		med_values.add(value3);
		med_values.add(value4);
		med_values.add(value5);
		med_values.add(value6);

	}

	/**
	 * Appends the drawable whose resource name equals select, each test being an independent if.
	 * Only the last test, on "oblonggray", has an else, so any other key, including an empty one,
	 * also gets the default arrow appended.
	 */
	public void colour() {
		if (select.equals("bluedropper")) {
			med_img.add(R.drawable.bluedropper);
		}
		if (select.equals("blueinhaler")) {

			med_img.add(R.drawable.blueinhaler);

		}

		if (select.equals("browndropper")) {

			med_img.add(R.drawable.browndropper);

		}

		if (select.equals("brwninhaler")) {

			med_img.add(R.drawable.brwninhaler);

		}

		if (select.equals("circleblue")) {

			med_img.add(R.drawable.circleblue);

		}

		if (select.equals("circlebrwon")) {

			med_img.add(R.drawable.circlebrwon);

		}

		if (select.equals("circlecream")) {

			med_img.add(R.drawable.circlecream);

		}

		if (select.equals("circlegray")) {

			med_img.add(R.drawable.circlegray);

		}

		if (select.equals("circlegreen")) {

			med_img.add(R.drawable.circlegreen);

		}

		if (select.equals("circlegreenblue")) {

			med_img.add(R.drawable.circlegreenblue);

		}

		if (select.equals("circlepink")) {

			med_img.add(R.drawable.circlepink);

		}

		if (select.equals("circlered")) {

			med_img.add(R.drawable.circlered);

		}

		if (select.equals("circleyellow")) {

			med_img.add(R.drawable.circleyellow);

		}

		if (select.equals("creaminhaler")) {
			med_img.add(R.drawable.creaminhaler);

		}

		if (select.equals("diamondblue")) {

			med_img.add(R.drawable.diamondblue);

		}

		if (select.equals("diamondbrwn")) {

			med_img.add(R.drawable.diamondbrwn);

		}

		if (select.equals("diamondcrm")) {

			med_img.add(R.drawable.diamondcrm);

		}

		if (select.equals("diamondgray")) {

			med_img.add(R.drawable.diamondgray);

		}

		if (select.equals("diamondgreenblue")) {

			med_img.add(R.drawable.diamondgreenblue);

		}

		if (select.equals("diamondgrn")) {

			med_img.add(R.drawable.diamondgrn);

		}

		if (select.equals("diamondpink")) {

			med_img.add(R.drawable.diamondpink);

		}

		if (select.equals("diamondred")) {

			med_img.add(R.drawable.diamondred);

		}

		if (select.equals("diamondyellow")) {

			med_img.add(R.drawable.diamondyellow);

		}

		if (select.equals("reddropper")) {

			med_img.add(R.drawable.reddropper);

		}

		if (select.equals("fivestarblue")) {

			med_img.add(R.drawable.fivestarblue);

		}

		if (select.equals("fivestarbrwn")) {

			med_img.add(R.drawable.fivestarbrwn);

		}

		if (select.equals("fivestarcream")) {

			med_img.add(R.drawable.fivestarcream);

		}

		if (select.equals("fivestargray")) {

			med_img.add(R.drawable.fivestargray);

		}

		if (select.equals("fivestargrn")) {

			med_img.add(R.drawable.fivestargrn);

		}

		if (select.equals("fivestargrnblue")) {

			med_img.add(R.drawable.fivestargrnblue);

		}

		if (select.equals("fivestarpink")) {

			med_img.add(R.drawable.fivestarpink);

		}

		if (select.equals("fivestarred")) {

			med_img.add(R.drawable.fivestarred);

		}

		if (select.equals("fiveyellow")) {

			med_img.add(R.drawable.fiveyellow);

		}

		if (select.equals("graydropper")) {

			med_img.add(R.drawable.graydropper);

		}

		if (select.equals("grayinhaler")) {

			med_img.add(R.drawable.grayinhaler);

		}

		if (select.equals("greeninhaler")) {

			med_img.add(R.drawable.greeninhaler);

		}

		if (select.equals("grendropper")) {

			med_img.add(R.drawable.grendropper);

		}

		if (select.equals("grnblueinhaler")) {

			med_img.add(R.drawable.grnblueinhaler);

		}

		if (select.equals("injectionblue")) {

			med_img.add(R.drawable.injectionblue);

		}

		if (select.equals("injectionbrwn")) {

			med_img.add(R.drawable.injectionbrwn);

		}

		if (select.equals("injectioncream")) {

			med_img.add(R.drawable.injectioncream);

		}

		if (select.equals("injectiongray")) {

			med_img.add(R.drawable.injectiongray);

		}

		if (select.equals("injectiongreen")) {

			med_img.add(R.drawable.injectiongreen);

		}

		if (select.equals("injectiongreenblue")) {

			med_img.add(R.drawable.injectiongreenblue);

		}

		if (select.equals("injectionpink")) {

			med_img.add(R.drawable.injectionpink);

		}

		if (select.equals("injectionred")) {

			med_img.add(R.drawable.injectionred);

		}

		if (select.equals("injectionyellow")) {

			med_img.add(R.drawable.injectionyellow);

		}

		if (select.equals("ovalblue")) {

			med_img.add(R.drawable.ovalblue);

		}

		if (select.equals("ovalbrwn")) {

			med_img.add(R.drawable.ovalbrwn);

		}

		if (select.equals("ovalcream")) {

			med_img.add(R.drawable.ovalcream);

		}

		if (select.equals("ovalgray")) {

			med_img.add(R.drawable.ovalgray);

		}

		if (select.equals("ovalgreenblue")) {

			med_img.add(R.drawable.ovalgreenblue);

		}

		if (select.equals("ovalgrn")) {

			med_img.add(R.drawable.ovalgrn);

		}

		if (select.equals("ovalpink")) {

			med_img.add(R.drawable.ovalpink);

		}

		if (select.equals("ovalred")) {

			med_img.add(R.drawable.ovalred);

		}

		if (select.equals("ovalyellow")) {

			med_img.add(R.drawable.ovalyellow);

		}

		if (select.equals("pinkdropper")) {

			med_img.add(R.drawable.pinkdropper);

		}

		if (select.equals("pinkinhaler")) {

			med_img.add(R.drawable.pinkinhaler);

		}

		if (select.equals("rectangleblue")) {

			med_img.add(R.drawable.rectangleblue);

		}

		if (select.equals("rectanglebrwn")) {

			med_img.add(R.drawable.rectanglebrwn);

		}

		if (select.equals("rectanglecream")) {

			med_img.add(R.drawable.rectanglecream);

		}

		if (select.equals("rectanglegray")) {

			med_img.add(R.drawable.rectanglegray);

		}

		if (select.equals("rectanglegrn")) {

			med_img.add(R.drawable.rectanglegrn);

		}

		if (select.equals("rectanglegrnblue")) {

			med_img.add(R.drawable.rectanglegrnblue);

		}

		if (select.equals("rectanglepink")) {

			med_img.add(R.drawable.rectanglepink);

		}

		if (select.equals("rectanglered")) {

			med_img.add(R.drawable.rectanglered);

		}

		if (select.equals("rectangleyellow")) {

			med_img.add(R.drawable.rectangleyellow);

		}

		if (select.equals("reddropper")) {

			med_img.add(R.drawable.reddropper);

		}

		if (select.equals("redinhaler")) {

			med_img.add(R.drawable.redinhaler);

		}

		if (select.equals("sevensideblue")) {

			med_img.add(R.drawable.sevensideblue);

		}

		if (select.equals("sevensidebrwn")) {

			med_img.add(R.drawable.sevensidebrwn);

		}

		if (select.equals("sevensidecrm")) {

			med_img.add(R.drawable.sevensidecrm);

		}

		if (select.equals("sevensidegray")) {

			med_img.add(R.drawable.sevensidegray);

		}

		if (select.equals("sevensidegreenblue")) {

			med_img.add(R.drawable.sevensidegreenblue);

		}

		if (select.equals("sevensidegrn")) {

			med_img.add(R.drawable.sevensidegrn);

		}

		if (select.equals("sevensidepink")) {

			med_img.add(R.drawable.sevensidepink);

		}

		if (select.equals("sevensidered")) {

			med_img.add(R.drawable.sevensidered);

		}

		if (select.equals("sevensideyellow")) {

			med_img.add(R.drawable.sevensideyellow);

		}

		if (select.equals("sixsideblue")) {

			med_img.add(R.drawable.sixsideblue);

		}

		if (select.equals("sixsidebrown")) {

			med_img.add(R.drawable.sixsidebrown);

		}

		if (select.equals("sixsidecream")) {

			med_img.add(R.drawable.sixsidecream);

		}

		if (select.equals("sixsidegray")) {

			med_img.add(R.drawable.sixsidegray);

		}

		if (select.equals("sixsidegrn")) {

			med_img.add(R.drawable.sixsidegrn);

		}

		if (select.equals("sixsidegrnblue")) {

			med_img.add(R.drawable.sixsidegrnblue);

		}

		if (select.equals("sixsidepink")) {

			med_img.add(R.drawable.sixsidepink);

		}

		if (select.equals("sixsidered")) {

			med_img.add(R.drawable.sixsidered);

		}

		if (select.equals("sixsideyellow")) {

			med_img.add(R.drawable.sixsideyellow);

		}

		if (select.equals("squareblue")) {

			med_img.add(R.drawable.squareblue);

		}

		if (select.equals("squarebrwn")) {

			med_img.add(R.drawable.squarebrwn);

		}

		if (select.equals("squarecream")) {

			med_img.add(R.drawable.squarecream);

		}

		if (select.equals("squaregray")) {

			med_img.add(R.drawable.squaregray);

		}

		if (select.equals("squaregrn")) {

			med_img.add(R.drawable.squaregrn);

		}

		if (select.equals("squaregrnblue")) {

			med_img.add(R.drawable.squaregrnblue);

		}

		if (select.equals("squarepink")) {

			med_img.add(R.drawable.squarepink);

		}

		if (select.equals("squarered")) {

			med_img.add(R.drawable.squarered);

		}

		if (select.equals("squareyellow")) {

			med_img.add(R.drawable.squareyellow);

		}

		if (select.equals("triangleblue")) {

			med_img.add(R.drawable.triangleblue);

		}

		if (select.equals("trianglebrwn")) {

			med_img.add(R.drawable.trianglebrwn);

		}

		if (select.equals("trianglecream")) {

			med_img.add(R.drawable.trianglecream);

		}

		if (select.equals("trianglegray")) {

			med_img.add(R.drawable.trianglegray);

		}

		if (select.equals("trianglegreen")) {

			med_img.add(R.drawable.trianglegreen);

		}

		if (select.equals("trianglegrenblue")) {

			med_img.add(R.drawable.trianglegrenblue);

		}

		if (select.equals("trianglepink")) {

			med_img.add(R.drawable.trianglepink);

		}

		if (select.equals("trianglered")) {

			med_img.add(R.drawable.trianglered);

		}

		if (select.equals("triangleyellow")) {

			med_img.add(R.drawable.triangleyellow);

		}

		if (select.equals("yellowinhaler")) {

			med_img.add(R.drawable.yellowinhaler);

		}
		if (select.equals("oblonggrenblue")) {

			med_img.add(R.drawable.oblonggrenblue);

		}
		if (select.equals("oblonggrn")) {

			med_img.add(R.drawable.oblonggrn);

		}
		if (select.equals("oblongpink")) {

			med_img.add(R.drawable.oblongpink);

		}
		if (select.equals("oblongred")) {

			med_img.add(R.drawable.oblongred);

		}
		if (select.equals("oblongyellow")) {

			med_img.add(R.drawable.oblongyellow);

		}
		if (select.equals("oblongblue")) {

			med_img.add(R.drawable.oblongblue);

		}
		if (select.equals("oblongbrwon")) {

			med_img.add(R.drawable.oblongbrwon);

		}
		if (select.equals("oblongcrm")) {

			med_img.add(R.drawable.oblongcrm);

		}
		if (select.equals("oblonggray")) {

			med_img.add(R.drawable.oblonggray);

		} else {
			med_img.add(R.drawable.arrow3); // default image

		}

	}

	/**
	 * Shows one grid row per label, with the label, its value and the image at the same position.
	 * A new view is inflated on every call instead of reusing convertView. getItem and getItemId
	 * return placeholders, and the click listener works from the position alone.
	 */
	public class ImageAdapter extends BaseAdapter {
		Context mContext;

		public ImageAdapter(Context c) {

			mContext = c;

		}

		public int getCount() {

			return med_text.size();

		}

		public Object getItem(int arg0) {

			return null;

		}

		public long getItemId(int arg0) {

			return 0;

		}

		public View getView(int position, View convertView, ViewGroup parent) {

			View v = getLayoutInflater().inflate(R.layout.add_new_med_items,
					null);

			TextView tv = (TextView) v.findViewById(R.id.grid_item_text);

			tv.setText(med_text.get(position));
			
				TextView tv1 = (TextView) v.findViewById(R.id.grid_item_text1);

				tv1.setText(med_values.get(position));
				
					

			ImageView iv = (ImageView) v.findViewById(R.id.grid_item_image);

			iv.setImageResource(med_img.get(position));

			return v;
		}

	}

	/**
	 * cnt 0 means no add step was done, so only an edited comment needs saving; 1 to 30 means an
	 * unfinished add, and 31 (all five steps) leaves without a prompt.
	 */
	public void onClickDelete(View v) {
		// With cnt 0, the text in the comment box is compared with the stored comment of strmedid.
		// A difference asks whether to save it; otherwise the screen returns straight to the list.
		if (cnt == 0) {
			String comment = "";
			Cursor cur = data.get_pill_details(strmedid);
			while (cur.moveToNext()) {
				
				comment = cur.getString(6);

			}
			cur.close();
			// comment starts as "" and is replaced only by a matched row, so in add mode, where
			// strmedid is empty, a typed comment normally differs and triggers the prompt.
			edited_comment = edtcomment.getText().toString();
			if (comment.equals(edited_comment) == false) {
				comment_alert();

			} else {
				Intent i1 = new Intent(add_new_medicine.this, Medicine_list.class);
				Bundle b = new Bundle();
				b.putString("ID", struid);
				b.putString("UNAME", str_uname);
				b.putString("flag", "");
				i1.putExtras(b);
				setResult(RESULT_OK, i1);
				finish();

			}
		  } else if(cnt>0 && cnt<31)
		  {
			  // The unfinished-add dialog uses the buttons of the pill_qty_dialog layout. ok
			  // dismisses it and keeps the entries, and cancel drops them and returns to the list.
			  // alert is assigned before the dialog is shown, so the ok handler can dismiss it.
			  View textEntryView = LayoutInflater.from(add_new_medicine.this)
					  .inflate(R.layout.pill_qty_dialog, null);
					  AlertDialog.Builder builder = new AlertDialog.Builder(add_new_medicine.this);
					  builder.setTitle("Add Medicine");
					  builder.setView(textEntryView);

					  final Button yes = (Button) textEntryView.findViewById(R.id.ok);
					  final Button no = (Button) textEntryView.findViewById(R.id.cancel);
					  yes.setOnClickListener(new View.OnClickListener() {
					  public void onClick(View v) {
					   alert.dismiss();
					   
					   
					  }
					  });
					  no.setOnClickListener(new View.OnClickListener() {
					  public void onClick(View v) {
							 Intent i = new Intent(
										add_new_medicine.this,
											Medicine_list.class);
							 Bundle b = new Bundle();
								b.putString("ID", struid);
								b.putString("UNAME", str_uname);
								b.putString("flag", "");
								i.putExtras(b);
								setResult(RESULT_OK, i);
								finish();
					   
					  }
					  });

					  alert = builder.create();
					  alert.show();
		
		  }
		else
		{
			// Reached when all steps are done but not yet added. The result carries flag, which is
			// "return" once the appearance screen has been opened.
			Intent i1 = new Intent(add_new_medicine.this, Medicine_list.class);
			Bundle b = new Bundle();
			b.putString("ID", struid);
			b.putString("UNAME", str_uname);
			b.putString("flag", flag);
			i1.putExtras(b);
			setResult(RESULT_OK, i1);
			finish();

		}
	}

	/**
	 * YES writes the edited comment for this user and medicine before returning, and NO returns
	 * without writing. Both end the screen with the same list result.
	 */
	private void comment_alert() {
		AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
		 builder1.setTitle("Medicine comment");
		  builder1.setMessage("Do you want to update medicine comment??");
		  builder1.setPositiveButton("YES",
		  new DialogInterface.OnClickListener() {
		  public void onClick(DialogInterface dialog, int which) {
			  data.update_comment(struid,strmedid,edited_comment);
			  Toast.makeText(add_new_medicine.this,	"Comment updated !!",Toast.LENGTH_LONG).show(); 
			  Intent i1 = new Intent(add_new_medicine.this, Medicine_list.class);
				Bundle b = new Bundle();
				b.putString("ID", struid);
				b.putString("UNAME", str_uname);
				b.putString("flag", "");
				i1.putExtras(b);
				setResult(RESULT_OK, i1);
				finish();
				
		  }
		  });
		  builder1.setNegativeButton("NO",
		  new DialogInterface.OnClickListener() {
		  public void onClick(DialogInterface dialog, int which) {
			  Intent i1 = new Intent(add_new_medicine.this, Medicine_list.class);
				Bundle b = new Bundle();
				b.putString("ID", struid);
				b.putString("UNAME", str_uname);
				b.putString("flag", "");
				i1.putExtras(b);
				setResult(RESULT_OK, i1);
				finish();

		  }
		  });
		  builder1.show();

	}
	 /**
	  * Shown by onClickAdd when some but not all steps are done, and OK only closes it.
	  */
	 public void Alertbox1(){
			AlertDialog.Builder builder = new AlertDialog.Builder(add_new_medicine.this);
			builder.setMessage("Enter all details of medicine");       
			builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				
				}
			});
			builder.show();

		}

	/**
	 * cnt 0 does nothing here. At 31 the medicine row is inserted, its new id fetched by get_info,
	 * and one dose-time row inserted per dose. A pill-setting row is added when any appearance
	 * field is non-empty. The form is then reset with cnt back to 0, so another medicine can be
	 * entered.
	 */
	public void onClickAdd(View v) {
		
		if(cnt>0 && cnt<31)
		{
		    Alertbox1();
		}
		if (cnt == 31) {
			med_comment = edtcomment.getText().toString();
			
			 // The stored image reference is the photo path or the appearance key, depending on
			 // whether a photo was taken.
			 if (med_path != null)
			  {
			   data.Insert_medicine(struid, str_med_name, str_dose_freq,
			   str_qty_hand, med_path, med_comment); } else
			   { data.Insert_medicine(struid,
			   str_med_name, str_dose_freq, str_qty_hand, select1, med_comment);
			  }

			  get_info();
			 System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!"+str_dose_freq);
			  // The loop bound is the chosen frequency, so the dose arrays must hold at least that
			  // many entries; a frequency of 3 inserts dose[0] to dose[2].
			  for (int i = 0; i < Integer.parseInt(str_dose_freq); i++) {
			   System.out.println("MED ID1$$$$$$$$$$$$" + med_id);
			   data.Insert_medicine_time(struid, med_id, dose[i],
			   arr_qty[i], arr_time[i]); 
			  }
			   
			   System.out.println("MED ID2#$$$$$$$$$$$" + med_id);
			   // Skipped only when all four appearance fields are empty.
			   if (!(select.equals("") && size.equals("") &&
			   shape.equals("") && colour.equals(""))) {
			    data.Insert_Pill_setting(struid, med_id, str_med_name, 
			    select1, size, shape, colour); }

			  // The lists are cleared before the cleared values are loaded back into the grid.
			  med_text.clear();
			  med_img.clear();
			  med_values.clear();
			  cnt = 0;
			  text1 = "Medicine Name";
			   text2 = "Quantity In Hand"; 
			   text3 = "Dosage Frequency";
			   text4 = "Dose Time And Pill Quantity";
			   text5 = "Take Medicine Picture";
			   text6 = "Pill Appearance Setting";
			   value1 = ""; value2 = ""; value3 = ""; value4 = ""; value5
			   = ""; value6 = ""; select = ""; med_path = null;
			  edtcomment.setText(""); 
			  load_grid_data();
			  MyGrid.setAdapter(new ImageAdapter(this)); 
			  
		
			  // Points are awarded and the reminder prompt shown once the medicine is stored.
			  give_points();
			  alert(); 
			 
			  
			 }

			}

	/**
	 * YES only closes the dialog to stay on the form, and NO returns to the list.
	 */
	private void more_medicine_alert() {
		AlertDialog.Builder alert = new AlertDialog.Builder(
				add_new_medicine.this);
		alert.setMessage("Do you want to add more medicines?");
		alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent i1 = new Intent(add_new_medicine.this, Medicine_list.class);
				Bundle b = new Bundle();
				b.putString("ID", struid);
				b.putString("UNAME", str_uname);
				b.putString("flag", "");
				i1.putExtras(b);
				setResult(RESULT_OK, i1);
				finish();
			}
		});
		alert.show();

	}

	/**
	 * YES opens the reminder screen for this user while this screen stays open underneath, and NO
	 * returns to the list.
	 */
	private void alert() {
		AlertDialog.Builder alert = new AlertDialog.Builder(
				add_new_medicine.this);
		alert.setMessage("Do you want to set reminder for this medicine?");
		alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent i2 = new Intent(add_new_medicine.this,
						Reminder_takepill.class);
				Bundle b = new Bundle();
				b.putString("USERID", struid);
				b.putString("UNAME", str_uname);
				i2.putExtras(b);
				startActivity(i2);
			}
		});
		alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent i1 = new Intent(add_new_medicine.this, Medicine_list.class);
				Bundle b = new Bundle();
				b.putString("ID", struid);
				b.putString("UNAME", str_uname);
				b.putString("flag", "");
				i1.putExtras(b);
				setResult(RESULT_OK, i1);
				setResult(RESULT_OK, i1);
				finish();
			}
		});
		alert.show();
	}

	/**
	 * YES first blanks the stored image reference through updateImage, then opens the photo screen
	 * in edit_med mode with the current name. NO only closes the dialog.
	 */
	private void alert2() {
		AlertDialog.Builder alert2 = new AlertDialog.Builder(
				add_new_medicine.this);
		alert2.setMessage("Do you want to Replace the image?");
		alert2.setPositiveButton("YES", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				updateImage();
				Intent i = new Intent(add_new_medicine.this, Takemedpicture.class);
				Bundle bun = new Bundle();
				pagestatus = "edit_med";
				bun.putString("struid", struid);
				bun.putString("pagestatus", pagestatus);
				bun.putString("medname", value1);
				
				System.out.println("####################" + value1);
				i.putExtras(bun);
				startActivityForResult(i, REQ_CODE);
			}
		});
		alert2.setNegativeButton("NO", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		alert2.show();
	}

	/**
	 * Awards the points set for purpose. It reads the amount from column 2 of the points rows,
	 * where the last row wins and with no row the previous value of points is kept. It logs an
	 * unsynced user-points record, then adds the amount to today's total, keyed by date, and to
	 * the available balance, inserting either row when none exists. For example, 10 points on a
	 * day already at 30 stores 40.
	 */
	void give_points() {
		Cursor c = data.get_points(purpose);
		while (c.moveToNext()) {
			points = c.getInt(2);
			System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@" + points);

		}
		c.close();
		data.insert_user_points1("" + struid, 2, points, purpose, time,
				"not synced", date);
		Cursor c1 = data.fetch_total_points(struid, date);
		int count = c1.getCount();
		if (count != 0) {
			while (c1.moveToNext()) {
				total_points = c1.getInt(2);
			}
			final_points = total_points + points;
			data.update_total_points(struid, final_points, date);
			c1.close();
		} else {
			data.insert_total_points1(struid, points, date);

		}
		Cursor c2 = data.fetch_avail_points(struid);
		count1 = c2.getCount();
		if (count1 != 0) {
			while (c2.moveToNext()) {
				avail_points = c2.getInt(2);
			}
			c2.close();
			System.out.println("********avail_points is" + avail_points);
			temp_points = (points + avail_points);
			data.update_avail_points(struid, temp_points);
		} else {
			// struid must be numeric, since it is parsed for this insert.
			data.insert_avail_points1(Integer.parseInt(struid), points);
		}
		Toast.makeText(
				this,
				"Medicine stored Successfully and you won " + points
						+ " points !!!!", Toast.LENGTH_LONG).show();

	}

	/**
	 * YES opens the reminder screen for this user, and NO only closes the dialog.
	 */
	private void alert3() {
		AlertDialog.Builder alert3 = new AlertDialog.Builder(
				add_new_medicine.this);
		alert3.setMessage("Do you want to set reminder according to new timing?");
		alert3.setPositiveButton("YES", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent i2 = new Intent(add_new_medicine.this,
								Reminder_takepill.class);
						Bundle b = new Bundle();
						b.putString("USERID", struid);
						b.putString("UNAME", str_uname);
						i2.putExtras(b);
						startActivity(i2);
					}
				});
		alert3.setNegativeButton("NO", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		alert3.show();
	}

	/**
	 * Blanks the stored image reference of this medicine for this user.
	 */
	public void updateImage()

	{

		data.updateImage(struid, strmedid, "");

	}
	 /**
	  * OK only closes the dialog.
	  */
	 private void alert1() {
	  AlertDialog.Builder alert1 = new AlertDialog.Builder(
	    add_new_medicine.this);
	  alert1.setMessage("You have already taken pill image....so no need to set pill settings");
	  alert1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	   public void onClick(DialogInterface dialog, int which) {

	   }
	  });
	  alert1.show();
	 }
	 /**
	  * Returns the user id and name to the list screen like the other exits do, but without the
	  * flag extra.
	  */
	 public void onBackPressed() {
			super.onBackPressed();
			Intent i=new Intent(add_new_medicine.this,Medicine_list.class);
			Bundle b=new Bundle();
			b.putString("ID", struid);
			b.putString("UNAME", str_uname);
			i.putExtras(b);
			setResult(RESULT_OK,i);
			finish();
			
		}
	 /**
	  * Runs Sync on a background thread, since a blocking network call must stay off the main
	  * thread. The pre, progress and post hooks do nothing, and the response is kept only in str1.
	  */
	 class sync extends AsyncTask<String, String, String>  {

			protected void onPreExecute() {

				super.onPreExecute();

			

			}

			@Override
			protected String doInBackground(String... arg0) {

				Sync();
				return null;

			}

			protected void onProgressUpdate(String... progress) {

			}

			@Override
			protected void onPostExecute(String unused) {

			}
			/**
			 * Reads the activity id (column 0) and points (column 2) for purpose, and columns 1
			 * and 4 of the registration row as user id and source. It posts them with the date1
			 * and time stamp as a SOAP 1.1 call. Any failure, including a null response, is caught
			 * and printed, and str1 is left unchanged.
			 */
			private void Sync() {
				
				// Sends the points earned for this activity to the web service
				String pan_id = null, mob = null;
				int act_id = 0;

				Cursor c = data.get_points(purpose);
				while (c.moveToNext()) {
					act_id = c.getInt(0);	
					points = c.getInt(2);
				}
				c.close();
				// struid must be numeric, because it is parsed for the registration lookup.
				Cursor c1 = data.getparticular_reg(Integer.parseInt(struid));
				while (c1.moveToNext()) {
					mob = c1.getString(4);
					pan_id = c1.getString(1);
				}
				c1.close();			
				
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				
				
				request.addProperty("AP_id", act_id);
				request.addProperty("user_id", pan_id);
				request.addProperty("Activity_name", purpose);
				request.addProperty("Points_Earned", points);		
				request.addProperty("dd", date1+" "+time);
				request.addProperty("source", mob);
				request.addProperty("method", "Android");
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
								SoapEnvelope.VER11);
				System.out.println("***********************************REQUEST"+request);
				envelope.setOutputSoapObject(request);
				// dotNet set to true makes ksoap2 encode the request in the form ASP.NET .asmx
				// services expect.
				envelope.dotNet = true;
				envelope.encodingStyle = "http://www.w3.org/2001/XMLSchema";
				HttpTransportSE se = new HttpTransportSE(URL);

				try {

					se.call(SOAP_ACTION, envelope);

					Object result = envelope.getResponse();
					System.out.println("***********************************RESULT"+result);
					
					str1 = result.toString();
					
				} catch (Exception e) {

					e.printStackTrace();

				}

			}
	
		}
}
