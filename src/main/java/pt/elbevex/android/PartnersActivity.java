/*
 * Shows partners both as map markers and as a list inside a ViewFlipper, with a toggle button
 * switching between the two. Each partner becomes an overlay item in list order, so overlay
 * indexes and list positions refer to the same partner. Back and forward buttons step through the
 * marker balloons on the map. Tapping a balloon opens PartnerDetailActivity with that index, and
 * picking a list row shows its balloon and returns to the map.
 */
package pt.elbevex.android;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;
import java.util.List;

import pt.elbevex.android.common.ApplicationModel;
import pt.elbevex.android.model.Partner;
import pt.elbevex.android.utils.PartnersOverlay;

public class PartnersActivity extends MapActivity {

	private static final int STARTING_LAT = 387347950;
	private static final int STARTING_LONG = -91447340;
	private ViewFlipper flipper;
	private MapView mapView;
	private ListView listView;
	private View mBackButton;
	private View mForwardButton;
	private ToggleButton mMapListToggle;
	private ArrayList<Partner> mPartners;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.map);

		ApplicationModel applicationModel = (ApplicationModel) getApplicationContext();

		mPartners = applicationModel.getPartners();
		// The adapter writes each Partner's toString into the partner_desc view of a partners_row
		// layout.
		ArrayAdapter<Partner> partnerAdapter = new ArrayAdapter<Partner>(this, R.layout.partners_row, R.id.partner_desc,
				mPartners);

		flipper = (ViewFlipper) findViewById(R.id.flipper);
		mapView = (MapView) findViewById(R.id.mapview);
		listView = (ListView) findViewById(R.id.partners_list);
		mMapListToggle = (ToggleButton) findViewById(R.id.map_list_toggle);

		mBackButton = findViewById(R.id.back_btn);
		mForwardButton = findViewById(R.id.forward_btn);

		List<Overlay> mapOverlays = mapView.getOverlays();
		Drawable drawable = this.getResources().getDrawable(R.drawable.state_green);

		final PartnersOverlay itemizedoverlay = new PartnersOverlay(drawable, mapView);
		for (Partner p : mPartners) {
			// GeoPoint takes integer microdegrees, so a latitude of 12.5 becomes 12500000;
			// intValue truncates any remaining fraction toward zero.
			GeoPoint point = new GeoPoint(new Double(p.latitude * 1E6).intValue(), new Double(p.longitude * 1E6).intValue());
			// The overlay item's title and snippet are the partner's description and network.
			OverlayItem overlayItem = new OverlayItem(point, p.description, p.network);
			itemizedoverlay.addOverlay(overlayItem);
		}

		itemizedoverlay.setOnBallonTapListener(new PartnersOverlay.OnBallonTapListener() {
			@Override
			public void onBallonTap(int index) {
				goToPartner(index);
			}
		});
		
		mForwardButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				itemizedoverlay.showNextBallon();	
			}
		});
		
		mBackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				itemizedoverlay.showPreviousBallon();	
			}
		});

		// The overlay is added to the map only after every partner item has been put into it.
		mapOverlays.add(itemizedoverlay);
		mapView.setBuiltInZoomControls(true);

		listView.setAdapter(partnerAdapter);

		MapController mapController = mapView.getController();
		mapController.setZoom(16);
		// The map center is given directly in microdegrees.
		GeoPoint center = new GeoPoint(new Double(38734795).intValue(), new Double(-9144734).intValue());
		mapController.setCenter(center);
		itemizedoverlay.showBallonAtIndex(20);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> l, View v, int position, long id) {
				itemizedoverlay.showBallonAtIndex(position);
				// The toggle button's state is flipped along with calling toggle(null), keeping
				// button and flipper in step. The list is showing at this point, so toggle goes
				// back to the map.
				mMapListToggle.toggle();
				toggle(null);
			}
		});
		
		applicationModel.getGoogleTracker().trackPageView("/partners");
	}

	private void goToPartner(int index) {
		Intent i = new Intent(this, PartnerDetailActivity.class);
		i.putExtra("partnerIndex", index);
		startActivity(i);
	}
	
	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	public void toggle(View v) {
		// Comparing the current view with mapView decides the direction. From the map it moves on
		// to the list and hides the balloon buttons, which act only on the map. Otherwise it
		// returns to the map and shows them again.
		if (flipper.getCurrentView() == mapView) {
			flipper.showNext();
			mBackButton.setVisibility(View.GONE);
			mForwardButton.setVisibility(View.GONE);
		} else {
			flipper.showPrevious();
			mBackButton.setVisibility(View.VISIBLE);
			mForwardButton.setVisibility(View.VISIBLE);
		}
	}

}
