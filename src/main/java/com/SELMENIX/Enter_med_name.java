/*
 * Asks for a medicine name and hands it back to the activity that started this one for a result. A
 * non-empty entry is returned with RESULT_OK under MED_NAME, tagged with FLAG "MED_NAME"; an empty
 * box only shows a toast and keeps the screen open, and Cancel finishes with no result set.
 */
package com.SELMENIX;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class Enter_med_name extends Activity {
	EditText edtmed_name;
	Button btndone, btncancel;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enter_med_name);

		btndone = (Button) findViewById(R.id.add1);
		btncancel = (Button) findViewById(R.id.delete);

		edtmed_name = (EditText) findViewById(R.id.edit_medicine_name);

		// return the entered name to the caller
		btndone.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Only an exactly empty string is rejected; spaces alone are accepted.
				if (edtmed_name.getText().toString().equals("")) {
					disp();
				} else {

					// The intent only carries extras back through setResult; naming a target class
					// here does not start anything.
					Intent i = new Intent(Enter_med_name.this,
							add_new_medicine.class);
					Bundle b = new Bundle();
					b.putString("MED_NAME", edtmed_name.getText().toString());
					b.putString("FLAG", "MED_NAME");
					i.putExtras(b);
					setResult(RESULT_OK, i);
					finish();
				}
			}
		});

		btncancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// With no setResult call, the caller receives RESULT_CANCELED.
				finish();
			}
		});
	}

	public void disp() {
		Toast toast = Toast.makeText(Enter_med_name.this, "Enter Medicine Name",
				Toast.LENGTH_LONG);
		toast.show();
	}
}
