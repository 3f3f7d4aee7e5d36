/*
 * Maps the fax DAO from AppDatabase onto the Repository contract. Reads pass straight through.
 * Each state change turns the count the DAO returns into a Boolean, so an id with no row gives 0
 * and then false.
 */
package pt.elbevex.android.data

import pt.elbevex.android.data.store.AppDatabase
import pt.elbevex.android.data.store.Fax

class FaxesRepository(private val appDatabase: AppDatabase) : Repository<Fax> {

    override fun getAll() = appDatabase.faxesDao().getFaxes()

    override fun getById(id: Long) = appDatabase.faxesDao().getFaxById(id)

    /**
     * A deleted fax is only marked, which is what lets revertDeletion bring it back.
     */
    override fun delete(id: Long) = appDatabase.faxesDao().markAsDeleted(id) > 0

    override fun revertDeletion(id: Long) = appDatabase.faxesDao().revertDeletion(id) > 0

    override fun markAsRead(id: Long) = appDatabase.faxesDao().markAsRead(id) > 0

    override fun markAsUnRead(id: Long) = appDatabase.faxesDao().markAsUnread(id) > 0

    override fun markAsDone(id: Long) = appDatabase.faxesDao().markAsDone(id) > 0

    override fun markAsUndone(id: Long) = appDatabase.faxesDao().markAsUndone(id) > 0

}
