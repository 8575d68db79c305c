/*
 * Shows the static score layout only, with no data or listeners.
 */
package com.SELMENIX;

import android.app.Activity;
import android.os.Bundle;

public class score extends Activity {
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.score);
    }
}
