/*
 * Shows one fax, getting its view model from Koin with the entity id and exposing it through the
 * generic detail view model. After the activity is created, it sets the toolbar title and observes
 * the fax detail. Each update fills the sender, state icon, timestamp and subject, and prepares
 * the forwarding body that bodyMsg later returns.
 */
package pt.elbevex.android.ui.office.faxes

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import pt.elbevex.android.R
import pt.elbevex.android.data.store.Fax
import pt.elbevex.android.data.store.FaxPriority
import pt.elbevex.android.ui.office.DetailFragment
import pt.elbevex.android.ui.office.DetailViewModel
import pt.elbevex.android.util.CalendarUtils
import pt.elbevex.android.util.sendScreenHit

class FaxDetailFragment : DetailFragment<Fax>() {

    private var mBodyMsg: String? = null
    /**
     * The entity id is handed to the Koin factory via parametersOf and becomes the view
     * model's constructor argument.
     */
    private val faxDetailViewModel : FaxDetailViewModel by viewModel { parametersOf(entityId)}

    override val viewModel: DetailViewModel<Fax> get() {
        return faxDetailViewModel
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        tracker.sendScreenHit(getString(R.string.screen_fax))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

            // Set the toolbar title
            val activity = requireActivity() as AppCompatActivity
            // The support action bar can be null, and then the title is simply not set.
            val actionBar = activity.supportActionBar
            actionBar?.setTitle(R.string.tab_fax)

        viewModel.itemDetail.observe(viewLifecycleOwner, Observer { fax ->
            if (fax.priority == FaxPriority.Urgent.ordinal + 1) {
                val spanner = SpannableString("! " + fax.name)
                // The span covers only index 0, so only the leading "!" turns red.
                spanner.setSpan(ForegroundColorSpan(Color.RED), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                binding.itemSender.text = spanner
            } else
                binding.itemSender.text = fax.name
            // Unread gives level 3, read and replied gives 1, and read but not replied gives 2,
            // the same as in FaxesAdapter.
            val itemState = if (!fax.read) 3 else if (fax.replied) 1 else 2
            binding.itemState.setImageLevel(itemState)
            binding.itemTimestamp.text = CalendarUtils.formatTimestamp(fax.timestamp)
            binding.itemMessage.text = fax.subject
            val content = binding.itemMessage.text.toString()
            val bodyMessage = resources.getString(R.string.email_forward_fax_body)
            // The format arguments are the sender name, the formatted date and the subject, in
            // that order.
            mBodyMsg = String.format(bodyMessage, fax.name, CalendarUtils.formatModifiedDate(fax.timestamp), content)
        })
    }

    /**
     * Throws if read before itemDetail has emitted, because mBodyMsg stays null until then.
     */
    override val bodyMsg get() = mBodyMsg!!

}
