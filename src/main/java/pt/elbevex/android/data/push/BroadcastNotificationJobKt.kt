@file:JvmName("BroadcastNotificationJobKt")

package pt.elbevex.android.data.push

/**
 * JobIntentService requires the same job ID for every enqueue to this service.
 */
internal const val JOB_ID = 42

const val NEW_NOTIFICATION_ACTION = "pt.elbevex.android.NEW_NOTIFICATION"
