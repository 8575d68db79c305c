/*
 * Medicine alarm screen. It expects the extras NotifID, MEDID and UID, then reads the user's first
 * and last name and the medicine name from DataBaseHelper. It plays the alarm sound and shows a
 * dialog that can only be closed by choosing. Yes stops the sound and opens VPBActivity for the
 * user; No stops it and ends the whole process.
 */
package com.SELMENIX;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;

public class MyScheduledActivity extends Activity {

	EditText edtht1;
	int notifID;
	String med_id,med_name,uid,uname,lname,fname;
	DataBaseHelper db;
	MediaPlayer mp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// get notification id from intent
		notifID = this.getIntent().getExtras().getInt("NotifID");
		
		db=new DataBaseHelper(this);
		Bundle b=getIntent().getExtras(); 
		med_id=b.getString("MEDID");
		uid=b.getString("UID");
		
		mp= new MediaPlayer();
		
		// UID must be a numeric string; the last matching row supplies the name, with both parts
		// trimmed and joined as "first last".
		Cursor c1=db.getparticular_reg(Integer.parseInt(uid));
		while(c1.moveToNext())
		{
			fname=c1.getString(2);
			fname=fname.trim();
			lname=c1.getString(3);
			lname=lname.trim();
			uname=fname+" "+lname;
		}
		c1.close();
		
		// Column 2 of the user's row for this medicine is the name shown in the dialog; with no
		// row it stays null.
		Cursor c=db.getmed_details(uid,med_id);
		while(c.moveToNext())
		{
			med_name=c.getString(2);
		}
		c.close();
		System.out.println("MEDICINE ID IS ##################################"+med_name);
		StartDialog();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Plays on the alarm stream, so a muted alarm volume means nothing plays. Any failure, such as
	 * a null uri, is printed and the dialog still appears.
	 */
	private void playSound(Context context, Uri alert) {
		try {
			mp.setDataSource(context, alert);
			AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			if (audioManager.getStreamVolume(AudioManager.STREAM_ALARM) != 0) {
				mp.setAudioStreamType(AudioManager.STREAM_ALARM);
				mp.prepare();
				mp.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void StartDialog()
	{
		playSound(this, getAlarmUri());
		AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);
		myAlertDialog.setTitle("Med Time");
		myAlertDialog.setMessage("Take medicine "+med_name+" !!!!");
		// Back cannot close the dialog, so the user must choose Yes or No.
		myAlertDialog.setCancelable(false);
		myAlertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface arg0, int arg1) { 
			// the player is only prepared when the alarm volume is not muted
			if(mp.isPlaying())
			{
				mp.stop();
			}
			
			Intent j=new Intent(MyScheduledActivity.this,VPBActivity.class);
			Bundle b=new Bundle();
			b.putString("ID", uid);
			b.putString("UNAME", uname);
			j.putExtras(b);
			startActivity(j);
		}
		});
		
		myAlertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface arg0, int arg1) {

			finishActivity(0); 
			if(mp.isPlaying())
			{
				mp.stop();
			}
			// Ends the whole process, not just this screen.
			System.exit(0);
		}
		});    

		myAlertDialog.show();
	} 
	 
	 
	/**
	 * Falls back from the default alarm sound to the notification sound, then to the ringtone; the
	 * result can still be null.
	 */
	private Uri getAlarmUri()
	{
		Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
		if (alert == null)
		{
			alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			if (alert == null)
			{
				alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
			}
		}
		return alert;
	} 


}
