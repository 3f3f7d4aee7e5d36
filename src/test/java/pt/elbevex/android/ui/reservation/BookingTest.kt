/*
 * Covers booking after a room is chosen: the room detail with its map, the checkout that posts a
 * reservation to the mock server, and the client editor that fills from the stored profile and
 * checks its fields. The room is parsed with Gson from the JSON shared with SearchRoomTest.
 * Criteria and client info travel between screens as Parcelable extras. Checkout shows its finish
 * action only once client info and a payment type are both set, which fillIn walks through. The
 * rotation test checks that these choices and a pending request survive recreation.
 */
package pt.elbevex.android.ui.reservation

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import com.google.android.gms.analytics.Tracker
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import pt.elbevex.android.AppTest
import pt.elbevex.android.R
import pt.elbevex.android.data.api.model.Room
import pt.elbevex.android.ui.home.HomeActivity
import java.util.concurrent.TimeUnit

class BookingTest : AppTest() {

    private val server = MockWebServer()
    /**
     * Built from the same JSON as the search results, so it carries room id 9 and its centre's
     * description and coordinates.
     */
    private val room = Gson().fromJson(SearchRoomTest.ROOM, Room::class.java)
    /**
     * A booking from 09:30 to 11:00 for four guests. Checkout shows its length as "1:30 h", and
     * the request sends the same times with a Z suffix, unshifted.
     */
    private val criteria = SearchRoomFragment.SearchCriteria(date = LocalDate.of(2026, 3, 2),
        starttime = LocalTime.of(9, 30), endtime = LocalTime.of(11, 0), guests = 4)
    private val client = CheckoutFragment.ClientInfo("Ana Lima", "Lima Lda", "+351 210 000 000", "ana@example.com")

    @Test
    fun roomDetailShowsTheCentreOnTheMapAndBooks() {
        val detail = Robolectric.buildActivity(RoomDetailActivity::class.java, Intent(app, RoomDetailActivity::class.java)
            .putExtra("room", room).putExtra("criteria", criteria)).setup().get()

        assertEquals("By the river", detail.findViewById<TextView>(R.id.center_description).text.toString())
        val map = detail.supportFragmentManager.fragments.single().childFragmentManager.fragments.single() as SupportMapFragment
        // The centre's coordinates from the room JSON are expected as the map's single marker.
        map.getMapAsync { assertEquals(listOf(41.14 to -8.61), it.markers.map { m -> m.position.latitude to m.position.longitude }) }

        detail.findViewById<TextView>(R.id.btn_submit_book).performClick()
        // The booking button forwards the same room and criteria to CheckoutActivity.
        val checkout = shadowOf(detail).nextStartedActivity
        assertEquals(CheckoutActivity::class.java.name, checkout.component?.className)
        assertEquals(room, checkout.getParcelableExtra<Room>("room"))
        assertEquals(criteria, checkout.getParcelableExtra<SearchRoomFragment.SearchCriteria>("criteria"))
    }

    /**
     * Starts the checkout for the shared room and criteria with the mock server in use, and
     * returns the activity together with its single fragment.
     */
    private fun checkout(): Pair<Activity, CheckoutFragment> {
        useServer(server)
        val activity = Robolectric.buildActivity(CheckoutActivity::class.java, Intent(app, CheckoutActivity::class.java)
            .putExtra("room", room).putExtra("criteria", criteria)).setup().get()
        return activity to activity.supportFragmentManager.fragments.single() as CheckoutFragment
    }

    /**
     * Rebuilds the options menu and lets it settle, then reports whether finish is visible.
     */
    private fun finishVisible(activity: Activity): Boolean {
        activity.invalidateOptionsMenu()
        awaitMain { true }
        return shadowOf(activity).optionsMenu.findItem(R.id.menu_finish).isVisible
    }

    /**
     * Walks the checkout from nothing to ready. Finish is hidden at first and stays hidden with
     * client info alone, which is delivered as a result with request code 2. It appears only after
     * a payment type is picked.
     */
    private fun fillIn(activity: Activity, fragment: CheckoutFragment) {
        assertFalse(finishVisible(activity))
        fragment.onActivityResult(2, Activity.RESULT_OK, Intent().putExtra("client_info", client))
        assertFalse(finishVisible(activity))
        activity.findViewById<TextView>(R.id.checkout_payment).performClick()
        awaitMain { true }
        val payment = (fragment.childFragmentManager.findFragmentByTag("paymentType") as DialogFragment).dialog as AlertDialog
        // Position 1 picks the second payment type, and the posted body then carries paymentType
        // 1.
        payment.listView.performItemClick(null, 1, 1)
        assertTrue(finishVisible(activity))
    }

    @Test
    fun finishPostsTheReservationAndGoesHome() {
        val (activity, fragment) = checkout()
        // A single reply is queued, carrying the reservation id.
        server.enqueue(MockResponse().setBody("""{"reservationId":31}"""))
        assertEquals("Book room", getKoin().get<Tracker>().hits.last()["screenName"])
        // 09:30 to 11:00 is ninety minutes, shown as "1:30 h".
        assertEquals("1:30 h", activity.findViewById<TextView>(R.id.checkout_hour).text.toString())

        fillIn(activity, fragment)
        shadowOf(activity).clickMenuItem(R.id.menu_finish)
        awaitMain { shadowOf(activity).peekNextStartedActivity() != null }

        // The body holds the room id, the criteria times and guests, the client's name, e-mail and
        // phone, and the chosen payment type; the company is not sent.
        assertEquals("""{"roomId":9,"start":"2026-03-02T09:30:00Z","end":"2026-03-02T11:00:00Z","guests":4,""" +
            """"name":"Ana Lima","email":"ana@example.com","phone":"+351 210 000 000","paymentType":1}""", server.takeRequest().body.readUtf8())
        // On success the checkout goes to HomeActivity and shows the success toast.
        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertEquals(app.getString(R.string.checkout_success), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun failedReservationShowsTheFailureDialog() {
        val (activity, fragment) = checkout()
        // A 409 reply must keep the user on checkout and show the failure message in a dialog.
        server.enqueue(MockResponse().setResponseCode(409))

        fillIn(activity, fragment)
        shadowOf(activity).clickMenuItem(R.id.menu_finish)
        awaitMain { (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(android.R.id.message) != null }

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.checkout_failed), dialog.findViewById<TextView>(android.R.id.message)?.text.toString())
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun rotationKeepsTheChoicesAndAFailureClosesTheRestoredProgressDialog() {
        useServer(server)
        // The reply is held back one second, so the request is still pending when the activity is
        // recreated.
        server.enqueue(MockResponse().setResponseCode(409).setHeadersDelay(1, TimeUnit.SECONDS))
        val screen = Robolectric.buildActivity(CheckoutActivity::class.java, Intent(app, CheckoutActivity::class.java)
            .putExtra("room", room).putExtra("criteria", criteria)).setup()
        val fragment = { screen.get().supportFragmentManager.fragments.single() as CheckoutFragment }
        fillIn(screen.get(), fragment())
        // Opening the payment picker again leaves its dialog up across the first recreation.
        screen.get().findViewById<TextView>(R.id.checkout_payment).performClick()
        awaitMain { true }

        screen.recreate()
        // After recreation the earlier choices still make finish visible, and the restored picker
        // can be used; choosing position 0 switches the payment type to 0.
        assertTrue(finishVisible(screen.get()))
        ((fragment().childFragmentManager.findFragmentByTag("paymentType") as DialogFragment).dialog as AlertDialog)
            .listView.performItemClick(null, 0, 0)
        // Finishing shows a progress dialog tagged "process", and recreating the activity while
        // the request is pending restores it.
        shadowOf(screen.get()).clickMenuItem(R.id.menu_finish)
        awaitMain { true }

        screen.recreate()
        // Once the delayed 409 arrives, the restored progress dialog must close and the failure
        // dialog must show.
        awaitMain { fragment().childFragmentManager.findFragmentByTag("process") == null }
        assertTrue(server.takeRequest().body.readUtf8().endsWith(""""paymentType":0}"""))
        assertNull(fragment().childFragmentManager.findFragmentByTag("process"))
        assertEquals(app.getString(R.string.checkout_failed),
            (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)?.text.toString())
    }

    @Test
    fun clientEditorFillsFromTheProfileAndChecksTheFields() {
        // These profile preferences are what the editor fills from when it is given empty client
        // info.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("mUserId", 7).putString("mFullname", "Ana Lima")
            .putString("mCompany", "Lima Lda").putString("mPhone", "+351 210 000 000").putString("mEmail", "ana@example.com").commit()
        val editor = Robolectric.buildActivity(ClientEditorActivity::class.java, Intent(app, ClientEditorActivity::class.java)
            .putExtra("client_info", CheckoutFragment.ClientInfo("", "", "", ""))).setup().get()
        val field = { id: Int -> editor.findViewById<TextView>(id) }
        assertEquals(listOf("Ana Lima", "Lima Lda", "+351 210 000 000", "ana@example.com"),
            listOf(R.id.full_name, R.id.company_name, R.id.phone_number, R.id.email_adress).map { field(it).text.toString() })

        // An empty company and an e-mail without a domain must both be flagged "Mandatory", with
        // the other fields left without an error and the screen kept open.
        field(R.id.company_name).text = ""
        field(R.id.email_adress).text = "ana@"
        shadowOf(editor).clickMenuItem(R.id.menu_done)

        assertEquals(listOf(null, "Mandatory", null, "Mandatory"),
            listOf(R.id.fullname_container, R.id.company_container, R.id.phone_number_container, R.id.email_adress_container)
                .map { editor.findViewById<TextInputLayout>(it).error?.toString() })
        assertFalse(editor.isFinishing)

        field(R.id.company_name).text = "Lima e Filhos"
        field(R.id.email_adress).text = "ana@example.com"
        // With valid fields, done returns OK with the edited client info.
        shadowOf(editor).clickMenuItem(R.id.menu_done)

        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        assertEquals(client.copy(company = "Lima e Filhos"),
            shadowOf(editor).resultIntent.getParcelableExtra<CheckoutFragment.ClientInfo>("client_info"))
    }
}
