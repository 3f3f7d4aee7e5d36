/*
 * Mail list screen built on ItemListActivity. mGetMailTask fetches mail on a worker thread, builds
 * a MailAdapter, and on the UI thread attaches it and flips the ViewFlipper to its next child.
 * Refresh flips back and runs the same task again. A done change returned by the detail screen
 * arrives in onResult and is sent by UpdateMailDone, which then updates the model and shows a
 * toast. MailAdapter adds the sender and type to each row and sends deleted mail to the server.
 */
package pt.elbevex.android;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import pt.elbevex.android.common.ApplicationModel;
import pt.elbevex.android.common.GenericListAdapter;
import pt.elbevex.android.model.Mail;
import pt.elbevex.services.AvilaException;

public class MailListActivity extends ItemListActivity {

	private final Runnable mGetMailTask = new Runnable() {

		@Override
		public void run() {
			List<Mail> mail = mApplicationModel.getMail(true);
			// The adapter is assigned on the worker thread, so mItemAdapter stays null until this
			// point; the base class checks for null where that matters.
			mItemAdapter = new MailAdapter(getBaseContext(), mail);
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					setListAdapter(mItemAdapter);
					// showNext moves to the list, and refresh's showPrevious brings the first
					// child back before loading again.
					mFlipper.showNext();
				}
			});
		}

	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new Thread(mGetMailTask).start();
		mApplicationModel.getGoogleTracker().trackPageView("/mail");
	}
	
	public boolean onOptionsItemSelected(MenuItem item) {
		// The base class handles the shared items first, then refresh is added here. The method
		// returns true for every item.
		super.onOptionsItemSelected(item);
		
		switch (item.getItemId()) {
		case R.id.menu_refresh:	
			mFlipper.showPrevious();
			new Thread(mGetMailTask).start();
		}

		return true;
	}

	
	@Override
	public Class<?> getDetailClass() {
		return MailDetailActivity.class;
	}

	@Override
	protected void onResult(Intent data){
			// A missing extra gives 0 for the id and false for the checked value.
			long id = data.getLongExtra("Id", 0);
			Mail mail = mApplicationModel.getMailById(id);
			boolean checked = data.getBooleanExtra("Checked", false);
			new UpdateMailDone(mail).execute(checked);
	}

	public class MailAdapter extends GenericListAdapter<Mail>{
	
		public MailAdapter(Context context, List<Mail> list) {
			super(context, list);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View newView = super.getView(position, convertView, parent);
			Mail item = getItem(position);

			TextView sender = (TextView) newView.findViewById(R.id.item_sender);
			TextView type = (TextView) newView.findViewById(R.id.item_mail_type);

			sender.setText(item.getDesignation());
			
			type.setVisibility(View.VISIBLE);
			type.setText(Mail.getMailTypeResource(item.getType()));
			
			if (item.getType() == Mail.NORMAL)
				type.setTypeface(null, Typeface.NORMAL);
			else
				type.setTypeface(null, Typeface.BOLD);
			
			return newView;
		}
		
		@Override
		protected void commitDeleteItems() {
			// An exception on one item stops the loop, and undoItems is cleared in either case.
			try {
				for(Mail c : undoItems)
					((ApplicationModel)getApplication()).getAvilaProxy().deleteItem("mail", c.getId()); 
			} catch (AvilaException e) {
				e.printStackTrace();
			}

			undoItems.clear();
		}
		
	}
	
	private class UpdateMailDone extends AsyncTask<Boolean, Void, Boolean> {

		private String mMessage;
		private Mail mMail;

		private UpdateMailDone(Mail m){
			mMail = m;
		}
		
		@Override
		protected Boolean doInBackground(Boolean... params) {
			// params[0] is the "Checked" value passed to execute from onResult.
			boolean isChecked = params[0];
			try {
				mApplicationModel.getAvilaProxy().setItemDone("mail", mMail.getId(), isChecked);
				String templateMsg = getString(R.string.list_msg_updated);
				String done = getString(R.string.detail_done).toLowerCase();
				// For example, checked fills the template with the mail tab name and the lowercase
				// done text, while unchecked puts the "not" text, a space and the done text in its
				// place.
				mMessage = isChecked ? String.format(templateMsg,  getString(R.string.tab_mail), done) :  
						String.format(templateMsg,  getString(R.string.tab_mail),  getString(R.string.text_not) + " " + done);
				// The local replied flag changes only after the server call succeeds.
				mMail.setReplied(isChecked);
				
				return true;
			} catch (AvilaException e) {
				e.printStackTrace();
			}
			
			return false;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				Toast.makeText(getBaseContext(), mMessage, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getBaseContext(), String.format(getString(R.string.list_msg_problem), "mail"), Toast.LENGTH_SHORT).show();
			}
			
			if (mItemAdapter != null) {
				mItemAdapter.notifyDataSetChanged();
				// Clears the opened-row mark once the update has finished.
				mItemAdapter.setItemEnabled(ListView.INVALID_POSITION);
			}
		}

	}
	
}
