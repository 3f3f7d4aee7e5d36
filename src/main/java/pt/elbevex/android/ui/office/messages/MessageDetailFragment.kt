/*
 * Shows one message. Koin creates the detail view model for entityId, and each message that
 * itemDetail emits fills the bound views and rebuilds the forwarding body that bodyMsg returns.
 * The screen hit is sent on attach. The action bar title is set to the singular form of the
 * messages plural once the activity exists.
 */
package pt.elbevex.android.ui.office.messages

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import pt.elbevex.android.R
import pt.elbevex.android.data.store.Message
import pt.elbevex.android.ui.office.DetailFragment
import pt.elbevex.android.ui.office.DetailViewModel
import pt.elbevex.android.util.CalendarUtils
import pt.elbevex.android.util.sendScreenHit

class MessageDetailFragment: DetailFragment<Message>() {

    /**
     * The entity id is handed to Koin as the view model's constructor argument.
     */
    private val messageDetailViewModel: MessageDetailViewModel by viewModel {
        parametersOf(entityId)
    }
    override val viewModel: DetailViewModel<Message> get()
        = messageDetailViewModel

    /**
     * Throws until the observer below has run at least once, because mBodyMsg starts as null.
     */
    override val bodyMsg: String get() = mBodyMsg!!
    private var mBodyMsg: String? = null


    override fun onAttach(context: Context) {
        super.onAttach(context)
        tracker.sendScreenHit(getString(R.string.screen_message))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as AppCompatActivity).supportActionBar?.
                setTitle(resources.getQuantityString(R.plurals.text_msgs, 1))

        // Observed with the view lifecycle owner, so updates stop once the fragment's view is
        // destroyed.
        viewModel.itemDetail.observe(viewLifecycleOwner, Observer { message ->
            binding.itemSender.text = "Lumen Offices"
            binding.itemMessage.text = message.message
            // An unread message gives level 3; a read one gives 1 if replied, else 2. For example,
            // read=true and replied=false gives 2.
            val imageLevel = if(!message.read) 3 else if (message.replied) 1 else 2
            binding.itemState.setImageLevel(imageLevel)
            binding.itemTimestamp.text = CalendarUtils.formatTimestamp(message.timestamp)

            val session = authManager.currentSession
            var subject = session?.centerName
            if(subject == null || subject.isEmpty()) {
                subject = message.subject
            }

            // Reads its arguments back from the views filled above, so it must stay after them:
            // the sender, the modified-date form of the timestamp and the message text.
            mBodyMsg = resources.getString(R.string.email_forward_message_body).
                format(binding.itemSender.text.toString(),
                    CalendarUtils.formatModifiedDate(message.timestamp),
                    binding.itemMessage.text.toString())

        })
    }
}
