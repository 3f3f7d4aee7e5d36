/*
 * Shows room search results as a list of rows. In onCreate, the search criteria are taken from the
 * fragment arguments and stored in the view model. In onActivityCreated, the fragment observes the
 * view model's results and then starts the search. Each row shows the centre, city, capacity,
 * thumbnail and, for users who are not logged in, the price. Tapping a row opens
 * RoomDetailActivity with that room and the same criteria.
 */
package pt.elbevex.android.ui.reservation

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import androidx.fragment.app.ListFragment
import androidx.lifecycle.Observer

import com.squareup.picasso.Picasso

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import pt.elbevex.android.R
import pt.elbevex.android.data.api.auth.AuthManager
import pt.elbevex.android.data.api.model.Room
import pt.elbevex.android.ui.adapter.BindableAdapter
import pt.elbevex.android.util.FragmentUtils

class SearchResultsFragment : ListFragment() {
    private val searchRoomViewModel by viewModel<SearchRoomViewModel>()
    internal val authManager by inject<AuthManager>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent = FragmentUtils.fragmentArgumentsToIntent(arguments)
        // The criteria are stored here, in onCreate, so the view model holds them before doSearch
        // runs in onActivityCreated.
        searchRoomViewModel.searchCriteria.value = intent.getParcelableExtra("criteria")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Each emitted results list replaces the whole adapter instead of updating the existing
        // one.
        searchRoomViewModel.results.observe(viewLifecycleOwner, Observer {
            listAdapter = object : BindableAdapter<Room>(activity, it) {
                override fun newView(inflater: LayoutInflater, position: Int, container: ViewGroup): View {
                    return inflater.inflate(R.layout.list_item_room, container, false)
                }

                override fun bindView(item: Room, position: Int, view: View) {
                    val roomLocation = view.findViewById<TextView>(R.id.room_location)
                    val roomCapacity = view.findViewById<TextView>(R.id.room_capacity)
                    val centerName = view.findViewById<TextView>(R.id.center_name)
                    val roomPrice = view.findViewById<TextView>(R.id.room_price)
                    val roomImage = view.findViewById<ImageView>(R.id.room_image)
                    centerName.text = item.center.name
                    roomCapacity.text = item.capacity.toString()
                    // Logged-in users get INVISIBLE rather than GONE, so the row keeps the price's
                    // space; anyone else sees the non-client price without VAT, e.g. 12.5 formats
                    // as "€ 12.50 + VAT" in an English locale.
                    if (authManager.isLogged())
                        roomPrice.visibility = View.INVISIBLE
                    else
                        roomPrice.text = String.format("\u20ac %.2f", item.priceNonClient.priceNoVat) + " + VAT"
                    roomLocation.text = item.center.city.name
                    Picasso.with(activity).load(item.thumb).into(roomImage)
                }

                override fun getItemId(i: Int): Long {
                    // Every row reports id 0, so onListItemClick has to look the room up by
                    // position.
                    return 0
                }
            }
            // This replaces the ListFragment progress indicator with the list once results arrive.
            setListShown(true)
        })
        // The search starts only after the observer is registered.
        searchRoomViewModel.doSearch()
    }

    override fun onListItemClick(l: ListView, v: View, position: Int, id: Long) {
        // The cast holds because the observer only ever assigns a BindableAdapter<Room>.
        val room = (listAdapter as BindableAdapter<Room>).getItem(position)
        val intent = Intent(activity, RoomDetailActivity::class.java)
        intent.putExtra("room", room)
        // The criteria are forwarded under the same "criteria" key that onCreate reads.
        intent.putExtra("criteria", searchRoomViewModel.searchCriteria.value)
        requireActivity().startActivity(intent)
    }
}
