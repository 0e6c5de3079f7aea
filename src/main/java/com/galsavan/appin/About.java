/*
 * Shows the custom dialog layout as an activity, with the blur-behind window flag set so the
 * screen beneath it is blurred while it is open.
 */
package com.galsavan.appin;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

public class About extends Activity {

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_dialog_activity);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND,WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
		
	}
	
	
}
