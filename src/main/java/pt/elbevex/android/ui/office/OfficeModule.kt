/*
 * Registers OfficeViewModel with Koin and joins it to the calls, mail, faxes and messages modules,
 * so loading officeModule loads all five.
 */
package pt.elbevex.android.ui.office

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import pt.elbevex.android.ui.office.calls.callsModule
import pt.elbevex.android.ui.office.faxes.faxesModule
import pt.elbevex.android.ui.office.mail.mailModule
import pt.elbevex.android.ui.office.messages.messagesModule

val officeModule = module {
    viewModel { OfficeViewModel(get()) }
} + callsModule + mailModule + faxesModule + messagesModule
