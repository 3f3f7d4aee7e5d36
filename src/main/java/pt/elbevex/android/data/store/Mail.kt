package pt.elbevex.android.data.store

import androidx.room.Entity
import androidx.room.ColumnInfo
import androidx.room.PrimaryKey

/**
 * type is stored through Converters; syncOperation is stored in column sync.
 */
@Entity(tableName = "mail")
data class Mail(
    @PrimaryKey val id: Long,
    val timestamp: Long,
    val replied: Boolean,
    val read: Boolean,
    @ColumnInfo(name = "sync") val syncOperation: Int = 0,
    val designation: String,
    val type: MailType
)
