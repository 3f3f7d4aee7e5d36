/*
 * Hands a push payload to a background job, which re-sends its type ordinal and id as an ordered
 * broadcast that only receivers holding the notification permission get.
 */
package pt.elbevex.android.data.push

import android.content.Context
import android.content.Intent

import androidx.core.app.JobIntentService

import timber.log.Timber

/**
 * A fixed job id, since JobIntentService needs the same id for every enqueue of this service
 * class.
 */
internal const val JOB_ID = 42

const val NEW_NOTIFICATION_ACTION = "pt.elbevex.android.NEW_NOTIFICATION"

class BroadcastNotificationJob : JobIntentService() {

  companion object {
    fun enqueueWork(context: Context, intent: Intent) {
      JobIntentService.enqueueWork(context, BroadcastNotificationJob::class.java, JOB_ID, intent)
    }
  }

  override fun onHandleWork(intent: Intent) {
    Timber.d("Sending ordered broadcast")

    val newIntent = Intent(NEW_NOTIFICATION_ACTION)
    newIntent.putExtra("type", intent.getIntExtra("type", -1))
    newIntent.putExtra("id", intent.getIntExtra("id", -1))

    sendOrderedBroadcast(newIntent, "pt.elbevex.android.permission.NOTIFICATION")
  }

}
