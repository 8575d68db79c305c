/*
 * A Facebook connect/disconnect screen, driven by one checkbox. onCreate reads the USERID, UNAME
 * and stmt extras, restores the saved session through SessionStore and shows its state on the
 * checkbox. A click goes to onFacebookClick, which either confirms and runs fbLogout or starts
 * authorize with FbLoginDialogListener; a successful login saves the session and calls getFbName.
 * getFbName and fbLogout make their network calls on worker threads and post a code (0 success, 1
 * failure) to mFbHandler or mHandler. Those handlers run on the UI thread, dismiss the shared
 * mProgress dialog and update the checkbox text and colour.
 */
package com.SELMENIX;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.android.SessionStore;

import java.util.ArrayList;

import org.json.JSONObject;
import org.json.JSONTokener;

public class Share extends Activity {

	CheckBox mFacebookBtn;

	Button btndel, btnback;

	/**
	 * Application id given to the Facebook object in onCreate; authorize, request and logout all
	 * go through that object.
	 */
	private static final String APP_ID = "YOUR_FACEBOOK_APP_ID";

	// Instance of Facebook Class
	private Facebook mFacebook;

	/**
	 * One progress dialog shared by getFbName and fbLogout; whichever handler receives the
	 * worker's result dismisses it.
	 */
	private ProgressDialog mProgress;

	static final int REQ_CODE = 1;

	static final int TIME_DIALOG_ID = 0;

	private int mHour;
	private int mMinute;

	String struid = "";
	String strmedid = "";
	String[] arrtime, arrqty, dd;
	String dose, freq;
	GridView MyGrid;
	ArrayList<String> med_dose = new ArrayList<String>();
	ArrayList<Integer> med_img = new ArrayList<Integer>();
	int frequency = 0, num;
	Button twitter, facebook;
	TextView alert1;
	AlertDialog alert = null;
	DataBaseHelper data;
	boolean timecompare;
	String[] get_time, get_qty, get_dose, get_qty1, get_time1, get_dose1;
	EditText edtht1;
	String stmt = "", str_dose_freq = "";
	String time1, time2, time3, time4, check = "", flag1 = "";

	String uname, time;
	Integer pagstr;

	String pilltime = "";

	/**
	 * Permission names requested on every authorize call from onFacebookClick.
	 */
	private static final String[] PERMISSIONS = new String[] { "publish_stream", "read_stream", "offline_access" };

	String pagestatus = "", dos_str = "";
	Integer i = 0, freq1 = 0, diff = 0, newfreq = 0;
	Integer l = 0, position_cnt = 0, flag3 = 0, k = 0, del_cnt = 0;

	public static int count = 0;
	public static int flag = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share);

		data = new DataBaseHelper(this);

		MyGrid = (GridView) this.findViewById(R.id.gridView1);

		mFacebookBtn = (CheckBox) findViewById(R.id.cb_facebook);

		mProgress = new ProgressDialog(this);

		// Create the Facebook Object using the app id.

		mFacebook = new Facebook(APP_ID);

		// Use SessionStore to restore the user's last Facebook Session.
		SessionStore.restore(mFacebook, this);

		// The starting intent must carry extras; getString on a null Bundle would throw here.
		Bundle bun = getIntent().getExtras();

		struid = bun.getString("USERID");

		uname = bun.getString("UNAME");

		stmt = bun.getString("stmt");

		System.out.println("share uid " + struid);

		System.out.println("share  uname" + uname);

		System.out.println("share  " + stmt);

		mFacebookBtn = (CheckBox) findViewById(R.id.cb_facebook);

		btnback = (Button) findViewById(R.id.btnback);
		btnback.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		// facebook connection & post status

		if (mFacebook.isSessionValid()) {

			// A restored valid session starts the screen in the connected state, with the saved
			// display name.
			mFacebookBtn.setChecked(true);

			String name = SessionStore.getName(this);

			// An empty saved name is shown as "Unknown", giving for example "  Facebook
			// (Unknown)".
			name = (name.equals("")) ? "Unknown" : name;
			mFacebookBtn.setText("  Facebook (" + name + ")");
			mFacebookBtn.setTextColor(Color.WHITE);
		}

		mFacebookBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				onFacebookClick();

			}

		});

		((Button) findViewById(R.id.write_post)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The post button only shows this toast; the stmt text read in onCreate is not
				// sent anywhere by this code.
				Toast.makeText(Share.this, "Now FB is not connected", Toast.LENGTH_LONG).show();
			}
		});

	}

	/**
	 * Asks to log out when a Facebook session is active, otherwise starts the login
	 * */

	@SuppressWarnings("deprecation")
	private void onFacebookClick() {

		// The CheckBox has already toggled before this listener runs, so a valid session means the
		// box was checked and is now unchecked.
		if (mFacebook.isSessionValid()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Do you want to logout Facebook connection").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					fbLogout();
				}
			}).setNegativeButton("No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
					// Choosing "No" re-checks the box to undo the toggle that the click itself
					// made.
					mFacebookBtn.setChecked(true);
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
		} else {
			// The box stays unchecked until FbLoginDialogListener.onComplete checks it; cancel and
			// error paths also leave it unchecked.
			mFacebookBtn.setChecked(false);

			mFacebook.authorize(this, PERMISSIONS, Facebook.FORCE_DIALOG_AUTH, new FbLoginDialogListener());

		}
	}

	/**
	 * Receives getFbName's result: what 0 carries the fetched name in obj, and what 1 carries an
	 * empty string.
	 */
	private Handler mFbHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mProgress.dismiss();

			if (msg.what == 0) {
				String username = (String) msg.obj;
				// An empty name from the server is stored and shown as "No Name".
				username = (username.equals("")) ? "No Name" : username;

				SessionStore.saveName(username, Share.this);

				mFacebookBtn.setText("  Facebook (" + username + ")");
				Toast.makeText(Share.this, "Connected to Facebook as " + username, Toast.LENGTH_SHORT).show();
			} else {
				// On failure the session saved in onComplete is kept, so the toast still reports a
				// connection, only without a name.
				Toast.makeText(Share.this, "Connected to Facebook", Toast.LENGTH_SHORT).show();
			}
		}
	};

	public final class FbLoginDialogListener implements Facebook.DialogListener {

		public void onComplete(Bundle values) {
			// The session is persisted before the name lookup, so a later onCreate can restore it
			// even if getFbName fails.
			SessionStore.save(mFacebook, Share.this);

			// Placeholder label that stays until mFbHandler replaces it with the fetched name.
			mFacebookBtn.setText("  Facebook (No Name)");
			mFacebookBtn.setChecked(true);
			mFacebookBtn.setTextColor(Color.WHITE);

			getFbName();
		}

		public void onFacebookError(FacebookError error) {
			Toast.makeText(Share.this, "Facebook connection failed", Toast.LENGTH_SHORT).show();
			mFacebookBtn.setChecked(false);
		}

		public void onError(DialogError error) {
			Toast.makeText(Share.this, "Facebook connection failed", Toast.LENGTH_SHORT).show();
			mFacebookBtn.setChecked(false);
		}

		public void onCancel() {
			mFacebookBtn.setChecked(false);
		}
	}

	private void getFbName() {

		mProgress.setMessage("Finalizing ...");
		mProgress.show();

		// mFacebook.request is a blocking network call, so it runs off the UI thread, and the
		// views are touched only through mFbHandler.
		new Thread() {
			@Override
			public void run() {
				String name = "";
				// what becomes 0 only after the name is parsed, so any exception (network, JSON or
				// the cast) reports failure.
				int what = 1;
				try {
					String me = mFacebook.request("me");

					JSONObject jsonObj = (JSONObject) new JSONTokener(me).nextValue();
					name = jsonObj.getString("name");
					what = 0;
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				mFbHandler.sendMessage(mFbHandler.obtainMessage(what, name));
			}
		}.start();
	}

	private void fbLogout() {

		mProgress.setMessage("Disconnecting from Facebook");
		mProgress.show();

		new Thread() {
			@Override
			public void run() {
				// The stored session is cleared first, whether or not the logout call below
				// succeeds.
				SessionStore.clear(Share.this);
				int what = 1;
				try {
					mFacebook.logout(Share.this);
					what = 0;
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				mHandler.sendMessage(mHandler.obtainMessage(what));
			}
		}.start();
	}

	/**
	 * Receives fbLogout's result: on what 1 it only shows a toast and leaves the checkbox as it
	 * was; on what 0 it resets the box to grey "Not connected".
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mProgress.dismiss();

			if (msg.what == 1) {
				Toast.makeText(Share.this, "Facebook logout failed", Toast.LENGTH_SHORT).show();
			} else {
				mFacebookBtn.setChecked(false);
				mFacebookBtn.setText("  Facebook (Not connected)");
				mFacebookBtn.setTextColor(Color.GRAY);

				Toast.makeText(Share.this, "Disconnected from Facebook", Toast.LENGTH_SHORT).show();
			}
		}
	};

	/* Adapter class for gridview */

	public class ImageAdapter extends BaseAdapter {
		Context mContext;

		public ImageAdapter(Context context) {
			mContext = context;

		}

		public int getCount() {
			// The grid size comes from med_dose, and med_img is read at the same positions, so
			// med_img needs at least as many entries.
			return med_dose.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		// inflate a grid cell showing the dose text and its image
		public View getView(int position, View convertView, ViewGroup parent) {

			// A new cell is inflated on every call, and convertView is not reused.
			View v = getLayoutInflater().inflate(R.layout.pill_qty_items, null);

			// get the layout control

			TextView tv = (TextView) v.findViewById(R.id.grid_item_text);

			System.out.println("Gridview items are:" + med_dose.get(position));
			tv.setText(med_dose.get(position));

			ImageView iv = (ImageView) v.findViewById(R.id.grid_item_image);

			iv.setImageResource(med_img.get(position));

			return v;

		}

	}

	// Function for alert

	public void Alertbox() {
		// Both button listeners have empty bodies, so either button only closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Do you want to delete dose?")

				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				}).show();

	}

}
