/*
 * Shows the stored picture for the medicine and user ids passed as the "strmedid" and "struid"
 * extras. data.get_pill_picture gives a cursor whose column 0 holds the image bytes, which are
 * decoded into a Bitmap for the preview. The back button closes the screen.
 */
package com.SELMENIX;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

public class Showpicture extends Activity {

	byte[] imageBytes;
	private Cursor cursor;
	private int columnIndex;
	ImageView pic;
	EditText picname1;
	static final int REQ_CODE = 1;
	DataBaseHelper data;
	String pname = "", FLAG = "";
	ImageButton btnBack;
	String struid = "", strmedid = "";

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showpicture);

		data = new DataBaseHelper(this);
		pic = (ImageView) findViewById(R.id.preview);

		btnBack = (ImageButton) findViewById(R.id.btnback);

		Bundle bun = getIntent().getExtras();
		struid = bun.getString("struid");
		strmedid = bun.getString("strmedid");

		System.out.println("struid " + struid);
		System.out.println("strmedid " + strmedid);

		Cursor cur = data.get_pill_picture(strmedid, struid);
		// With no rows, the ImageView keeps whatever image the layout gives it.
		if (cur.getCount() != 0) {

			while (cur.moveToNext()) {
				// If several rows match, the blob from the last row is the one shown.
				imageBytes = cur.getBlob(0);
			}
			// decodeByteArray returns null for bytes it cannot decode, and setImageBitmap(null)
			// then leaves the preview blank.
			Bitmap bp = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);

			pic.setImageBitmap(bp);
		}
		cur.close();
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}
}
