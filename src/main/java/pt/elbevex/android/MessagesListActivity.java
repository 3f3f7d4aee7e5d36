/*
 * Lists messages from the application model, loading them on a worker thread and attaching the
 * adapter on the UI thread. Refresh steps the flipper back and reloads. commitDeleteItems removes
 * the messages queued in the adapter's undoItems from the server. When the detail screen returns a
 * changed answered flag, onResult starts UpdateMsgDone, which updates the server and the local
 * message, then shows a toast and redraws the list.
 */
package pt.elbevex.android;

import android.content.Context;
import android.content.Intent;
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
import pt.elbevex.android.model.Message;
import pt.elbevex.services.AvilaException;

public class MessagesListActivity extends ItemListActivity {

	/**
	 * The adapter is built on the worker thread. It is attached, and the flipper advanced, only
	 * inside runOnUiThread, because views may only be touched on the UI thread.
	 */
	private final Runnable mGetMessagesTask = new Runnable() {
		@Override
		public void run() {
			List<Message> messages;

			messages = mApplicationModel.getMessages(true);
			
			mItemAdapter = new MessageAdapter(getBaseContext(), messages);

			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					setListAdapter(mItemAdapter);
					mFlipper.showNext();
				}
			});
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		new Thread(mGetMessagesTask).start();
		
		mApplicationModel.getGoogleTracker().trackPageView("/messages");
	}
	
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
	}
	
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);

		if (item.getItemId() == R.id.menu_refresh) {
			// Stepping the flipper back before reloading makes the showNext in mGetMessagesTask
			// land on the same child it reached after the first load.
			mFlipper.showPrevious();
			new Thread(mGetMessagesTask).start();
		}

		// Returns true for every item, so any selection counts as consumed, not only refresh.
		return true;
	}
	
	
	
	public class MessageAdapter extends GenericListAdapter<Message> {

		public MessageAdapter(Context context, List<Message> values) {
			super(context, values);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View newView;
			// Reuses the row view built by GenericListAdapter and only overwrites its item_sender
			// text with the message subject.
			newView = super.getView(position, convertView, parent);
			
			Message message = getItem(position);
			

			// Set description
			TextView sender = (TextView) newView.findViewById(R.id.item_sender);
			sender.setText(message.getSubject());
			return newView;
		}

		@Override
		protected void commitDeleteItems() {
			// Each queued message is deleted on the server in turn. If one call throws, the loop
			// stops and undoItems is not cleared, so it still holds the entries that were already
			// deleted.
			try {
				for (Message c : undoItems) {
					((ApplicationModel)getApplication()).getAvilaProxy().deleteItem("message", c.getId());
				}
				undoItems.clear();
			} catch (AvilaException e) {
				e.printStackTrace();
			}
		}

	}	
	
	
	@Override
	public Class<?> getDetailClass() {
		return MessageDetailActivity.class;
	}
	

	@Override
	protected void onResult(Intent data) {
		// A missing "Id" gives 0, which is looked up like any other id.
		long id = data.getLongExtra("Id", 0);
		final Message message = mApplicationModel.getMessageById(id);
		boolean checked = data.getBooleanExtra("Checked", false);
		
		new UpdateMsgDone(message).execute(checked);
	}
	
	
	private class UpdateMsgDone extends AsyncTask<Boolean, Void, Boolean> {
		
		private Message mMsg;
		private String mMessage;
	
		private UpdateMsgDone(Message m) {
			mMsg = m;
		}
	
		@Override
		protected Boolean doInBackground(Boolean... params) {
			// params[0] is the new done flag that onResult passed to execute.
			boolean done = params[0];
			String messageSingle;
			try {
				mApplicationModel.getAvilaProxy().setItemDone("message", mMsg.getId(), done);
	
				String templateMsg = getString(R.string.list_msg_updated);
	
				messageSingle = getResources().getQuantityString(R.plurals.text_msgs, 1);
				String doneMsg = getString(R.string.detail_done).toLowerCase();
	
				// Example: done=true fills the template with the singular message word and the
				// lowercased done label. done=false puts the "not" text and a space in front of
				// that label.
				mMessage = done ? String.format(templateMsg, messageSingle, doneMsg) : 
									String.format(templateMsg, messageSingle, getString(R.string.text_not) + " " + doneMsg);

				// The local replied flag changes only after setItemDone succeeds; on failure the
				// message is left as it was and false is returned.
				mMsg.setReplied(done);
	
				return true;
			} catch (AvilaException e) {
				e.printStackTrace();
			}
			return false;
		}
	
		@Override
		protected void onPostExecute(Boolean result) {
			String messageSingle = getResources().getQuantityString(R.plurals.text_msgs, 1);
			
			if (result) {
				Toast.makeText(getBaseContext(), mMessage, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getBaseContext(),
						String.format(getString(R.string.list_msg_problem), messageSingle.toLowerCase()),
						Toast.LENGTH_SHORT).show();
			}
			// mItemAdapter stays null until the first load finishes, so the redraw is skipped
			// before then.
			if (mItemAdapter != null) {
				mItemAdapter.notifyDataSetChanged();
				mItemAdapter.setItemEnabled(ListView.INVALID_POSITION);
			}
		}
	}
	
	
}
