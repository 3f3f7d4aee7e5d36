/*
 * Base for readers that each turn one JSON object into one model item, sharing a single timestamp
 * format.
 */
package pt.elbevex.android.utils;

import java.text.SimpleDateFormat;

import org.json.JSONObject;

public abstract class JSONParser <T> {
	
	protected SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	public abstract T readJSON(JSONObject jsonObj);
}
