/*
 * Detail screen for one mail, looked up in ApplicationModel by the "Id" extra and shown in the
 * views of the base class. An unread mail is marked read on the server from a background thread,
 * and the local flag is set only after that call succeeds. Back returns a RESULT_OK with "Checked"
 * and "Id" only when the done checkbox was changed, and MailListActivity's onResult turns that
 * into a server update.
 */
package pt.elbevex.android;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import java.util.Date;

import pt.elbevex.android.common.ApplicationModel;
import pt.elbevex.android.model.Mail;
import pt.elbevex.services.AvilaException;

public class MailDetailActivity extends AbsMessageDetailActivity {

	private Mail mail;
	
	private Runnable mSetReadTask = new Runnable() {
		@Override
		public void run() {
				try {
					mApplicationModel.getAvilaProxy().setItemRead("mail", mail.getId());
					// Set only after the server accepts the change; on failure the exception is
					// only printed and the local mail stays unread.
					mail.setRead(true);
				} catch (AvilaException e) {
					e.printStackTrace();
				}
		}
	};
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Reads the id that ItemListActivity.showDetails put in the "Id" extra.
		long mailId = getIntent().getExtras().getLong("Id");
		ApplicationModel model = (ApplicationModel) getApplicationContext();
		mail = model.getMailById(mailId);
		
		mOrigin.setText(mail.getDesignation());
		mTime.setText(mDateFormatter.format(new Date(mail.getDate())));
		mMessageDetails.setText(mail.getSubject());
		mAnswered.setText(R.string.detail_done);
		mAnswered.setChecked(mail.hasReplied());
		mTitle.setText(R.string.tab_mail);
		mType.setVisibility(View.VISIBLE);
		mType.setText(Mail.getMailTypeResource(mail.getType()));

		// Normal mail is shown in normal weight and every other type in bold, matching the list row.
		if (mail.getType() == Mail.NORMAL)
			mType.setTypeface(null, Typeface.NORMAL);
		else
			mType.setTypeface(null, Typeface.BOLD);
		
		// The call-contact control is hidden on this screen.
		mCallContact.setVisibility(View.GONE);
		
		if (!mail.isRead())
			new Thread(mSetReadTask).start();
		
		mApplicationModel.getGoogleTracker().trackPageView("/mail/detail");
	}
	
	
	@Override
	protected String getSubjectMsg() {
		return getResources().getString(R.string.email_forward_mail_subject);
	}
	
	@Override
	protected String getBodyMsg() {
		String body = getResources().getString(R.string.email_forward_mail_body);
		// The body template receives the designation, the formatted date and the subject, in that
		// order.
		return String.format(body, mail.getDesignation(), mDateFormatter.format(new Date(mail.getDate())), mail.getSubject());
	}
	
	/**
	 * Returns the changed done state to the list when the user leaves.
	 */
	@Override
	public void onBackPressed() {
		// When the box is unchanged, the default back finishes with RESULT_CANCELED, so the list
		// only clears its opened-row mark.
		if (mail.hasReplied() == mAnswered.isChecked())
			super.onBackPressed();
		else {
			setResult(RESULT_OK, new Intent().putExtra("Checked", mAnswered.isChecked()).putExtra("Id", mail.getId()));
			finish();
		}
	}
}
