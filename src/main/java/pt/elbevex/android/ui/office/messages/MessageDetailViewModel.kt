/*
 * Detail view model for one message, handing its id and the message repository to DetailViewModel.
 */
package pt.elbevex.android.ui.office.messages

import pt.elbevex.android.data.MessagesRepository
import pt.elbevex.android.data.store.Message
import pt.elbevex.android.ui.office.DetailViewModel

class MessageDetailViewModel(id: Long, messagesRepository: MessagesRepository)
    : DetailViewModel<Message>(id, messagesRepository)
