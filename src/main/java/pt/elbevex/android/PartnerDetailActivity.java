/*
 * Shows one partner, chosen by position in the application model's partner list, with its address,
 * description and network. It also lets the user send a templated request for information by email
 * through an app chooser.
 */
package pt.elbevex.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import pt.elbevex.android.common.ApplicationModel;
import pt.elbevex.android.model.Partner;

public class PartnerDetailActivity extends Activity {

	private TextView mPartnerInfo;
	private TextView mPartnerDesc;
	private TextView mPartnerNetwork;
	private Partner mPartner;
	private ApplicationModel mAppContext;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int index;

		setContentView(R.layout.partner_detail);
		
		mAppContext = (ApplicationModel) getApplicationContext();

		mPartnerInfo = (TextView) findViewById(R.id.partner_info);
		mPartnerDesc = (TextView) findViewById(R.id.partner_desc);
		mPartnerNetwork = (TextView) findViewById(R.id.partner_network);

		// partnerIndex is a position in getPartners(). PartnersActivity sends the index of the
		// tapped map balloon, which matches the list because markers are added in list order.
		index = getIntent().getExtras().getInt("partnerIndex");
		mPartner = mAppContext.getPartners().get(index);

		mPartnerDesc.setText(mPartner.description);
		mPartnerNetwork.setText(mPartner.network);
		// Produces three lines: the address, then "postalCode - district", then the country.
		mPartnerInfo.setText(mPartner.address + "\n" + mPartner.postalCode + " - " + mPartner.district + "\n" + mPartner.country);
		
		mAppContext.getGoogleTracker().trackPageView("/partner/detail");

	}
	
	
	/**
	 * Its single View parameter matches the signature that a layout onClick attribute calls.
	 */
	public void requestPartnerInfo(View v) {
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		// The message/rfc822 type makes the chooser offer apps that handle email.
		emailIntent.setType("message/rfc822");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { "contact@partners.example" });
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.partner_detail_email_subject));

		// The template's placeholders receive name, address, postal code, district and country, in
		// that order.
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, 
				String.format(getString(R.string.partner_detail_email_body), 
					mPartner.name, mPartner.address, mPartner.postalCode, mPartner.district, mPartner.country));

		startActivity(Intent.createChooser(emailIntent, getString(R.string.email_intent_title)));

	}
}
