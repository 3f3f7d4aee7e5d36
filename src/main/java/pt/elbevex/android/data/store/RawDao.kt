package pt.elbevex.android.data.store

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query

/**
 * An item counts as unread only while read and replied are 0 and it is not deleted (sync 3); each LiveData re-emits
 * when its table changes.
 */
@Dao
interface RawDao{
    @Query("select count(*) from calls where read=0 and sync!=3 and replied=0")
    fun unreadCalls(): LiveData<Int>

    @Query("select count(*) from message where read=0 and sync!=3 and replied=0")
    fun unreadMessages(): LiveData<Int>

    @Query("select count(*) from mail where read=0 and sync!=3 and replied=0")
    fun unreadMail(): LiveData<Int>

    @Query("select count(*) from faxes where read=0 and sync!=3 and replied=0")
    fun unreadFax(): LiveData<Int>
}
