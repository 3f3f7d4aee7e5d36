/*
 * Turns one call object from the server into a Call, reading each field by its key and parsing the
 * data timestamp with the shared date format.
 */
package pt.elbevex.android.utils;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

import pt.elbevex.android.model.Call;

public class CallsJsonParser extends JSONParser<Call> {

	@Override
	public Call readJSON(JSONObject jsonObj) {
		
		Call call = null;
		
		// Every key is required: a missing key, a wrongly typed value or an unparseable date makes
		// this print the trace and return null, and getCalls then leaves the entry out.
		try {
			long id = jsonObj.getLong("id");
			String subject = jsonObj.getString("assunto");
			String phoneNumber = jsonObj.getString("telefone");
			String message = jsonObj.getString("mensagem");
			boolean callBack = jsonObj.getBoolean("ligar_volta");
			int priority = jsonObj.getInt("importancia");
			boolean replied = jsonObj.getBoolean("respondido");
			boolean read = jsonObj.getBoolean("lido");
			String designation = jsonObj.getString("designacao");
			long date = mDateFormat.parse(jsonObj.getString("data")).getTime();
			
			call = new Call(id, subject, message, date, replied, read, designation, phoneNumber, callBack, priority);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return call;
	}

}
