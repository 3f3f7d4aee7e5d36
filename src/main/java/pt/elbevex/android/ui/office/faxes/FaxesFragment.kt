/*
 * Lists faxes by giving the generic entity list fragment a Koin-injected view model and a lazily
 * built adapter. Tapping a row opens DetailActivity, with the push type as the intent type and the
 * fax id, read and replied flags as extras.
 */
package pt.elbevex.android.ui.office.faxes

import android.content.Intent
import org.koin.android.ext.android.inject
import pt.elbevex.android.data.store.Fax
import pt.elbevex.android.ui.office.DetailActivity
import pt.elbevex.android.ui.office.EntityListFragment
import pt.elbevex.android.ui.office.EntityListViewModel
import pt.elbevex.android.ui.office.OfficeListAdapter

class FaxesFragment : EntityListFragment<Fax>() {

    private val faxesViewModel: FaxesViewModel by inject()

    /**
     * The adapter and its click handler are created the first time listAdapter is read.
     */
    private val faxesAdapter: FaxesAdapter by lazy {
        FaxesAdapter {
            val intent = Intent(activity, DetailActivity::class.java)
            intent.type = faxesViewModel.pushType.toString()
            intent.putExtra("id", it.id)
            intent.putExtra("read", it.read)
            intent.putExtra("replied", it.replied)
            // REQUEST_DELETE identifies this launch when the result comes back.
            startActivityForResult(intent, REQUEST_DELETE)
        }
    }

    override val viewModel: EntityListViewModel<Fax> get() {
        return faxesViewModel
    }

    override val listAdapter: OfficeListAdapter<Fax> get() = faxesAdapter
}
