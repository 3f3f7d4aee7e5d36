package pt.elbevex.android.ui.reservation

import android.os.Bundle
import androidx.fragment.app.Fragment
import pt.elbevex.android.ui.SimpleSinglePaneActivity

/**
 * Hosts ClientEditorFragment, which reads the intent's extras as its arguments.
 */
class ClientEditorActivity : SimpleSinglePaneActivity() {

    override fun onCreatePane(): Fragment = ClientEditorFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }
}
