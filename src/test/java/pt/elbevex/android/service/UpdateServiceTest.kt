/*
 * Checks that the update service, started with an intent of type "call", turns each pending change
 * on a stored call into one request to the mock server. It settles a change only when its request
 * succeeds. The setup stores three calls and puts a different change on each through the
 * repository, so every test starts with a read, a done and a delete waiting. The requests arrive
 * in no fixed order, so they are sorted before being compared.
 */
package pt.elbevex.android.service

import android.content.Intent
import androidx.preference.PreferenceManager
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.koin.java.KoinJavaComponent.getKoin
import pt.elbevex.android.AppTest
import pt.elbevex.android.data.CallsRepository
import pt.elbevex.android.data.store.AppDatabase
import pt.elbevex.android.data.store.Call

class UpdateServiceTest : AppTest() {

    private val server = MockWebServer()
    /**
     * A getter rather than a stored value, so the DAO is looked up in the Koin graph each time it
     * is used.
     */
    private val calls get() = getKoin().get<AppDatabase>().callsDao()

    @Before
    fun storeCalls() {
        useServer(server)
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("mAuthToken", "token-1").commit()
        background {
            calls.insertCalls((1L..3L).map {
                Call(it, "message $it", "subject", 1772359200000L, replied = false, read = false,
                    designation = "Caller $it", phoneNumber = "91000000$it", callback = false, priority = 1)
            })
            val repository = getKoin().get<CallsRepository>()
            // Call 1 is marked read, 2 done and 3 deleted; the failure test expects these to show
            // as sync operations 1, 2 and 3.
            repository.markAsRead(1)
            repository.markAsDone(2)
            repository.delete(3)
        }
    }

    private fun sendUpdates() {
        handle(UpdateService::class.java, Intent(app, UpdateService::class.java).setType("call"))
    }

    @Test
    fun sendsEachPendingChangeAndSettlesTheRows() {
        repeat(3) { server.enqueue(MockResponse()) }

        sendUpdates()

        // takeRequest waits for each of the three requests. The DELETE has an empty body, which is
        // why its expected string ends in a space.
        val requests = List(3) { server.takeRequest() }.map { "${it.method} ${it.path} ${it.body.readUtf8()}" }
        assertEquals(listOf(
            "DELETE /wsWM/v2/calls/3 ",
            "POST /wsWM/v2/calls/1/read {\"value\":true}",
            "POST /wsWM/v2/calls/2/reply {\"value\":true}"), requests.sorted())
        // After success the read change is settled with operation 0, the done call is stored as
        // replied, and the deleted row is gone.
        assertEquals(0, background { calls.getCallById(1).syncOperation })
        assertEquals(true, background { calls.getCallById(2).replied })
        assertNull(background { calls.getCallById(3) })
    }

    @Test
    fun failedResponsesLeaveTheChangesPending() {
        // Every reply is a 500, so all three rows must keep their pending operation.
        repeat(3) { server.enqueue(MockResponse().setResponseCode(500)) }

        sendUpdates()

        assertEquals(listOf(1, 2, 3), background { calls.getCallsToSync() }.map { it.syncOperation }.sorted())
    }
}
