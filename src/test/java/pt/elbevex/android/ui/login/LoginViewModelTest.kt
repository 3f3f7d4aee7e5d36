/*
 * Calls LoginViewModel.login directly, blocking on the suspend call. It checks the request sent,
 * the result returned and the preferences written. A success stores the token and the user details
 * but no password. A 401 maps to INVALID_LOGIN and an unreachable server to UNKNOWN_ERROR, and
 * neither stores a token.
 */
package pt.elbevex.android.ui.login

import androidx.preference.PreferenceManager
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.koin.java.KoinJavaComponent.getKoin
import pt.elbevex.android.AppTest
import pt.elbevex.android.data.api.auth.AuthException
import pt.elbevex.android.data.api.auth.AuthFailed
import pt.elbevex.android.data.api.auth.Success

class LoginViewModelTest : AppTest() {

    private val server = MockWebServer()

    @Test
    fun successStoresTheTokenAndTheUser() {
        useServer(server)
        server.enqueue(MockResponse().setBody(LOGIN_RESPONSE))

        val result = runBlocking { getKoin().get<LoginViewModel>().login("ana", "secret") }

        assertEquals(Success, result)
        val request = server.takeRequest()
        assertEquals("/wsWM/v2/auth", request.path)
        // The credentials go to the auth path as a JSON body, and the field order is part of the
        // expected string.
        assertEquals("{\"username\":\"ana\",\"password\":\"secret\"}", request.body.readUtf8())
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        assertEquals("token-1", prefs.getString("mAuthToken", null))
        assertEquals("ana", prefs.getString("mUser", null))
        assertEquals("Ana Lima", prefs.getString("mFullname", null))
        // User id 7 comes from the nested user object in LOGIN_RESPONSE.
        assertEquals(7L, prefs.getLong("mUserId", 0))
        assertFalse(prefs.contains("mPassword"))
    }

    @Test
    fun rejectedAndUnreachableLoginsFail() {
        useServer(server)
        server.enqueue(MockResponse().setResponseCode(401))
        val viewModel = getKoin().get<LoginViewModel>()

        assertEquals(AuthFailed(AuthException.INVALID_LOGIN), runBlocking { viewModel.login("ana", "wrong") })

        // Shutting the server down makes the next request fail to connect, which must map to
        // UNKNOWN_ERROR rather than INVALID_LOGIN.
        server.shutdown()
        assertEquals(AuthFailed(AuthException.UNKNOWN_ERROR), runBlocking { viewModel.login("ana", "secret") })
        // Neither failed login may leave a token behind.
        assertEquals(null, PreferenceManager.getDefaultSharedPreferences(app).getString("mAuthToken", null))
    }

    companion object {
        /**
         * Shared with LoginActivityTest; its token is the value the success test expects in
         * mAuthToken.
         */
        const val LOGIN_RESPONSE = """{"token":"token-1","user":{"id":7,"name":"Ana Lima",
            "email":"ana@example.com","phone":"+351 210 000 000","company":"Lima Lda",
            "office":{"name":"Lisboa Centre","email":"centre@example.com"}}}"""
    }
}
