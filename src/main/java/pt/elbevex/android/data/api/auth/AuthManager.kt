/*
 * Holds the signed-in user's session, restores it from shared preferences when constructed, and
 * performs login, persistence and logout. login calls the auth endpoint, builds a Session from the
 * response and stores the token, but writes no profile fields; persistUser must be called
 * afterwards to save them. Logged-in state depends only on the token preference, not on
 * currentSession. logout clears this preferences file, the session, every database table and the
 * entities_sync preferences.
 */
package pt.elbevex.android.data.api.auth

import android.content.Context
import android.content.SharedPreferences
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pt.elbevex.android.data.api.ElbeVexService
import pt.elbevex.android.data.prefs.StringPreference
import pt.elbevex.android.data.store.AppDatabase
import retrofit2.HttpException
import timber.log.Timber

class AuthManager(
    private val service: ElbeVexService,
    private val appDatabase: AppDatabase,
    private val context: Context,
    private val sharedPref: SharedPreferences,
    private val tokenPreference: StringPreference
) {

    var currentSession: Session? = null
        private set

    /**
     * Returns 0 when there is no session, as after logout.
     */
    fun getUserId() = currentSession?.userId ?: 0L

    /**
     * Always creates a session, even on first launch, when the strings are empty and userId is 0;
     * the password key is removed by persistUser, so it reads as empty after that.
     */
    init {
        currentSession = Session(
            sharedPref.getString("mUser", "") ?: "",
            sharedPref.getString("mPassword", "") ?: ""
        )
        currentSession?.userId = sharedPref.getLong("mUserId", 0)
        currentSession?.contactCenter = sharedPref.getString("mContactCenter", "")
        currentSession?.company = sharedPref.getString("mCompany", "")
        currentSession?.fullname = sharedPref.getString("mFullname", "")
        currentSession?.email = sharedPref.getString("mEmail", "")
        currentSession?.phone = sharedPref.getString("mPhone", "")
    }

    fun getAuthToken(): String? {
        return tokenPreference.get()
    }

    /**
     * A null token is ignored and leaves any stored token in place.
     */
    fun setAuthToken(token: String?) {
        token?.let { tokenPreference.set(it) }
    }

    /**
     * Throws if currentSession is null, as after logout; the token and centerName are not written,
     * and apply saves asynchronously.
     */
    fun persistUser() {
        val editor = sharedPref.edit()
        editor.putString("mUser", currentSession!!.username)
        // The password is not kept; any copy an earlier version stored is removed.
        editor.remove("mPassword")
        editor.putString("mContactCenter", currentSession!!.contactCenter)
        editor.putString("mCompany", currentSession!!.company)
        editor.putString("mFullname", currentSession!!.fullname)
        editor.putString("mEmail", currentSession!!.email)
        editor.putString("mPhone", currentSession!!.phone)
        editor.putLong("mUserId", currentSession!!.userId)
        editor.putBoolean("push", true)
        editor.apply()
    }

    /**
     * Removes every key in this preferences file, including the push flag, then drops the
     * in-memory session.
     */
    private fun clearUser() {
        val editor = sharedPref.edit()
        editor.clear()
        editor.apply()
        currentSession = null
    }

    /**
     * Can be true while currentSession holds only empty fields restored from preferences.
     */
    fun isLogged(): Boolean {
        return tokenPreference.isSet()
    }

    fun logout() {
        clearUser()

        // The clearing runs on a background coroutine that is not awaited, so logout returns
        // before the tables are empty.
        CoroutineScope(Dispatchers.IO).launch {
            appDatabase.clearAllTables()
        }

        context.getSharedPreferences("entities_sync", 0).edit().clear().apply()
    }

    /**
     * Returns Success or AuthFailed; exceptions of other types propagate to the caller.
     */
    suspend fun login(username: String, password: String): AuthResult {
        try {
            val response = service.auth(LoginRequest(username, password))

            val session = Session(username, password)
            session.authToken = response.token
            session.userId = response.user.id
            session.contactCenter = response.user.office.email
            session.company = response.user.company
            session.fullname = response.user.name
            session.email = response.user.email
            session.phone = response.user.phone
            session.centerName = response.user.office.centerName

            currentSession = session

            // Only the token is stored here; the profile reaches preferences once persistUser
            // runs.
            tokenPreference.set(response.token)

            return Success
        } catch (e: IOException) {
            Timber.e(e)
            return AuthFailed(AuthException.UNKNOWN_ERROR)
        } catch (e: HttpException) {
            Timber.e(e)
            // Only HTTP 401 means wrong credentials; any other status, such as 500, becomes
            // UNKNOWN_ERROR.
            return if (e.code() == 401) AuthFailed(AuthException.INVALID_LOGIN)
            else AuthFailed(AuthException.UNKNOWN_ERROR)
        }
    }

}
