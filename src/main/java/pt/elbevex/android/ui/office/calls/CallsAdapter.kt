/*
 * Lists calls through OfficeListAdapter, whose createHolder hook supplies a CallViewHolder for
 * each row. Each bind sets the state icon level from the read and replied flags. It dims replied
 * rows, shows the call's date, and puts a "!" before urgent designations.
 */
package pt.elbevex.android.ui.office.calls

import android.graphics.Color
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import pt.elbevex.android.R
import pt.elbevex.android.data.store.Call
import pt.elbevex.android.data.store.CallPriority
import pt.elbevex.android.ui.adapter.BindableRecyclerAdapter
import pt.elbevex.android.ui.office.OfficeListAdapter
import pt.elbevex.android.util.CalendarUtils
import pt.elbevex.android.util.SpannableBuilder

class CallsAdapter(itemClickListener: (Call) -> Unit) : OfficeListAdapter<Call>(itemClickListener) {
    override fun createHolder(view: View): BindableRecyclerAdapter.ViewHolder<Call> = CallViewHolder(view)

    class CallViewHolder(itemView: View) : BindableRecyclerAdapter.ViewHolder<Call>(itemView) {
        override fun bind(item: Call, position: Int) {
            val timestamp = view.findViewById<TextView>(R.id.item_timestamp)
            val state = view.findViewById<ImageView>(R.id.item_state)
            val sender = view.findViewById<TextView>(R.id.item_sender)

            // Image levels: 1 replied, 2 read, 3 unread
            val stateLevel = if (!item.read) 3 else if (item.replied) 1 else 2

            state.setImageLevel(stateLevel)

            // Only read-and-replied rows (level 1) are dimmed. Unread rows and read-but-unreplied
            // rows share the darker text color.
            if (stateLevel == 1) {
                sender.setTextColor(Color.parseColor("#999999"))
                timestamp.setTextColor(Color.parseColor("#999999"))
            } else {
                sender.setTextColor(Color.parseColor("#333333"))
                timestamp.setTextColor(Color.parseColor("#333333"))
            }

            timestamp.text = CalendarUtils.formatDate(item.timestamp)

            // This uses the same one-above-ordinal priority rule as the detail screen.
            if (item.priority == CallPriority.Urgent.ordinal + 1) {
                val builder = SpannableBuilder()
                // The "!" is red except on replied rows, where it keeps the dimmed sender color
                // set above.
                if (stateLevel != 1) {
                    builder.pushSpan(ForegroundColorSpan(Color.RED)).append("!").popSpan()
                } else {
                    builder.append("!")
                }
                // The space and designation are appended after the span is popped, so they take
                // the row's text color. An urgent call thus reads "! " followed by its
                // designation.
                builder.append(" ").append(item.designation)
                sender.text = builder.build()
            } else {
                sender.text = item.designation
            }
        }
    }
}
