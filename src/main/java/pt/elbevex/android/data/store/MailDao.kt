/*
 * Serves the mail table to the app as a Flow that is newest first and omits rows whose sync is 3.
 * Local changes only rewrite the sync code and a flag; getMailToSync returns the rows with a
 * nonzero code, and delete removes a row outright.
 */
package pt.elbevex.android.data.store

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface MailDao {

    @Query("select * from mail where sync != 3 order by timestamp desc")
    fun getMail(): Flow<List<Mail>>

    @Query("select * from mail where id = :id")
    fun getMailById(id: Long): Mail

    /**
     * REPLACE overwrites any row with the same id, including its sync code, and the call returns
     * the rowId of each inserted row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMails(mails: List<Mail>): List<Long>

    @Query("select * from mail where sync != 0")
    fun getMailToSync(): List<Mail>

    /**
     * Setting a non-zero sync queues the change for getMailToSync.
     */
    @Query("update mail set sync = 1, read = 1 where id = :id")
    fun markAsRead(id: Long): Int

    @Query("update mail set sync = 1, read = 0 where id = :id")
    fun markAsUnread(id: Long): Int

    @Query("update mail set sync = 2, replied = 1 where id = :id")
    fun markAsDone(id: Long): Int

    @Query("update mail set sync = 2, replied = 0 where id = :id")
    fun markAsUndone(id: Long): Int

    @Query("update mail set sync = 3 where id = :id")
    fun markAsDeleted(id: Long): Int

    @Query("update mail set sync = 0 where id = :id")
    fun revertDeletion(id: Long): Int

    @Query("delete from mail where id = :id")
    fun delete(id: Long): Int
}
