/*
 * Serves stored calls through the Repository interface by passing each operation to the calls DAO
 * of the app database. Reads give a Flow of all calls or one nullable call. Each write returns
 * true only when the DAO reports at least one changed row, so an unknown id yields false.
 */
package pt.elbevex.android.data

import pt.elbevex.android.data.store.AppDatabase
import pt.elbevex.android.data.store.Call
import kotlinx.coroutines.flow.Flow

class CallsRepository(
    private val appDatabase: AppDatabase
) : Repository<Call> {

    override fun getAll(): Flow<List<Call>> = appDatabase.callsDao().getCalls()

    override fun getById(id: Long): Call? {
        return appDatabase.callsDao().getCallById(id)
    }

    override fun delete(id: Long): Boolean {
        // Deletion only marks the row, which is why revertDeletion can bring it back.
        return appDatabase.callsDao().markAsDeleted(id) > 0
    }

    override fun revertDeletion(id: Long): Boolean {
        return appDatabase.callsDao().revertDeletion(id) > 0
    }

    override fun markAsRead(id: Long): Boolean {
        return appDatabase.callsDao().markAsRead(id) > 0
    }

    override fun markAsUnRead(id: Long): Boolean {
        return appDatabase.callsDao().markAsUnread(id) > 0
    }

    override fun markAsDone(id: Long): Boolean {
        return appDatabase.callsDao().markAsDone(id) > 0
    }

    override fun markAsUndone(id: Long): Boolean {
        return appDatabase.callsDao().markAsUndone(id) > 0
    }
}
