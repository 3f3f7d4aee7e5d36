/*
 * Shows one call on the detail screen. The view model is created with the fragment's entity id.
 * Each time its itemDetail emits, the observer fills the sender line, the read-state icon, the
 * subject and phone text and the timestamp. The same emission builds the forwarding body, which
 * bodyMsg hands to the base DetailFragment. Urgent calls get a red "!" before the designation.
 */
package pt.elbevex.android.ui.office.calls

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import pt.elbevex.android.R
import pt.elbevex.android.data.store.Call
import pt.elbevex.android.data.store.CallPriority
import pt.elbevex.android.ui.office.DetailFragment
import pt.elbevex.android.ui.office.DetailViewModel
import pt.elbevex.android.util.CalendarUtils
import pt.elbevex.android.util.sendScreenHit

class CallDetailFragment : DetailFragment<Call>() {
    /**
     * The entity id is passed as the Long id argument of CallDetailViewModel.
     */
    private val callViewModel: CallDetailViewModel by viewModel { parametersOf(entityId) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        tracker.sendScreenHit(getString(R.string.screen_call))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        (activity as AppCompatActivity).supportActionBar?.run {
            // Quantity 1 picks the singular form of the calls plural.
            title = resources.getQuantityString(R.plurals.text_calls, 1)
        }

        viewModel.itemDetail.observe(viewLifecycleOwner, Observer {
            // The stored priority is one above the enum ordinal: if Urgent had ordinal 0, an
            // urgent call would store 1 and be marked here.
            val designationText = if (it.priority == CallPriority.Urgent.ordinal + 1) {
                val builder = SpannableString("! ${it.designation}")
                // The span runs from index 0 to 1 exclusive, so only the "!" turns red, not the
                // space or the designation.
                builder.setSpan(ForegroundColorSpan(Color.RED), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                builder
            } else {
                it.designation
            }

            binding.itemSender.text = designationText
            // Image levels: 1 replied, 2 read, 3 unread
            val state = if (!it.read) 3 else if (it.replied) 1 else 2
            // Unread wins over replied, so a call that is unread but replied still shows level 3.
            binding.itemState.setImageLevel(state)
            // trimIndent strips the shared leading spaces and the first and last blank lines,
            // leaving the subject, an empty line, then the phone number.
            binding.itemMessage.text = """
            ${it.subject}

            ${it.phoneNumber}
            """.trimIndent()
            binding.itemTimestamp.text = CalendarUtils.formatTimestamp(it.timestamp)

            // Until this observer first runs, mBodyMsg stays null and bodyMsg yields an empty
            // string.
            mBodyMsg = String.format(
                    resources.getString(R.string.email_forward_call_body),
                    it.designation,
                    CalendarUtils.formatModifiedDate(it.timestamp),
                    it.phoneNumber,
                    it.message)
        })
    }

    override val viewModel: DetailViewModel<Call> get() = callViewModel

    private var mBodyMsg: String? = null

    override val bodyMsg: String get() = mBodyMsg ?: ""
}
