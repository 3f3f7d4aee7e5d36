/*
 * Connects the Repository contract to the mail DAO. getAll hands on the DAO's Flow, and getById
 * may be null. Every mutation reports success only when the DAO's returned count is above zero, so
 * a missing id yields false.
 */
package pt.elbevex.android.data

import pt.elbevex.android.data.store.AppDatabase
import pt.elbevex.android.data.store.Mail

class MailRepository(private val appDatabase: AppDatabase) : Repository<Mail> {

    override fun getAll() = appDatabase.mailDao().getMail()

    override fun getById(id: Long) = appDatabase.mailDao().getMailById(id)

    /**
     * Deletion goes through markAsDeleted, so revertDeletion can undo it.
     */
    override fun delete(id: Long) = appDatabase.mailDao().markAsDeleted(id) > 0

    override fun revertDeletion(id: Long) = appDatabase.mailDao().revertDeletion(id) > 0

    override fun markAsRead(id: Long) = appDatabase.mailDao().markAsRead(id) > 0

    override fun markAsUnRead(id: Long) = appDatabase.mailDao().markAsUnread(id) > 0

    override fun markAsDone(id: Long) = appDatabase.mailDao().markAsDone(id) > 0

    override fun markAsUndone(id: Long) = appDatabase.mailDao().markAsUndone(id) > 0

}
