/*
 * Adapts the shared list model to repository messages; its message push type is what the fragment
 * sends to the detail screen.
 */
package pt.elbevex.android.ui.office.messages

import pt.elbevex.android.data.MessagesRepository
import pt.elbevex.android.data.push.PushType
import pt.elbevex.android.data.store.Message
import pt.elbevex.android.ui.office.EntityListViewModel

class MessagesViewModel(messagesRepository: MessagesRepository) : EntityListViewModel<Message>(messagesRepository) {

    override val pushType: PushType
        get() = PushType.message

}
