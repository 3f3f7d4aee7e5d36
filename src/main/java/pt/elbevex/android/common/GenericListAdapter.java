/*
 * Backs a list view of messages kept sorted by AbsMessageComparator, with a checkbox mode for
 * selecting rows. Selected rows collect in mItemsToRemove. removeCheckedItem moves them out of the
 * list into undoItems; undoRemove then puts them back, or executeRemoveOperation runs the
 * commitDeleteItems hook on a new thread. One position can be disabled, and it shows a progress
 * spinner instead of the status icon.
 */
package pt.elbevex.android.common;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import pt.elbevex.android.R;
import pt.elbevex.android.model.AbsMessage;
import pt.elbevex.android.model.AbsMessageComparator;

public class GenericListAdapter<T extends AbsMessage> extends BaseAdapter {

	/**
	 * Rows taken out by the last removeCheckedItem, kept until undoRemove clears them or the next
	 * removal replaces them.
	 */
	protected List<T> undoItems = new ArrayList<T>();
	private List<T> mItemsToRemove = new ArrayList<T>();
	private List<T> mItems = new ArrayList<T>();
	private AbsMessageComparator mComparator = new AbsMessageComparator();
	private Context mContext;
	/**
	 * -1 matches no position, so by default every row is enabled.
	 */
	private int mDisabledItemPos = -1;
	protected boolean mToggleCheckBoxes = false;

	private static final String DATE_FORMAT = "dd-MM-yyyy HH:mm:ss";
	protected SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);

	public GenericListAdapter(Context context, List<T> items) {

		this.mContext = context;

		if (items != null) {
			// The caller's list is used as is, so the sort below and later removals change that
			// list too.
			mItems = items;
		}

		Collections.sort(mItems, mComparator);
	}

	public void toggleCheckBoxes() {
		mToggleCheckBoxes = !mToggleCheckBoxes;

		// Leaving checkbox mode drops the current selection.
		if (!mToggleCheckBoxes)
			mItemsToRemove.clear();

		notifyDataSetChanged();

	}

	/**
	 * Return the position of the disabled item
	 */
	public int getDisabledItemPos() {
		return mDisabledItemPos;
	}

	/**
	 * Records pos as the one disabled row, and -1 enables all rows again; views change only after
	 * the next notifyDataSetChanged.
	 */
	public void setItemEnabled(int pos) {
		this.mDisabledItemPos = pos;
	}

	@Override
	public boolean isEnabled(int position) {
		return position != mDisabledItemPos;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public T getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return mItems.get(position).getId();
	}

	public int removeAll() {

		int removed = mItems.size();
		mItems.clear();
		notifyDataSetChanged();

		return removed;
	}

	/**
	 * Returns how many rows were removed: with 3 of 10 checked it returns 3, 7 rows remain and
	 * undoItems holds the 3.
	 */
	public int removeCheckedItem() {
		int removed = mItemsToRemove.size();
		
		undoItems.clear();
		undoItems.addAll(mItemsToRemove);
		mItems.removeAll(mItemsToRemove);
		mItemsToRemove.clear();
		
		notifyDataSetChanged();
		return removed;

	}

	public void executeRemoveOperation() {

		Runnable r = new Runnable() {
			@Override
			public void run() {
				commitDeleteItems();
			}
		};

		// Nothing runs when undoItems is empty; the hook runs off the UI thread, so it must not
		// touch views directly.
		if (undoItems.size() > 0) {
			new Thread(r).start();
		}

	}
	
	/**
	 * Hook for subclasses to carry out the deletion; it does nothing here.
	 */
	protected void commitDeleteItems(){
		
	}

	public void markCheckedItemsAsRead() {
		for (T m : mItemsToRemove) {
			m.setRead(true);
		}

		notifyDataSetChanged();
	}

	public void undoRemove() {
		mItems.addAll(undoItems);
		Collections.sort(mItems, mComparator);
		undoItems.clear();

		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		T obj = getItem(position);

		ViewHolder vh;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.list_row, null, false);

			vh = new ViewHolder();

			vh.status = (CheckBox) convertView
					.findViewById(R.id.item_status_chk);
			vh.imgView = (ImageView) convertView.findViewById(R.id.item_status);
			vh.description = (TextView) convertView
					.findViewById(R.id.item_sender);
			vh.timestamp = (TextView) convertView
					.findViewById(R.id.item_timestamp);
			vh.progress = (ProgressBar) convertView
					.findViewById(R.id.item_status_updating);
			vh.type = (TextView) convertView.findViewById(R.id.item_mail_type);

			convertView.setTag(vh);
		} else {

			vh = (ViewHolder) convertView.getTag();
		}

		vh.timestamp.setText(dateFormat.format(new Date(obj.getDate())));

		// The listener is detached first so that setting the checked state on a recycled view does
		// not call checkItemAt for the wrong row.
		vh.status.setOnCheckedChangeListener(null);

		vh.status.setChecked(mItemsToRemove.contains(obj));

		// A checked row gets the checked background; otherwise replied rows get grey text and
		// other rows dark text.
		if (vh.status.isChecked()) {
			convertView
					.setBackgroundResource(R.drawable.list_item_background_checked_indicator);
		} else if (obj.hasReplied()) {
			convertView
					.setBackgroundResource(R.drawable.list_item_background_replied_indicator);
			vh.description.setTextColor(Color.parseColor("#FF808080"));
		} else {
			convertView
					.setBackgroundResource(R.drawable.list_item_background_indicator);
			vh.description.setTextColor(Color.parseColor("#FF333333"));
		}

		// Image level: 3 unread, 1 read and replied, 2 read
		vh.imgView.setImageLevel((!obj.isRead()) ? 3
				: ((obj.hasReplied()) ? 1 : 2));

		// position is final and captured here, so toggling the box flips the selection of the row
		// this view now shows.
		vh.status.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				checkItemAt(position);
			}
		});

		// Checkbox mode wins over the disabled state; outside that mode, the disabled row shows
		// the spinner and hides the icon.
		if (mToggleCheckBoxes) {
			vh.status.setVisibility(View.VISIBLE);
			vh.imgView.setVisibility(View.GONE);
			vh.progress.setVisibility(View.INVISIBLE);
		} else if (!isEnabled(position)) {
			vh.progress.setVisibility(View.VISIBLE);
			vh.imgView.setVisibility(View.GONE);
			vh.status.setVisibility(View.GONE);
		} else {
			vh.progress.setVisibility(View.INVISIBLE);
			vh.imgView.setVisibility(View.VISIBLE);
			vh.status.setVisibility(View.GONE);
			vh.status.setChecked(false);

			if (obj.hasReplied()) {
				convertView
						.setBackgroundResource(R.drawable.list_item_background_replied_indicator);
			} else {
				convertView
						.setBackgroundResource(R.drawable.list_item_background_indicator);
			}

		}

		return convertView;
	}

	/**
	 * If any row is checked this clears them all, otherwise it checks every row: with 2 of 5
	 * checked, one call gives 0 and the next gives 5.
	 */
	public void toggleCheckAll() {

		if (mItemsToRemove.size() > 0) {
			mItemsToRemove.clear();
		} else {
			mItemsToRemove.addAll(mItems);
		}

		notifyDataSetChanged();
	}

	public void checkItemAt(int position) {
		T obj = getItem(position);

		// Toggles the row in the selection, so two calls on the same position leave it unchanged.
		if (!mItemsToRemove.contains(obj))
			mItemsToRemove.add(obj);
		else
			mItemsToRemove.remove(obj);

		notifyDataSetChanged();
	}

	public int getCountCheckedItems() {
		return mItemsToRemove.size();
	}

	/**
	 * Caches a row's child views in its tag so findViewById runs only when the row is inflated.
	 */
	public static class ViewHolder {
		ImageView imgView;
		CheckBox status;
		TextView description;
		ProgressBar progress;
		TextView timestamp;
		TextView type;
	}

}
