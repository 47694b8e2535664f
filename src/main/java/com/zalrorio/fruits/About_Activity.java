/*
 * Shows the about layout without a title bar; requestWindowFeature runs before the content view is
 * set.
 */
package com.zalrorio.fruits;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public class About_Activity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_activity);

	}
	
}
