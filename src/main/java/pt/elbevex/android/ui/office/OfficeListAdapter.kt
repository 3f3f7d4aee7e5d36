package pt.elbevex.android.ui.office

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import pt.elbevex.android.databinding.ListItemEntryBinding
import pt.elbevex.android.ui.adapter.BindableRecyclerAdapter

/**
 * The office lists' adapter: every row is a list_item_entry, bound by the holder from createHolder.
 */
abstract class OfficeListAdapter<T>(itemClickListener: (T) -> Unit) :
    BindableRecyclerAdapter<T, BindableRecyclerAdapter.ViewHolder<T>>(itemClickListener) {

    abstract fun createHolder(view: View): ViewHolder<T>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<T> =
        createHolder(ListItemEntryBinding.inflate(LayoutInflater.from(parent.context), parent, false).root)
}
