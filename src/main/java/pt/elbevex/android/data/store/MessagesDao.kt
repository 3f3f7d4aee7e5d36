package pt.elbevex.android.data.store

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface MessagesDao {

    @Query("SELECT * FROM message")
    fun getMessages(): Flow<List<Message>>

    @Query("SELECT * FROM message where id=:id")
    fun getMessageById(id: Long): Message

    /**
     * REPLACE overwrites any row with the same id, so a re-fetched message replaces local read,
     * sync and syncOperation values.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMessages(messages: List<Message>): List<Long>

    /**
     * Returns the number of rows updated, so 0 means no message has that id.
     */
    @Query("Update message SET read=1 WHERE id=:id")
    fun markAsRead(id: Long): Int

    @Query("Update message SET read=0 WHERE id=:id")
    fun markAsUnread(id: Long): Int

    @Query("Update message SET done=1 WHERE id=:id")
    fun markAsDone(id: Long): Int

    @Query("Update message SET done=0, deleted=false WHERE id=:id")
    fun markAsUndone(id: Long): Int

    @Query("Update message SET deleted=1 WHERE id=:id")
    fun markAsDeleted(id: Long): Int

    @Query("Update message SET deleted=0 WHERE id=:id")
    fun revertDeletion(id: Long): Int

    @Query("delete from message where id=:id")
    fun delete(id: Long): Int

    /**
     * Blocking list query, not a Flow; Room rejects it on the main thread by default.
     */
    @Query("Select * from message where sync=1")
    fun getMessagesToSync(): List<Message>
}
