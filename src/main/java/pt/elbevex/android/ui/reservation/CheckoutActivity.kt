package pt.elbevex.android.ui.reservation

import android.os.Bundle
import androidx.fragment.app.Fragment
import pt.elbevex.android.ui.SimpleSinglePaneActivity

/**
 * Hosts CheckoutFragment, which reads the intent's extras as its arguments.
 */
class CheckoutActivity : SimpleSinglePaneActivity() {

    override fun onCreatePane(): Fragment = CheckoutFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }
}
