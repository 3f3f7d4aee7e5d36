package pt.elbevex.android.data.store

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query

/**
 * An item counts as unread only while read, deleted and done are all 0; each LiveData re-emits
 * when its table changes.
 */
@Dao
interface RawDao{
    @Query("select count(*) from call where read=0 and deleted=0 and done=0")
    fun unreadCalls(): LiveData<Int>

    @Query("select count(*) from message where read=0 and deleted=0 and done=0")
    fun unreadMessages(): LiveData<Int>

    @Query("select count(*) from mail where read=0 and deleted=0 and done=0")
    fun unreadMail(): LiveData<Int>

    @Query("select count(*) from fax where read=0 and deleted=0 and done=0")
    fun unreadFax(): LiveData<Int>
}
