/*
 * Renders each mail row in a recycler list. It shows read state by image level and text colour,
 * and it puts any mail type other than Normal in bold. OfficeListAdapter holds the click callback
 * and gets a MailViewHolder from createHolder for each row view. bind then fills that row from one
 * Mail.
 */
package pt.elbevex.android.ui.office.mail

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import pt.elbevex.android.R
import pt.elbevex.android.data.store.Mail
import pt.elbevex.android.data.store.MailType
import pt.elbevex.android.ui.adapter.BindableRecyclerAdapter
import pt.elbevex.android.ui.office.OfficeListAdapter
import pt.elbevex.android.util.CalendarUtils

class MailAdapter(itemClickListener: (Mail) -> Unit) : OfficeListAdapter<Mail>(itemClickListener) {

    class MailViewHolder(itemView: View) : BindableRecyclerAdapter.ViewHolder<Mail>(itemView) {

        override fun bind(item: Mail, position: Int) {

            val state = view.findViewById<ImageView>(R.id.item_state)
            val sender = view.findViewById<TextView>(R.id.item_sender)
            val timestamp = view.findViewById<TextView>(R.id.item_timestamp)
            val mailType = view.findViewById<TextView>(R.id.item_mail_type)

            // 3 = unread, 1 = replied, 2 = read
            val stateLevel: Int = when {
                !item.read -> 3
                item.replied -> 1
                else -> 2
            }
            state.setImageLevel(stateLevel)
            // Only replied mail is greyed, while unread and read share the darker colour. Both
            // branches set a colour, so a reused row view does not keep an earlier row's colour.
            if (stateLevel == 1) {
                sender.setTextColor(Color.parseColor("#999999"))
                timestamp.setTextColor(Color.parseColor("#999999"))
            } else {
                sender.setTextColor(Color.parseColor("#333333"))
                timestamp.setTextColor(Color.parseColor("#333333"))
            }

            timestamp.text = CalendarUtils.formatDate(item.timestamp)
            mailType.setText(item.type.getMailTypeResource())
            mailType.setTextColor(
                if (stateLevel == 1) Color.parseColor("#999999") else Color.parseColor("#333333")
            )
            // Resetting to NORMAL matters for the same reason: a reused view would otherwise stay
            // bold from a previous row.
            if (item.type == MailType.Normal) {
                mailType.setTypeface(null, Typeface.NORMAL)
            } else {
                mailType.setTypeface(null, Typeface.BOLD)
            }
            sender.text = item.designation
        }
    }

    /**
     * Wraps the row view in a MailViewHolder, which looks up its child views again on every bind.
     */
    override fun createHolder(view: View): BindableRecyclerAdapter.ViewHolder<Mail> = MailViewHolder(view)
}
