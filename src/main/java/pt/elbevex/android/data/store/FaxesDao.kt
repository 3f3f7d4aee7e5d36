/*
 * Reads and writes the faxes table, queuing local edits through the sync column for a later sync.
 * Each mark method sets its field together with a code: 1 for read changes, 2 for replied changes,
 * 3 for deletion. A row holds one code, so a later mark replaces an earlier one; for example, done
 * then read leaves 1.
 */
package pt.elbevex.android.data.store

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface FaxesDao {

    @Query("select * from faxes where sync != 3 order by timestamp desc")
    fun getFaxes(): Flow<List<Fax>>

    @Query("select * from faxes where id = :id")
    fun getFaxById(id: Long): Fax

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFaxes(faxes: List<Fax>): List<Long>

    @Query("select * from faxes where sync != 0")
    fun getFaxesToSync(): List<Fax>

    @Query("update faxes set sync = 1, read = 1 where id = :id")
    fun markAsRead(id: Long): Int

    @Query("update faxes set sync = 1, read = 0 where id = :id")
    fun markAsUnread(id: Long): Int

    @Query("update faxes set sync = 2, replied = 1 where id = :id")
    fun markAsDone(id: Long): Int

    @Query("update faxes set sync = 2, replied = 0 where id = :id")
    fun markAsUndone(id: Long): Int

    /**
     * The row stays stored and in getFaxesToSync until delete removes it, and revertDeletion sets
     * 0 to show it again.
     */
    @Query("update faxes set sync = 3 where id = :id")
    fun markAsDeleted(id: Long): Int

    @Query("update faxes set sync = 0 where id = :id")
    fun revertDeletion(id: Long): Int

    @Query("delete from faxes where id = :id")
    fun delete(id: Long): Int
}
