/*
 * Clears the foreground drawable of the activity's root content frame, which removes the dark edge
 * drawn above it.
 */
package pt.elbevex.android.common;

import android.app.Activity;
import android.widget.FrameLayout;

public class ActivityHelper {
	
	public static void removeNastyTopBlackEdge(Activity activity) {
		//Remove annoying black background
		((FrameLayout)activity.findViewById(android.R.id.content)).setForeground(null);
	}
}
