/*
 * Screen that only inflates the compliance score layout; it keeps no state.
 */
package com.SELMENIX;

import android.app.Activity;
import android.os.Bundle;

public class Compliance_score extends Activity{
	
	@Override
    public void onCreate(Bundle savedInstanceState) 
    {

      super.onCreate(savedInstanceState);	
      setContentView(R.layout.compliance_score);
    
      
    }

}
