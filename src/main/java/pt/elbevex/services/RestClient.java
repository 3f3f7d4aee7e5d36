/*
 * Talks to the service endpoint for one user: auth posts the credentials and stores a Session, and
 * every other call sends that session's token. These calls fetch calls, messages, faxes or mail,
 * or mark an item read, done or deleted. Lists arrive as JSON arrays, each element goes to the
 * matching parser, and entries the parser can't read are left out. auth or setCurrentSession must
 * run first, because the other methods read the token from the session without checking for null.
 */
package pt.elbevex.services;

import java.util.ArrayList;
import java.util.List;

import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pt.elbevex.android.data.api.auth.Session;
import pt.elbevex.android.model.Call;
import pt.elbevex.android.model.Fax;
import pt.elbevex.android.model.Mail;
import pt.elbevex.android.model.Message;
import pt.elbevex.android.utils.CallsJsonParser;
import pt.elbevex.android.utils.FaxJsonParser;
import pt.elbevex.android.utils.MailJsonParser;
import pt.elbevex.android.utils.MessageJsonParser;

public class RestClient extends AbsRestClient {
	
	private static final String MAIL_ROUTE = "/mail";
	private static final String CALL_ROUTE = "/calls";
	private static final String MESSAGE_ROUTE = "/messages";
	private static final String FAX_ROUTE = "/faxes";
	
	/**
	 * Item action paths, formatted with a route name and an id: with "mail" and 42 the read path
	 * is /mail/42/read, which is appended to the endpoint.
	 */
	private static final String SET_READ_ROUTE = "/%s/%d/read";
	private static final String SET_DELETE_ROUTE = "/%s/%d/delete";
	private static final String SET_DONE_ROUTE = "/%s/%d/done";
	
	/**
	 * Base address that every route is appended to; the no-argument constructor sets a fixed
	 * default.
	 */
	private String mEndpointUrl;
	
	private static final String AUTH_METHOD = "/auth";
	
	/**
	 * Null until auth succeeds or a session is supplied.
	 */
	private Session mCurrentSession;
	
	public RestClient() {
		mEndpointUrl = "https://www.office-service.example/wsWM/endpoint.php";
	}
	
	public RestClient(String apiEndpoint) {
		mEndpointUrl = apiEndpoint;
	}
	
	/**
	 * Posts doneAction 1 for true and 0 for false. Because makePOSTRequest returns only a boolean,
	 * any non-200 answer or network failure is reported as UNAUTHORIZED.
	 */
	public void setItemDone(String itemRoute, long itemId, boolean status) throws AvilaException {
		String requestUrl = mEndpointUrl + String.format(SET_DONE_ROUTE, itemRoute, itemId);
		int doneAction = (status) ? 1 : 0;
		String parameters = "token=" + mCurrentSession.getAuthToken() +
				"&doneAction="+doneAction;
		boolean responseState = makePOSTRequest(requestUrl, parameters);
		if (!responseState)
			throw new AvilaException(AvilaException.UNAUTHORIZED);
	}
	
	public void setItemRead(String itemRoute, long itemId) throws AvilaException {
		String requestUrl = mEndpointUrl + String.format(SET_READ_ROUTE, itemRoute, itemId);
		String parameters = "token=" + mCurrentSession.getAuthToken();
		boolean responseState = makePOSTRequest(requestUrl, parameters);
		if (!responseState)
			throw new AvilaException(AvilaException.UNAUTHORIZED);
	}
	
	/**
	 * Same token-only post as setItemRead, sent to the delete path.
	 */
	public void deleteItem(String itemRoute, long itemId) throws AvilaException {
		String requestUrl = mEndpointUrl + String.format(SET_DELETE_ROUTE, itemRoute, itemId);
		String parameters = "token=" + mCurrentSession.getAuthToken();
		boolean responseState = makePOSTRequest(requestUrl, parameters);
		if (!responseState)
			throw new AvilaException(AvilaException.UNAUTHORIZED);
	}
	
	public List<Call> getCalls() throws AvilaException {
		CallsJsonParser callParser = new CallsJsonParser();
		// The token goes in the query string of a GET, and the body is expected to be a JSON array
		// of call objects.
		String requestUrl = mEndpointUrl + CALL_ROUTE + "?token="+mCurrentSession.getAuthToken();
		String response = makeRequest(requestUrl);
    	// Null means the request failed at some stage, HTTP error statuses included, and every
    	// such case is reported as UNAUTHORIZED.
    	if (response == null)
    		throw new AvilaException(AvilaException.UNAUTHORIZED);
    	List<Call> calls = null;
    	try {
    		// A body that isn't an array, or an element that isn't an object, aborts the whole
    		// list with UNKNOWN_ERROR.
    		JSONArray callsArray = new JSONArray(response);
    		// Sized to the array length; skipped entries only leave the list shorter.
    		calls = new ArrayList<Call>(callsArray.length());
    		for (int i = 0;  i < callsArray.length(); i++) {
    			Call call = callParser.readJSON(callsArray.getJSONObject(i));
    			if (call != null) // an entry the parser could not read is left out
    				calls.add(call);
    		}
    	} catch (JSONException e) {
			e.printStackTrace();
			throw new AvilaException(AvilaException.UNKNOWN_ERROR);
		}
    	return calls;
	}
	
	public List<Message> getMessages() throws AvilaException {
		List<Message> messages = null;
		
		MessageJsonParser msgParser = new MessageJsonParser();
		String requestUrl = mEndpointUrl + MESSAGE_ROUTE + "?token="+mCurrentSession.getAuthToken();
		String response = makeRequest(requestUrl);
    	if (response == null) 
    		throw new AvilaException(AvilaException.UNAUTHORIZED);
    	
    	try {
			JSONArray msgArray = new JSONArray(response);
			messages = new ArrayList<Message>(msgArray.length());
			for(int i = 0; i < msgArray.length(); i++) {
				Message message = msgParser.readJSON(msgArray.getJSONObject(i));
				if (message != null) // an entry the parser could not read is left out
					messages.add(message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			throw new AvilaException(AvilaException.UNKNOWN_ERROR);
		}
    	return messages;
	}
	
	public List<Fax> getFaxes() throws AvilaException {
		List<Fax> faxes = null;
		
		FaxJsonParser faxParser = new FaxJsonParser();
		String requestUrl = mEndpointUrl + FAX_ROUTE + "?token="+mCurrentSession.getAuthToken();
		String response = makeRequest(requestUrl);
    	if (response == null)
    		throw new AvilaException(AvilaException.UNAUTHORIZED);
    	
    	try {
    		JSONArray faxArray = new JSONArray(response);
    		faxes = new ArrayList<Fax>(faxArray.length());
    		for(int i = 0; i< faxArray.length(); i++) {
    			Fax fax = faxParser.readJSON(faxArray.getJSONObject(i));
    			if (fax != null) // an entry the parser could not read is left out
    				faxes.add(fax);
    		}
    	} catch (JSONException ex) {
    		throw new AvilaException(AvilaException.UNKNOWN_ERROR);
    	}

		return faxes;
	}
	
	public List<Mail> getMail() throws AvilaException {
		List<Mail> mails = null;
		
		MailJsonParser mailParser = new MailJsonParser();
		String requestUrl = mEndpointUrl + MAIL_ROUTE + "?token="+mCurrentSession.getAuthToken();
		String response = makeRequest(requestUrl);
    	if (response == null)
    		throw new AvilaException(AvilaException.UNAUTHORIZED);
    	
    	try {
    		JSONArray mailArray = new JSONArray(response);
    		mails = new ArrayList<Mail>(mailArray.length());
    		for(int i = 0; i < mailArray.length(); i++) {
    			Mail mail = mailParser.readJSON(mailArray.getJSONObject(i));
    			if (mail != null) // an entry the parser could not read is left out
    				mails.add(mail);
    		}
		} catch (JSONException ex) {
			throw new AvilaException(AvilaException.UNKNOWN_ERROR);
		}
    	
    	return mails;
	}
	
	public void auth(String username, String password) throws AvilaException {
		// The credentials go encoded in the body of a POST, not in the address.
		String requestUrl = mEndpointUrl + AUTH_METHOD;
		// Uri.encode percent-escapes reserved characters, so a password such as a&b=c stays one
		// value instead of splitting into extra parameters.
		String parameters = "username=" + Uri.encode(username) + "&password=" + Uri.encode(password);
		try {
	    	String response = makeRequest(requestUrl, parameters);
			// Here a null response is reported as UNKNOWN_ERROR, not UNAUTHORIZED as in the list
			// calls.
			if (response == null)
				throw new AvilaException(AvilaException.UNKNOWN_ERROR);
	    	JSONObject obj = new JSONObject(response);
	    	boolean result = obj.getBoolean("auth_result");
			// A false auth_result throws INVALID_LOGIN before any session is built, so an earlier
			// session stays in place. Exceptions thrown inside this try are not caught by the
			// JSONException handler and reach the caller unchanged.
			if (!result)
	    		throw new AvilaException(AvilaException.INVALID_LOGIN);
			mCurrentSession = new Session(username, password);
	    	mCurrentSession.setAuthToken(obj.getString("token"));
	    	mCurrentSession.setUserId(obj.getLong("user_id"));
	    	// isNull is true for a missing key as well as a JSON null, so both cases store an
	    	// empty string.
	    	mCurrentSession.setContactCenter((obj.isNull("center_contact")) ? "" : obj.getString("center_contact"));
		} catch (JSONException e) {
			e.printStackTrace();
			throw new AvilaException(AvilaException.UNKNOWN_ERROR);
		}
	}
	
	/**
	 * Installs a session directly, skipping auth; later calls send whatever token it holds.
	 */
	public void setCurrentSession(Session session) {
		mCurrentSession = session;
	}
	
	public Session getCurrentSession() {
		return mCurrentSession;
	}

}
