/*
 * Shows one mail's details and prepares the text used as a forwarding body. The Koin view model is
 * created with entityId, and onActivityCreated observes its itemDetail. Each emission rewrites the
 * header fields and rebuilds the body text. bodyMsg is only readable after the first emission,
 * because mBodyMsg stays null until then.
 */
package pt.elbevex.android.ui.office.mail

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import pt.elbevex.android.R
import pt.elbevex.android.data.store.Mail
import pt.elbevex.android.data.store.MailType
import pt.elbevex.android.ui.office.DetailFragment
import pt.elbevex.android.ui.office.DetailViewModel
import pt.elbevex.android.util.CalendarUtils
import pt.elbevex.android.util.sendScreenHit

class MailDetailFragment : DetailFragment<Mail>() {

    /**
     * The entity id is passed as the id of MailDetailViewModel.
     */
    private val _viewModel: MailDetailViewModel by viewModel { parametersOf(entityId) }
    /**
     * Exposes the typed view model as the DetailViewModel<Mail> that the base class expects.
     */
    override val viewModel: DetailViewModel<Mail> get() = _viewModel

    private var mBodyMsg: String? = null
    /**
     * Throws NullPointerException if read before itemDetail has delivered a mail.
     */
    override val bodyMsg: String get() = mBodyMsg!!

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The screen hit is sent on attach, named by the screen_mail string.
        tracker.sendScreenHit(getString(R.string.screen_mail))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        (activity as AppCompatActivity).supportActionBar?.setTitle(R.string.tab_mail)

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so binding
        // is not touched after that.
        viewModel.itemDetail.observe(viewLifecycleOwner, Observer { item ->

            // 3 = unread, 1 = replied, 2 = read
            val state = when {
                !item.read -> 3
                item.replied -> 1
                else -> 2
            }

            binding.itemState.setImageLevel(state)
            binding.itemTimestamp.text = CalendarUtils.formatTimestamp(item.timestamp)
            binding.itemMailType.setText(item.type.getMailTypeResource())
            if (item.type == MailType.Normal) {
                binding.itemMailType.setTypeface(null, Typeface.NORMAL)
            } else {
                binding.itemMailType.setTypeface(null, Typeface.BOLD)
            }
            binding.itemSender.text = item.designation

            // The text is rebuilt on every emission, so bodyMsg follows the latest mail. The
            // template is filled with the sender, the modified-date text and an empty third
            // argument.
            mBodyMsg = resources.getString(R.string.email_forward_mail_body).format(
                item.designation,
                CalendarUtils.formatModifiedDate(item.timestamp),
                ""
            )
        })
    }
}
