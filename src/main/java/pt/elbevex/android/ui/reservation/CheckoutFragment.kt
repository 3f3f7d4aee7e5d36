/*
 * Runs the booking checkout screen for one room: it reads the room and search criteria from its
 * arguments, shows a summary of them, and collects the client's contact details from an editor
 * activity and a payment type from a child dialog. The finish menu item only appears once all four
 * contact fields are non-empty and a payment type is chosen. Choosing it asks the view model to
 * check out, and the state it publishes drives the screen. Loading shows a progress dialog,
 * success restarts the app on the home screen, and failure shows an alert and resets the state to
 * Init.
 */
package pt.elbevex.android.ui.reservation

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.google.android.gms.analytics.Tracker
import com.squareup.picasso.Picasso

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.threeten.bp.Duration
import org.threeten.bp.format.DateTimeFormatter

import pt.elbevex.android.R
import pt.elbevex.android.data.api.auth.AuthManager
import pt.elbevex.android.data.api.model.Room
import pt.elbevex.android.databinding.FragmentCheckoutBinding
import pt.elbevex.android.ui.home.HomeActivity
import pt.elbevex.android.util.FragmentUtils
import pt.elbevex.android.util.sendScreenHit

class CheckoutFragment : Fragment() {
  private val authManager by inject<AuthManager>()
  // Kept across rotation, so a request that is running reports to the recreated screen.
  private val checkoutViewModel by viewModel<CheckoutViewModel>()
  private val tracker by inject<Tracker>()

  /**
   * Starts with four empty strings, so the finish item stays hidden until the editor returns info
   * with every field filled.
   */
  private var mClientInfo: ClientInfo = ClientInfo("", "", "", "")
  private var mDialog: ProcessDialog? = null
  /**
   * -1 means no payment type chosen; otherwise it holds the index the payment dialog reported, 0
   * for payment on venue and 1 for bank transfer, following the order of the dialog's items.
   */
  private var mPaymentType: Int = -1
  private lateinit var mRoom: Room
  private lateinit var mCriteria: SearchRoomFragment.SearchCriteria

  override fun onAttach(context: Context) {
    super.onAttach(context)
    val screenName = getString(R.string.screen_book_room)
    tracker.sendScreenHit(screenName)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setHasOptionsMenu(true)
    // checkNotNull throws IllegalStateException with the given message when an argument is
    // missing, because nothing on this screen works without the room and the criteria.
    mRoom = checkNotNull(requireArguments().getParcelable<Room>("room")) { "Parameter room required" }
    mCriteria = checkNotNull(requireArguments().getParcelable<SearchRoomFragment.SearchCriteria>("criteria")) {
      "Parameter criteria required"
    }
    // The client info and payment type given before a rotation stay, and a payment dialog that
    // was open gets its listener back.
    savedInstanceState?.let {
      mClientInfo = it.getParcelable("client_info") ?: mClientInfo
      mPaymentType = it.getInt("paymentType", -1)
    }
    (childFragmentManager.findFragmentByTag("paymentType") as PaymentTypeDialog?)?.setDialogOnClickListener(mPaymentDialogOnClickListener)
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putParcelable("client_info", mClientInfo)
    outState.putInt("paymentType", mPaymentType)
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    FragmentUtils.getActionBarActivity(activity).supportActionBar?.title = mRoom.center.name
    // Observing with viewLifecycleOwner stops delivery once the view is destroyed and replays the
    // latest state to the new view.
    checkoutViewModel.state.observe(viewLifecycleOwner, Observer { state ->
      when (state) {
        CheckoutState.Init -> {
        } // noop
        CheckoutState.Loading -> {
          // After a rotation the restored dialog is the one to dismiss.
          mDialog = childFragmentManager.findFragmentByTag("process") as ProcessDialog? ?: ProcessDialog().apply {
            // The "process" tag is what the lookup above searches for, so a dialog shown here is
            // found again after a rotation.
            show(this@CheckoutFragment.childFragmentManager, "process")
          }
        }
        is CheckoutState.Success -> {
          mDialog?.dismiss()

          Toast.makeText(requireContext(), R.string.checkout_success, Toast.LENGTH_LONG).show()

          // Start a fresh task with the home screen
          val intent = Intent(requireContext(), HomeActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
          }
          requireActivity().startActivity(intent)
          // With CLEAR_TASK the old back stack is removed, so back cannot return to this checkout
          // after a successful booking.
          requireActivity().finish()
        }
        CheckoutState.Fail -> {
          mDialog?.dismiss()

          val error = AlertDialog.Builder(requireContext())
              .setMessage(R.string.checkout_failed)
              .setNegativeButton("Ok", null)
              .create()
          error.show()
          // Resetting to Init keeps the replayed state from showing the failure alert again after
          // a rotation; postValue delivers the change asynchronously.
          checkoutViewModel.state.postValue(CheckoutState.Init)
        }
      }
    })
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    inflater.inflate(R.menu.checkout_menu, menu)
  }

  override fun onPrepareOptionsMenu(menu: Menu) {
    super.onPrepareOptionsMenu(menu)

    val checkoutMenu = menu.findItem(R.id.menu_finish)

    // Example: all four fields filled but mPaymentType still -1 keeps the item hidden; after bank
    // transfer is picked (1) and the menu is invalidated, it shows.
    checkoutMenu.isVisible = !TextUtils.isEmpty(mClientInfo.fullName)
        && !TextUtils.isEmpty(mClientInfo.company)
        && !TextUtils.isEmpty(mClientInfo.phoneNumber)
        && !TextUtils.isEmpty(mClientInfo.emailAddress)
        && mPaymentType != -1
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      R.id.menu_finish -> {
        // The outcome is not returned here; it arrives through the state observer set up in
        // onActivityCreated.
        checkoutViewModel.doCheckout(mRoom, mCriteria, mClientInfo, mPaymentType)
        return true
      }
      else -> super.onOptionsItemSelected(item)
    }
  }


  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    val binding = FragmentCheckoutBinding.inflate(inflater, container, false)

    Picasso.with(activity)
        .load(mRoom.thumb)
        .into(binding.roomImage)

    binding.centerDescription.text = mRoom.center.description
    binding.roomName.text = mRoom.name
    binding.roomCapacity.text = mRoom.capacity.toString()

    // Hide the price information if the user is logged
    if (authManager.isLogged()) {
      // INVISIBLE keeps the space the price takes in the layout, unlike GONE.
      binding.roomPrice.visibility = View.INVISIBLE
    } else {
      // Example: priceNoVat 12.5 gives "€ 12.50"; String.format uses the default locale, so the
      // decimal separator may be a comma.
      binding.roomPrice.text = String.format("\u20ac %.2f", mRoom.priceNonClient.priceNoVat)
    }

    val duration = Duration.between(mCriteria.starttime, mCriteria.endtime)
    val formatter = DateTimeFormatter.ofPattern("EEE, dd MMM yyyy")
    binding.checkoutDate.text = "${formatter.format(mCriteria.date)}" +
        " ${mCriteria.starttime} - ${mCriteria.endtime}"
    // Example: 09:00 to 10:30 is 90 minutes, so toHours gives 1 and 90 % 60 gives 30, printed as
    // "1:30 h".
    binding.checkoutHour.text = String.format("%d:%02d h", duration.toHours(), duration.toMinutes() % 60)

    binding.checkoutClientInfo.setOnClickListener {
      val intent = Intent(activity, ClientEditorActivity::class.java)
      intent.putExtra("client_info", mClientInfo)
      // The edited info comes back through onActivityResult under REQUEST_CLIENT_INFO.
      startActivityForResult(intent, REQUEST_CLIENT_INFO)
    }
    binding.checkoutPayment.setOnClickListener {
      val paymentTypeDialog = PaymentTypeDialog()
      val arguments = Bundle().apply {
        putInt("paymentType", mPaymentType)
      }
      paymentTypeDialog.setDialogOnClickListener(mPaymentDialogOnClickListener)
      paymentTypeDialog.arguments = arguments
      // onCreate looks up this tag to reattach the listener after recreation.
      paymentTypeDialog.show(childFragmentManager, "paymentType")
    }

    return binding.root
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    when (requestCode) {
      // Any other result code, such as a cancel, leaves mClientInfo as it was.
      REQUEST_CLIENT_INFO -> when (resultCode) {
        Activity.RESULT_OK -> {
          // Throws if the editor reports RESULT_OK without a client_info extra.
          val info = checkNotNull(data?.extras?.getParcelable<ClientInfo>("client_info")) {
            "No client info"
          }

          mClientInfo = info
          // Triggers onPrepareOptionsMenu again so the finish item's visibility reflects the new
          // info.
          activity?.invalidateOptionsMenu()
        }
      }
    }
  }

  /**
   * Shows a single-choice list of payment types, checking the index passed in "paymentType" (-1
   * checks none). The listener lives only in memory, so the owner must set it again after
   * recreation.
   */
  class PaymentTypeDialog : DialogFragment() {
    private var mListener: DialogInterface.OnClickListener? = null

    fun setDialogOnClickListener(listener: DialogInterface.OnClickListener) {
      mListener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
      val paymentType = requireArguments().getInt("paymentType", -1)
      val resources = requireActivity().resources

      return AlertDialog.Builder(requireActivity())
          .setSingleChoiceItems(arrayOf<CharSequence>(
              resources.getString(R.string.payment_on_venue),
              resources.getString(R.string.payment_bank_transfer)
          ), paymentType, mListener)
          .create()
    }
  }

  /**
   * Indeterminate and not cancelable by back or outside touch, so only the Success or Fail branch
   * in the observer closes it.
   */
  class ProcessDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
      val dialog = ProgressDialog(activity)
      dialog.setMessage(getString(R.string.checkout_processing))
      dialog.isIndeterminate = true
      dialog.setCancelable(false)
      dialog.setCanceledOnTouchOutside(false)
      return dialog
    }
  }

  /**
   * Client contact details, passed to the editor activity and kept in the saved state as a
   * Parcelable.
   */
  data class ClientInfo(
      val fullName: String,
      val company: String,
      val phoneNumber: String,
      val emailAddress: String
  ) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeString(fullName)
      parcel.writeString(company)
      parcel.writeString(phoneNumber)
      parcel.writeString(emailAddress)
    }

    companion object CREATOR : Parcelable.Creator<ClientInfo> {
      /**
       * Reads the fields in the same order writeToParcel writes them; changing one order without
       * the other swaps fields. A null string read from the parcel makes !! throw.
       */
      override fun createFromParcel(parcel: Parcel): ClientInfo {
        return ClientInfo(
            fullName = parcel.readString()!!,
            company = parcel.readString()!!,
            phoneNumber = parcel.readString()!!,
            emailAddress = parcel.readString()!!
        )
      }

      override fun newArray(size: Int): Array<ClientInfo?> = arrayOfNulls(size)
    }
  }

  companion object {
    private const val REQUEST_CLIENT_INFO = 2
  }

  /**
   * which is the index of the tapped item and becomes the payment type; the dialog closes after
   * one tap, and the menu is refreshed so the finish item can appear.
   */
  private val mPaymentDialogOnClickListener = DialogInterface.OnClickListener { dialog, which ->
    mPaymentType = which
    dialog.dismiss()
    activity?.invalidateOptionsMenu()
  }
}
