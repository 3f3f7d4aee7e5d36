package pt.elbevex.android.utils;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

import pt.elbevex.android.R;

/**
 * The partners on the map. One balloon at a time shows an item's title and snippet; tapping it
 * reports the item's index.
 */
public class PartnersOverlay extends ItemizedOverlay<OverlayItem> {

	public interface OnBallonTapListener {
		void onBallonTap(int index);
	}

	private final ArrayList<OverlayItem> mOverlays = new ArrayList<OverlayItem>();
	private final MapView mMapView;
	private OnBallonTapListener mListener;
	private TextView mBallon;
	private int mCurrent = -1;

	public PartnersOverlay(Drawable defaultMarker, MapView mapView) {
		super(boundCenterBottom(defaultMarker));
		mMapView = mapView;
	}

	public void addOverlay(OverlayItem overlay) {
		mOverlays.add(overlay);
		populate();
	}

	@Override
	protected OverlayItem createItem(int i) {
		return mOverlays.get(i);
	}

	@Override
	public int size() {
		return mOverlays.size();
	}

	public void setOnBallonTapListener(OnBallonTapListener listener) {
		mListener = listener;
	}

	public void showNextBallon() {
		if (size() > 0) {
			showBallonAtIndex((mCurrent + 1) % size());
		}
	}

	public void showPreviousBallon() {
		if (size() > 0) {
			showBallonAtIndex((mCurrent - 1 + size()) % size());
		}
	}

	/**
	 * Moves the balloon to the item at index and centres the map on it; an index with no item
	 * leaves the balloon where it is.
	 */
	public void showBallonAtIndex(int index) {
		if (index < 0 || index >= size()) {
			return;
		}
		mCurrent = index;
		if (mBallon == null) {
			mBallon = new TextView(mMapView.getContext());
			mBallon.setId(R.id.ballon);
			mBallon.setBackgroundResource(R.drawable.ballon);
			mBallon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.onBallonTap(mCurrent);
					}
				}
			});
			mMapView.addView(mBallon, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		}
		OverlayItem item = getItem(index);
		mBallon.setText(item.getTitle() + "\n" + item.getSnippet());
		mMapView.getController().animateTo(item.getPoint());
	}
}
