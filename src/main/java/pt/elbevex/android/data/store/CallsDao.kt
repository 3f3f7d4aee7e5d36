/*
 * Keeps the calls table together with a per-row pending-change code in column sync: 1 after a read
 * change, 2 after a done change, 3 after a delete, and 0 when nothing is pending. getCalls is a
 * Flow that re-emits on table changes and skips code 3, while getCallsToSync lists every row with
 * a nonzero code.
 */
package pt.elbevex.android.data.store

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface CallsDao {

    @Query("select * from calls where sync != 3 order by timestamp desc")
    fun getCalls(): Flow<List<Call>>

    @Query("select * from calls where id = :id")
    fun getCallById(id: Long): Call

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCalls(calls: List<Call>): List<Long>

    @Query("select * from calls where sync != 0")
    fun getCallsToSync(): List<Call>

    /**
     * Returns the count of updated rows, which is 0 for an unknown id.
     */
    @Query("update calls set sync = 1, read = 1 where id = :id")
    fun markAsRead(id: Long): Int

    @Query("update calls set sync = 1, read = 0 where id = :id")
    fun markAsUnread(id: Long): Int

    @Query("update calls set sync = 2, replied = 1 where id = :id")
    fun markAsDone(id: Long): Int

    @Query("update calls set sync = 2, replied = 0 where id = :id")
    fun markAsUndone(id: Long): Int

    @Query("update calls set sync = 3 where id = :id")
    fun markAsDeleted(id: Long): Int

    @Query("update calls set sync = 0 where id = :id")
    fun revertDeletion(id: Long): Int

    @Query("delete from calls where id = :id")
    fun delete(id: Long): Int
}
