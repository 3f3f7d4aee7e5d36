/*
 * Shows a static information screen from a layout and records a page view for it through the
 * application's tracker, keeping no state.
 */
package pt.elbevex.android;

import android.app.Activity;
import android.os.Bundle;

import pt.elbevex.android.common.ApplicationModel;

public class WMInfoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.waterdog_info);
		
		ApplicationModel appContext = (ApplicationModel) getApplicationContext();
		appContext.getGoogleTracker().trackPageView("/info/developer");
	}
	
}
