/*
 * Shows one message in the detail screen inherited from AbsMessageDetailActivity. onCreate looks
 * the message up by the "Id" extra and fills the shared views. A background thread marks an unread
 * message as read. onBackPressed sends the answered checkbox state back to the caller only when it
 * differs from the stored state.
 */
package pt.elbevex.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.Date;

import pt.elbevex.android.common.ApplicationModel;
import pt.elbevex.android.model.Message;
import pt.elbevex.services.AvilaException;

public class MessageDetailActivity extends AbsMessageDetailActivity {

	Message msg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// getExtras() must carry a long under "Id", and msg is used below without a null check, so
		// the application model must know this id.
		long messageId = getIntent().getExtras().getLong("Id");
		
		ApplicationModel model = (ApplicationModel) getApplicationContext();
		msg = model.getMessageById(messageId);

		mOrigin.setText("Northgate Workspace Hub");
		mTime.setText(mDateFormatter.format(new Date(msg.getDate())));
		mMessageDetails.setText(msg.getSubject());
		mAnswered.setText(R.string.detail_done);
		mAnswered.setChecked(msg.hasReplied());
		mTitle.setText(R.string.tab_messages);
		mCallContact.setVisibility(View.GONE);
		
		// Marking the message read goes through the remote proxy, so it runs off the UI thread.
		if (!msg.isRead()) {
			new Thread(mSetReadTask).start();
		}
		
		mApplicationModel.getGoogleTracker().trackPageView("/message/detail");

	}
	
	@Override
	protected String getSubjectMsg() {
		return getResources().getString(R.string.email_forward_message_subject);
	}

	@Override
	protected String getBodyMsg() {
		String body =  getResources().getString(R.string.email_forward_message_body);
		// The template's placeholders receive the subject, the formatted date and the message
		// text, in that order.
		return String.format(body, msg.getSubject(), mDateFormatter.format(new Date(msg.getDate())), msg.getMessage());
	}

	@Override
	public void onBackPressed() {
		// If the checkbox still matches the stored replied flag, back behaves normally and returns
		// no result. Otherwise the result carries "Checked" and "Id", the keys that
		// MessagesListActivity.onResult reads. Example: replied is false and the box is ticked, so
		// the result is RESULT_OK with Checked=true.
		if (msg.hasReplied() == mAnswered.isChecked()) {
			super.onBackPressed();
		} else {
			setResult(Activity.RESULT_OK, new Intent().putExtra("Checked",
					mAnswered.isChecked()).putExtra("Id", msg.getId()));
			finish();
		}
	}
	
	
	
	private Runnable mSetReadTask = new Runnable(){
		
		@Override
		public void run() {
			try {
				// The local read flag is set only after setItemRead succeeds. On an exception the
				// trace is printed and msg stays unread.
				mApplicationModel.getAvilaProxy().setItemRead("message", msg.getId());
				msg.setRead(true);
			} catch (AvilaException e) {
				e.printStackTrace();
			}			
		}
	};
	
	
	
	
	
}
