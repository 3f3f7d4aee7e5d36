/*
 * Exercises the call detail screen on one stored call: opening it, the menu actions (SMS, done,
 * unread and delete) and rotation with a sheet or dialog open. Each change made on the screen is
 * written to the local row with a pending sync operation, and the update service is started to
 * send it. The tests expect operation 1 after a read, 3 after a confirmed delete and 0 after a
 * delete is undone. The delete result is then handed to the calls list to check the undo snackbar
 * and the delayed send.
 */
package pt.elbevex.android.ui.office

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.analytics.Tracker
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pt.elbevex.android.AppTest
import pt.elbevex.android.R
import pt.elbevex.android.data.store.AppDatabase
import pt.elbevex.android.data.store.Call
import pt.elbevex.android.service.UpdateService
import pt.elbevex.android.ui.home.HomeActivity
import pt.elbevex.android.ui.office.calls.CallsFragment
import java.time.Duration

class DetailActivityTest : AppTest() {

    /**
     * A getter, so the DAO is looked up again on each use.
     */
    private val calls get() = getKoin().get<AppDatabase>().callsDao()

    @Before
    fun storeCall() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("mAuthToken", "token-1").commit()
        background {
            // The call starts unread and not replied; its message is the text the SMS body must
            // end with.
            calls.insertCalls(listOf(Call(1, "Please call back", "s", 1772359200000L, replied = false,
                read = false, designation = "Rui Costa", phoneNumber = "912", callback = true, priority = 2)))
        }
    }

    /**
     * Opens the detail for call 1. The read extra tells the screen whether the call was already
     * read, which decides whether opening it marks it read.
     */
    private fun open(read: Boolean = false) = Robolectric.buildActivity(DetailActivity::class.java,
        Intent(app, DetailActivity::class.java).setType("call")
            .putExtra("id", 1L).putExtra("read", read).putExtra("replied", false)).setup().get()

    /**
     * Reads the row afresh each time, so assertions see what the screen wrote.
     */
    private fun call() = background { calls.getCallById(1) }

    @Test
    fun openingAnUnreadCallMarksItReadAndMenuChangesIt() {
        val detail = open()
        // Marking read happens asynchronously, so the test waits on the stored row.
        awaitMain { call().read }

        assertEquals(1, call().syncOperation)
        // The pending change is handed to UpdateService straight away.
        assertEquals(UpdateService::class.java.name, shadowOf(app).nextStartedService.component?.className)
        // The last analytics hit must name the detail screen.
        assertEquals("Call detail", getKoin().get<Tracker>().hits.last()["screenName"])
        awaitMain { detail.findViewById<TextView>(R.id.item_sender).text.isNotEmpty() }
        assertEquals("! Rui Costa", detail.findViewById<TextView>(R.id.item_sender).text.toString())
        val fragment = detail.supportFragmentManager.fragments.single()
        // The more menu is a dialog fragment tagged "menu" in the detail fragment's child manager.
        // Its SMS entry starts an activity whose sms_body ends with the call's message.
        shadowOf(detail).clickMenuItem(R.id.menu_more)
        awaitMain { fragment.childFragmentManager.findFragmentByTag("menu") != null }
        (fragment.childFragmentManager.findFragmentByTag("menu") as DialogFragment)
            .dialog!!.findViewById<TextView>(R.id.menu_sms).performClick()
        assertTrue(shadowOf(detail).nextStartedActivity.getStringExtra("sms_body")!!.endsWith("Please call back"))

        // Done marks the call replied and closes the screen.
        shadowOf(detail).clickMenuItem(R.id.menu_done)
        awaitMain { call().replied }
        assertTrue(detail.isFinishing)

        // A fresh screen opened as read offers unread, which clears the read flag again.
        shadowOf(open(read = true)).clickMenuItem(R.id.menu_unread)
        awaitMain { !call().read }
        assertEquals(false, call().read)
    }

    @Test
    fun confirmedDeleteReturnsTheIdAndUndoBringsTheCallBack() {
        // Delete goes through the more menu and then a confirmation dialog tagged "dialog"; the
        // positive button is what marks the row for deletion.
        val detail = open(read = true)
        val fragment = detail.supportFragmentManager.fragments.single()
        shadowOf(detail).clickMenuItem(R.id.menu_more)
        awaitMain { fragment.childFragmentManager.findFragmentByTag("menu") != null }
        (fragment.childFragmentManager.findFragmentByTag("menu") as DialogFragment)
            .dialog!!.findViewById<TextView>(R.id.menu_delete).performClick()
        awaitMain { fragment.childFragmentManager.findFragmentByTag("dialog") != null }
        ((fragment.childFragmentManager.findFragmentByTag("dialog") as DialogFragment).dialog as AlertDialog)
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        awaitMain { call().syncOperation == 3 }

        // The screen returns OK with the call's id, which the list uses to offer undo.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).resultCode)
        assertEquals(1L, shadowOf(detail).resultIntent.getLongExtra("id", -1))
        assertEquals(3, call().syncOperation)

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_office
        // A call waiting to be deleted is hidden from the list, so the office shows its empty
        // text.
        awaitMain { home.findViewById<TextView>(R.id.text_empty)?.isShown == true }
        val list = home.supportFragmentManager.fragments.single().childFragmentManager.fragments.single() as CallsFragment
        val rows = list.requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter!!
        assertEquals(0, rows.itemCount)
        // Handing the detail result to the list shows a snackbar. Its action undoes the delete,
        // clearing the pending operation and bringing the row back.
        list.onActivityResult(EntityListFragment.REQUEST_DELETE, Activity.RESULT_OK, shadowOf(detail).resultIntent)
        awaitMain { home.findViewById<TextView>(com.google.android.material.R.id.snackbar_action) != null }
        home.findViewById<TextView>(com.google.android.material.R.id.snackbar_action).performClick()
        awaitMain { rows.itemCount == 1 }
        assertEquals(0, call().syncOperation)
        assertEquals(1, rows.itemCount)

        // This time there is no undo. Earlier service starts are cleared, the tab is left, and
        // four seconds of main-looper time pass; the update service must be started within that
        // time.
        list.onActivityResult(EntityListFragment.REQUEST_DELETE, Activity.RESULT_OK, shadowOf(detail).resultIntent)
        shadowOf(app).clearStartedServices()
        home.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_account
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(UpdateService::class.java.name, shadowOf(app).nextStartedService?.component?.className)
    }

    @Test
    fun aSheetOrDialogOpenAtRotationClosesInsteadOfCrashing() {
        // recreate tears down and rebuilds the activity as a rotation does. children reads the
        // fragment manager again each time because the fragment instances change.
        val screen = Robolectric.buildActivity(DetailActivity::class.java,
            Intent(app, DetailActivity::class.java).setType("call").putExtra("id", 1L).putExtra("read", true)).setup()
        val children = { screen.get().supportFragmentManager.fragments.single().childFragmentManager }
        shadowOf(screen.get()).clickMenuItem(R.id.menu_more)
        awaitMain { children().findFragmentByTag("menu") != null }
        screen.recreate()
        awaitMain { true }
        // An open menu sheet must be gone after recreation rather than restored.
        assertNull(children().findFragmentByTag("menu"))

        shadowOf(screen.get()).clickMenuItem(R.id.menu_more)
        awaitMain { children().findFragmentByTag("menu") != null }
        (children().findFragmentByTag("menu") as DialogFragment).dialog!!.findViewById<TextView>(R.id.menu_delete).performClick()
        awaitMain { children().findFragmentByTag("dialog") != null }
        screen.recreate()
        awaitMain { true }
        // The delete confirmation is dropped the same way, and because it was never confirmed the
        // row keeps operation 0.
        assertNull(children().findFragmentByTag("dialog"))
        assertEquals(0, call().syncOperation)
    }
}
