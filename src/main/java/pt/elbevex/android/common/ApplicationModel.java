/*
 * Holds app-wide state shared by the screens: one RestClient, cached lists of messages, calls,
 * mail and faxes, a partner list parsed at startup from a bundled JSON asset, and the analytics
 * tracker. Each list getter fetches through the client only when its cache is empty or a refresh
 * is asked for. Each matching ById lookup scans that cached list, so its getter must run first.
 * The login session lives in the client, and persistUser, loadUser and clearUser copy it to and
 * from the default shared preferences.
 */
package pt.elbevex.android.common;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pt.elbevex.android.model.Call;
import pt.elbevex.android.model.Fax;
import pt.elbevex.android.model.Mail;
import pt.elbevex.android.model.Message;
import pt.elbevex.android.model.Partner;
import pt.elbevex.android.utils.PartnersJsonParser;
import pt.elbevex.services.AvilaException;
import pt.elbevex.services.RestClient;
import pt.elbevex.android.data.api.auth.Session;

/**
 * Application-wide model. Views read and change the shared state through this
 * class, which in its turn uses the Rest proxy and caches the fetched lists.
 * 
 */
public class ApplicationModel extends Application {

	/**
	 * Single client shared by every fetch; it also holds the current login session.
	 */
	private RestClient mAvilaProxy;
	private ArrayList<Partner> mPartners;
	private List<Message> mMessages;
	private List<Fax> mFaxes;
	private List<Mail> mMail;
	private List<Call> mCalls;
	private GoogleAnalyticsTracker mGoogleTracker;

	public ApplicationModel() {
		super();
		this.mAvilaProxy = new RestClient();
	}

	public GoogleAnalyticsTracker getGoogleTracker() {
		return mGoogleTracker;
	}

	/**
	 * A failed fetch stores an empty list, so later calls without refresh return that list without
	 * retrying, while refresh=true always refetches.
	 */
	public List<Message> getMessages(boolean refresh) {
		if(mMessages == null || refresh) {
			try {
				this.mMessages = mAvilaProxy.getMessages();
			} catch (AvilaException e) {
				e.printStackTrace();
				this.mMessages = new ArrayList<Message>();
			}
		}

		return mMessages;
	}

	/**
	 * Linear scan of the cached messages that returns null when no id matches; it expects
	 * getMessages to have filled the cache.
	 */
	public Message getMessageById(long id) {

		Message msg = null;

		for (Message m : mMessages) {
			if (m.getId() == id) {
				msg = m;
				break;
			}
		}

		return msg;
	}

	public ArrayList<Partner> getPartners() {
		return mPartners;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		mGoogleTracker = GoogleAnalyticsTracker.getInstance();
		// Dispatch every 20 seconds
		mGoogleTracker.start("UA-00000000-0", 20, this);

		// If the asset can't be read, loadPartners returns an empty string, the JSONArray
		// constructor throws and mPartners stays null; a bad entry mid-array leaves the list
		// partly filled and unsorted.
		JSONArray jsonPartners;
		try {
			jsonPartners = new JSONArray(loadPartners());

			PartnersJsonParser partnerParser = new PartnersJsonParser();
			mPartners = new ArrayList<Partner>(jsonPartners.length());

			for (int i = 0; i < jsonPartners.length(); i++) {
				JSONObject obj = jsonPartners.getJSONObject(i);
				Partner p = partnerParser.readJSON(obj);
				mPartners.add(p);
			}
			Collections.sort(mPartners);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public RestClient getAvilaProxy() {
		return mAvilaProxy;
	}

	// FIXME reduce replicated code by adding a bean to indicate proxy method to
	// call
	public List<Call> getCalls(boolean refresh) {
		// Same caching rule as getMessages: a null cache or refresh triggers a fetch, and an error
		// leaves an empty list.
		if (mCalls == null || refresh) {
			try {
				this.mCalls = mAvilaProxy.getCalls();
			} catch (AvilaException e) {
				e.printStackTrace();
				this.mCalls = new ArrayList<Call>();
			}
		}

		return mCalls;
	}

	/**
	 * Requires getCalls to have run first; returns null when no call has the id.
	 */
	public Call getCallById(long id) {
		Call call = null;

		for (Call c : mCalls) {
			if (c.getId() == id) {
				call = c;
				break;
			}
		}

		return call;
	}

	// FIXME reduce replicated code by adding a bean to indicate proxy method to
	// call
	public List<Mail> getMail(boolean refresh) {
		// Cached like the other lists; an error yields an empty list that is kept until the next
		// refresh.
		if (mMail == null || refresh) {
			try {
				this.mMail = mAvilaProxy.getMail();
			} catch (AvilaException e) {
				e.printStackTrace();
				this.mMail = new ArrayList<Mail>();
			}
		}

		return mMail;
	}

	public Mail getMailById(long id) {
		Mail mail = null;

		for (Mail m : mMail) {
			if (m.getId() == id) {
				mail = m;
				break;
			}
		}

		return mail;
	}

	public List<Fax> getFaxes(boolean refresh) {
		if (mFaxes == null || refresh) {
			try {
				this.mFaxes = mAvilaProxy.getFaxes();
			} catch (AvilaException e) {
				e.printStackTrace();
				this.mFaxes = new ArrayList<Fax>();
			}
		}

		return mFaxes;
	}

	/**
	 * Scans the cache filled by getFaxes and returns null if the id is absent.
	 */
	public Fax getFaxById(long id) {
		Fax fax = null;

		for (Fax f : mFaxes) {
			if (f.getId() == id) {
				fax = f;
				break;
			}
		}

		return fax;
	}

	/**
	 * Saves the current session's username, token and contact center; commit writes them
	 * synchronously before returning.
	 */
	public void persistUser() {
		SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = sharedPref.edit();

		editor.putString("mUser", mAvilaProxy.getCurrentSession().getUsername());
		// The password is not kept; the stored token is what auto login uses.
		editor.remove("mPassword");
		editor.putString("mAuthToken", mAvilaProxy.getCurrentSession()
				.getAuthToken());
		editor.putString("mContactCenter", mAvilaProxy.getCurrentSession()
				.getContactCenter());

		editor.commit();
	}

	public void loadUser() {

		SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(this);
		String username = sharedPref.getString("mUser", "");
		// persistUser removes this key, so after it has run this read gives the empty default.
		String password = sharedPref.getString("mPassword", "");
		String authToken = sharedPref.getString("mAuthToken", "");
		String contactCenter = sharedPref.getString("mContactCenter", "");

		// Missing keys come back as empty strings, so a user that was never saved yields a session
		// with empty fields.
		Session session = new Session(username, password);
		session.setAuthToken(authToken);
		session.setContactCenter(contactCenter);

		getAvilaProxy().setCurrentSession(session);

	}

	/**
	 * Overwrites each key with an empty string instead of removing it, so a later loadUser builds
	 * a session of empty values.
	 */
	public void clearUser() {

		SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = sharedPref.edit();

		editor.putString("mUser", "");
		editor.putString("mPassword", "");
		editor.putString("mAuthToken", "");
		editor.putString("mContactCenter", "");

		editor.commit();
	}

	private String loadPartners() {
		InputStream in;
		try {
			in = getAssets().open("partners.json");
			// Lines are joined without their line breaks; any read error falls through to the
			// empty-string return below.
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, Charset.forName("UTF-8")));
			StringBuilder out = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				out.append(line);
			}

			in.close();

			return out.toString();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return "";
	}
	
	
	@Override
	public void onTerminate() {
		super.onTerminate();
		
		//Stop tracker
		mGoogleTracker.stop();
	}
}
