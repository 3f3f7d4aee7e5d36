/*
 * The fragment's own view is an empty FrameLayout, which onStart refills only when login state
 * differs from what it last showed. Logged out, it holds the login prompt. Logged in, it holds the
 * tabs, titled from the shared OfficeViewModel, and a child container for the chosen list, and one
 * sync is started per PushType.
 */
package pt.elbevex.android.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import com.google.android.material.tabs.TabLayout
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import pt.elbevex.android.R
import pt.elbevex.android.data.api.auth.AuthManager
import pt.elbevex.android.data.push.PushType
import pt.elbevex.android.databinding.FragmentOfficeLoginBinding
import pt.elbevex.android.service.SyncService
import pt.elbevex.android.ui.login.LoginActivity
import pt.elbevex.android.ui.office.OfficeViewModel
import pt.elbevex.android.ui.office.calls.CallsFragment
import pt.elbevex.android.ui.office.faxes.FaxesFragment
import pt.elbevex.android.ui.office.mail.MailFragment
import pt.elbevex.android.ui.office.messages.MessagesFragment

/**
 * The office section: the login prompt while logged out; the calls, mail, faxes and messages lists
 * in tabs, in PushType order, each titled with its unread count, while logged in.
 */
class OfficeFragment : Fragment() {

    companion object {
        const val TAB_ARG = "tab"
    }

    private val authManager: AuthManager by inject()
    private val officeViewModel: OfficeViewModel by activityViewModel()

    /** Null until the first onStart, then whether the lists (rather than the login prompt) show. */
    private var showingLists: Boolean? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(requireContext())

    override fun onStart() {
        super.onStart()
        // Checked on every start, so coming back from the login screen shows the lists.
        val logged = authManager.isLogged()
        // An unchanged state keeps the current views, so returning from another screen neither
        // rebuilds the tabs nor restarts the syncs.
        if (showingLists == logged) return
        showingLists = logged
        val root = requireView() as FrameLayout
        // Clears the previous content, so a switch from prompt to lists leaves only the lists.
        root.removeAllViews()
        if (logged) showLists(root) else showLogin(root)
    }

    private fun showLogin(root: FrameLayout) {
        val binding = FragmentOfficeLoginBinding.inflate(layoutInflater, root, true)
        binding.login.setOnClickListener {
            startActivity(Intent(requireActivity(), LoginActivity::class.java))
        }
    }

    private fun showLists(root: FrameLayout) {
        layoutInflater.inflate(R.layout.fragment_office, root, true)
        val tabs = root.findViewById<TabLayout>(R.id.tabs)
        val lists = listOf(
            R.plurals.text_calls to officeViewModel.unreadCalls,
            R.plurals.text_mail to officeViewModel.unreadMail,
            R.plurals.text_faxes to officeViewModel.unreadFax,
            R.plurals.text_msgs to officeViewModel.unreadMessages
        )
        lists.forEach { (title, unread) -> tabs.addTab(tabTitled(tabs, title, unread)) }
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = showList(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // The first sync: each list is fetched unforced, as a pull would fetch it but for force_sync.
        PushType.values().forEach {
            requireActivity().startService(Intent(requireActivity(), SyncService::class.java).setType(it.name))
        }
        val first = arguments?.getInt(TAB_ARG) ?: 0
        // The first tab added is selected automatically before the listener exists, so selecting
        // position 0 would not reach showList; that list is shown directly. Any other position
        // selects its tab, which calls showList through the listener.
        if (first == 0) showList(0) else tabs.getTabAt(first)?.select()
    }

    private fun tabTitled(tabs: TabLayout, title: Int, unread: LiveData<Int>): TabLayout.Tab {
        // Quantity 2 picks the same string for the title whether or not a count follows; for
        // example, a count of 3 gives that name followed by (3), and 0 gives the bare name.
        val tab = tabs.newTab().setText(resources.getQuantityString(title, 2))
        // Observing with viewLifecycleOwner stops updates when the view is destroyed.
        unread.observe(viewLifecycleOwner) { count ->
            val name = resources.getQuantityString(title, 2)
            tab.text = if (count > 0) "$name ($count)" else name
        }
        return tab
    }

    private fun showList(position: Int) {
        val list = when (position) {
            0 -> CallsFragment()
            1 -> MailFragment()
            2 -> FaxesFragment()
            else -> MessagesFragment()
        }
        // The child manager keeps the list fragments inside office_container and tied to this
        // fragment; replace discards the list shown before.
        childFragmentManager.beginTransaction().replace(R.id.office_container, list).commit()
    }
}
