/*
 * Abstract base for list screens that adds an edit mode and a detail round trip on top of a
 * ListActivity. Subclasses assign mItemAdapter and name a detail activity in getDetailClass.
 * Tapping a row opens that activity with startActivityForResult, and onActivityResult sorts its
 * result code into the onResult hook, clearing the opened-row mark, or deleting that row. The menu
 * toggle shows an action area with select-all, delete and mark-read controls, and the context menu
 * is registered only while that area is hidden. Every delete path goes through the adapter's
 * checked-item removal and then shows a tappable undo bar, which onStop hides after calling
 * executeRemoveOperation.
 */
package pt.elbevex.android;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import pt.elbevex.android.common.ActivityHelper;
import pt.elbevex.android.common.ApplicationModel;
import pt.elbevex.android.common.GenericListAdapter;
import pt.elbevex.android.model.AbsMessage;

/**
 * Also acts as the click listener for the confirm dialog's buttons, so onClick(DialogInterface,
 * int) receives the delete-all answer.
 */
public abstract class ItemListActivity extends ListActivity implements android.content.DialogInterface.OnClickListener {

	protected ApplicationModel mApplicationModel;
	private View mActionArea = null;
	private CheckBox mCheckAll;
	private Button mMarkReadButton;
	private Button mDeleteButton;
	private Animation mSlideIn;
	private Animation mSlideOut;
	/**
	 * Text view used as an undo button, visible from a delete until it is tapped or the activity
	 * stops.
	 */
	private TextView mUndoContainer = null;

	private static final int CONFIRM_DIALOG = 0;
	/**
	 * Request code for the detail screen, checked again in onActivityResult.
	 */
	private static int EDIT_DETAILS = 1;
	protected ViewFlipper mFlipper = null;
	/**
	 * Subclasses set this, possibly after loading finishes, so it can still be null; onRestart,
	 * onStop, the menu toggle and a cancelled detail result check for null first.
	 */
	protected GenericListAdapter<? extends AbsMessage> mItemAdapter;
	
	
	/*** Event Handlers ***/
	private CompoundButton.OnCheckedChangeListener mCheckAllAction = new CompoundButton.OnCheckedChangeListener() {		

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// isChecked is not passed on; the adapter's toggleCheckAll decides the new check state
			// by itself.
			mItemAdapter.toggleCheckAll();
			// Both buttons are enabled only while at least one row is checked; with 0 checked both
			// are disabled.
			mDeleteButton.setEnabled(mItemAdapter.getCountCheckedItems() > 0);
			mMarkReadButton.setEnabled(mItemAdapter.getCountCheckedItems() > 0);
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_activity);
		
		/* Load animations */
		mSlideIn = AnimationUtils.loadAnimation(this, R.anim.slide_in_top);
		mSlideOut = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom);
		
		/* Get references to widgets for toggling */
		mActionArea = findViewById(R.id.action_area);
		mUndoContainer = (TextView)findViewById(R.id.undo_container);
		
		/* Sets up undo action */
		mUndoContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Undo puts the removed rows back through the adapter and slides the bar away.
				mItemAdapter.undoRemove();
				mUndoContainer.startAnimation(mSlideOut);
				mUndoContainer.setVisibility(View.GONE);
			}
		});

		/* Sets up action buttons */
		Button cancel = (Button) mActionArea.findViewById(R.id.btn_cancel);
		mDeleteButton = (Button) mActionArea.findViewById(R.id.btn_delete);
		mMarkReadButton = (Button) mActionArea.findViewById(R.id.btn_mark_read);
		mCheckAll = (CheckBox) findViewById(R.id.select_all);
		
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleActionArea();
			}
		});
		
		/* Initially disable delete button */
		mDeleteButton.setEnabled(false);
		mDeleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// removeCheckedItem returns how many rows went, and that number picks the plural
				// form and also fills the format. For example, 3 gives the plural text with 3
				// substituted. The action area closes before the undo bar appears.
				int nItemsRemoved = mItemAdapter.removeCheckedItem();
				toggleActionArea();
				String message = getResources().getQuantityString(R.plurals.items_removed_msg, nItemsRemoved);
				mUndoContainer.setText(String.format(message, nItemsRemoved));
				mUndoContainer.startAnimation(mSlideIn);
				mUndoContainer.setVisibility(View.VISIBLE);
			}
		});
		
		mMarkReadButton.setEnabled(false);
		mMarkReadButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mItemAdapter.markCheckedItemsAsRead();
				toggleActionArea();
			}
		});
		
		/* Toggle check all box */
		mCheckAll.setOnCheckedChangeListener(mCheckAllAction);
		// The cast only works when the application class is ApplicationModel.
		mApplicationModel = (ApplicationModel) getApplicationContext();
		mFlipper = (ViewFlipper) findViewById(R.id.flipper);

		ActivityHelper.removeNastyTopBlackEdge(this);
		// The context menu starts registered because edit mode starts hidden; toggleActionArea
		// unregisters it and registers it again.
		registerForContextMenu(getListView());
	}
	

	@Override
	protected void onRestart() {
		super.onRestart();
		// Redraws rows on return so changes made to shared model objects while stopped show, such
		// as the read flag that the mail detail screen sets.
		if (mItemAdapter != null)
			mItemAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onStop() {
		super.onStop();
		
		if (mItemAdapter != null)
			mItemAdapter.executeRemoveOperation();
		
		if (isUndoAreaVisible()) {
			mUndoContainer.setVisibility(View.GONE);
		}
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.options_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handled items return true and unknown ones return false. Logout clears the user, opens
		// the login screen and finishes this one.
		switch (item.getItemId()) {
		case R.id.menu_preferences:
			Intent i = new Intent(this, Preferences.class);
			startActivity(i);
			break;
		case R.id.menu_logout:
			mApplicationModel.clearUser();
			i = new Intent(this, LoginActivity.class);
			startActivity(i);
			finish();
			break;
		case R.id.menu_toggle:
			mApplicationModel.getGoogleTracker().trackPageView("/list/edit");
			// Edit mode needs a loaded adapter, since toggleActionArea calls into it.
			if (mItemAdapter != null)
				toggleActionArea();
			break;
		case R.id.menu_delete_all:
			showDialog(CONFIRM_DIALOG);
			break;
		case R.id.menu_info:
			i = new Intent(this, InfoActivity.class);
			startActivity(i);
			break;
		case R.id.menu_partners:
			i = new Intent(this, PartnersActivity.class);
			startActivity(i);
			break;
		default:
			return false;
		}
		return true;
	}

	@Override	
	public boolean onPrepareOptionsMenu(android.view.Menu menu) {
		MenuItem item = menu.findItem(R.id.menu_toggle);
		// Edit and delete-all are disabled until rows are loaded and the list is not empty.
		item.setEnabled(mItemAdapter != null && mItemAdapter.getCount() > 0);
		item = menu.findItem(R.id.menu_delete_all);
		item.setEnabled(mItemAdapter != null && mItemAdapter.getCount() > 0);
		return true;
	}

	@Override	
	public boolean onContextItemSelected(android.view.MenuItem item) {
		// info.position is the row index used by the adapter, and info.id is the item id passed to
		// the detail screen.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		
		switch (item.getItemId()) {
		case R.id.menu_ctx_details:
			// Marks the opened row. onActivityResult reads it back with getDisabledItemPos() and
			// clears it with INVALID_POSITION.
			mItemAdapter.setItemEnabled(info.position);
			showDetails(info.id, getDetailClass());
			break;
		case R.id.menu_ctx_delete:
			onDelete(info.position);
			break;
		}
		return false;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		AlertDialog.Builder builder = null;
		switch (id) {
			case CONFIRM_DIALOG:
				builder = new AlertDialog.Builder(this)
						.setTitle(R.string.dialog_title)
						.setMessage(R.string.dialog_text)
						.setPositiveButton(R.string.dialog_positive, this)
						.setNegativeButton(R.string.dialog_negative, this);

				dialog = builder.create();
				break;
			
			default:
				dialog = null;
				break;
		}

		return dialog;
	}
	
	/**
	 * The id travels as the "Id" extra, which detail screens read back. The request code makes
	 * onActivityResult handle the reply.
	 */
	protected void showDetails(long id, Class<?> cls) {
		Intent i = new Intent(this, cls);
		i.putExtra("Id", id);
		startActivityForResult(i, EDIT_DETAILS);
	}

	public void onCreateContextMenu(android.view.ContextMenu menu, View v, android.view.ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.ctx_menu, menu);
	}

	/**
	 * Flips the adapter's checkbox display together with the action area. Entering edit mode
	 * unregisters the context menu, so a long press no longer opens it. Leaving registers it
	 * again, hides the area and disables delete.
	 */
	private void toggleActionArea() {
		mItemAdapter.toggleCheckBoxes();
		
		if (mActionArea.getVisibility() == View.GONE) {
			unregisterForContextMenu(getListView());
			mActionArea.startAnimation(mSlideIn);
			mActionArea.setVisibility(View.VISIBLE);
		} else {
			registerForContextMenu(getListView());
			mActionArea.startAnimation(mSlideOut);
			mActionArea.setVisibility(View.GONE);
			mDeleteButton.setEnabled(false);
		}
	}

	/**
	 * Any visibility other than GONE counts as shown, and the same test is used for the undo bar
	 * below.
	 */
	public boolean isActionAreaVisible() { 
		return mActionArea.getVisibility() != View.GONE;
	}
	
	public boolean isUndoAreaVisible() {
		return mUndoContainer.getVisibility() != View.GONE;
	}
	
	@Override
	public void onBackPressed() {
		// Back first leaves edit mode, and only a second press leaves the screen.
		if (isActionAreaVisible())
			toggleActionArea();
		else
			super.onBackPressed();
	}
	
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// In edit mode a tap checks the row and the buttons are recomputed; otherwise the row is
		// marked as opened and its details are shown.
		if (isActionAreaVisible()) {
			mItemAdapter.checkItemAt(position);
			mDeleteButton.setEnabled(mItemAdapter.getCountCheckedItems() > 0);
			mMarkReadButton.setEnabled(mItemAdapter.getCountCheckedItems() > 0);
		} else {
			mItemAdapter.setItemEnabled(position);
			showDetails(id, getDetailClass());
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Delete-all calls toggleCheckAll, then removeCheckedItem, then shows the same undo bar as
		// the delete button. The negative button does nothing.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			mItemAdapter.toggleCheckAll();
			int nItemsRemoved = mItemAdapter.removeCheckedItem();
			String message = getResources().getQuantityString(R.plurals.items_removed_msg, nItemsRemoved);
			mUndoContainer.setText(String.format(message, nItemsRemoved));
			mUndoContainer.startAnimation(mSlideIn);
			mUndoContainer.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Subclasses name the activity that rows open.
	 */
	public abstract Class<?> getDetailClass();
	/**
	 * Hook for a RESULT_OK reply from the detail screen; the base version does nothing.
	 */
	protected void onResult(Intent data) { }
	
	/**
	 * A single-row delete checks that row and then takes the shared removal path, so it gets the
	 * same undo bar.
	 */
	protected void onDelete(int position) {
		mItemAdapter.checkItemAt(position);
		int nItemsRemoved = mItemAdapter.removeCheckedItem();
		String message = getResources().getQuantityString(R.plurals.items_removed_msg, nItemsRemoved);
		mUndoContainer.setText(String.format(message, nItemsRemoved));
		mUndoContainer.startAnimation(mSlideIn);
		mUndoContainer.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == EDIT_DETAILS) {
			if (resultCode == RESULT_OK) {
				onResult(data);
			} else if (resultCode == RESULT_CANCELED){
				// INVALID_POSITION clears the opened-row mark.
				if (mItemAdapter != null) 
					mItemAdapter.setItemEnabled(ListView.INVALID_POSITION);
			} else if (resultCode == RESULT_FIRST_USER){
				/* The detail screen asked for the item to be deleted */
				int position = mItemAdapter.getDisabledItemPos();
				mItemAdapter.setItemEnabled(ListView.INVALID_POSITION);
				onDelete(position);
			}
		}
	}
}
