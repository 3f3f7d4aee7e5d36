/*
 * Koin module that builds SettingsViewModel from two injected dependencies plus the
 * StringPreference registered under the name authToken.
 */
package pt.elbevex.android.ui.settings

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val settingsModule = module {

    // ViewModel for SettingsFragment
    viewModel { SettingsViewModel(get(), get(), get(named("authToken"))) }

}
