/*
 * Asks for a quantity and returns it as text to the calling activity. A non-empty entry comes back
 * with RESULT_OK under QIH with FLAG "QUANTITY", which sets it apart from the name screen's
 * "MED_NAME"; an empty box shows a toast and stays open, and Cancel finishes without a result.
 */
package com.SELMENIX;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class Enter_pill_quantity extends Activity {
	
	EditText edtqty;
	Button btdone,btcancel;
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.enter_pill_qty);
   edtqty=(EditText)findViewById(R.id.edit_quantity);
    btdone=(Button)findViewById(R.id.add1);
    btcancel=(Button)findViewById(R.id.delete);
    
    btdone.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			// This code makes no numeric check; any non-empty text is returned as it stands.
			if(edtqty.getText().toString().equals(""))
			disp();
			else 
			{
				
				 Intent i = new Intent(Enter_pill_quantity.this,
						 add_new_medicine.class);
	             Bundle b = new Bundle();
	             b.putString("QIH", edtqty.getText().toString());
	             b.putString("FLAG", "QUANTITY");
	            
	             i.putExtras(b);
	             setResult(RESULT_OK, i);		
	              finish();
			}
		}
	});
    
    
    btcancel.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			 // Finishing without setResult leaves the caller with RESULT_CANCELED.
			 finish();
		}
	});
    
    }
public void disp()
{
	Toast toast = Toast.makeText(Enter_pill_quantity.this, "Enter Quantity", Toast.LENGTH_LONG);
	toast.show();
  
}
}
