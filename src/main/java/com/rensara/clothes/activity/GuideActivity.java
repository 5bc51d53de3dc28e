/*
 * Splash screen that opens MainActivity after a short delay and then closes itself.
 */
package com.rensara.clothes.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.rensara.clothes.R;

public class GuideActivity extends Activity{
	private Context mContext;
	private Handler handler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.guide);
		mContext = this;
		handler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				mContext.startActivity(new Intent(mContext,MainActivity.class));
				GuideActivity.this.finish();
			}
		};
		// Handled on the main thread 1500 ms later, whatever the message holds; the handler then
		// opens MainActivity and finishes this screen.
		handler.sendMessageDelayed(new Message(), 1500);
	}

	@Override
	protected void onDestroy() {
		// Left before the splash ended (Back): MainActivity is not to open any more.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
