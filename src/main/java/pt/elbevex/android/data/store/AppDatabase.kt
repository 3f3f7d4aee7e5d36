/*
 * Defines the Room database holding four entity tables, with MailType columns mapped through
 * Converters, and a Koin module that builds it under the name elbevex.
 */
package pt.elbevex.android.data.store

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import org.koin.dsl.module

@Database(
    entities = [Message::class, Call::class, Fax::class, Mail::class],
    version = 1,
    exportSchema = false
)
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun rawDao(): RawDao
    abstract fun messagesDao(): MessagesDao
    abstract fun callsDao(): CallsDao
    abstract fun faxesDao(): FaxesDao
    abstract fun mailDao(): MailDao
}

val databaseModule = module {
    // single gives one shared database instance, and get() supplies the Android Context.
    single {
        Room.databaseBuilder(
            get(), AppDatabase::class.java, "elbevex"
        ).build()
    }
}
