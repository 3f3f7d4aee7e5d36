/*
 * Receives FCM messages and token refreshes, and acts on them only while the user is logged in and
 * push is enabled. A message's string type and numeric id are parsed first. The type then goes to
 * BroadcastNotificationJob as its ordinal, and a refreshed token goes to TokenUpdater.
 */
package pt.elbevex.android.data.push

import android.content.Intent

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import kotlin.LazyThreadSafetyMode.NONE

import org.koin.android.ext.android.getKoin

import pt.elbevex.android.data.api.auth.AuthManager
import pt.elbevex.android.data.prefs.BooleanPreference

import timber.log.Timber

class PushMessagingService : FirebaseMessagingService() {

  /**
   * These are resolved from Koin on first use, and lazy NONE does no locking.
   */
  private val authManager: AuthManager by lazy(NONE) { getKoin().get<AuthManager>() }
  private val pushEnabled: BooleanPreference by lazy(NONE) { getKoin().get<BooleanPreference>() }
  private val tokenUpdater: TokenUpdater by lazy(NONE) { getKoin().get<TokenUpdater>() }

  override fun onMessageReceived(remoteMessage: RemoteMessage) {
    Timber.d("Payload: ${remoteMessage.data}")

    // getValue throws if the key is missing, and valueOf needs the exact constant name, such as
    // "mail".
    val type = PushType.valueOf(remoteMessage.data.getValue("type"))
    val id = Integer.parseInt(remoteMessage.data.getValue("id"))

    val intent = Intent(this, BroadcastNotificationJob::class.java)
    intent.putExtra("type", type.ordinal)
    intent.putExtra("id", id)

    if (authManager.isLogged() && pushEnabled.get()) {
      BroadcastNotificationJob.enqueueWork(this, intent)
    }
  }

  override fun onNewToken(token: String) {
    Timber.d("FCM token refreshed")

    if (authManager.isLogged() && pushEnabled.get()) {
      sendRegistrationToServer(token)
    }
  }

  private fun sendRegistrationToServer(token: String) {
    tokenUpdater.update(token)
  }
}
