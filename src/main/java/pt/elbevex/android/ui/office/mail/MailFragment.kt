/*
 * Lists the user's mail by plugging a Koin-injected MailViewModel and a MailAdapter into the
 * generic EntityListFragment, which reaches them through the viewModel and listAdapter overrides.
 * Tapping a row opens DetailActivity for that mail and waits for a result.
 */
package pt.elbevex.android.ui.office.mail

import android.content.Intent
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.koin.android.ext.android.inject
import pt.elbevex.android.data.store.Mail
import pt.elbevex.android.ui.office.DetailActivity
import pt.elbevex.android.ui.office.EntityListFragment
import pt.elbevex.android.ui.office.EntityListViewModel
import pt.elbevex.android.ui.office.OfficeListAdapter

/**
 * Displays the mails from the user
 */
class MailFragment: EntityListFragment<Mail>(), SwipeRefreshLayout.OnRefreshListener {

    private val mailViewModel: MailViewModel by inject()

    private val adapter: MailAdapter by lazy {
        // Built lazily on first use through listAdapter; each click sends the mail's id, read and
        // replied flags, with the push type's string form as the intent type.
        MailAdapter { mail ->

            val intent = Intent(activity, DetailActivity::class.java)
            intent.type = mailViewModel.pushType.toString()
            intent.putExtra("id", mail.id)
            intent.putExtra("read", mail.read)
            intent.putExtra("replied", mail.replied)

            startActivityForResult(intent, REQUEST_DELETE)
        }
    }

    override val viewModel: EntityListViewModel<Mail> get()
        = mailViewModel

    override val listAdapter: OfficeListAdapter<Mail> get()
        = adapter
}
