/*
 * Drives the home screen under Robolectric: the splash hand-off, the links in the home section,
 * the office section with and without a stored auth token, and opening the office from a push
 * notification. openOffice builds the activity and switches the bottom navigation to the office
 * item, which the office tests rely on. The tests treat a stored "mAuthToken" preference as being
 * signed in. Calls and mail are written to the Room database through Koin before the screen is
 * built, so the lists load them from there.
 */
package pt.elbevex.android.ui.home

import android.app.NotificationManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pt.elbevex.android.AppTest
import pt.elbevex.android.R
import pt.elbevex.android.data.push.NEW_NOTIFICATION_ACTION
import pt.elbevex.android.data.push.NotificationReceiver
import pt.elbevex.android.data.push.PushType
import pt.elbevex.android.data.store.AppDatabase
import pt.elbevex.android.data.store.Call
import pt.elbevex.android.data.store.Mail
import pt.elbevex.android.data.store.MailType
import pt.elbevex.android.service.SyncService
import pt.elbevex.android.ui.SplashActivity
import pt.elbevex.android.ui.login.LoginActivity
import pt.elbevex.android.ui.office.faxes.FaxesFragment
import pt.elbevex.android.ui.reservation.SearchRoomActivity

class HomeActivityTest : AppTest() {

    /**
     * Builds and starts HomeActivity with the given intent, then selects the office item the same
     * way a tap would.
     */
    private fun openOffice(intent: Intent = Intent(app, HomeActivity::class.java)): HomeActivity {
        val activity = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_office
        return activity
    }

    @Test
    fun splashOpensHome() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

        // nextStartedActivity returns the next recorded start and removes it from the queue.
        assertEquals(HomeActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
    }

    @Test
    fun homeSectionBooksARoomAndOpensTheCommunityPage() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

        home.findViewById<View>(R.id.book_meeting_room).performClick()
        assertEquals(SearchRoomActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)

        // Each click is checked against the next recorded start, so clicks and checks must stay in
        // the same order.
        home.findViewById<View>(R.id.community).performClick()
        val link = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("https://coworking.example/en/community", link.dataString)
    }

    @Test
    fun loggedOutOfficeAsksToLogIn() {
        val home = openOffice()

        // With no token stored, the office shows a login control that leads to LoginActivity.
        home.findViewById<View>(R.id.login).performClick()

        assertEquals(LoginActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
    }

    @Test
    fun loggedInOfficeListsStoredItemsWithUnreadCounts() {
        // The token is stored before the activity is built, so the office opens in its signed-in
        // state.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("mAuthToken", "token-1").commit()
        background {
            val database = getKoin().get<AppDatabase>()
            // Only call 1 is unread and the single mail is unread, so each of those tabs expects a
            // count of one and the office badge expects two.
            database.callsDao().insertCalls(listOf(
                Call(1, "m", "s", 1772359200000L, replied = false, read = false, designation = "Rui Costa",
                    phoneNumber = "912", callback = false, priority = 1),
                Call(2, "m", "s", 1772359100000L, replied = false, read = true, designation = "Eva Sá",
                    phoneNumber = "913", callback = false, priority = 1)))
            database.mailDao().insertMails(listOf(Mail(3, 1772359200000L, false, false, designation = "Finanças", type = MailType.Normal)))
        }

        val home = openOffice()
        val list = home.findViewById<RecyclerView>(R.id.recycler_view)
        // The list and the tab titles fill in asynchronously, so the test waits for both before
        // reading them.
        awaitMain { list.adapter?.itemCount == 2 && home.findViewById<TabLayout>(R.id.tabs).getTabAt(0)?.text == "Calls (1)" }

        // Measuring and laying out the list by hand creates its row views. Call 1 has the larger
        // timestamp and is expected first, so newer calls go on top.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        assertEquals("Rui Costa", list.getChildAt(0).findViewById<TextView>(R.id.item_sender).text.toString())
        val tabs = home.findViewById<TabLayout>(R.id.tabs)
        // Nothing was stored for faxes or messages, so their titles carry no count.
        assertEquals(listOf("Calls (1)", "Mail (1)", "Faxes", "Messages"), (0 until 4).map { tabs.getTabAt(it)?.text.toString() })
        assertEquals(2, home.findViewById<BottomNavigationView>(R.id.navigation).getBadge(R.id.navigation_office)?.number)
        // Started services are drained one by one until none is left. Only sync starts are kept,
        // and there must be one per office tab, in tab order.
        val syncs = generateSequence { shadowOf(app).nextStartedService }.filter { it.component?.className == SyncService::class.java.name }
        assertEquals(listOf("call", "mail", "fax", "message"), syncs.map { it.type }.toList())
    }

    @Test
    fun notificationOpensTheOfficeOnItsList() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("mAuthToken", "token-1").commit()
        // A fax push is fed straight to the receiver, which must post exactly one notification;
        // that notification's content intent is then used to open home.
        NotificationReceiver().onReceive(app, Intent(NEW_NOTIFICATION_ACTION).putExtra("type", PushType.fax.ordinal))
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()

        // savedIntent is the intent wrapped inside the notification's PendingIntent.
        val home = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(notification.contentIntent).savedIntent)
            .setup().get()
        awaitMain { true }

        // The fax tab sits at position 2, and the office container must hold a single
        // FaxesFragment.
        assertEquals(2, home.findViewById<TabLayout>(R.id.tabs).selectedTabPosition)
        assertTrue(home.supportFragmentManager.fragments.single().childFragmentManager.fragments.single() is FaxesFragment)
    }
}
