package com.SELMENIX;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

public  class Custom_title extends Activity 
{

	//Buttons for delete and add resp.
	protected Button icon1, icon2;
	ImageButton icon3;

	//TextView for title bar
	protected TextView title;

	@Override

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must be requested before setContentView, or the window refuses the custom title feature.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.mainpage);
		// The title layout can be installed only after content is set and the feature was granted
		// above.
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.window_title);

		

		// Looked up on the activity, so these views may sit in either the title layout or the main
		// layout.
		icon1 = (Button)findViewById(R.id.btndelete);
		icon2 = (Button)findViewById(R.id.btnadd);
		icon3 = (ImageButton)findViewById(R.id.homebtn);
		title = (TextView)findViewById(R.id.texts);
	}

	/***
	 * This method is fired when user clicks on the home Image Button
	 * @param view
	 */
	
	public void onClickHome(View view){}

	/***
	 * This method is fired when user clicks on the delete button
	 * @param view
	 */
	
	public void onClickDelete(View view){}

	/***
	 * This method is fired when user clicks on the add button
	 * @param view
	 */
	public void onClickAdd(View view){}
	
	
	public void onClickUpdate(View view){}

}
