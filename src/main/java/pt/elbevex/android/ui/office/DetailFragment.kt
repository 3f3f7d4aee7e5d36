/*
 * Base class for a detail screen of one pushed item. It reads the item's id, type, read flag and
 * replied flag from its arguments after converting them to an Intent. When the activity is
 * created, an unread item is marked read through the subclass's view model and an update is sent
 * for its type. Each toolbar action changes the item's state, sends an update and finishes the
 * activity. The "more" action opens a bottom sheet, and the choice made there leads to delete
 * confirmation, a call, an SMS or an email.
 */
package pt.elbevex.android.ui.office

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import com.google.android.gms.analytics.Tracker
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import kotlin.LazyThreadSafetyMode

import org.koin.android.ext.android.getKoin

import pt.elbevex.android.R
import pt.elbevex.android.data.api.auth.AuthManager
import pt.elbevex.android.data.push.PushType
import pt.elbevex.android.databinding.FragmentItemDetailBinding
import pt.elbevex.android.databinding.ItemDetailMoreBinding
import pt.elbevex.android.service.UpdateService
import pt.elbevex.android.util.FragmentUtils
import pt.elbevex.android.util.IntentUtils

/**
 * Argument key for the read flag. When it is absent, it defaults to true, so an item is only
 * marked read when this is explicitly false.
 */
const val READ_ARG = "read"

/**
 * Argument key for the replied flag. When it is absent, it defaults to false, so the "done" menu
 * item is shown.
 */
const val REPLIED_ARG = "replied"

abstract class DetailFragment<T> : Fragment() {

  /**
   * Assigned in onCreateView, so reading it before the view exists throws
   * UninitializedPropertyAccessException.
   */
  lateinit var binding: FragmentItemDetailBinding
  abstract val viewModel: DetailViewModel<T>

  /**
   * Read once in onCreate. It only decides which of the done and undone items onPrepareOptionsMenu
   * shows.
   */
  private var mReplied: Boolean = false

  /**
   * NONE skips locking on first resolution, so the first access should come from a single thread,
   * such as the main thread.
   */
  val authManager: AuthManager by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<AuthManager>() }

  val tracker: Tracker by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<Tracker>() }

  val read: Boolean by lazy { FragmentUtils.fragmentArgumentsToIntent(requireArguments()).getBooleanExtra(READ_ARG, true) }

  /**
   * Is -1 when the arguments carry no "id" extra. ConfirmFragment returns this value to the
   * caller.
   */
  val entityId: Long by lazy { FragmentUtils.fragmentArgumentsToIntent(requireArguments()).getLongExtra("id", -1) }

  /**
   * Throws IllegalStateException when the Intent has no type. valueOf throws
   * IllegalArgumentException when the type matches no PushType constant.
   */
  val type: PushType by lazy { PushType.valueOf(FragmentUtils.fragmentArgumentsToIntent(requireArguments()).type ?: error("Invalid type")) }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    mReplied = FragmentUtils.fragmentArgumentsToIntent(arguments).getBooleanExtra(REPLIED_ARG, false)
    // Without this, onCreateOptionsMenu and onOptionsItemSelected are never called.
    setHasOptionsMenu(true)
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    inflater.inflate(R.menu.detail_menu, menu)
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // For example, read=false leads to markAsRead plus an update, while a missing flag (default
    // true) does neither.
    if (!read) {
      viewModel.markAsRead()
      UpdateService.sendUpdatesForEntity(requireContext(), type)
    }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      // The order is fixed: the view model change comes first, then the update, then finish(), so
      // the state change is issued before the screen goes away.
      R.id.menu_done -> {
        viewModel.markAsDone()
        UpdateService.sendUpdatesForEntity(requireContext(), type)
        requireActivity().finish()
        true
      }
      R.id.menu_undone -> {
        viewModel.markAsUndone()
        UpdateService.sendUpdatesForEntity(requireContext(), type)
        requireActivity().finish()
        true
      }
      R.id.menu_unread -> {
        viewModel.markAsUnRead()
        UpdateService.sendUpdatesForEntity(requireContext(), type)
        requireActivity().finish()
        true
      }
      R.id.menu_more -> {

        // The sheet passes the id of the clicked view, which is matched against the same ids as
        // the toolbar items.
        MoreFragment {
          when (it) {
            R.id.menu_delete -> {
              // Deletion runs only after the user presses OK. ConfirmFragment then sets RESULT_OK
              // with entityId and finishes the activity.
              ConfirmFragment(entityId) {
                viewModel.delete()
              }.show(childFragmentManager, "dialog")
            }
            R.id.menu_call -> {
              val centerNo = authManager.currentSession?.contactCenter

              // ACTION_VIEW with a tel: URI opens the dialer with the number filled in, rather
              // than placing the call.
              Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse("tel:${centerNo}")
              }.also { requireActivity().startActivity(it) }
            }
            R.id.menu_sms -> {
              IntentUtils.sendSms(requireActivity(), bodyMsg)
            }
            R.id.menu_mail -> {
              IntentUtils.sendEmail(requireActivity(), "", subject, bodyMsg)
            }
          }
        }.show(childFragmentManager, "menu")

        true
      }
      else -> {
        super.onOptionsItemSelected(item)
      }
    }
  }

  override fun onPrepareOptionsMenu(menu: Menu) {
    super.onPrepareOptionsMenu(menu)
    // For example, replied=true shows "undone" and hides "done", and replied=false does the
    // reverse.
    if (mReplied) {
      menu.findItem(R.id.menu_undone).isVisible = true
      menu.findItem(R.id.menu_done).isVisible = false
    } else {
      menu.findItem(R.id.menu_undone).isVisible = false
      menu.findItem(R.id.menu_done).isVisible = true
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    binding = FragmentItemDetailBinding.inflate(inflater, container, false)
    return binding.root
  }

  /**
   * Subclasses override this to fill the SMS and email text. The subject is always empty.
   */
  open protected val bodyMsg = ""
  protected val subject
    get() = ""

  /**
   * The defaults let the fragment manager recreate the dialog; one recreated that way has lost its
   * handler, so it closes and the user asks again.
   */
  class ConfirmFragment(val entityId: Long = -1, private val onDeleteHandler: () -> Unit = {}) : DialogFragment(),
    DialogInterface.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      // A non-null state means the fragment manager recreated this dialog, which now holds only
      // the default empty handler.
      if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onClick(dialogInterface: DialogInterface, i: Int) {
      // Runs the delete before setting the result and finishing, so the caller receives the id
      // after deletion was requested.
      onDeleteHandler()
      requireActivity().setResult(Activity.RESULT_OK, Intent().apply { putExtra("id", entityId) })
      requireActivity().finish()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
      return AlertDialog.Builder(requireActivity())
        .setMessage(R.string.dialog_title)
        .setPositiveButton(android.R.string.ok, this@ConfirmFragment)
        .setNegativeButton(android.R.string.cancel, null)
        .create()
    }
  }

  /**
   * Like ConfirmFragment, a sheet that the fragment manager recreates has lost its listener and closes.
   */
  class MoreFragment(private val menuListener: (Int) -> Unit = {}) : BottomSheetDialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
      val binding = ItemDetailMoreBinding.inflate(inflater, container, false)

      binding.menuDelete.setOnClickListener(viewClickListener)
      binding.menuCall.setOnClickListener(viewClickListener)
      binding.menuMail.setOnClickListener(viewClickListener)
      binding.menuSms.setOnClickListener(viewClickListener)

      return binding.root
    }

    // Passes the clicked view's id to the listener, then closes the sheet
    private val viewClickListener = View.OnClickListener {
      menuListener(it.id)
      dismissAllowingStateLoss()
    }
  }
}
