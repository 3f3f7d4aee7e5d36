/*
 * Hosts the preferences screen loaded from R.xml.preferences and reacts to changes. Switching
 * autoLogin on persists the current user in the application model, and switching it off clears
 * that user.
 */
package pt.elbevex.android;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import pt.elbevex.android.common.ApplicationModel;

public class Preferences extends PreferenceActivity implements
		Preference.OnPreferenceChangeListener {

	private Preference mAutoLogin;
	private Preference mAnalytics;
	private ApplicationModel appModel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);

		mAutoLogin = findPreference("autoLogin");
		mAutoLogin.setOnPreferenceChangeListener(this);
		
		mAnalytics = findPreference("analytics");
		mAnalytics.setOnPreferenceChangeListener(this);
		
		appModel = (ApplicationModel) getApplicationContext();
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		if (preference == mAutoLogin) {
			// newValue is the pending value and is cast to Boolean, so autoLogin must be a
			// boolean-valued preference.
			Boolean autoLogin = (Boolean) newValue;
			if (autoLogin) {
				appModel.persistUser();
			} else {
				appModel.clearUser();
			}
		}

		// Returning true lets every change be saved, analytics included.
		return true;
	}

}
