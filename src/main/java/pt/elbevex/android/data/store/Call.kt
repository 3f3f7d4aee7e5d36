package pt.elbevex.android.data.store

import androidx.room.Entity
import androidx.room.ColumnInfo
import androidx.room.PrimaryKey

/**
 * syncOperation is stored in column sync: the pending SyncOperation ordinal plus one, 0 for none.
 */
@Entity(tableName = "calls")
data class Call(
    @PrimaryKey val id: Long,
    val message: String,
    val subject: String,
    val timestamp: Long,
    val replied: Boolean,
    val read: Boolean,
    @ColumnInfo(name = "sync") val syncOperation: Int = 0,
    val designation: String,
    val phoneNumber: String,
    val callback: Boolean,
    val priority: Int
)
