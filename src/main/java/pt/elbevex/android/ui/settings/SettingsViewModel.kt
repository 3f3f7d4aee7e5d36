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
            // This suspends until the Firebase task completes. If the task fails, the exception is
            // thrown inside this coroutine.
            val result = FirebaseInstanceId.getInstance().instanceId.await()
            Timber.d("Current token retrieved")

            // The update runs on the Default dispatcher, not the IO one.
            withContext(Dispatchers.Default) {
                tokenUpdater.update(result.token)
            }
        }
    }

}
