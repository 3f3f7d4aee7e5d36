/*
 * onCreate wires three things in order. The navigation listener replaces the section fragment on
 * each selection. A combined unread count from the shared OfficeViewModel drives the office badge.
 * Finally, the first section is taken from the intent or, on a fresh start, is the home section.
 */
package pt.elbevex.android.ui.home

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.koin.androidx.viewmodel.ext.android.viewModel
import pt.elbevex.android.R
import pt.elbevex.android.data.push.PushType
import pt.elbevex.android.ui.office.OfficeViewModel
import pt.elbevex.android.util.CombinedLiveData

/**
 * The main screen: the home, office and account sections, picked in the bottom navigation. The
 * office entry shows how many items are unread. A "type" extra (a PushType name, as the
 * notification sends it) opens the office on that list.
 */
class HomeActivity : AppCompatActivity() {

    private val officeViewModel: OfficeViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)

        val navigation = findViewById<BottomNavigationView>(R.id.navigation)
        navigation.setOnItemSelectedListener { item ->
            showSection(when (item.itemId) {
                R.id.navigation_office -> OfficeFragment()
                R.id.navigation_account -> AccountFragment()
                else -> HomeFragment()
            })
            true
        }

        // A null count, from a source with no value yet, counts as zero; for example, 2 calls, no
        // mail yet, 1 fax and 0 messages give a badge of 3.
        CombinedLiveData(officeViewModel.unreadCalls, officeViewModel.unreadMail,
            officeViewModel.unreadFax, officeViewModel.unreadMessages) { calls, mail, faxes, messages ->
            (calls ?: 0) + (mail ?: 0) + (faxes ?: 0) + (messages ?: 0)
        }.observe(this) { unread ->
            if (unread > 0) navigation.getOrCreateBadge(R.id.navigation_office).number = unread
            else navigation.removeBadge(R.id.navigation_office)
        }

        val type = intent.getStringExtra("type")
        // The PushType ordinal becomes OfficeFragment's tab index, so PushType order must match
        // the tab order; an unknown name makes valueOf throw.
        if (type != null) {
            showSection(OfficeFragment().apply {
                arguments = Bundle().apply { putInt(OfficeFragment.TAB_ARG, PushType.valueOf(type).ordinal) }
            })
            navigation.menu.findItem(R.id.navigation_office).isChecked = true
        } else if (savedInstanceState == null) {
            showSection(HomeFragment())
        }
    }

    private fun showSection(fragment: Fragment) {
        // commitNow runs the replacement before returning, so the section is in place by the time
        // this call ends.
        supportFragmentManager.beginTransaction().replace(R.id.home_container, fragment).commitNow()
    }
}
