/*
 * Hosts SearchResultsFragment as its single pane and titles the action bar from the "criteria"
 * extra, with up navigation enabled.
 */
package pt.elbevex.android.ui.reservation

import android.os.Bundle
import androidx.fragment.app.Fragment
import pt.elbevex.android.ui.SimpleSinglePaneActivity

class SearchResultsActivity : SimpleSinglePaneActivity() {
    override fun onCreatePane(): Fragment = SearchResultsFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val searchCriteria = intent.getParcelableExtra<SearchRoomFragment.SearchCriteria>("criteria")
        val supportActionBar = supportActionBar
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true)
            // With no "criteria" extra this !! throws, but only when a support action bar exists.
            supportActionBar.setTitle("${searchCriteria!!.city?.name} - Guests: ${searchCriteria.guests}")
            supportActionBar.subtitle = "${searchCriteria.date}, ${searchCriteria.starttime} - ${searchCriteria.endtime}"
        }
    }
}
