/*
 * Shows the call list on top of EntityListFragment, supplying the injected CallsViewModel and a
 * CallsAdapter. Tapping a call opens DetailActivity for it and waits for a result under
 * REQUEST_DELETE.
 */
package pt.elbevex.android.ui.office.calls

import android.content.Intent
import org.koin.android.ext.android.inject
import pt.elbevex.android.data.store.Call
import pt.elbevex.android.ui.office.DetailActivity
import pt.elbevex.android.ui.office.EntityListFragment
import pt.elbevex.android.ui.office.EntityListViewModel
import pt.elbevex.android.ui.office.OfficeListAdapter

class CallsFragment : EntityListFragment<Call>() {
    private val callsViewModel: CallsViewModel by inject()
    /**
     * Built lazily, so the adapter and its click handler are created only when listAdapter is
     * first read.
     */
    private val callsAdapter: CallsAdapter by lazy {
        CallsAdapter { call ->
            val intent = Intent(activity, DetailActivity::class.java).apply {
                // The intent type carries the view model's pushType as text, and the extras pass
                // the call's id and its read and replied flags.
                type = callsViewModel.pushType.toString()
                putExtra("id", call.id)
                putExtra("read", call.read)
                putExtra("replied", call.replied)
            }
            startActivityForResult(intent, REQUEST_DELETE)
        }
    }

    override val viewModel: EntityListViewModel<Call> get() = callsViewModel

    override val listAdapter: OfficeListAdapter<Call> get() = callsAdapter
}
