/*
 * Registers an FCM token with the backend on an IO-dispatched coroutine, paired with the stored
 * installation id. update returns at once, and the result is only logged.
 */
package pt.elbevex.android.data.push

import java.io.IOException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import pt.elbevex.android.data.api.ElbeVexService
import pt.elbevex.android.data.api.model.NotificationInstallationRequest
import pt.elbevex.android.data.prefs.StringPreference

import retrofit2.HttpException

import timber.log.Timber

class TokenUpdater(
  private val elbeVexService: ElbeVexService,
  private val installationId: StringPreference
) {
  fun update(token: String) {
    CoroutineScope(Dispatchers.IO).launch {
      // If no installation id is stored, nothing is sent.
      val id = installationId.get() ?: return@launch

      try {
        val request = NotificationInstallationRequest("gcm", token, id)
        elbeVexService.registerNotification(request)
        Timber.d("Token registration successful")
      } catch (e: HttpException) {
        Timber.w("Server responded with: ${e.code()}")
        Timber.w(e)
      } catch (e: IOException) {
        Timber.w(e)
      }
    }
  }
}
