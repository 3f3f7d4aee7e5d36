/*
 * Serves messages from AppDatabase's message DAO through the shared Repository interface. Lookups
 * return the DAO result unchanged. Read, done and deletion flags are set by DAO calls whose count
 * is compared with zero. For example, 1 gives true and 0 gives false.
 */
package pt.elbevex.android.data

import pt.elbevex.android.data.store.AppDatabase
import pt.elbevex.android.data.store.Message

class MessagesRepository(private val appDatabase: AppDatabase) : Repository<Message> {

    override fun getAll() = appDatabase.messagesDao().getMessages()

    override fun getById(id: Long) = appDatabase.messagesDao().getMessageById(id)

    /**
     * Marking rather than removing keeps the message recoverable through revertDeletion.
     */
    override fun delete(id: Long) = appDatabase.messagesDao().markAsDeleted(id) > 0

    override fun revertDeletion(id: Long) = appDatabase.messagesDao().revertDeletion(id) > 0

    override fun markAsRead(id: Long) = appDatabase.messagesDao().markAsRead(id) > 0

    override fun markAsUnRead(id: Long) = appDatabase.messagesDao().markAsUnread(id) > 0

    override fun markAsDone(id: Long) = appDatabase.messagesDao().markAsDone(id) > 0

    override fun markAsUndone(id: Long) = appDatabase.messagesDao().markAsUndone(id) > 0

}
