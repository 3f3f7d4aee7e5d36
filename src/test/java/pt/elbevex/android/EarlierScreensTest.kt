/*
 * Drives the login, overview, calls, info, settings and partners screens under Robolectric against
 * a MockWebServer. startEndpoint points the application's RestClient at that server, whose
 * dispatcher answers a few fixed routes and logs each request as method, route and body in
 * requests. The tests act on views as a user would, wait on the main looper until the expected
 * request or view state appears, then assert on the log or the screen.
 */
package pt.elbevex.android

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.preference.PreferenceManager
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import pt.elbevex.android.common.ApplicationModel
import pt.elbevex.android.data.api.auth.Session
import pt.elbevex.android.model.AbsMessageComparator
import pt.elbevex.android.model.Call
import pt.elbevex.android.model.Fax
import pt.elbevex.android.model.Message
import pt.elbevex.services.RestClient
import java.util.Collections

/**
 * The earlier version's screens against a local server that stands for the earlier endpoint,
 * which the app's RestClient is pointed at.
 */
class EarlierScreensTest : AppTest() {

    private val server = MockWebServer()
    /**
     * Synchronized because the dispatcher appends on the server's threads while the test thread
     * reads.
     */
    private val requests: MutableList<String> = Collections.synchronizedList(mutableListOf())

    @Before
    fun startEndpoint() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // The request line's second word is the path, and cutting the base path leaves the
                // route: "POST /wsWM/endpoint.php/auth HTTP/1.1" gives "/auth", and a calls fetch
                // gives "/calls?token=t-1".
                val route = request.requestLine.split(" ")[1].substringAfter("/wsWM/endpoint.php")
                val body = request.body.readUtf8()
                // A GET has an empty body, so trim drops the trailing space, giving "GET
                // /calls?token=t-1".
                requests.add("${request.method} $route $body".trim())
                return MockResponse().setBody(when {
                    // Only username 1234 with password 4321 authenticates and receives token t-1.
                    // Any other /auth request gets a failed result, and unmatched routes get an
                    // empty body.
                    route == "/auth" && body == "username=1234&password=4321" ->
                        """{"auth_result":true,"token":"t-1","user_id":3,"center_contact":"210000000"}"""
                    route.startsWith("/auth") -> """{"auth_result":false}"""
                    route == "/calls?token=t-1" -> CALLS
                    // A fax without a date field, which the parsing test expects getFaxes to leave
                    // out.
                    route == "/faxes?token=t-1" -> """[{"id":5,"assunto":"No date"}]"""
                    else -> ""
                })
            }
        }
        server.start()
        // Replaces the private proxy field by reflection, so every app call in these tests reaches
        // this server.
        ApplicationModel::class.java.getDeclaredField("mAvilaProxy").apply { isAccessible = true }
            .set(app, RestClient(server.url("/wsWM/endpoint.php").toString()))
    }

    @After
    fun stopEndpoint() {
        server.shutdown()
    }

    private fun signIn() {
        // t-1 is the token the calls and faxes routes require.
        app.avilaProxy.currentSession = Session("1234", "4321").apply { authToken = "t-1" }
    }

    @Test
    fun loginOpensTheOverviewWithFourTabs() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.username).setText("1234")
        // A password with &, + and a space checks form encoding: the logged body must read
        // 0%260%2B%200.
        login.findViewById<EditText>(R.id.password).setText("0&0+ 0")
        login.login(null)
        awaitMain { ShadowToast.getLatestToast() != null }
        assertEquals(app.getString(R.string.login_msg_invalid), ShadowToast.getTextOfLatestToast())
        assertEquals("POST /auth username=1234&password=0%260%2B%200", requests.first())

        // The demo login ends with token t-1, which the dispatcher issues only for 1234 and 4321,
        // and it starts the overview.
        login.loginDemo(null)
        awaitMain { shadowOf(login).peekNextStartedActivity() != null }

        val overview = Robolectric.buildActivity(OverviewActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        assertTrue(listOf("calls", "mail", "faxes", "msgs").all { shadowOf(overview.tabHost).getSpecByTag(it) != null })
        assertEquals("t-1", app.avilaProxy.currentSession.authToken)
    }

    @Test
    fun listLoadsDeletesWithUndoAndSendsTheDeleteOnLeaving() {
        signIn()
        val screen = Robolectric.buildActivity(CallsListActivity::class.java).setup()
        val calls = screen.get()
        val list = calls.findViewById<ListView>(android.R.id.list)
        // The list loads asynchronously; this waits for both CALLS rows.
        awaitMain { list.adapter?.count == 2 }
        assertEquals(2, list.adapter.count)

        // The toggle item opens selection. Select-all enables both action buttons; unchecking it
        // lets a single row be chosen and marked read.
        shadowOf(calls).clickMenuItem(R.id.menu_toggle)
        calls.findViewById<CheckBox>(R.id.select_all).isChecked = true
        assertTrue(calls.findViewById<Button>(R.id.btn_delete).isEnabled && calls.findViewById<Button>(R.id.btn_mark_read).isEnabled)
        calls.findViewById<CheckBox>(R.id.select_all).isChecked = false
        shadowOf(list).performItemClick(0)
        calls.findViewById<Button>(R.id.btn_mark_read).performClick()
        assertTrue((list.adapter.getItem(0) as Call).isRead)

        // A deletion hides the row at once, and the undo view brings it back.
        shadowOf(calls).clickMenuItem(R.id.menu_toggle)
        shadowOf(list).performItemClick(0)
        calls.findViewById<Button>(R.id.btn_delete).performClick()
        assertEquals(1, list.adapter.count)
        calls.findViewById<TextView>(R.id.undo_container).performClick()
        assertEquals(2, list.adapter.count)

        // Position 1 holds call 1 (position 0 is call 2, as the detail test shows). Its delete
        // request is expected once the screen is paused and stopped.
        shadowOf(calls).clickMenuItem(R.id.menu_toggle)
        shadowOf(list).performItemClick(1)
        calls.findViewById<Button>(R.id.btn_delete).performClick()
        screen.pause().stop()
        awaitMain { requests.any { it.contains("delete") } }
        assertTrue(requests.contains("POST /call/1/delete token=t-1"))
    }

    @Test
    fun detailMarksReadAndTheListSendsTheAnsweredChange() {
        signIn()
        val calls = Robolectric.buildActivity(CallsListActivity::class.java).setup().get()
        val list = calls.findViewById<ListView>(android.R.id.list)
        awaitMain { list.adapter?.count == 2 }

        // Tapping row 0 opens call 2's detail for a result; opening that unread call sends its
        // read request.
        shadowOf(list).performItemClick(0)
        val opened = shadowOf(calls).nextStartedActivityForResult
        val detail = Robolectric.buildActivity(CallDetailActivity::class.java, opened.intent).setup().get()
        awaitMain { requests.any { it.contains("/read") } }
        assertTrue(requests.contains("POST /call/2/read token=t-1"))

        // Checking answered and leaving returns a result, which the list receives and turns into a
        // done request with doneAction=1.
        detail.findViewById<CheckBox>(R.id.message_answered).isChecked = true
        detail.onBackPressed()
        shadowOf(calls).receiveResult(opened.intent, shadowOf(detail).resultCode, shadowOf(detail).resultIntent)
        awaitMain { requests.any { it.contains("/done") } }
        assertTrue(requests.contains("POST /call/2/done token=t-1&doneAction=1"))
    }

    @Test
    fun unreadableAnswersAndEntriesLeaveNoNullsAndEqualDatesCompareEqual() {
        signIn()
        // The dispatcher gives messages an empty body and faxes only an undated entry; both must
        // come back as empty lists, not null.
        assertEquals(emptyList<Message>(), app.getMessages(true))
        assertEquals(emptyList<Fax>(), app.getFaxes(true))

        // Calls with equal timestamps compare as 0, even with different ids.
        val first = Call(1, "", "", 5L, false, false, "", "", false, 1)
        assertEquals(0, AbsMessageComparator().compare(first, Call(2, "", "", 5L, false, false, "", "", false, 1)))
    }

    @Test
    fun infoOpensTheCollaboratorAndDeveloperScreens() {
        val info = Robolectric.buildActivity(InfoActivity::class.java).setup().get()
        val list = info.findViewById<ListView>(android.R.id.list)

        // Row 0 opens the collaborator screen with the text's resource id in txtId; row 1 opens
        // the WM info screen.
        shadowOf(list).performItemClick(0)
        val collaborator = shadowOf(info).nextStartedActivity
        assertEquals(CollaboratorDetail::class.java.name, collaborator.component?.className)
        assertEquals(R.string.elbevex_info, collaborator.getIntExtra("txtId", 0))

        shadowOf(list).performItemClick(1)
        assertEquals(WMInfoActivity::class.java.name, shadowOf(info).nextStartedActivity.component?.className)
    }

    @Test
    fun autoLoginSettingKeepsOrClearsTheUser() {
        signIn()
        val settings = Robolectric.buildActivity(Preferences::class.java).setup().get()
        // The change listener is called directly, as a tap on the preference would.
        @Suppress("DEPRECATION") val autoLogin = settings.findPreference("autoLogin")
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)

        // Turning auto-login on keeps the signed-in username under mUser but stores no password;
        // turning it off blanks the username.
        autoLogin.onPreferenceChangeListener.onPreferenceChange(autoLogin, true)
        assertEquals("1234", prefs.getString("mUser", null))
        assertFalse(prefs.contains("mPassword"))

        autoLogin.onPreferenceChangeListener.onPreferenceChange(autoLogin, false)
        assertEquals("", prefs.getString("mUser", null))
    }

    @Test
    fun partnersComeFromTheAssetAndTheirBalloonOpensTheDetail() {
        val partners = Robolectric.buildActivity(PartnersActivity::class.java).setup().get()
        val list = partners.findViewById<ListView>(R.id.partners_list)
        // The three partners come from a bundled asset, listed in this order.
        assertEquals(listOf("Braga Office Point", "Cowork Chiado", "Porto Business Hub"),
            (0 until list.adapter.count).map { list.adapter.getItem(it).toString() })

        // Two forward steps move the balloon from none to index 0, then to index 1; tapping it
        // opens the detail for that partner.
        partners.findViewById<View>(R.id.forward_btn).performClick()
        partners.findViewById<View>(R.id.forward_btn).performClick()
        partners.findViewById<TextView>(R.id.ballon).performClick()

        val opened = shadowOf(partners).nextStartedActivity
        assertEquals(1, opened.getIntExtra("partnerIndex", -1))
        val detail = Robolectric.buildActivity(PartnerDetailActivity::class.java, opened).setup().get()
        assertEquals("Cowork Chiado", detail.findViewById<TextView>(R.id.partner_desc).text.toString())
    }

    companion object {
        /**
         * Call 1 is already read and call 2 is unread, and neither is answered, so the read and
         * done requests in these tests concern call 2.
         */
        const val CALLS = """[
            {"id":1,"assunto":"Meeting","telefone":"912000001","mensagem":"Call back","ligar_volta":true,"importancia":1,
             "respondido":false,"lido":true,"designacao":"Rui Costa","data":"2026-03-01 10:00:00"},
            {"id":2,"assunto":"Invoice","telefone":"912000002","mensagem":"About the invoice","ligar_volta":false,"importancia":2,
             "respondido":false,"lido":false,"designacao":"Eva Sá","data":"2026-03-02 11:00:00"}]"""
    }
}
