/*
 * Binds fax rows for the office list; the parent adapter calls createHolder to wrap each row view
 * in a FaxViewHolder. Each bind looks up the row's views, sets the state icon level from the read
 * and replied flags, and dims the text of replied faxes. It also puts an exclamation mark before
 * the sender of urgent faxes.
 */
package pt.elbevex.android.ui.office.faxes

import android.graphics.Color
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import pt.elbevex.android.R
import pt.elbevex.android.data.store.Fax
import pt.elbevex.android.data.store.FaxPriority
import pt.elbevex.android.ui.adapter.BindableRecyclerAdapter
import pt.elbevex.android.ui.office.OfficeListAdapter
import pt.elbevex.android.util.CalendarUtils
import pt.elbevex.android.util.SpannableBuilder

class FaxesAdapter(itemClickListener: (Fax) -> Unit) : OfficeListAdapter<Fax>(itemClickListener) {

    override fun createHolder(view: View): ViewHolder<Fax> = FaxViewHolder(view)

    class FaxViewHolder(itemView: View) : BindableRecyclerAdapter.ViewHolder<Fax>(itemView) {

        override fun bind(item: Fax, position: Int) {

            val entityTimestamp = view.findViewById<TextView>(R.id.item_timestamp)
            val entityState = view.findViewById<ImageView>(R.id.item_state)
            val entitySender = view.findViewById<TextView>(R.id.item_sender)

            // Unread gives 3, read and replied gives 1, and read only gives 2.
            val itemState = if (!item.read) 3 else if (item.replied) 1 else 2
            entityState.setImageLevel(itemState)
            // Level 1 (replied) uses #999999 for the sender and timestamp, and other rows use
            // #333333. Both branches set the colour because views are recycled.
            if (itemState == 1) {
                entitySender.setTextColor(Color.parseColor("#999999"))
                entityTimestamp.setTextColor(Color.parseColor("#999999"))
            } else {
                entitySender.setTextColor(Color.parseColor("#333333"))
                entityTimestamp.setTextColor(Color.parseColor("#333333"))
            }

            entityTimestamp.text = CalendarUtils.formatDate(item.timestamp)

            if (item.priority == FaxPriority.Urgent.ordinal + 1) {
                val builder = SpannableBuilder()
                // The red span wraps only the "!" and is left off for replied faxes, so those rows
                // stay one colour.
                if (itemState != 1)
                    builder.pushSpan(ForegroundColorSpan(Color.RED))
                            .append("!")
                            .popSpan()
                else
                    builder.append("!")
                val name = builder.append(" ").append(item.name).build()
                entitySender.text = name
            } else
                entitySender.text = item.name
        }
    }
}
