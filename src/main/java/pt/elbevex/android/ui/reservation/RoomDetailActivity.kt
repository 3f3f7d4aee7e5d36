package pt.elbevex.android.ui.reservation

import android.os.Bundle
import androidx.fragment.app.Fragment
import pt.elbevex.android.ui.SimpleSinglePaneActivity

/**
 * Hosts RoomDetailFragment, which reads the intent's extras as its arguments.
 */
class RoomDetailActivity : SimpleSinglePaneActivity() {

    override fun onCreatePane(): Fragment = RoomDetailFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }
}
