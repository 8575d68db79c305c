/*
 * A menu screen for syncing with the panHealth service named in its dialog. onCreate reads USERID,
 * UNAME and an int Flag. Flag chooses where back navigation goes: 1 opens Home and 2 opens
 * VPBActivity, both with an "ID" key, while any other value lets the back button open display_menu
 * with a "USERID" key. Five rows start Sync_med_pan in two modes, Register_to_pan, connect_to_pan
 * and Sync_points for a result and highlight the tapped row. onActivityResult reads a FLAG string
 * back and, for registration or connection, restores the row's white background.
 */
package com.SELMENIX;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TableRow;

public class Sync_menu extends Activity {

	TableRow tr1, tr2, tr3, tr4, tr5;

	Button back;

	String str_uid, str_name, flag1, pan_user_id, pan_pass;

	static final int REQ_CODE = 1;

	DataBaseHelper data1;

	AlertDialog.Builder alertbox;

	int flag;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sync_menu);

		// intialize database
		data1 = new DataBaseHelper(this);
		Bundle bun = getIntent().getExtras();
		str_uid = bun.getString("USERID");
		str_name = bun.getString("UNAME");
		// getInt returns 0 when Flag is missing, which sends the back button to display_menu.
		flag = bun.getInt("Flag");

		tr1 = (TableRow) findViewById(R.id.tr1);
		tr2 = (TableRow) findViewById(R.id.tr2);
		tr3 = (TableRow) findViewById(R.id.tr3);
		tr4 = (TableRow) findViewById(R.id.tr4);
		tr5 = (TableRow) findViewById(R.id.tr5);

		back = (Button) findViewById(R.id.btback);

		alertbox = new AlertDialog.Builder(Sync_menu.this);
		// The information dialog is shown every time this activity is created; its OK button only
		// dismisses it.
		alert();

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (flag == 1) {
					Intent i = new Intent(Sync_menu.this, Home.class);
					Bundle bun = new Bundle();
					// Home and VPBActivity receive the user id under "ID", while display_menu
					// below receives it under "USERID".
					bun.putString("ID", str_uid);
					bun.putString("UNAME", str_name);
					i.putExtras(bun);

					startActivity(i);
				}

				else if (flag == 2) {
					Intent i = new Intent(Sync_menu.this, VPBActivity.class);
					Bundle bun = new Bundle();
					bun.putString("ID", str_uid);
					bun.putString("UNAME", str_name);
					i.putExtras(bun);

					startActivity(i);
				}

				else {
					Intent in = new Intent(Sync_menu.this, display_menu.class);
					Bundle bun = new Bundle();
					bun.putString("USERID", str_uid);
					bun.putString("UNAME", str_name);
					in.putExtras(bun);
					startActivity(in);
				}
			}
		});

		tr1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The orange highlight stays after returning; onActivityResult resets only tr3 and
				// tr4 to white.
				tr1.setBackgroundResource(R.drawable.orange_back);
				Intent i1 = new Intent(Sync_menu.this, Sync_med_pan.class);
				Bundle bun = new Bundle();
				bun.putString("USERID", str_uid);
				bun.putString("UNAME", str_name);
				// The FLAG string tells Sync_med_pan which direction to sync, and tr2 sends the
				// other value.
				bun.putString("FLAG", "Sync from phone");
				i1.putExtras(bun);
				startActivityForResult(i1, REQ_CODE);
			}
		});

		tr2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				tr2.setBackgroundResource(R.drawable.orange_back);
				Intent i2 = new Intent(Sync_menu.this, Sync_med_pan.class);
				Bundle bun = new Bundle();
				bun.putString("USERID", str_uid);
				bun.putString("UNAME", str_name);
				bun.putString("FLAG", "Sync from server");
				i2.putExtras(bun);
				startActivityForResult(i2, REQ_CODE);

			}

		});

		tr3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tr3.setBackgroundResource(R.drawable.orange_back);
				Intent i3 = new Intent(Sync_menu.this, Register_to_pan.class);
				Bundle bun = new Bundle();
				bun.putString("USERID", str_uid);
				bun.putString("UNAME", str_name);
				// The lower-case "flag" key marks that Register_to_pan was opened from this menu;
				// tr4 sends the same to connect_to_pan.
				bun.putString("flag", "from_sync_menu");
				i3.putExtras(bun);
				startActivityForResult(i3, REQ_CODE);

			}
		});

		tr4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tr4.setBackgroundResource(R.drawable.orange_back);
				Intent i4 = new Intent(Sync_menu.this, connect_to_pan.class);
				Bundle bun = new Bundle();
				bun.putString("USERID", str_uid);
				bun.putString("UNAME", str_name);
				bun.putString("flag", "from_sync_menu");
				i4.putExtras(bun);
				startActivityForResult(i4, REQ_CODE);

			}
		});

		tr5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tr5.setBackgroundResource(R.drawable.orange_back);
				Intent i5 = new Intent(Sync_menu.this, Sync_points.class);
				Bundle bun = new Bundle();
				bun.putString("USERID", str_uid);
				bun.putString("UNAME", str_name);
				i5.putExtras(bun);
				startActivityForResult(i5, REQ_CODE);

			}
		});

	}

	private void alert() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("Panhealth Syncing");
		alert.setMessage("If you are already registered on panHealth then simply get connected, otherwise register yourself on panHealth");
		alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

			}

		});
		alert.show();
	}

	// get results from the sync, register, connect and points screens

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == REQ_CODE) {
			// Only a RESULT_OK result has its extras read, so a result intent without extras on
			// that path would throw.
			if (resultCode == RESULT_OK) {
				flag1 = data.getExtras().getString("FLAG");
				System.out.println("" + flag1);

				// The FLAG values are compared exactly and case-sensitively; "Register" and
				// "CONNECT" are the only values that change any state.
				if (flag1.equals("Register")) {
					Cursor cur = data1.getreg_info();
					while (cur.moveToNext()) {

						// Columns 1 and 7 of the registration info are kept as the panHealth user
						// id and password, and the last row wins if there are several.
						pan_user_id = cur.getString(1);
						pan_pass = cur.getString(7);

					}
					cur.close();
					tr3.setBackgroundResource(R.drawable.white_back);

				}

				else if (flag1.equals("sync fom server")) {

				}

				else if (flag1.equals("sync fom phone")) {
				}

				else if (flag1.equals("CONNECT")) {
					tr4.setBackgroundResource(R.drawable.white_back);
				}

				else if (flag1.equals("points")) {
				}
			}
		}

	}

	/**
	 * This method handles the back button press.
	 */
	@Override
	public void onBackPressed() {
		// The superclass call finishes this activity; after that, only flags 1 and 2 open another
		// screen, so unlike the back button no other value opens display_menu.
		super.onBackPressed();

		if (flag == 1) {
			Intent i = new Intent(Sync_menu.this, Home.class);
			Bundle bun = new Bundle();
			bun.putString("ID", str_uid);
			bun.putString("UNAME", str_name);
			i.putExtras(bun);

			startActivity(i);
		}

		else if (flag == 2) {
			Intent i = new Intent(Sync_menu.this, VPBActivity.class);
			Bundle bun = new Bundle();
			bun.putString("ID", str_uid);
			bun.putString("UNAME", str_name);
			i.putExtras(bun);

			startActivity(i);
		}

	}

}
