/*
 * Entry screen with two buttons. Login opens Dashboard with FLAG false and shows a "Login
 * successful" toast without reading any input here. New user opens Register_User.
 */
package com.SELMENIX;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

public class Login extends Activity {
	Button login,newuser;
	String struid,str_uname;
	ImageView userimg;
	static final int REQ_CODE = 1;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		login=(Button)findViewById(R.id.loginbtn);
		newuser=(Button)findViewById(R.id.newuser);
		login.setOnClickListener(new OnClickListener()
		{
			public void onClick(View arg0) 
			{		
				Intent i1=new Intent(Login.this,Dashboard.class);
				// Dashboard gets FLAG false here, unlike the true sent from Home on logout or
				// Back.
				i1.putExtra("FLAG", false);			
				Toast.makeText(Login.this,"Login successful",Toast.LENGTH_LONG).show();
				startActivity(i1);			
			}
		});
		newuser.setOnClickListener(new OnClickListener()
		{
			public void onClick(View arg0) 
			{		
				Intent i1=new Intent(Login.this,Register_User.class);			
				startActivity(i1);			
			}
		});
	}
	@Override
	public void onStart() {
		super.onStart();
			}

}
