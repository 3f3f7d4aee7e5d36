/*
 * Runs the login screen against a mock server that answers first with a 401 and then with the
 * shared login response. The first attempt must show the invalid-login toast and keep the screen
 * open. The second must finish the screen and store the profile that the account tab then shows.
 * The server serves replies in the order they were queued, so the two clicks must happen in that
 * order.
 */
package pt.elbevex.android.ui.login

import android.widget.EditText
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import pt.elbevex.android.AppTest
import pt.elbevex.android.R
import pt.elbevex.android.ui.home.HomeActivity
import pt.elbevex.android.ui.settings.Preferences

class LoginActivityTest : AppTest() {

    @Test
    fun wrongPasswordIsShownAndRightOneSignsIn() {
        val server = MockWebServer()
        useServer(server)
        server.enqueue(MockResponse().setResponseCode(401))
        // Uses the same body as LoginViewModelTest, so both tests expect the same stored profile.
        server.enqueue(MockResponse().setBody(LoginViewModelTest.LOGIN_RESPONSE))
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.username).setText("ana")
        login.findViewById<EditText>(R.id.password).setText("wrong")

        login.findViewById<TextView>(R.id.login).performClick()
        // The request completes asynchronously, so the test waits for a toast before reading its
        // text.
        awaitMain { ShadowToast.getLatestToast() != null }
        assertEquals(app.getString(R.string.login_msg_invalid), ShadowToast.getTextOfLatestToast())

        login.findViewById<EditText>(R.id.password).setText("secret")
        login.findViewById<TextView>(R.id.login).performClick()
        // Finishing the activity is the sign of a successful login.
        awaitMain { login.isFinishing }
        assertTrue(login.isFinishing)

        // A new home screen reads the stored profile, and switching to the account tab shows the
        // name and e-mail from the login response.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_account
        awaitMain { true }
        assertEquals("Ana Lima", home.findViewById<TextView>(R.id.name).text.toString())
        assertEquals("ana@example.com", home.findViewById<TextView>(R.id.email_adress).text.toString())
        // The settings entry must open the Preferences screen.
        home.findViewById<TextView>(R.id.settings).performClick()
        assertEquals(Preferences::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
    }
}
