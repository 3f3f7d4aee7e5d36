package pt.elbevex.android.data.store

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * New rows default to sync false, so getMessagesToSync ignores them until a caller sets sync.
 */
@Entity
data class Message(
    @PrimaryKey val id: Long,
    @ColumnInfo(name = "message") val message: String,
    @ColumnInfo(name = "subject") val subject: String,
    @ColumnInfo(name = "timestamp") val timestamp: Long,
    @ColumnInfo(name = "replied") val replied: Boolean,
    @ColumnInfo(name = "read") val read: Boolean,
    @ColumnInfo(name = "syncOperation") val syncOperation: Int = 0,
    @ColumnInfo(name = "sync") val sync: Boolean = false
)
