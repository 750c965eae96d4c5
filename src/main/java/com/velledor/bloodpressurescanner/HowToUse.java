/*
 * Shows the how-to-use layout. Its OK button finishes the activity, which returns to MainActivity
 * because MainActivity stays open when it launches this screen.
 */
package com.velledor.bloodpressurescanner;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class HowToUse extends Activity{
	Button btnok;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.howtouse);
		Bindview();
		AddListener();
		
	}
	private void AddListener() 
	{
		btnok.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}
	private void Bindview() 
	{
		btnok = (Button) findViewById(R.id.btn_ok);
	}

}
