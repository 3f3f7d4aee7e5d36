package pt.elbevex.android.data.store

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * type is stored through Converters; syncOperation is not stored.
 */
@Entity(tableName = "mail")
data class Mail(
    @PrimaryKey val id: Long,
    val timestamp: Long,
    val replied: Boolean,
    val read: Boolean,
    val sync: Boolean = false,
    @Ignore val syncOperation: Int = 0,
    val designation: String,
    val type: MailType
)
