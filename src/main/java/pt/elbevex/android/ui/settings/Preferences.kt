/*
 * Settings activity: its single pane is a SettingsFragment, and its action bar, when the theme
 * provides one, shows the Up arrow.
 */
package pt.elbevex.android.ui.settings

import android.os.Bundle
import androidx.fragment.app.Fragment
import pt.elbevex.android.ui.SimpleSinglePaneActivity

/**
 * The settings screen, hosting SettingsFragment.
 */
class Preferences : SimpleSinglePaneActivity() {

    override fun onCreatePane(): Fragment = SettingsFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }
}
