package pt.elbevex.android.data.store

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "faxes")
data class Fax(
    @PrimaryKey val id: Long,
    val name: String,
    val subject: String,
    val priority: Int,
    val message: String,
    val timestamp: Long,
    val replied: Boolean,
    val read: Boolean,
    @Ignore val syncOperation: Int = 0,
    val sync: Boolean = false
)
