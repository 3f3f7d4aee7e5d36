/*
 * Shows messages in the shared office list screen by filling the base fragment's viewModel and
 * listAdapter slots with an injected MessagesViewModel and a MessagesAdapter. Tapping a row opens
 * DetailActivity with the message's id, read and replied state.
 */
package pt.elbevex.android.ui.office.messages

import android.content.Intent
import org.koin.android.ext.android.inject
import pt.elbevex.android.data.store.Message
import pt.elbevex.android.ui.office.DetailActivity
import pt.elbevex.android.ui.office.EntityListFragment
import pt.elbevex.android.ui.office.EntityListViewModel
import pt.elbevex.android.ui.office.OfficeListAdapter

class MessagesFragment: EntityListFragment<Message>() {

    private val _viewModel: MessagesViewModel by inject()

    /**
     * Exposed through the base type for the shared list code, while the concrete field stays
     * available for pushType.
     */
    override val viewModel: EntityListViewModel<Message> get() = _viewModel

    private val _adapter: MessagesAdapter by lazy {
        // Created lazily on first use; each tap starts the detail screen for result with
        // REQUEST_DELETE.
        MessagesAdapter { message ->
            startActivityForResult(Intent(activity, DetailActivity::class.java).apply {
                // The push type travels as the intent type, not as an extra.
                type = _viewModel.pushType.toString()
                putExtra("id", message.id)
                putExtra("read", message.read)
                putExtra("replied", message.replied)
            }, REQUEST_DELETE)
        }
    }

    override val listAdapter: OfficeListAdapter<Message> get() {
        return _adapter
    }

}
