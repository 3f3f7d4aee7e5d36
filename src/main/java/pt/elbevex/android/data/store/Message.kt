package pt.elbevex.android.data.store

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * New rows default to sync 0, so getMessagesToSync ignores them until a DAO marks a change.
 */
@Entity
data class Message(
    @PrimaryKey val id: Long,
    @ColumnInfo(name = "message") val message: String,
    @ColumnInfo(name = "subject") val subject: String,
    @ColumnInfo(name = "timestamp") val timestamp: Long,
    @ColumnInfo(name = "replied") val replied: Boolean,
    @ColumnInfo(name = "read") val read: Boolean,
    @ColumnInfo(name = "sync") val syncOperation: Int = 0
)
