/*
 * Lets a user edit their stored profile: onCreate reads USERID and UNAME from the launching
 * intent, fills the form from the database through getuser_info and getpass_info, and wires up the
 * buttons. A picture comes either from the Takepicture screen or from a gallery chooser;
 * image_flag records which button was pressed last, and onActivityResult stores the gallery path
 * in selectedPath. update_user_info validates the form, writes the profile and password through
 * DataBaseHelper and returns to settings_menu with the same two extras, or lists the failing
 * fields in a dialog. uid must parse as an int, since every lookup passes Integer.parseInt(uid).
 */
package com.SELMENIX;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Edit_user extends Activity implements RadioGroup.OnCheckedChangeListener {
	DataBaseHelper data;
	Button back, btsave, click, click1;
	EditText edtfirst_name, edtlast_name, edt_email, edt_remail, edtmob_no,
			edt_pass;
	/**
	 * REQ_CODE (1) and SELECT_IMAGE (10) differ so that onActivityResult can tell the camera
	 * screen's result from the gallery chooser's.
	 */
	static int REQ_CODE = 1; // for camera
	RadioGroup gender;
	RadioButton male, female;
	String uname, uid, image_nm, path;
	String selectedPath;
	/**
	 * Index bounds that onActivityResult uses to cut the file name out of selectedPath.
	 */
	int start, end;
	TextView or;
	String strgender, pass;
	/**
	 * Starts empty so that, with no picture chosen, update_user_info() leaves path untouched and
	 * update_user keeps the stored picture path that getuser_info loaded.
	 */
	String image_flag = "";
	private static final int SELECT_IMAGE = 10;// for browse
	/**
	 * Validation flags, all recomputed by each update_user_info(); the OK button of the error dialog also
	 * clears all but bool_checkemail.
	 */
	boolean bool_fname, bool_lname, bool_mob, bool_email, bool_checkemail;
	boolean matchFound;
	/**
	 * Set in update_user_info from column 0 of the user's row just before update_pass uses it; it
	 * stays 0 only if that lookup returns no rows.
	 */
	int usr_id = 0;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_user);
		Bundle b = getIntent().getExtras();
		uid = b.getString("USERID");
		uname = b.getString("UNAME");
		data = new DataBaseHelper(this);
		gender = (RadioGroup) findViewById(R.id.gender);
		male = (RadioButton) findViewById(R.id.male);
		female = (RadioButton) findViewById(R.id.female);
		click = (Button) findViewById(R.id.click);
		click1 = (Button) findViewById(R.id.click1);
		btsave = (Button) findViewById(R.id.add1);
		edtfirst_name = (EditText) findViewById(R.id.first_name);
		edtlast_name = (EditText) findViewById(R.id.last_name);
		edt_email = (EditText) findViewById(R.id.email_id);
		edt_remail = (EditText) findViewById(R.id.remail_id);
		edtmob_no = (EditText) findViewById(R.id.mob_no);
		or = (TextView) findViewById(R.id.or_text);
		edt_pass = (EditText) findViewById(R.id.pass);
		back = (Button) findViewById(R.id.btback);
		// Registered before getuser_info runs, so the setChecked calls there fire onCheckedChanged
		// and strgender starts with the stored gender rather than null.
		gender.setOnCheckedChangeListener(this);

		// Underlines every character of the "OR" text.
		SpannableString content = new SpannableString("OR");
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		or.setText(content);

		getuser_info();
		getpass_info();

		// Starts settings_menu with the same user extras; unlike onBackPressed, this does not
		// finish this screen first.
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent settingsIntent = new Intent(Edit_user.this,
						settings_menu.class);
				Bundle b = new Bundle();
				b.putString("USERID", uid);
				b.putString("UNAME", uname);
				settingsIntent.putExtras(b);
				startActivity(settingsIntent);

			}
		});

		// To start camera
		click.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				/** Using this flag to check the status of the selection */
				String pagestatus = "edit";
				// Set on press, not on result, so a later save uses the /sdcard path even if the
				// camera screen is cancelled; save reads the names from the form again, so editing
				// them afterwards changes that path.
				image_flag = "camera_image";
				Intent i = new Intent(Edit_user.this, Takepicture.class);
				String fname = edtfirst_name.getText().toString();
				String lname = edtlast_name.getText().toString();
				Bundle bun = new Bundle();
				bun.putString("pagestatus", pagestatus);
				bun.putString("fname", fname);
				bun.putString("lname", lname);
				i.putExtras(bun);
				startActivityForResult(i, REQ_CODE);
			}
		});

		// To start file browsing to browse photos
		click1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Marks the choice before any result arrives; if the chooser is cancelled,
				// selectedPath stays null and save stores null as the path.
				image_flag = "browse_image";
				openGallery();
			}
		});

		btsave.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				update_user_info();

			}
		});

	}// end of oncreate

	// To open Gallery
	public void openGallery() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(
				Intent.createChooser(intent, "Select Image "), SELECT_IMAGE);
	}

	/**
	 * Any state other than male checked, including nothing checked, records "female".
	 */
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (male.isChecked())
			strgender = "male";
		else
			strgender = "female";

	}// end onCheckedChanged

	private void getpass_info() {
		// Fills the password box from column 2; with several rows, the last one wins.
		Cursor cur = data.getpass(Integer.parseInt(uid));
		while (cur.moveToNext()) {
			String pass = cur.getString(2);
			edt_pass.setText("" + pass);
		}
		cur.close();
	}

	public void getuser_info() {
		Cursor cur = data.getparticular_reg(Integer.parseInt(uid));
		System.out.print("process..lp,.;.;p." + uid + "\n");

		// Copies columns 2 to 6 into the form and keeps column 10 as the current picture path; the
		// email goes into both boxes so the match check passes unless the user edits one. Any
		// gender text other than "male" checks female.
		while (cur.moveToNext()) {
			String sruserid = cur.getString(0);
			String strfn = cur.getString(2);
			String strln = cur.getString(3);
			String strphone = cur.getString(4);
			String strgender = cur.getString(5);
			String stremail = cur.getString(6);
			path = cur.getString(10);

			edtfirst_name.setText(strfn);
			edtlast_name.setText(strln);
			edtmob_no.setText(strphone);
			edt_email.setText(stremail);
			edt_remail.setText(stremail);
			if (strgender.equals("male")) {
				male.setChecked(true);
				female.setChecked(false);
			} else {
				male.setChecked(false);
				female.setChecked(true);
			}

		}// end of 1st while
		cur.close();
	}

	public void update_user_info() {
		String fname = edtfirst_name.getText().toString();
		String lname = edtlast_name.getText().toString();
		String mob = edtmob_no.getText().toString();
		String email = edt_email.getText().toString();
		pass = edt_pass.getText().toString();

		// Each save sets every flag anew from the form.
		bool_fname = fname.equals("");

		bool_lname = lname.equals("");

		bool_mob = mob.equals("");

		// check the email address format
		Pattern pattern = Pattern.compile(".+@.+\\.[a-z]+");
		Matcher matcher = pattern.matcher(edt_email.getText());
		matchFound = matcher.matches();
		bool_email = !matchFound;
		// checking remail address same as email

		String remail = edt_remail.getText().toString();

		// Unlike the other flags, this one is true when the input is good, so the combined test
		// below expects it true and the alert reports it when false.
		bool_checkemail = email.equals(remail);

		if (!bool_fname && !bool_lname && !bool_mob && !bool_email
				&& bool_checkemail) {
			// Example: a camera choice for first name Ann and last name Lee gives
			// "/sdcard/AnnLee.jpg".
			if (image_flag.equals("browse_image"))
				path = selectedPath;
			else if (image_flag.equals("camera_image"))
				path = "/sdcard/" + fname + lname + ".jpg";
			// Takes strgender from onCheckedChanged; the three empty strings are passed as they
			// stand.
			data.update_user(uid, fname, lname, mob, strgender, email, "", "",
					"", path);
			// The password row is keyed by the id of the edited user's own row.
			Cursor c1 = data.getparticular_reg(Integer.parseInt(uid));
			// Keeps column 0 of the last row returned.
			while (c1.moveToNext())
				usr_id = c1.getInt(0);
			c1.close();
			update_pass(pass);
			Toast.makeText(Edit_user.this, "Updated successfully!!!!",
					Toast.LENGTH_LONG).show();
			System.out.print("*************************************1");
			Intent i = new Intent(Edit_user.this, settings_menu.class);
			Bundle b = new Bundle();
			b.putString("USERID", uid);
			b.putString("UNAME", uname);
			i.putExtras(b);
			startActivity(i);
		}

		else {
			// Builds one line that names each failing field: an empty first name plus differing
			// emails gives "Please check fields: First Name Renter Email Id ".
			String alert = "Please check fields: ";
			if (bool_fname)
				alert += "First Name ";

			if (bool_lname)
				alert += "Last Name ";

			if (bool_mob)
				alert += "Mob No. ";

			if (bool_email)
				alert += "Enter Email Id ";

			if (!bool_checkemail)
				alert += "Renter Email Id ";

			AlertDialog alertDialog = new AlertDialog.Builder(Edit_user.this)
					.create();
			alertDialog.setTitle("Please Check Manadatory Fields");
			alertDialog.setMessage(alert);
			alertDialog.setIcon(R.drawable.icon);
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					/** Using this flags as a check statemet, for validation */
					bool_fname = false;
					bool_lname = false;
					bool_mob = false;
					bool_email = false;

				}
			});
			alertDialog.show();
		}
	}

	/**
	 * Turns a gallery content Uri into a file path via the MediaStore DATA column of its first row;
	 * null when there is no cursor, no such column or no row.
	 */
	public String getPath(Uri uri) {
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		// Checks the column and the row before reading, so a result without the DATA column gives
		// null instead of an exception from getColumnIndexOrThrow.
		if (cursor == null || cursor.getColumnIndex(MediaStore.Images.Media.DATA) < 0
				|| !cursor.moveToFirst())
			return null;
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent resultData) {
		if (requestCode == REQ_CODE) {
			if (resultCode == RESULT_OK) {
				// Re-reads the user extras from the intent that started this screen, not from
				// resultData; the picture itself is only picked up when the form is saved.
				Bundle b = getIntent().getExtras();
				uid = b.getString("USERID");
				uname = b.getString("UNAME");
				Toast.makeText(this, "User picture saved successfully",
						Toast.LENGTH_LONG).show();
			}
		} else if (requestCode == SELECT_IMAGE) {
			if (resultCode == RESULT_OK) {
				System.out.println("SELECT_AUDIO");
				Uri selectedImageUri = resultData.getData();

				selectedPath = getPath(selectedImageUri);
				// An empty string keeps the name parsing below from failing on null; it then fails
				// the extension check.
				if (selectedPath == null)
					selectedPath = "";

				System.out.println("SELECT_AUDIO Path : " + selectedPath);
				// Takes the text after the last slash: "/storage/pics/a.png" gives start 13, end
				// 19 and "a.png"; with no slash, start is -1 and the whole string is used.
				start = selectedPath.lastIndexOf('/');
				end = selectedPath.length();
				image_nm = selectedPath.substring(start + 1, end);

				// Only shows a message: the extension may appear anywhere in the name, and
				// selectedPath is kept whichever toast appears, so a save still uses it.
				if ((image_nm.contains(".jpg") || image_nm.contains(".gif")
						|| image_nm.contains(".png")
						|| image_nm.contains(".bmp") || image_nm
							.contains(".webp"))) {

					Toast.makeText(this, "User picture saved successfully",
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(this,
							"Wrong Selection...Please browse only image file",
							Toast.LENGTH_SHORT).show();
				}

			}
		}
	}

	/**
	 * Relies on usr_id having been set by update_user_info just before this call.
	 */
	private void update_pass(String pass) {
		data.update_pass(usr_id, pass);
	}

	public void onBackPressed() {
		// super finishes this screen before settings_menu is started with the same user extras.
		super.onBackPressed();
		Intent settingsIntent = new Intent(Edit_user.this, settings_menu.class);
		Bundle b = new Bundle();
		b.putString("USERID", uid);
		b.putString("UNAME", uname);
		settingsIntent.putExtras(b);
		startActivity(settingsIntent);
	}
}
