/*
 * Registers both messages view models; the detail one needs a caller-supplied message id.
 */
package pt.elbevex.android.ui.office.messages

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val messagesModule = module {

    viewModel { MessagesViewModel(get()) }

    viewModel { (id: Long) -> MessageDetailViewModel(id, get()) }

}
