/*
 * Keeps a private copy of the items a RecyclerView shows and hands each one to the subclass's
 * ViewHolder.bind. When a click listener is given, taps report the bound item. Callers replace the
 * data through changeData, which clears and refills the list and, unless told not to, redraws
 * every row.
 */
package pt.elbevex.android.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Implementation of the Adapter that automatically binds the obtained data.
 */

abstract class BindableRecyclerAdapter<T, VH : BindableRecyclerAdapter.ViewHolder<T>> constructor(
    val itemClickListener: ((model: T) -> Unit)?
) : RecyclerView.Adapter<VH>() {

    abstract class ViewHolder<T>(val view: View) : RecyclerView.ViewHolder(view) {
        
        abstract fun bind(item: T, position: Int)
    }

    private val items = mutableListOf<T>()

    open fun changeData(items: List<T>) {
        changeData(items, true)
    }

    fun items() = items.toList()

    /**
     * With refresh false nothing is notified, so the caller must call refreshData afterwards for
     * the list to redraw.
     */
    fun changeData(items: List<T>, refresh: Boolean) {
        this.items.clear()
        this.items.addAll(items)
        if (refresh) {
            refreshData()
        }
    }

    fun refreshData() {
        notifyDataSetChanged()
    }

    operator fun get(position: Int): T = items[position]

    override fun onBindViewHolder(holder: VH, position: Int) {
        val resource = items[position]
        holder.bind(resource, position)
        itemClickListener?.let { listener ->
            holder.itemView.setOnClickListener {
                listener.invoke(resource)
            }
        }
    }

    override fun getItemCount() = items.size

    fun removePosition(position: Int) {
        items.removeAt(position)
        this.notifyDataSetChanged()
    }
}
