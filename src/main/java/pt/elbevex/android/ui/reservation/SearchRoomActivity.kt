/*
 * Hosts SearchRoomFragment as its single pane and turns the action-bar up arrow into a back press.
 * The activity implements the fragment's apply-filters listener, but onApply leaves the criteria
 * unused.
 */
package pt.elbevex.android.ui.reservation

import android.os.Bundle
import android.view.MenuItem

import androidx.fragment.app.Fragment

import pt.elbevex.android.ui.SimpleSinglePaneActivity

class SearchRoomActivity : SimpleSinglePaneActivity(), SearchRoomFragment.OnApplyFiltersClickedListener {

    override fun onCreatePane(): Fragment {
        return SearchRoomFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Up returns to whatever screen came before, as back does, instead of a fixed parent
            // activity.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onApply(searchCriteria: SearchRoomFragment.SearchCriteria) {
    }
}
