package pt.elbevex.android.data.store

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * syncOperation is not a column and exists only on the in-memory object.
 */
@Entity(tableName = "calls")
data class Call(
    @PrimaryKey val id: Long,
    val message: String,
    val subject: String,
    val timestamp: Long,
    val replied: Boolean,
    val read: Boolean,
    val sync: Boolean = false,
    @Ignore val syncOperation: Int = 0,
    val designation: String,
    val phoneNumber: String,
    val callback: Boolean,
    val priority: Int
)
