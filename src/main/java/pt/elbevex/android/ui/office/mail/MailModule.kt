/*
 * Koin bindings: the mail list view model, and a detail view model built per id.
 */
package pt.elbevex.android.ui.office.mail

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val mailModule = module {
    viewModel { MailViewModel(get()) }
    viewModel { (id: Long) -> MailDetailViewModel(id, get()) }
}
