/*
 * Shows the agreement layout as a full screen; its back button is the only view given a click
 * listener.
 */
package com.rensara.clothes.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.rensara.clothes.R;

public class AgreementActivity extends Activity implements View.OnClickListener {
	private Button btn_back;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agreement);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered here, so any click closes the screen without checking
		// the view id.
		finish();
	}
}
