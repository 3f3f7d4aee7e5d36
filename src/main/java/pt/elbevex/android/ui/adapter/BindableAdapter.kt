/*
 * getView reuses a recycled row when the ListView offers one and calls newView only when it does
 * not. It then always rebinds, so bindView must set every part of the row it changes.
 */
package pt.elbevex.android.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

/**
 * A ListView adapter over a fixed list that builds rows with newView and fills them with bindView.
 */
abstract class BindableAdapter<T>(context: Context?, private val items: List<T>) : BaseAdapter() {

    /**
     * Taken once from the context and passed to every newView call.
     */
    private val inflater = LayoutInflater.from(context)

    abstract fun newView(inflater: LayoutInflater, position: Int, container: ViewGroup): View

    abstract fun bindView(item: T, position: Int, view: View)

    override fun getCount() = items.size

    override fun getItem(position: Int): T = items[position]

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: newView(inflater, position, parent)
        bindView(getItem(position), position, view)
        return view
    }
}
