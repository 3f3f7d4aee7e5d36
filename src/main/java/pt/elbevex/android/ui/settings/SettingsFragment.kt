/*
 * Shows the preference screen from R.xml.preferences and reacts to its entries through this
 * fragment's own click and change listener methods. The account category is visible only when the
 * view model's token preference is set. Clicking logout asks for confirmation, then logs out and
 * finishes the activity. Clicking licenses opens LicensesActivity, and switching push on requests
 * a token update.
 */
package pt.elbevex.android.ui.settings

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import org.koin.android.ext.android.inject
import pt.elbevex.android.R
import pt.elbevex.android.ui.widget.ConfirmationDialog

class SettingsFragment : PreferenceFragmentCompat(),
    Preference.OnPreferenceClickListener,
    Preference.OnPreferenceChangeListener {

    private val viewModel: SettingsViewModel by inject()

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences, rootKey)

        findPreference<Preference>("logout")?.setOnPreferenceClickListener(this)
        findPreference<PreferenceCategory>("account")?.isVisible = viewModel.token.isSet()
        findPreference<Preference>("licenses")?.setOnPreferenceClickListener(this)
        findPreference<SwitchPreference>("push")?.setOnPreferenceChangeListener(this)
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        // Only logout and licenses get this listener, so any other key reaching here is treated as
        // licenses.
        if ("logout" == preference.key) {
            logoutPrompt()
        } else {
            val licensesIntent = Intent(requireActivity(), LicensesActivity::class.java)
            requireActivity().startActivity(licensesIntent)
        }
        // Returning true marks the click as handled.
        return true
    }

    private fun logoutPrompt() {
        val dialog = ConfirmationDialog()
        dialog.setOnPositiveListener(object : DialogInterface.OnClickListener {
            override fun onClick(dialogInterface: DialogInterface, which: Int) {
                // Logout happens only after the positive button is pressed; the activity closes
                // right after.
                viewModel.doLogout()
                requireActivity().finish()
            }
        })
        dialog.show(childFragmentManager, "confirmation")
    }

    override fun onPreferenceChange(preference: Preference, newValue: Any): Boolean {
        // Only switching push on triggers an update. Returning true lets the new value be stored
        // either way.
        if (newValue as Boolean) {
            viewModel.updateToken()
        }
        return true
    }

}
