/*
 * Shows the splash layout for about two seconds on a background thread, then closes the splash and
 * opens Home_Activity.
 */
package com.zalrorio.fruits;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

public class Splash_Activity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		
		new Thread() {
			public void run() {
				try {
					int waited = 0;
					// Twenty sleeps of 100 ms make up the 2000 ms delay; an interrupt ends the
					// wait early.
					while (waited < 2000) {
						sleep(100);
						waited += 100;
					}
				} catch (InterruptedException e) {
					// the home screen is opened in the finally block
				} finally {
					finish();
					Intent i = new Intent(
							getApplicationContext(),
							Home_Activity.class);
					startActivity(i);
				}
			};
		}.start();
	}
}
