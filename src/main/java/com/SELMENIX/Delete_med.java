/*
 * Shows the current user's medicines as a grid of pill images with names, and deletes one after
 * the user confirms. onCreate reads the ID and UNAME extras, loads every row for that ID into
 * three parallel lists (image, name, id), and hands them to ImageAdapter for display. Tapping a
 * cell stores that medicine's id in strmedid and opens the confirmation dialog; Ok deletes through
 * DataBaseHelper and opens Medicine_list. The back button returns RESULT_OK with the same extras
 * and finishes. The three lists must stay equal in length and in row order, because a grid
 * position indexes all of them.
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
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class Delete_med extends Activity {
	/**
	 * Database helper used both to read the medicine rows and to delete the chosen one.
	 */
	DataBaseHelper data;
	GridView gv;
	/**
	 * strmedid is overwritten for each row while loading, then set again to the tapped medicine's
	 * id, which the dialog's Ok handler reads later.
	 */
	String strmedid, strmedname, strmedname1;
	/**
	 * select carries the pill image name into check(), which takes no parameter; uid and uname are
	 * the extras passed on to Medicine_list.
	 */
	String select = "", uid, uname;
	/**
	 * A single space here and in the database means no pill image was chosen.
	 */
	String pillimg = " ";
	Button btback;
	/**
	 * Parallel lists: index i of med_list, med_id and med_img all describe the same row, in cursor
	 * order.
	 */
	ArrayList<String> med_list = new ArrayList<String>();
	ArrayList<String> med_id = new ArrayList<String>();
	ArrayList<Integer> med_img = new ArrayList<Integer>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.delete_med);
		btback = (Button) findViewById(R.id.delete);
		// The caller must supply ID and UNAME; uid filters the medicine query.
		Bundle b = getIntent().getExtras();
		uid = b.getString("ID");
		uname = b.getString("UNAME");
		data = new DataBaseHelper(Delete_med.this);
		gv = (GridView) this.findViewById(R.id.gridView1);
		// Loading must come before setAdapter, because the adapter's count is read from med_list.
		getall_medicine();
		gv.setAdapter(new ImageAdapter(this));
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The position is valid for med_id because names and ids are appended together for
				// each row.
				strmedid = med_id.get(position).toString();
				alert();
			}
		});
		btback.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Sends the caller a result carrying the same ID and UNAME, so Medicine_list can
				// keep showing this user's medicines.
				Intent i = new Intent(Delete_med.this, Medicine_list.class);
				Bundle bun = new Bundle();
				bun.putString("ID", uid);
				bun.putString("UNAME", uname);
				i.putExtras(bun);
				setResult(RESULT_OK, i);
				finish();
			}
		});
	}

	/**
	 * Asks for confirmation before deleting; nothing is removed unless Ok is pressed, and the id
	 * deleted is whatever strmedid holds when Ok is clicked.
	 */
	void alert() {
		System.out.println("In alert");
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Delete Medicine");
		builder.setMessage("Do you want to delete this medicine?");
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Deletes by the id saved from the tapped cell, then starts Medicine_list with the
				// same ID and UNAME extras.
				data.delete_med(strmedid);
				Intent i = new Intent(Delete_med.this, Medicine_list.class);
				Bundle b = new Bundle();
				b.putString("ID", uid);
				b.putString("UNAME", uname);
				i.putExtras(b);
				startActivity(i);
			}
		});
		// Cancel does nothing further; the dialog closes and the grid and database stay unchanged.
		builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				return;
			}
		});
		builder.show();
	}

	// Maps the stored pill image name in select to its drawable
	public void check() {
		// Each branch compares select with one image name and appends the matching drawable; each
		// name appears in just one branch, so a call appends one entry or none. For example
		// "ovalred" appends R.drawable.ovalred and med_img grows by one, while an unknown name
		// leaves it unchanged.
		System.out.println("In chk...........");
		if (select.equals("bluedropper"))
			med_img.add(R.drawable.bluedropper);
		if (select.equals("blueinhaler"))
			med_img.add(R.drawable.blueinhaler);
		if (select.equals("browndropper"))
			med_img.add(R.drawable.browndropper);
		if (select.equals("brwninhaler"))
			med_img.add(R.drawable.brwninhaler);
		if (select.equals("circleblue"))
			med_img.add(R.drawable.circleblue);
		if (select.equals("circlebrwon"))
			med_img.add(R.drawable.circlebrwon);
		if (select.equals("circlecream"))
			med_img.add(R.drawable.circlecream);
		if (select.equals("circlegray"))
			med_img.add(R.drawable.circlegray);
		if (select.equals("circlegreen"))
			med_img.add(R.drawable.circlegreen);
		if (select.equals("circlegreenblue"))
			med_img.add(R.drawable.circlegreenblue);
		if (select.equals("circlepink"))
			med_img.add(R.drawable.circlepink);
		if (select.equals("circlered"))
			med_img.add(R.drawable.circlered);
		if (select.equals("circleyellow"))
			med_img.add(R.drawable.circleyellow);
		if (select.equals("creaminhaler"))
			med_img.add(R.drawable.creaminhaler);
		if (select.equals("diamondblue"))
			med_img.add(R.drawable.diamondblue);
		if (select.equals("diamondbrwn"))
			med_img.add(R.drawable.diamondbrwn);
		if (select.equals("diamondcrm"))
			med_img.add(R.drawable.diamondcrm);
		if (select.equals("diamondgray"))
			med_img.add(R.drawable.diamondgray);
		if (select.equals("diamondgreenblue"))
			med_img.add(R.drawable.diamondgreenblue);
		if (select.equals("diamondgrn"))
			med_img.add(R.drawable.diamondgrn);
		if (select.equals("diamondpink"))
			med_img.add(R.drawable.diamondpink);
		if (select.equals("diamondred"))
			med_img.add(R.drawable.diamondred);
		if (select.equals("diamondyellow"))
			med_img.add(R.drawable.diamondyellow);
		if (select.equals("reddropper"))
			med_img.add(R.drawable.reddropper);
		if (select.equals("fivestarblue"))
			med_img.add(R.drawable.fivestarblue);
		if (select.equals("fivestarbrwn"))
			med_img.add(R.drawable.fivestarbrwn);
		if (select.equals("fivestarcream"))
			med_img.add(R.drawable.fivestarcream);
		if (select.equals("fivestargray"))
			med_img.add(R.drawable.fivestargray);
		if (select.equals("fivestargrn"))
			med_img.add(R.drawable.fivestargrn);
		if (select.equals("fivestargrnblue"))
			med_img.add(R.drawable.fivestargrnblue);
		if (select.equals("fivestarpink"))
			med_img.add(R.drawable.fivestarpink);
		if (select.equals("fivestarred"))
			med_img.add(R.drawable.fivestarred);
		if (select.equals("fiveyellow"))
			med_img.add(R.drawable.fiveyellow);
		if (select.equals("graydropper"))
			med_img.add(R.drawable.graydropper);
		if (select.equals("grayinhaler"))
			med_img.add(R.drawable.grayinhaler);
		if (select.equals("greeninhaler"))
			med_img.add(R.drawable.greeninhaler);
		if (select.equals("grendropper"))
			med_img.add(R.drawable.grendropper);
		if (select.equals("grnblueinhaler"))
			med_img.add(R.drawable.grnblueinhaler);
		if (select.equals("injectionblue"))
			med_img.add(R.drawable.injectionblue);
		if (select.equals("injectionbrwn"))
			med_img.add(R.drawable.injectionbrwn);
		if (select.equals("injectioncream"))
			med_img.add(R.drawable.injectioncream);
		if (select.equals("injectiongray"))
			med_img.add(R.drawable.injectiongray);
		if (select.equals("injectiongreen"))
			med_img.add(R.drawable.injectiongreen);
		if (select.equals("injectiongreenblue"))
			med_img.add(R.drawable.injectiongreenblue);
		if (select.equals("injectionpink"))
			med_img.add(R.drawable.injectionpink);
		if (select.equals("injectionred"))
			med_img.add(R.drawable.injectionred);
		if (select.equals("injectionyellow"))
			med_img.add(R.drawable.injectionyellow);
		if (select.equals("ovalblue"))
			med_img.add(R.drawable.ovalblue);
		if (select.equals("ovalbrwn"))
			med_img.add(R.drawable.ovalbrwn);
		if (select.equals("ovalcream"))
			med_img.add(R.drawable.ovalcream);
		if (select.equals("ovalgray"))
			med_img.add(R.drawable.ovalgray);
		if (select.equals("ovalgreenblue"))
			med_img.add(R.drawable.ovalgreenblue);
		if (select.equals("ovalgrn"))
			med_img.add(R.drawable.ovalgrn);
		if (select.equals("ovalpink"))
			med_img.add(R.drawable.ovalpink);
		if (select.equals("ovalred"))
			med_img.add(R.drawable.ovalred);
		if (select.equals("ovalyellow"))
			med_img.add(R.drawable.ovalyellow);
		if (select.equals("pinkdropper"))
			med_img.add(R.drawable.pinkdropper);
		if (select.equals("pinkinhaler"))
			med_img.add(R.drawable.pinkinhaler);
		if (select.equals("rectangleblue"))
			med_img.add(R.drawable.rectangleblue);
		if (select.equals("rectanglebrwn"))
			med_img.add(R.drawable.rectanglebrwn);
		if (select.equals("rectanglecream"))
			med_img.add(R.drawable.rectanglecream);
		if (select.equals("rectanglegray"))
			med_img.add(R.drawable.rectanglegray);
		if (select.equals("rectanglegrn"))
			med_img.add(R.drawable.rectanglegrn);
		if (select.equals("rectanglegrnblue"))
			med_img.add(R.drawable.rectanglegrnblue);
		if (select.equals("rectanglepink"))
			med_img.add(R.drawable.rectanglepink);
		if (select.equals("rectanglered"))
			med_img.add(R.drawable.rectanglered);
		if (select.equals("rectangleyellow"))
			med_img.add(R.drawable.rectangleyellow);
		if (select.equals("redinhaler"))
			med_img.add(R.drawable.redinhaler);
		if (select.equals("sevensideblue"))
			med_img.add(R.drawable.sevensideblue);
		if (select.equals("sevensidebrwn"))
			med_img.add(R.drawable.sevensidebrwn);
		if (select.equals("sevensidecrm"))
			med_img.add(R.drawable.sevensidecrm);
		if (select.equals("sevensidegray"))
			med_img.add(R.drawable.sevensidegray);
		if (select.equals("sevensidegreenblue"))
			med_img.add(R.drawable.sevensidegreenblue);
		if (select.equals("sevensidegrn"))
			med_img.add(R.drawable.sevensidegrn);
		if (select.equals("sevensidepink"))
			med_img.add(R.drawable.sevensidepink);
		if (select.equals("sevensidered"))
			med_img.add(R.drawable.sevensidered);
		if (select.equals("sevensideyellow"))
			med_img.add(R.drawable.sevensideyellow);
		if (select.equals("sixsideblue"))
			med_img.add(R.drawable.sixsideblue);
		if (select.equals("sixsidebrown"))
			med_img.add(R.drawable.sixsidebrown);
		if (select.equals("sixsidecream"))
			med_img.add(R.drawable.sixsidecream);
		if (select.equals("sixsidegray"))
			med_img.add(R.drawable.sixsidegray);
		if (select.equals("sixsidegrn"))
			med_img.add(R.drawable.sixsidegrn);
		if (select.equals("sixsidegrnblue"))
			med_img.add(R.drawable.sixsidegrnblue);
		if (select.equals("sixsidepink"))
			med_img.add(R.drawable.sixsidepink);
		if (select.equals("sixsidered"))
			med_img.add(R.drawable.sixsidered);
		if (select.equals("sixsideyellow"))
			med_img.add(R.drawable.sixsideyellow);
		if (select.equals("squareblue"))
			med_img.add(R.drawable.squareblue);
		if (select.equals("squarebrwn"))
			med_img.add(R.drawable.squarebrwn);
		if (select.equals("squarecream"))
			med_img.add(R.drawable.squarecream);
		if (select.equals("squaregray"))
			med_img.add(R.drawable.squaregray);
		if (select.equals("squaregrn"))
			med_img.add(R.drawable.squaregrn);
		if (select.equals("squaregrnblue"))
			med_img.add(R.drawable.squaregrnblue);
		if (select.equals("squarepink"))
			med_img.add(R.drawable.squarepink);
		if (select.equals("squarered"))
			med_img.add(R.drawable.squarered);
		if (select.equals("squareyellow"))
			med_img.add(R.drawable.squareyellow);
		if (select.equals("triangleblue"))
			med_img.add(R.drawable.triangleblue);
		if (select.equals("trianglebrwn"))
			med_img.add(R.drawable.trianglebrwn);
		if (select.equals("trianglecream"))
			med_img.add(R.drawable.trianglecream);
		if (select.equals("trianglegray"))
			med_img.add(R.drawable.trianglegray);
		if (select.equals("trianglegreen"))
			med_img.add(R.drawable.trianglegreen);
		if (select.equals("trianglegrenblue"))
			med_img.add(R.drawable.trianglegrenblue);
		if (select.equals("trianglepink"))
			med_img.add(R.drawable.trianglepink);
		if (select.equals("trianglered"))
			med_img.add(R.drawable.trianglered);
		if (select.equals("triangleyellow"))
			med_img.add(R.drawable.triangleyellow);
		if (select.equals("yellowinhaler"))
			med_img.add(R.drawable.yellowinhaler);
		if (select.equals("oblonggrenblue"))
			med_img.add(R.drawable.oblonggrenblue);
		if (select.equals("oblonggrn"))
			med_img.add(R.drawable.oblonggrn);
		if (select.equals("oblongpink"))
			med_img.add(R.drawable.oblongpink);
		if (select.equals("oblongred"))
			med_img.add(R.drawable.oblongred);
		if (select.equals("oblongyellow"))
			med_img.add(R.drawable.oblongyellow);
		if (select.equals("oblongblue"))
			med_img.add(R.drawable.oblongblue);
		if (select.equals("oblongbrwon"))
			med_img.add(R.drawable.oblongbrwon);
		if (select.equals("oblongcrm"))
			med_img.add(R.drawable.oblongcrm);
		if (select.equals("oblonggray"))
			med_img.add(R.drawable.oblonggray);
	}

	private void getall_medicine() {
		// Rows are read by column position: 0 is the medicine id, 2 the name, 5 the pill image
		// name.
		Cursor cur = data.getmed_info1(uid);
		// With no rows the lists stay empty and the grid shows no cells.
		if (cur.getCount() != 0) {
			while (cur.moveToNext()) {
				strmedid = cur.getString(0);
				strmedname = cur.getString(2);
				pillimg = cur.getString(5);
				System.out.println("" + strmedid);
				System.out.println("" + strmedname);
				System.out.println("" + pillimg);
				// A row whose image is a single space gets the generic usericon1 image instead of
				// a pill drawable.
				if (pillimg.equals(" "))
					med_img.add(R.drawable.usericon1);
				else {
					select = pillimg;
					System.out.println("select ^^^^^^^^" + select);
					// check() must add exactly one drawable here, before the name and id below are
					// added. A name with no matching branch in check() is looked up as a drawable
					// name (0, no image, for a photo path), so the lists stay in step.
					check();
					// Worked case: after two rows all lists have size 2. A third row with
					// "ovalred" makes med_img 3 against med_list 2, so no lookup runs; an
					// unmatched name leaves both at 2, so the lookup appends one entry.
					if (med_img.size() == med_list.size())
						med_img.add(getResources().getIdentifier(select, "drawable", getPackageName()));
				}
				// Appending name and id last brings all three lists back to the same size for this
				// row.
				med_list.add(strmedname);
				med_id.add(strmedid);
			}
			// The cursor is closed once every row has been copied into the lists.
			cur.close();
		}
	}

	/**
	 * Renders one cell per medicine from the outer activity's lists; getItem and getItemId are not
	 * used, since the click handler works from the position alone.
	 */
	public class ImageAdapter extends BaseAdapter {
		Context mContext;

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public int getCount() {
			// The count comes from med_list; med_img and med_id must be at least this long or
			// getView and the click handler would go out of range.
			return med_list.size();
		}

		public ImageAdapter(Context i) {
			mContext = i;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh grid_item view is inflated on each call, with the activity's inflater rather
			// than mContext.
			View v = getLayoutInflater().inflate(R.layout.grid_item, null);
			TextView tv = (TextView) v.findViewById(R.id.grid_item_text);
			tv.setText(med_list.get(position));
			ImageView iv = (ImageView) v.findViewById(R.id.grid_item_image);
			// An entry of 0 from the name lookup leaves the ImageView with no image, while the
			// name text still shows.
			iv.setImageResource(med_img.get(position));
			return v;
		}
	}
}
