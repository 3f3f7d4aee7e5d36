/*
 * Checks that a soft delete through the repository hides a message from the list and the unread
 * count, and that revertDeletion brings it back.
 */
package pt.elbevex.android.data.store

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.java.KoinJavaComponent.getKoin
import pt.elbevex.android.AppTest
import pt.elbevex.android.data.MessagesRepository

class OfficeStoreTest : AppTest() {

    @Test
    fun deletedRowsLeaveTheListAndTheUnreadCountUntilReverted() {
        val database = getKoin().get<AppDatabase>()
        val repository = getKoin().get<MessagesRepository>()
        background {
            // Messages 1 to 3 with rising timestamps, only message 3 read: the list runs 3, 2, 1,
            // and two messages are unread.
            database.messagesDao().insertMessages((1L..3L).map {
                Message(it, "message $it", "", 1772359200000L + it, replied = false, read = it == 3L)
            })
        }
        val unread = database.rawDao().unreadMessages()
        // An active observer makes the LiveData compute and keep its value.
        unread.observeForever { }

        background { repository.delete(1) }

        val listed = { background { runBlocking { repository.getAll().first() } }.map { it.id } }
        assertEquals(listOf(3L, 2L), listed())
        awaitMain { unread.value == 1 }
        assertEquals(1, unread.value)

        background { repository.revertDeletion(1) }

        assertEquals(listOf(3L, 2L, 1L), listed())
        awaitMain { unread.value == 2 }
        assertEquals(2, unread.value)
    }
}
