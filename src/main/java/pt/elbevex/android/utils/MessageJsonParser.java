/*
 * Builds one Message from a server object, taking the callback flag from the contactar key; this
 * type has no designation.
 */
package pt.elbevex.android.utils;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

import pt.elbevex.android.model.Message;

public class MessageJsonParser extends JSONParser<Message> {

	@Override
	public Message readJSON(JSONObject jsonObj) {
		
		Message m = null;
		
		// Fields are read in this order, and the first missing key or bad date stops parsing and
		// leaves null to return.
		try {
			long id = jsonObj.getLong("id");
			String subject = jsonObj.getString("assunto");
			String content = jsonObj.getString("mensagem");
			boolean callback = jsonObj.getBoolean("contactar");
			long date = mDateFormat.parse(jsonObj.getString("data")).getTime();
			boolean replied = jsonObj.getBoolean("respondido");
			boolean read = jsonObj.getBoolean("lido");
			m = new Message(id, subject, content, date, replied, read, callback);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return m;
	}
	
}
