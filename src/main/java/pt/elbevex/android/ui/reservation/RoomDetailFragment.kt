/*
 * Shows one Room, read from the "room" argument, as the center's description, action bar titles
 * and a lite-mode map with a marker at the center's coordinates. onCreate must set mRoom before
 * onCreateView and onActivityCreated read it. onActivityCreated adds the map as a child fragment,
 * and onMapReady later places the marker. Tapping the submit button opens CheckoutActivity with
 * the room and the forwarded "criteria" argument.
 */
package pt.elbevex.android.ui.reservation

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import pt.elbevex.android.R
import pt.elbevex.android.data.api.model.Room
import pt.elbevex.android.databinding.FragmentRoomDetailBinding

class RoomDetailFragment : Fragment(), View.OnClickListener, OnMapReadyCallback {

    private lateinit var mRoom: Room

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
        // Without a "room" argument this throws here, so the lateinit mRoom is always set before
        // any later callback reads it.
        mRoom = arguments?.getParcelable("room") ?: throw IllegalStateException("No room passed")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentRoomDetailBinding.inflate(inflater, container, false)
        binding.centerDescription.text = mRoom.center.description
        binding.btnSubmitBook.setOnClickListener(this)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The cast assumes an AppCompatActivity host; if it has no support action bar, the titles
        // are skipped.
        val ab = (activity as AppCompatActivity).supportActionBar
        if (ab != null) {
            ab.title = mRoom.center.name
            ab.subtitle = mRoom.name
        }
        val opts = GoogleMapOptions().also {
            it.liteMode(true)
            it.mapToolbarEnabled(false)
            // The camera starts on the same coordinates that onMapReady marks, so the marker is in
            // view at first draw.
            it.camera(CameraPosition.fromLatLngZoom(LatLng(mRoom.center.latitude, mRoom.center.longitude), 15f))
        }
        val mapFragment = SupportMapFragment.newInstance(opts)
        childFragmentManager.beginTransaction().run {
            replace(R.id.map, mapFragment)
            // commitNow attaches the map fragment synchronously, before getMapAsync is called on
            // it.
            commitNow()
        }
        mapFragment.getMapAsync(this)
    }

    override fun onClick(v: View) {
        val intent = Intent(activity, CheckoutActivity::class.java)
        intent.putExtra("room", mRoom)
        // The criteria argument is passed on unchanged; if it is absent, the extra is put as null.
        intent.putExtra("criteria", arguments?.getParcelable<Parcelable>("criteria"))
        requireActivity().startActivity(intent)
    }

    override fun onMapReady(map: GoogleMap) {
        val opts = MarkerOptions().apply {
            position(LatLng(mRoom.center.latitude, mRoom.center.longitude))
        }
        map.addMarker(opts)
    }
}
