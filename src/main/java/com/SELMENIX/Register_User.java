/*
 * Registers a new user on the device. A form collects first and last name, mobile number, email
 * entered twice, password and gender, plus an optional picture from the Takepicture screen or the
 * gallery. On the add button, insert() validates the fields and looks the name pair up through
 * DataBaseHelper; only when no row matches does it store the user and password and call
 * give_points, which credits the registration points to the per-user daily and available totals
 * before the activity finishes with RESULT_OK. Fields such as fname, lname, usr_id, pan_id,
 * points, mob, date and time are shared across the handlers, the result callback and the points
 * code, so they must be filled before the methods that read them. Sync posts one registration
 * activity to a SOAP service, and the sync task runs it off the main thread before opening the
 * dashboard.
 */
package com.SELMENIX;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Register_User extends Activity implements
		RadioGroup.OnCheckedChangeListener {

	/**
	 * SOAP coordinates used only by Sync: the request namespace, the service endpoint, the
	 * SOAPAction header and the web method name.
	 */
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String URL = "http://203.0.113.10/Activity.asmx";
	private static final String SOAP_ACTION = "http://tempuri.org/Sync_Activity_toserver";
	private static final String METHOD_NAME = "Sync_Activity_toserver";
	/**
	 * date is year-month-day and date1 is day/month/year, both built once in onCreate without zero
	 * padding. pagestatus is handed to Takepicture so it knows it was opened from registration.
	 */
	String fname, lname, uname, pass, image_nm, AM_Or_PM, time, date, mob,
			email, date1, pagestatus = "", pan_id, purpose_str = "";
	byte[] byteimage, pic;
	int AM_orPM, temp_points, start, end;
	EditText edt_remail, edtfirst_name, edtlast_name, edt_email, edtmob_no,
			edt_uname, edt_pass;
	RadioGroup gender;
	RadioButton male, female;
	Button badd, btnback, click, click1, btnsave;
	Calendar c;
	boolean matchFound, bool_fname = false, bool_lname = false,
			bool_mob = false, bool_email = false, bool_checkemail = false,
			bool_pass = false, bool_chk = false;
	DataBaseHelper data1;
	String default_user, purpose, selectedPath,strgender = "";
	TextView or;
	/**
	 * points holds the value last read from get_points and is shared by give_points, Sync and the
	 * toast shown by the sync task.
	 */
	int points, usr_id, total_points, final_points, point_var = 0, avail_points;
	/**
	 * image_flag decides which picture path insert stores: "browse_image" uses selectedPath and
	 * "camera_image" builds a path from the names. When it is empty, path keeps its earlier value,
	 * which is null before any picture is chosen.
	 */
	String image_flag = "", str1, path, purpose1[];
	Integer points1[];
	/**
	 * The two request codes let onActivityResult tell a camera result from a gallery result.
	 */
	final static int REQ_CODE = 1;
	private static final int SELECT_IMAGE = 10;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_user);
		data1 = new DataBaseHelper(this);
		// purpose is the activity name that give_points looks up to find how many points a
		// registration is worth.
		purpose = "Registered On Device";

		gender = (RadioGroup) findViewById(R.id.gender);
		male = (RadioButton) findViewById(R.id.male);
		female = (RadioButton) findViewById(R.id.female);
		click = (Button) findViewById(R.id.click);
		click1 = (Button) findViewById(R.id.click1);
		edtfirst_name = (EditText) findViewById(R.id.first_name);
		edtlast_name = (EditText) findViewById(R.id.last_name);
		edt_email = (EditText) findViewById(R.id.email_id);
		edt_remail = (EditText) findViewById(R.id.remail_id);
		edtmob_no = (EditText) findViewById(R.id.mob_no);
		badd = (Button) findViewById(R.id.radd);
		btnback = (Button) findViewById(R.id.btback);
		or = (TextView) findViewById(R.id.or_text);
		edt_pass = (EditText) findViewById(R.id.pass);
		gender.setOnCheckedChangeListener(this);
		// The listener is attached before this call, so checking the male button fires
		// onCheckedChanged and sets strgender to "male". With the two lines swapped, strgender
		// would stay empty until the user taps a button.
		male.setChecked(true);

		SpannableString content = new SpannableString("OR");
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		or.setText(content);

		c = Calendar.getInstance();
		// Calendar months are zero-based, hence the +1. Days and months are not padded, so
		// single-digit values appear as one digit.
		date = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-"
				+ (c.get(Calendar.DATE));
		date1 = c.get(Calendar.DATE) + "/" + (c.get(Calendar.MONTH) + 1) + "/"
				+ c.get(Calendar.YEAR);
		AM_orPM = c.get(Calendar.AM_PM);

		edtmob_no.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Runs on every focus change, gaining or losing, and shows an error whenever the
				// trimmed text is not exactly 10 characters. It is only a hint; insert checks the
				// length again before saving.
				if (edtmob_no.getText().toString().trim().length() < 10
						|| edtmob_no.getText().toString().trim().length() > 10) {
					edtmob_no.setError("Please enter 10 digits");
				}
			}
		});

		// --------Validation For FirstName AND LastName------------------------

		edtfirst_name.setFilters(new InputFilter[] { new InputFilter() {
			@Override
			public CharSequence filter(CharSequence src, int start, int end,
					Spanned dst, int dstart, int dend) {
				// Each inserted chunk is kept only when it is empty (a deletion) or made entirely
				// of ASCII letters and spaces. Otherwise the whole chunk is dropped, so pasting
				// "Ann2" inserts nothing.
				if (src.equals("") || src.toString().matches("[a-zA-Z ]+")) {
					return src;
				}
				return "";
			}
		} });

		// Same letters-and-spaces rule as the first-name filter.
		edtlast_name.setFilters(new InputFilter[] { new InputFilter() {
			@Override
			public CharSequence filter(CharSequence src, int start, int end,
					Spanned dst, int dstart, int dend) {
				if (src.equals("") || src.toString().matches("[a-zA-Z ]+")) {
					return src;
				}
				return "";
			}
		} });

		if (AM_orPM == Calendar.AM)
			AM_Or_PM = "AM";
		else if (AM_orPM == Calendar.PM)
			AM_Or_PM = "PM";

		// Calendar.HOUR runs 0 to 11, so noon shows as "0:…" with PM. Minutes and seconds are not
		// padded, giving values such as "3:5:9 PM".
		time = c.get(Calendar.HOUR) + ":" + c.get(Calendar.MINUTE) + ":"
				+ c.get(Calendar.SECOND) + " " + AM_Or_PM;

		purpose1 = new String[4];
		points1 = new Integer[4];

		click.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pagestatus = "register";
				image_flag = "camera_image";
				Intent i = new Intent(Register_User.this, Takepicture.class);
				// The names are captured at click time because onActivityResult later looks the
				// user up by exactly these values.
				fname = edtfirst_name.getText().toString();
				lname = edtlast_name.getText().toString();
				Bundle bun = new Bundle();
				bun.putString("pagestatus", pagestatus);
				bun.putString("fname", fname);
				bun.putString("lname", lname);
				i.putExtras(bun);
				startActivityForResult(i, REQ_CODE);
			}
		});

		click1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				image_flag = "browse_image";
				// Only the flag is set here; the chosen path arrives later through
				// onActivityResult under SELECT_IMAGE.
				openGallery();
			}
		});

		badd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				insert();
			}
		});
		btnback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public void openGallery() {
		// Asks any app that can return image content, wrapped in a chooser. The result comes back
		// with the SELECT_IMAGE request code.
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(Intent.createChooser(intent, "Select Image "),
				SELECT_IMAGE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data2) {
		switch (requestCode) {
		case REQ_CODE:
			if (resultCode == RESULT_OK) {
				System.out
						.println("*******************************");

				 // Looks the user up by the names captured when the camera was opened; pan_id ends
				 // up as column 1 of the last matching row, and stays unchanged when no row
				 // matches.
				 Cursor c1 = data1.getreg_user(fname,
				 lname);

				 while (c1.moveToNext()) {
				 pan_id = c1.getString(1);
				 }
				Toast.makeText(Register_User.this,
						"User picture saved successfully", Toast.LENGTH_LONG).show();
			}
			break;

		case SELECT_IMAGE:
			if (resultCode == RESULT_OK) {

				System.out.println("SELECT_AUDIO");
				Uri selectedImageUri = data2.getData();
				selectedPath = getPath(selectedImageUri);
				if (selectedPath == null)
					selectedPath = "";
				System.out.println("SELECT_AUDIO Path : " + selectedPath);
				// For a path like "/a/b/pic.jpg" the last slash is found and "pic.jpg" is kept.
				// For the empty path used when no file path resolves, lastIndexOf returns -1 and
				// image_nm becomes "", which leads to the wrong-selection toast.
				start = selectedPath.lastIndexOf('/');
				end = selectedPath.length();
				image_nm = selectedPath.substring(start + 1, end);

				// contains() is used rather than an end-of-name check, so an extension anywhere in
				// the name passes. selectedPath stays set in either branch.
				if ((image_nm.contains(".jpg")) || (image_nm.contains(".gif"))
						|| (image_nm.contains(".png"))
						|| (image_nm.contains(".bmp"))
						|| (image_nm.contains(".webp")))

				{

					Toast.makeText(Register_User.this,
							"User picture saved successfully", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(Register_User.this,
							"Wrong Selection...Please browse only image file",
							Toast.LENGTH_SHORT).show();

				}
			}
			break;
		}

	}

	/**
	 * Reads the MediaStore DATA column for the content URI, which holds a file path. Returns null
	 * when the query gives no cursor, the column is absent, or no row exists. managedQuery ties
	 * the cursor to this activity's lifecycle.
	 */
	public String getPath(Uri uri) {
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		if (cursor == null || cursor.getColumnIndex(MediaStore.Images.Media.DATA) < 0
				|| !cursor.moveToFirst())
			return null;
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	private void Sync() {
		/*
		 * SEND THE REGISTRATION POINTS TO THE SERVER
		 */
		int act_id = 0;
		// When several rows match, the last one wins: column 0 supplies the activity id and column
		// 2 the points.
		Cursor c = data1.get_points("Registered on device");
		while (c.moveToNext()) {
			act_id = c.getInt(0);
			points = c.getInt(2);
		}
		c.close();

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("AP_id", act_id);
		request.addProperty("user_id", pan_id);
		request.addProperty("Activity_name", "Registered on device");
		request.addProperty("Points_Earned", points);
		request.addProperty("dd", date1 + " " + time);
		// The source is the mobile number that insert stores in mob, so insert must have run
		// first.
		request.addProperty("source", mob);
		request.addProperty("method", "Android");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		System.out.println("***********************************REQUEST"
				+ request);
		envelope.setOutputSoapObject(request);
		// dotNet makes ksoap2 serialize in the form ASP.NET services expect.
		envelope.dotNet = true;
		envelope.encodingStyle = "http://www.w3.org/2001/XMLSchema";
		HttpTransportSE httpTransport = new HttpTransportSE(URL);
		try {
			httpTransport.call(SOAP_ACTION, envelope);
			Object result = envelope.getResponse();
			System.out.println("***********************************RESULT"
					+ result);

			// str1 holds the response text read by the sync task. On any exception the stack trace
			// is printed and str1 keeps its earlier value.
			str1 = result.toString();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// checkedId is ignored; gender comes straight from the male button's state.
		if (male.isChecked()) {
			strgender = "male";
		} else {
			strgender = "female";
		}

	}

	public void insert() {
		String remail = edt_remail.getText().toString();
		fname = edtfirst_name.getText().toString();
		lname = edtlast_name.getText().toString();
		email = edt_email.getText().toString();
		mob = edtmob_no.getText().toString();
		pass = edt_pass.getText().toString();

		// The emptiness checks are not trimmed, so a field holding only spaces passes.
		bool_fname = fname.equals("");

		bool_lname = lname.equals("");

		bool_mob = mob.equals("");
		bool_pass = pass.equals("");
		bool_chk = remail.equals("");

		// EMAIL VALIDATIONS

		Pattern pattern = Pattern.compile(".+@.+\\.[a-z]+");
		Matcher matcher = pattern.matcher(edt_email.getText());
		matchFound = matcher.matches();

		bool_email = !matchFound;
		// The confirmation must equal the email exactly, including case.
		bool_checkemail = email.equals(remail);

		if (bool_fname == true || bool_lname == true || bool_mob == true
				|| bool_email == true || bool_checkemail == false
				|| bool_pass == true || bool_chk == true) {
			String alert = "Please check fields: ";

			if (bool_fname)
				alert = alert + "\nFirst Name ";

			if (bool_lname)
				alert = alert + "\nLast Name ";

			if (bool_mob)
				alert = alert + "\nMobile No. ";

			if (bool_email)
				alert = alert + "\nEnter Email Id ";

			if (!bool_checkemail)
				alert = alert + "\nRenter Email Id ";

			if (bool_pass)
				alert = alert + "\nEnter Password ";

			// An empty confirmation also fails the equality check above, so in that case this
			// label appears twice.
			if (bool_chk)
				alert = alert + "\nRenter Email Id ";

			AlertDialog alertDialog = new AlertDialog.Builder(
					Register_User.this).create();
			alertDialog.setTitle("Please Check Manadatory Fields");
			alertDialog.setMessage(alert);
			alertDialog.setIcon(R.drawable.icon);
			// Clears the flags when the dialog is dismissed; insert recomputes every flag on its
			// next call anyway.
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					bool_fname = false;
					bool_lname = false;
					bool_mob = false;
					bool_email = false;
					bool_pass = false;
					bool_chk = false;
				}
			});
			alertDialog.show();
		} else {
			// Accepts only a trimmed length of exactly 10 characters.
			if (edtmob_no.getText().toString().trim().length() >= 10
					&& edtmob_no.getText().toString().trim().length() <= 10) {
				if (image_flag.equals("browse_image")) {
					path = selectedPath;
				} else if (image_flag.equals("camera_image")) {
					path = "/sdcard/" + fname + lname + ".jpg";
				}
				// Forget any user found by an earlier attempt
				usr_id = 0;
				// Users are identified by first and last name alone, so a second person with the
				// same name is reported as already existing. If several rows match, the id of the
				// last one is kept.
				Cursor cur = data1.getreg_user(fname, lname);

				while (cur.moveToNext()) {
					usr_id = cur.getInt(0);
				}

				cur.close();
				if (usr_id == 0) {
					data1.Insert_User(fname, lname, mob, strgender, email, "",
							"", "", path);
					// The new id is read back by name because Insert_User's return value is not
					// used, and the password row needs that id.
					Cursor c1 = data1.getreg_user(fname, lname);
					while (c1.moveToNext()) {
						usr_id = c1.getInt(0);
					}
					c1.close();
					data1.Insert_pass(usr_id, pass);

					System.out.print("*************************************1");
					// A third lookup also fills pan_id from column 1 before points are awarded and
					// the form closes.
					Cursor c = data1.getreg_user(fname, lname);
					while (c.moveToNext()) {
						usr_id = c.getInt(0);
						pan_id = c.getString(1);
					}
					c.close();
					give_points(usr_id);
					Intent i = new Intent();
					setResult(RESULT_OK, i);
					finish();
				} else {
					Toast.makeText(getApplicationContext(),
							"User is Already Exist", Toast.LENGTH_LONG).show();
				}
			} else {
				AlertDialog alt = new AlertDialog.Builder(Register_User.this)
						.create();
				alt.setTitle("Mobile Number");
				alt.setMessage("Please Enter Valid Mobile Number ");
				alt.setIcon(R.drawable.icon);
				alt.setButton("Ok", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				alt.show();
			}

		}
	}

	/**
	 * Both buttons pass the user id, full name and a from_register flag to the next screen. They
	 * use request code 1, which equals REQ_CODE, so a RESULT_OK return is handled by the camera
	 * branch of onActivityResult.
	 */
	private void Alert() {
		AlertDialog.Builder alert = new AlertDialog.Builder(Register_User.this);
		alert.setTitle("Vitaclub registration");
		alert.setMessage("In order to sync yout points to Vitaclub register yourself on Vitaclub or connect to Vitaclub");
		alert.setPositiveButton("Register",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent i = new Intent(Register_User.this,
								Register_to_pan.class);
						Bundle bun = new Bundle();
						bun.putString("USERID", usr_id + "");
						bun.putString("UNAME", fname + " " + lname);
						bun.putString("flag", "from_register");
						i.putExtras(bun);
						startActivityForResult(i, 1);
					}
				});
		alert.setNegativeButton("Connect",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent i = new Intent(Register_User.this,
								connect_to_pan.class);
						Bundle bun = new Bundle();
						bun.putString("USERID", usr_id + "");
						bun.putString("UNAME", fname + " " + lname);
						bun.putString("flag", "from_register");
						i.putExtras(bun);
						startActivityForResult(i, 1);
					}
				});
		alert.show();
	}

	public void give_points(int usr_id) {
		// points takes column 2 of the last matching row; if no row matches, it keeps its earlier
		// value.
		Cursor c = data1.get_points(purpose);
		while (c.moveToNext()) {
			points = c.getInt(2);
			System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@" + points);
		}
		c.close();

		// Inserting User Points
		data1.insert_user_points1("" + usr_id, 1, points, purpose, time,
				"not synced", date);

		// Fetch Total Points
		Cursor c1 = data1.fetch_total_points("" + usr_id, date);
		// When a row for today exists, its column 2 is added to the new points, e.g. 40 + 10 gives
		// a stored 50. Otherwise a new daily row is created holding only the new points.
		int count1 = c1.getCount();
		if (count1 != 0) {
			while (c1.moveToNext()) {
				total_points = c1.getInt(2);
			}
			final_points = total_points + points;
			data1.update_total_points("" + usr_id, final_points, date);

		} else {
			data1.insert_total_points1("" + usr_id, points, date);
		}

		Cursor c2 = data1.fetch_avail_points("" + usr_id);
		// Available points follow the same pattern, except they are keyed by user only, not by
		// date.
		if (c2.getCount() != 0) {
			while (c2.moveToNext()) {
				avail_points = c2.getInt(2);
			}
			c2.close();
			System.out.println("********avail_points is" + avail_points);
			temp_points = points + avail_points;
			data1.update_avail_points("" + usr_id, temp_points);
		} else {
			data1.insert_avail_points1(usr_id, points);
		}

		Toast.makeText(Register_User.this,
				"Registration successfull and you won " + points + " points",
				Toast.LENGTH_SHORT).show();

	}

	/**
	 * doInBackground runs Sync off the main thread. onPostExecute runs on the UI thread, awards
	 * points again through give_points when the server answered "true", and then opens the
	 * Dashboard.
	 */
	class sync extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			Sync();
			return null;
		}

		@Override
		protected void onProgressUpdate(String... progress) {
		}

		@Override
		protected void onPostExecute(String unused) {

			if (str1.equals("true")) {
				give_points(usr_id);
			}

			Intent i1 = new Intent(Register_User.this, Dashboard.class);
			setResult(RESULT_OK, i1);
			startActivity(i1);
			Toast.makeText(Register_User.this,
					"Registration successful and you won " + points
							+ " points !!!!", Toast.LENGTH_LONG).show();
		}
	}
}
