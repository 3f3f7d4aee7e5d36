/*
 * Registers a Koin module that builds LoginViewModel from two injected dependencies.
 */
package pt.elbevex.android.ui.login

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val loginModule = module {
    viewModel { LoginViewModel(get(), get()) }
}
