/*
 * Builds one Mail from a server object; the integer under tipo is passed on unchecked, so
 * Mail.getMailTypeResource deals with unknown codes.
 */
package pt.elbevex.android.utils;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

import pt.elbevex.android.model.Mail;

public class MailJsonParser extends JSONParser<Mail> {

	@Override
	public Mail readJSON(JSONObject jsonObj) {
		
		Mail mail = null;
		
		// A failure on any key or on the date yields null instead of throwing, so one bad entry
		// does not end the whole list.
		try {
			long id = jsonObj.getLong("id");
			String subject = jsonObj.getString("assunto");
			String message = jsonObj.getString("mensagem");
			int type = jsonObj.getInt("tipo");
			boolean replied = jsonObj.getBoolean("respondido");
			boolean read = jsonObj.getBoolean("lido");
			String designation = jsonObj.getString("designacao");
			long date = mDateFormat.parse(jsonObj.getString("data")).getTime();
			
			mail = new Mail(id, subject, message, date, replied, read, designation, type);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return mail;
	}

}
