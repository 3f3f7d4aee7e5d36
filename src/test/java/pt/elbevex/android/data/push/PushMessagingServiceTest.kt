/*
 * Checks that a push received while an auth token is stored schedules one notification job, which
 * posts a mail notification when run. Without a token, nothing is scheduled.
 */
package pt.elbevex.android.data.push

import android.app.NotificationManager
import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import androidx.preference.PreferenceManager
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pt.elbevex.android.AppTest

class PushMessagingServiceTest : AppTest() {

    private val jobs get() = (app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).allPendingJobs

    /**
     * A fresh service is built and created for each push, then handed the data map.
     */
    private fun receive(vararg data: Pair<String, String>) =
        Robolectric.buildService(PushMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage(mapOf(*data)))

    @Test
    fun messageWhileLoggedInReachesTheNotificationReceiver() {
        // The service treats a stored mAuthToken as logged in.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("mAuthToken", "token-1").commit()

        receive("type" to "mail", "id" to "5")
        assertEquals(listOf(JOB_ID), jobs.map { it.id })

        // The scheduled job runs: it hands the message on as an ordered broadcast.
        val job = Robolectric.buildService(BroadcastNotificationJob::class.java).create().get()
        // onHandleWork is protected, so reflection runs the job's work directly. The intent
        // carries the push type as its ordinal and the id as an int.
        BroadcastNotificationJob::class.java.getDeclaredMethod("onHandleWork", Intent::class.java)
            .apply { isAccessible = true }
            .invoke(job, Intent().putExtra("type", PushType.mail.ordinal).putExtra("id", 5))
        val notifications = { shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications }
        // The notification is posted asynchronously, so the main looper runs until it appears.
        awaitMain { notifications().isNotEmpty() }
        assertEquals("New mail has arrived", shadowOf(notifications().single()).contentText)
    }

    @Test
    fun messageWhileLoggedOutIsDropped() {
        receive("type" to "call", "id" to "1")

        assertTrue(jobs.isEmpty())
    }
}
