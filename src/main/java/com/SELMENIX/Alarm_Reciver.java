/*
 * Shows a toast and plays the bundled alarm sound each time a broadcast arrives, releasing the
 * player after playback.
 */
package com.SELMENIX;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.Toast;

public class Alarm_Reciver extends BroadcastReceiver {
	
	MediaPlayer md;
	@Override 
    public void onReceive(Context context, Intent intent) 
    { 
         Toast.makeText(context,"Alarm Recieved", Toast.LENGTH_LONG).show();
         md=MediaPlayer.create(context, R.raw.alarm);
         md.start();
         md.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
             public void onCompletion(MediaPlayer mp) {
                 // Releasing on completion frees the player created above.
                 mp.release();
             }
         });
    }

}
