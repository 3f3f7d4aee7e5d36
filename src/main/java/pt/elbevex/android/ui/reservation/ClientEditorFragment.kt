/*
 * Lets the user edit a client's name, company, phone and email, then returns them to the hosting
 * activity. onCreate reads the starting ClientInfo from the "client_info" argument. After the
 * views are inflated, each field is filled from that ClientInfo, or from the current session's
 * profile when it is empty. Tapping the done item runs validateInput. Only if all four fields pass
 * is a new ClientInfo put in the result Intent before the activity finishes.
 */
package pt.elbevex.android.ui.reservation

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import pt.elbevex.android.R
import pt.elbevex.android.data.api.auth.AuthManager
import pt.elbevex.android.databinding.FragmentClientInfoBinding
import pt.elbevex.android.util.InputUtils

class ClientEditorFragment : Fragment() {

    /**
     * Set in onCreateView, so onActivityCreated and validateInput must run after it.
     */
    private lateinit var binding: FragmentClientInfoBinding

    private val authManager by inject<AuthManager>()

    private lateinit var mClientInfo: CheckoutFragment.ClientInfo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing or null "client_info" argument throws IllegalStateException here. Every later
        // use of mClientInfo can therefore assume a value.
        mClientInfo = requireArguments().getParcelable<CheckoutFragment.ClientInfo>(
            "client_info") ?: throw IllegalStateException("client info required")

        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called and the done
        // item never appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.client_info_menu, menu)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val userProfile = authManager.currentSession
        // The same rule repeats for all four fields. A non-empty preset wins. Otherwise the
        // profile value is used only when a session exists and its userId is not 1342. Otherwise
        // the field keeps its layout default. For example, an empty preset name with session
        // userId 7 shows the profile's fullname, but with userId 1342 shows nothing.
        if (TextUtils.isEmpty(mClientInfo.fullName)) {
            // no preset client info
            if (userProfile != null && userProfile.userId != 1342L) {
                // restore from my profile
                binding.fullName.setText(userProfile.fullname)
            }
        } else {
            binding.fullName.setText(mClientInfo.fullName)
        }

        if (TextUtils.isEmpty(mClientInfo.company)) {
            // no preset client info
            if (userProfile != null && userProfile.userId != 1342L) {
                // restore from my profile
                binding.companyName.setText(userProfile.company)
            }
        } else {
            binding.companyName.setText(mClientInfo.company)
        }

        if (TextUtils.isEmpty(mClientInfo.phoneNumber)) {
            // no preset client info
            if (userProfile != null && userProfile.userId != 1342L) {
                // restore from my profile
                binding.phoneNumber.setText(userProfile.phone)
            }
        } else {
            binding.phoneNumber.setText(mClientInfo.phoneNumber)
        }

        if (TextUtils.isEmpty(mClientInfo.emailAddress)) {
            // no preset client info
            if (userProfile != null && userProfile.userId != 1342L) {
                // restore from my profile
                binding.emailAdress.setText(userProfile.email)
            }
        } else {
            binding.emailAdress.setText(mClientInfo.emailAddress)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentClientInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun validateInput(): Boolean {
        var isValid = true

        // Errors from an earlier tap are cleared first. Every check below then runs, so all
        // failing fields are marked at once, not just the first.
        arrayOf(
            binding.fullnameContainer,
            binding.companyContainer,
            binding.phoneNumberContainer,
            binding.emailAdressContainer
        ).forEach {
            it.error = null
        }

        if (TextUtils.isEmpty(binding.fullName.editableText.toString())) {
            binding.fullnameContainer.error = "Mandatory"
            isValid = false
        }
        if (TextUtils.isEmpty(binding.companyName.editableText.toString())) {
            binding.companyContainer.error = "Mandatory"
            isValid = false
        }
        if (TextUtils.isEmpty(binding.phoneNumber.editableText.toString())) {
            binding.phoneNumberContainer.error = "Mandatory"
            isValid = false
        }
        // The email must be non-empty and pass InputUtils.isValidEmailAddress. Either failure
        // shows the same "Mandatory" message.
        if (TextUtils.isEmpty(binding.emailAdress.editableText.toString()) ||
            !InputUtils.isValidEmailAddress(binding.emailAdress.editableText.toString())
        ) {
            binding.emailAdressContainer.error = "Mandatory"
            isValid = false
        }

        return isValid
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_done) {
            if (validateInput()) {
                val data = Intent()
                val clientInfo = CheckoutFragment.ClientInfo(binding.fullName.text.toString(),
                    binding.companyName.text.toString(),
                    binding.phoneNumber.text.toString(),
                    binding.emailAdress.text.toString())
                // This uses the same key as the incoming argument read in onCreate.
                data.putExtra("client_info", clientInfo)
                requireActivity().setResult(RESULT_OK, data)
                requireActivity().finish()
            }

            // The item is consumed even when validation fails. The screen then stays open with the
            // errors shown.
            return true
        }
        // Menu items other than done fall through to the default handling.
        return super.onOptionsItemSelected(item)
    }
}
