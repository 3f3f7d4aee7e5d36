/*
 * Adapts messages to list rows. OfficeListAdapter takes the click callback, while
 * MessageViewHolder fills each row's state icon, sender text and timestamp on bind.
 */
package pt.elbevex.android.ui.office.messages

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import pt.elbevex.android.R
import pt.elbevex.android.data.store.Message
import pt.elbevex.android.ui.adapter.BindableRecyclerAdapter
import pt.elbevex.android.ui.office.OfficeListAdapter
import pt.elbevex.android.util.CalendarUtils

class MessagesAdapter(itemClickListener: (Message) -> Unit)
    : OfficeListAdapter<Message>(itemClickListener) {
    override fun createHolder(view: View): BindableRecyclerAdapter.ViewHolder<Message> =
        MessageViewHolder(
            view
        )

    class MessageViewHolder(itemView: View): BindableRecyclerAdapter.ViewHolder<Message>(itemView) {

        override fun bind(item: Message, position: Int) {

            // Views are looked up again on every bind rather than kept in the holder.
            val timestamp = view.findViewById<TextView>(R.id.item_timestamp)
            val state = view.findViewById<ImageView>(R.id.item_state)

            val sender = view.findViewById<TextView>(R.id.item_sender)

            // Same mapping as the detail screen: unread is 3, read and replied is 1, otherwise 2.
            val imageLevel = if(!item.read) 3 else if (item.replied) 1 else 2

            state.setImageLevel(imageLevel)

            // Only replied rows (level 1) get the first text color; unread and unreplied rows
            // share the second.
            if (imageLevel == 1) {
                sender.setTextColor(Color.parseColor("#999999"))
                timestamp.setTextColor(Color.parseColor("#999999"))
            } else {
                sender.setTextColor(Color.parseColor("#333333"))
                timestamp.setTextColor(Color.parseColor("#333333"))
            }

            timestamp.text = CalendarUtils.formatDate(item.timestamp)
            // The sender view shows the message text, not a sender name.
            sender.text = item.message
        }
    }
}
