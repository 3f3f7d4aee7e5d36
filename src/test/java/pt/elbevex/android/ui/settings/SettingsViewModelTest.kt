/*
 * Checks that updateToken sends a PUT to the installation route whose JSON names provider gcm, a
 * 36-character token and the installation-id kept in default preferences.
 */
package pt.elbevex.android.ui.settings

import androidx.preference.PreferenceManager
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent.getKoin
import pt.elbevex.android.AppTest
import java.util.concurrent.TimeUnit

class SettingsViewModelTest : AppTest() {

    @Test
    fun updateTokenSendsTheTokenWithTheInstallationId() {
        val server = MockWebServer()
        useServer(server)
        server.enqueue(MockResponse())
        val installationId = PreferenceManager.getDefaultSharedPreferences(app).getString("installation-id", null)

        getKoin().get<SettingsViewModel>().updateToken()

        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("PUT /wsWM/v2/notifications/installation", "${request.method} ${request.path}")
        val body = request.body.readUtf8()
        // The token pattern fits the random UUID the stubbed FirebaseInstanceId hands out; if no
        // installation-id is stored, the pattern expects the text null.
        assertTrue(body, body.matches(Regex("""\{"provider":"gcm","token":"[-0-9a-f]{36}","installation_id":"$installationId"\}""")))
    }
}
