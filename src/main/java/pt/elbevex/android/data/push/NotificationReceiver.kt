/*
 * Turns a new-notification broadcast into a system notification that opens HomeActivity. The
 * integer type extra indexes PushType, and the constant's name becomes both the notification text
 * and a string extra for the activity. On Android O and later the channel is created before
 * posting, because notifications on a channel that does not exist are not shown.
 */
package pt.elbevex.android.data.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import pt.elbevex.android.R
import pt.elbevex.android.ui.home.HomeActivity

import timber.log.Timber

const val NOTIFICATION_CHANNEL_ID = "virtual_office"

class NotificationReceiver : BroadcastReceiver() {

  override fun onReceive(
    context: Context, intent: Intent
  ) {
    Timber.d("Received new notification")
    val notificationManagerCompat = NotificationManagerCompat.from(context)
    // The extra holds PushType.ordinal, as set by PushMessagingService, so 1 maps to mail.
    val type = PushType.values()[intent.getIntExtra("type", -1)]

    val mainActivity = Intent(context, HomeActivity::class.java)
    mainActivity.putExtra("type", type.toString())

    val pendingIntent =
      PendingIntent.getActivity(context, 0, mainActivity, PendingIntent.FLAG_UPDATE_CURRENT)

    val builder = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
      .setContentTitle("Virtual Office")
      .setContentText("New $type has arrived")
      .setAutoCancel(true)
      .setColor(context.getColor(R.color.primaryColor))
      .setSmallIcon(R.drawable.ic_stat_notification)
      .setDefaults(Notification.DEFAULT_ALL)
      .setContentIntent(pendingIntent)

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val notificationChannel = NotificationChannel(
        NOTIFICATION_CHANNEL_ID, "Virtual Office", NotificationManager.IMPORTANCE_DEFAULT
      )
      notificationManagerCompat.createNotificationChannel(notificationChannel)
    }
    // With the fixed id 2, each new notification replaces the one already shown.
    notificationManagerCompat.notify(2, builder.build())
  }
}
