/*
 * Shows one detail pane chosen by the launching intent's type, which must name a PushType
 * constant. onCreatePane maps that type to the call, mail, fax or message detail fragment and
 * gives it the intent's contents as arguments. onCreate adds an up button to the action bar.
 */
package pt.elbevex.android.ui.office

import android.os.Bundle

import androidx.fragment.app.Fragment

import pt.elbevex.android.data.push.PushType
import pt.elbevex.android.ui.SimpleSinglePaneActivity
import pt.elbevex.android.ui.office.calls.CallDetailFragment
import pt.elbevex.android.ui.office.faxes.FaxDetailFragment
import pt.elbevex.android.ui.office.mail.MailDetailFragment
import pt.elbevex.android.ui.office.messages.MessageDetailFragment
import pt.elbevex.android.util.FragmentUtils

class DetailActivity : SimpleSinglePaneActivity() {

  override fun onCreatePane(): Fragment {
    // A null type throws here, and a type that names no PushType constant makes valueOf throw.
    val type = intent.type ?: throw IllegalStateException("Invalid type")
    return getDetailFragmentForType(PushType.valueOf(type)).apply {
      arguments = FragmentUtils.intentToFragmentArguments(intent)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
  }

  private fun getDetailFragmentForType(pushType: PushType): Fragment {
    return when (pushType) {
      PushType.call -> CallDetailFragment()
      PushType.mail -> MailDetailFragment()
      PushType.fax -> FaxDetailFragment()
      PushType.message -> MessageDetailFragment()
    }
  }
}
