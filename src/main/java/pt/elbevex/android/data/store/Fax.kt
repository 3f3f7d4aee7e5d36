/*
 * A row of the faxes table, where sync holds the pending change code (0 when none) that the faxes
 * DAO filters on.
 */
package pt.elbevex.android.data.store

import androidx.room.Entity
import androidx.room.ColumnInfo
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
    @ColumnInfo(name = "sync") val syncOperation: Int = 0
)
