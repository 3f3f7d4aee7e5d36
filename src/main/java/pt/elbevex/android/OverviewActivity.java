/*
 * Builds the main tabbed screen with four tabs (calls, mail, faxes and messages), each hosting its
 * own list activity. addCustomTab inflates a custom indicator with an icon and a title for each
 * tab, and the tabs appear in the order they are added.
 */
package pt.elbevex.android;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

public class OverviewActivity extends TabActivity {

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView and throws
		// otherwise.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.overview_activity);

		TabHost tabHost = getTabHost(); // The activity TabHost

		addCustomTab(tabHost, R.string.tab_calls, "calls", R.drawable.tab_phone_indicator, CallsListActivity.class);
		addCustomTab(tabHost, R.string.tab_mail, "mail", R.drawable.tab_email_indicator, MailListActivity.class);
		addCustomTab(tabHost, R.string.tab_fax, "faxes", R.drawable.tab_fax_indicator, FaxListActivity.class);
		addCustomTab(tabHost, R.string.tab_messages, "msgs", R.drawable.tab_msg_indicator, MessagesListActivity.class);
	}

	public void addCustomTab(TabHost tabHost, int title, String id, int icon, Class<?> activity) {
		LayoutInflater inflater = LayoutInflater.from(getBaseContext());
		// A fresh indicator view is inflated on each call, since a view can have only one parent
		// and so cannot serve two tabs.
		View tabsContainer = inflater.inflate(R.layout.tab_widget, null);
		ImageView imgView = (ImageView) tabsContainer.findViewById(R.id.icon);
		imgView.setBackgroundResource(icon);

		TextView txtView = (TextView) tabsContainer.findViewById(R.id.title);
		txtView.setText(title);

		// The string id becomes the tab tag, and because the content is an intent, TabHost
		// launches that activity inside the tab.
		tabHost.addTab(tabHost
				.newTabSpec(id)
				.setIndicator(tabsContainer)
				.setContent(new Intent(getBaseContext(), activity)));
	}

}
