/*
 * Runs SyncService against a MockWebServer, with the intent's MIME type naming the entity to sync.
 * Checks row parsing, the If-Modified-Since header built from the last sync time in the
 * entities_sync preferences, and the token revalidation that follows a 401 with error code 20.
 */
package pt.elbevex.android.service

import android.content.Context
import android.content.Intent
import androidx.preference.PreferenceManager
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Shadows.shadowOf
import pt.elbevex.android.AppTest
import pt.elbevex.android.data.store.AppDatabase
import pt.elbevex.android.data.store.MailType
import pt.elbevex.android.util.HashUtils

class SyncServiceTest : AppTest() {

    private val server = MockWebServer()

    private fun sync(type: String) {
        // handle runs onHandleIntent on a worker thread and joins it, so the sync has finished
        // when this returns.
        handle(SyncService::class.java, Intent(app, SyncService::class.java).setType(type))
    }

    private val database get() = getKoin().get<AppDatabase>()

    @Test
    fun firstSyncStoresTheParsedRows() {
        useServer(server)
        // The second call has no contact and a zero date, and is expected not to be stored.
        server.enqueue(MockResponse().setBody("""[
            {"id":1,"title":"Rui Costa","contact":"912 345 678","subject":"Call back","date":"2026-03-01 10:00:00","priority":2,"callback":true,"read":false,"replied":false},
            {"id":2,"title":"Nobody","contact":null,"subject":"x","date":"0000-00-00 00:00:00","priority":1,"callback":false,"read":false,"replied":false}]"""))
        // Type 2 maps to MailType.Registered. Type 8 has no mapping and the zero-dated row fails
        // to parse, so only id 10 should be stored.
        server.enqueue(MockResponse().setBody("""[
            {"id":10,"senders":"Finanças","type":2,"date":"2026-03-02 09:30:00","read":true,"replied":false},
            {"id":11,"senders":"Unknown type","type":8,"date":"2026-03-02 09:30:00","read":false,"replied":false},
            {"id":12,"senders":"No date","type":1,"date":"0000-00-00 00:00:00","read":false,"replied":false}]"""))

        sync("call")
        sync("mail")

        val call = background { database.callsDao().getCallById(1) }
        assertEquals("Rui Costa", call.designation)
        assertEquals("912 345 678", call.phoneNumber)
        assertEquals("Call back", call.message)
        // The row's date text is read as UTC: laterSyncAsksOnlyForChanges sends this same
        // millisecond value as a GMT header.
        assertEquals(1772359200000L, call.timestamp)
        assertNull(background { database.callsDao().getCallById(2) })
        val mail = background { listOf(10L, 11L, 12L).mapNotNull { database.mailDao().getMailById(it) } }
        assertEquals(listOf(10L), mail.map { it.id })
        assertEquals(MailType.Registered, mail[0].type)
        // Requests come off the queue in order: first the calls fetch, then the mail fetch, which
        // has no stored time and so no If-Modified-Since.
        assertEquals("/wsWM/v2/calls", server.takeRequest().path)
        assertNull(server.takeRequest().getHeader("If-Modified-Since"))
        // A successful sync records the time under the entity's name.
        assertTrue(app.getSharedPreferences("entities_sync", Context.MODE_PRIVATE).getLong("mail", 0) > 0)
    }

    @Test
    fun laterSyncAsksOnlyForChanges() {
        useServer(server)
        // 304 means nothing changed; the stored fax time must be sent back formatted as an HTTP
        // date.
        server.enqueue(MockResponse().setResponseCode(304))
        app.getSharedPreferences("entities_sync", Context.MODE_PRIVATE).edit()
            .putLong("fax", 1772359200000L).commit()

        sync("fax")

        val request = server.takeRequest()
        assertEquals("/wsWM/v2/faxes", request.path)
        assertEquals("Sun, 01 Mar 2026 10:00:00 GMT", request.getHeader("If-Modified-Since"))
    }

    @Test
    fun invalidTokenIsRevalidatedAndTheSyncRepeated() {
        useServer(server)
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString("mAuthToken", "old-token").putLong("mUserId", 7).commit()
        // A 401 with error code 20 triggers revalidation, which is answered here with a new token.
        server.enqueue(MockResponse().setResponseCode(401).setBody("""{"error":{"code":20,"message":"Invalid token"}}"""))
        server.enqueue(MockResponse().setBody("""{"token":"new-token"}"""))

        sync("message")

        assertEquals("/wsWM/v2/messages", server.takeRequest().path)
        val revalidation = server.takeRequest()
        // The hash input is the user id, a fixed string and the old token, concatenated in that
        // order.
        val hash = HashUtils.generateHash("7REVALIDATION_SALT_PLACEHOLDERold-token")
        assertEquals("/wsWM/v2/revalidateToken?token=old-token&hash=$hash", revalidation.path)
        // The revalidation request still carries the old token in the Authorization header.
        assertEquals("ElbeVex old-token", revalidation.getHeader("Authorization"))
        assertEquals("new-token", PreferenceManager.getDefaultSharedPreferences(app).getString("mAuthToken", null))
        // Once the new token is stored, the same sync is started again with the same type.
        val repeated = shadowOf(app).nextStartedService
        assertEquals(SyncService::class.java.name, repeated.component?.className)
        assertEquals("message", repeated.type)

        // A refused revalidation keeps the token and queues nothing more.
        server.enqueue(MockResponse().setResponseCode(401).setBody("""{"error":{"code":20,"message":"Invalid token"}}"""))
        // This time the revalidation itself is refused.
        server.enqueue(MockResponse().setResponseCode(401).setBody("""{"error":{"code":20,"message":"Invalid token"}}"""))
        sync("message")
        assertEquals("new-token", PreferenceManager.getDefaultSharedPreferences(app).getString("mAuthToken", null))
        // The restart queued by the first run was already consumed above, so null means the
        // refused revalidation queued nothing.
        assertNull(shadowOf(app).nextStartedService)
    }
}
