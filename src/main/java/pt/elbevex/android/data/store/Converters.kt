package pt.elbevex.android.data.store

import androidx.room.TypeConverter

// MailType is stored as its 1-based ordinal
class Converters {
    @TypeConverter
    fun fromInt(value: Int): MailType {
        return MailType.values()[value-1]
    }
    @TypeConverter
    fun fromMailType(mailType: MailType): Int {
        return mailType.ordinal + 1
    }
}
