/*
 * Registers the fax view models with Koin; the detail one receives a Long id parameter.
 */
package pt.elbevex.android.ui.office.faxes

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val faxesModule =
    module {
        viewModel { (id: Long) -> FaxDetailViewModel(id, get()) }
        viewModel { FaxesViewModel(get()) }
    }
