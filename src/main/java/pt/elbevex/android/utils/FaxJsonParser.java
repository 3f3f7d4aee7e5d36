/*
 * Builds one fax item from a server object, reading subject, body, priority, flags, designation
 * and timestamp by key; it reads no phone number or callback flag.
 */
package pt.elbevex.android.utils;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

import pt.elbevex.android.model.Fax;

public class FaxJsonParser extends JSONParser<Fax> {

	@Override
	public Fax readJSON(JSONObject jsonObj) {
		
		Fax fax = null;
		
		// A missing or mistyped key, or a date that doesn't fit the shared pattern, leaves the
		// result null, and the list loop skips it.
		try {
			long id = jsonObj.getLong("id");
			String subject = jsonObj.getString("assunto");
			String message = jsonObj.getString("mensagem");
			int priority = jsonObj.getInt("importancia");
			boolean replied = jsonObj.getBoolean("respondido");
			boolean read = jsonObj.getBoolean("lido");
			String designation = jsonObj.getString("designacao");
			long date = mDateFormat.parse(jsonObj.getString("data")).getTime();
			
			fax = new Fax(id, subject, message, date, replied, read, designation, priority);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return fax;
	}

}
