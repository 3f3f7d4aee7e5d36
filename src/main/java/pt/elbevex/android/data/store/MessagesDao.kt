/*
 * Room DAO for the message table, where each local change sets the sync column: 1 for a read
 * change, 2 for a replied change, 3 for a deletion, and 0 for nothing pending. getMessages hides
 * rows at 3 and emits a new list whenever the table changes, newest first. getMessagesToSync
 * returns every row with a nonzero value.
 */
package pt.elbevex.android.data.store

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface MessagesDao {

    @Query("SELECT * FROM message where sync != 3 order by timestamp desc")
    fun getMessages(): Flow<List<Message>>

    @Query("SELECT * FROM message where id=:id")
    fun getMessageById(id: Long): Message

    /**
     * REPLACE overwrites any row with the same id, so a re-fetched message replaces local read,
     * sync value.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMessages(messages: List<Message>): List<Long>

    @Query("Update message SET sync=1, read=1 WHERE id=:id")
    fun markAsRead(id: Long): Int

    @Query("Update message SET sync=1, read=0 WHERE id=:id")
    fun markAsUnread(id: Long): Int

    @Query("Update message SET sync=2, replied=1 WHERE id=:id")
    fun markAsDone(id: Long): Int

    @Query("Update message SET sync=2, replied=0 WHERE id=:id")
    fun markAsUndone(id: Long): Int

    @Query("Update message SET sync=3 WHERE id=:id")
    fun markAsDeleted(id: Long): Int

    /**
     * Setting sync to 0 brings the row back into getMessages and drops it from getMessagesToSync,
     * leaving read and replied as they are.
     */
    @Query("Update message SET sync=0 WHERE id=:id")
    fun revertDeletion(id: Long): Int

    @Query("delete from message where id=:id")
    fun delete(id: Long): Int

    @Query("Select * from message where sync != 0")
    fun getMessagesToSync(): List<Message>
}
