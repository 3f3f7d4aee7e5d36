@file:JvmName("NotificationReceiverKt")

package pt.elbevex.android.data.push

/**
 * Used for both the builder and the channel. Changing it creates a separate channel.
 */
const val NOTIFICATION_CHANNEL_ID = "virtual_office"
