/*
 * Gives the settings screen logout, a push-token refresh and the token preference it checks for
 * visibility. updateToken fetches the current Firebase instance ID on the IO dispatcher and passes
 * its token to TokenUpdater on the Default dispatcher.
 */
package pt.elbevex.android.ui.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.iid.FirebaseInstanceId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import pt.elbevex.android.data.api.auth.AuthManager
import pt.elbevex.android.data.prefs.StringPreference
import pt.elbevex.android.data.push.TokenUpdater
import timber.log.Timber

class SettingsViewModel(
    private val authManager: AuthManager,
    private val tokenUpdater: TokenUpdater,
    val token: StringPreference
) : ViewModel() {

    fun doLogout() {
        authManager.logout()
    }

    fun updateToken() {
        viewModelScope.launch(Dispatchers.IO) {
            // This suspends until the Firebase task completes. A failed task is logged and sends
            // nothing.
            val result = try {
                FirebaseInstanceId.getInstance().instanceId.await()
            } catch (e: Exception) {
                Timber.w(e)
                return@launch
            }
            Timber.d("Current token retrieved")

            // The fetch stays on IO, and only the update call moves to the Default dispatcher.
            withContext(Dispatchers.Default) {
                tokenUpdater.update(result.token)
            }
        }
    }

}
