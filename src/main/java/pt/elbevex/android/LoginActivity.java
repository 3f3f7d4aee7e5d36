/*
 * Login screen that checks the credentials off the UI thread. login copies both fields, shows a
 * progress dialog that cannot be cancelled, and starts mLoginTask on a new thread. That task calls
 * auth on the proxy, stores the user when the "autoLogin" preference is on, and then opens the
 * overview screen on the UI thread. A failed login shows a toast and hides the progress dialog.
 * Before showing its layout, onCreate skips straight to the overview when auto-login is set and a
 * user is stored.
 */
package pt.elbevex.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import pt.elbevex.android.common.ApplicationModel;
import pt.elbevex.services.AvilaException;

public class LoginActivity extends Activity {

	private ApplicationModel mApplicationModel;
	private EditText mUsernameEdit;
	private EditText mPasswordEdit;
	/**
	 * Copied from the edit fields on the UI thread before the worker thread starts, because views
	 * should only be read on the UI thread.
	 */
	private String mUsername;
	private String mPassword;
	private ProgressDialog mLoginProgress;

	private void showProblem(int messageResId) {
		Toast.makeText(this, messageResId, Toast.LENGTH_SHORT).show();
		// hide rather than dismiss, so the dialog can be shown again on the next attempt;
		// onDestroy dismisses it.
		mLoginProgress.hide();
	}

	private Runnable mLoginTask = new Runnable() {
		@Override
		public void run() {
			try {
				// Blocks on the worker thread; an AvilaException skips everything below it in the
				// try block.
				mApplicationModel.getAvilaProxy().auth(mUsername, mPassword);

				SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				boolean autologin = sharedPref.getBoolean("autoLogin", false);
				
				// The user is stored only when the "autoLogin" preference is true, which
				// checkLogin reads on a later start.
				if (autologin) {
					mApplicationModel.persistUser();
				}
				
				// Activity changes must run on the UI thread, so the worker thread posts them.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						startActivity(new Intent(getBaseContext(), OverviewActivity.class));
						LoginActivity.this.finish();
					}
				});
			} catch (AvilaException e) {
				// An invalid login has its own message; any other error shows the connection one.
				if (e.getErrorType() == AvilaException.INVALID_LOGIN) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showProblem(R.string.login_msg_invalid);
						}
					});
				} else {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showProblem(R.string.login_msg_could_not_connection);
						}
					});
				}
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mLoginProgress.dismiss();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mApplicationModel = (ApplicationModel) getApplicationContext();
		
		// finish() in checkLogin does not stop this method, so the layout and dialog below are
		// still set up.
		checkLogin();
		
		setContentView(R.layout.login_activity);
		mUsernameEdit = (EditText) findViewById(R.id.username);
		mPasswordEdit = (EditText) findViewById(R.id.password);
		mLoginProgress = new ProgressDialog(this);
		mLoginProgress.setIndeterminate(true);
		mLoginProgress.setCancelable(false);
		mLoginProgress.setMessage(getString(R.string.login_dialog_progress));
		
		mApplicationModel.getGoogleTracker().trackPageView("/login");
	}

	private void checkLogin() {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		boolean autoLogin = sharedPref.getBoolean("autoLogin", false);
		String user = sharedPref.getString("mUser", "");

		// Auto-login needs both the preference and a non-empty stored "mUser" value.
		if (autoLogin && !user.equals("")) {
			mApplicationModel.loadUser();
			startActivity(new Intent(getBaseContext(), OverviewActivity.class));
			finish();
		}
	}

	public void login(View view) {
		mLoginProgress.show();
		mUsername = mUsernameEdit.getText().toString();
		mPassword = mPasswordEdit.getText().toString();
		new Thread(mLoginTask).start();
	}

	/**
	 * Fills the fields with fixed demo values and goes through the same login path.
	 */
	public void loginDemo(View view) {
		mUsernameEdit.setText("1234");
		mPasswordEdit.setText("4321");
		login(view);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.login_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every options item opens the info screen, whichever one was chosen.
		Intent i = new Intent(this, InfoActivity.class);
		startActivity(i);
		return true;
	}
}
