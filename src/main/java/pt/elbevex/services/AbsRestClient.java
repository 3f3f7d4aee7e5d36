/*
 * Base for HTTP clients: each call opens its own connection to a full URL and returns either the
 * response body as one string or, for form posts, whether the status was 200. Failures are printed
 * and reported as null or false instead of being thrown.
 */
package pt.elbevex.services;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public abstract class AbsRestClient {
	
	/**
	 * Milliseconds allowed for setting up the connection; this limit doesn't apply to reading the
	 * response.
	 */
	private static final int CONN_TIMEOUT = 30000;
	
	/**
	 * With no body written, HttpURLConnection sends its default GET.
	 */
	protected String makeRequest(String requestUrl) {
		return makeRequest(requestUrl, null);
	}

	/**
	 * With parameters, the request is a POST that carries them form-encoded in its body.
	 */
	protected String makeRequest(String requestUrl, String parameters) {
		String response = null;
    	URL url;
    	HttpURLConnection urlConnection = null;
    	try {
    		url = new URL(requestUrl);
    		urlConnection = (HttpURLConnection) url.openConnection();
    		urlConnection.setConnectTimeout(CONN_TIMEOUT);
    		if (parameters != null) {
    			urlConnection.setRequestMethod("POST");
    			urlConnection.addRequestProperty("Content-Type", "application/x-www-form-urlencoded");
    			urlConnection.setDoOutput(true);
    			DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
    			wr.writeBytes(parameters);
    			wr.flush();
    		}
			// getInputStream throws IOException for error statuses such as 404, so those return
			// null just like a network failure.
			InputStream in = new BufferedInputStream(urlConnection.getInputStream());
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			String line;
			StringBuilder responseBuilder = new StringBuilder();
			// Lines are appended without their terminators, so a two-line body comes back as one
			// joined string.
			while ((line = reader.readLine()) != null) {
				responseBuilder.append(line);
			}
			in.close();
			
			response = responseBuilder.toString();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			// Runs after success and after caught errors alike, so the connection is always
			// released.
			if (urlConnection != null)
				urlConnection.disconnect();
		}
    	return response;
	}
	
	/**
	 * Sends the form body and returns true only for status 200; other statuses such as 201 or 204,
	 * and any I/O failure, give false.
	 */
	protected boolean makePOSTRequest(String requestUrl, String parameters) {
		int responseCode;
		URL url;
    	HttpURLConnection urlConnection = null;
    	try {
    		url = new URL(requestUrl);
    		urlConnection = (HttpURLConnection) url.openConnection();
    		urlConnection.setConnectTimeout(CONN_TIMEOUT);
    		urlConnection.setRequestMethod("POST");
    		urlConnection.addRequestProperty("Content-Type", "application/x-www-form-urlencoded");
    		urlConnection.setDoOutput(true);
    		DataOutputStream wr;
			wr = new DataOutputStream(urlConnection.getOutputStream());
    		wr.writeBytes(parameters);
    		wr.flush();
    		Log.v("AbsRestClient", "Response: " + urlConnection.getResponseCode());
    		responseCode = urlConnection.getResponseCode();
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return false;
		} catch (IOException ex) {
			ex.printStackTrace();
			return false;
		} finally {
			if (urlConnection != null)
				urlConnection.disconnect();
		}
    	return (responseCode == 200) ? true : false;		
	}
	
}
