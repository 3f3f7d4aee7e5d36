/*
 * Holds the full item list and a filtered copy of it, and the RecyclerView shows only the filtered
 * copy. changeData replaces both and shows every item. The Filter from getFilter copies the full
 * list under a lock on a worker thread and keeps items whose toString contains the constraint,
 * ignoring case. publishResults then swaps in the filtered list on the main thread and redraws.
 */
package pt.elbevex.android.ui.adapter

import android.view.View
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView

/**
 * Implementation of the Adapter that automatically binds the obtained data and can filter it
 * by the items' text.
 */

abstract class SearchableBindableRecyclerAdapter<T, VH : SearchableBindableRecyclerAdapter.ViewHolder<T>> constructor(
    val itemClickListener: ((model: T) -> Unit)?
) : RecyclerView.Adapter<VH>(), Filterable {

    abstract class ViewHolder<T>(val view: View) : RecyclerView.ViewHolder(view) {
        
        abstract fun bind(item: T, position: Int)
    }

    private val itemsFiltered = mutableListOf<T>()
    private val items = mutableListOf<T>()

    fun changeData(items: List<T>) {
        // Locked, so a filter running on the worker thread reads either the old or the new data.
        synchronized(this.items) {
            this.items.clear()
            this.items.addAll(items)
        }
        itemsFiltered.clear()
        itemsFiltered.addAll(this.items)
        this.notifyDataSetChanged()
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence): FilterResults {
                val charString = constraint.toString()
                val filterResults = FilterResults()
                // Taking the snapshot under the lock stops a concurrent changeData from altering
                // the list while it is scanned.
                val items = synchronized(items) { items.toList() }
                filterResults.values = when {
                    // An empty constraint returns every item, so clearing the search box restores
                    // the full list.
                    charString.isEmpty() -> items
                    else -> items.filter { it.toString().contains(charString, ignoreCase = true) }.toList()
                }
                return filterResults
            }

            override fun publishResults(constraint: CharSequence, results: FilterResults) {
                itemsFiltered.clear()
                itemsFiltered.addAll(results.values as List<T>)
                this@SearchableBindableRecyclerAdapter.notifyDataSetChanged()
            }
        }
    }


    /**
     * Positions index the filtered list, so after filtering for "ab", get(0) returns the first
     * matching item rather than the first item overall.
     */
    operator fun get(position: Int): T = itemsFiltered[position]

    override fun onBindViewHolder(holder: VH, position: Int) {
        val resource = itemsFiltered[position]
        holder.bind(resource, position)
        itemClickListener?.let { listener ->
            holder.itemView.setOnClickListener {
                listener.invoke(resource)
            }
        }
    }

    override fun getItemCount() = itemsFiltered.size
}
