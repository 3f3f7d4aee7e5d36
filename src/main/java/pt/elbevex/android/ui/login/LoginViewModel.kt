/*
 * Runs a login through the auth manager on the IO dispatcher. If it succeeds and the autoLogin
 * preference is on, it persists the user. checkLogin reads the mUser preference.
 */
package pt.elbevex.android.ui.login

import android.content.SharedPreferences

import androidx.lifecycle.ViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import pt.elbevex.android.data.api.auth.AuthManager
import pt.elbevex.android.data.api.auth.AuthResult
import pt.elbevex.android.data.api.auth.Success

class LoginViewModel(private val authManager: AuthManager, private val sharedPref: SharedPreferences) : ViewModel() {

    suspend fun login(username: String, password: String): AuthResult = withContext(Dispatchers.IO) {
        val result = authManager.login(username, password)

        // Keep the session only when auto-login is enabled
        if (result == Success && sharedPref.getBoolean("autoLogin", true)) {
            authManager.persistUser()
        }
        return@withContext result
    }

    /**
     * A missing mUser key falls back to "", so this returns false; any non-empty stored value
     * returns true.
     */
    fun checkLogin(): Boolean = sharedPref.getString("mUser", "") != ""
}
