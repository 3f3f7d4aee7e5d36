/*
 * Robolectric tests that drive the Preferences screen through its single PreferenceFragmentCompat
 * by clicking preferences found by key, then check what each click leaves behind. Logout is
 * confirmed in a dialog tagged confirmation and must clear session keys, stored messages and sync
 * times, then finish the activity. The dialog must not come back after recreation. The licenses
 * entry opens LicensesActivity, and turning push on sends a request to a MockWebServer registered
 * through useServer.
 */
package pt.elbevex.android.ui.settings

import android.content.Context
import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreference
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
import pt.elbevex.android.AppTest
import pt.elbevex.android.R
import pt.elbevex.android.data.store.AppDatabase
import pt.elbevex.android.data.store.Message
import java.util.concurrent.TimeUnit

class PreferencesTest : AppTest() {

    /**
     * setup() takes the activity to resumed; single() throws unless exactly one fragment is
     * attached, so the screen must host only the settings fragment.
     */
    private fun openSettings(): PreferenceFragmentCompat {
        val activity = Robolectric.buildActivity(Preferences::class.java).setup().get()
        return activity.supportFragmentManager.fragments.single() as PreferenceFragmentCompat
    }

    @Test
    fun confirmedLogoutClearsSessionDatabaseAndSyncTimes() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        // Seeds a session, a sync time and message 1, so each kind of cleanup can be seen to
        // happen.
        prefs.edit().putString("mAuthToken", "token-1").putString("mUser", "ana").commit()
        app.getSharedPreferences("entities_sync", Context.MODE_PRIVATE).edit().putLong("call", 1L).commit()
        val database = getKoin().get<AppDatabase>()
        background { database.messagesDao().insertMessages(listOf(Message(1, "m", "", 1L, false, false))) }
        val settings = openSettings()

        settings.findPreference<androidx.preference.Preference>("logout")!!.performClick()
        // The dialog is shown by a later fragment transaction, so the test waits for the tag
        // before reaching for its button.
        awaitMain { settings.childFragmentManager.findFragmentByTag("confirmation") != null }
        ((settings.childFragmentManager.findFragmentByTag("confirmation") as DialogFragment).dialog as AlertDialog)
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Polls until message 1 is gone, so the assertions below do not run before the cleanup has
        // finished.
        awaitMain { background { database.messagesDao().getMessageById(1) } == null }

        assertFalse(prefs.contains("mAuthToken"))
        assertNull(prefs.getString("mUser", null))
        assertNull(background { database.messagesDao().getMessageById(1) })
        assertFalse(app.getSharedPreferences("entities_sync", Context.MODE_PRIVATE).contains("call"))
        assertTrue(settings.requireActivity().isFinishing)
    }

    @Test
    fun aLogoutConfirmationOpenAtRotationCloses() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("mAuthToken", "token-1").commit()
        val screen = Robolectric.buildActivity(Preferences::class.java).setup()
        // A lambda, not a value, because recreate replaces the activity and its fragment; a
        // captured fragment would still be the old one.
        val settings = { screen.get().supportFragmentManager.fragments.single() }
        (settings() as PreferenceFragmentCompat).findPreference<androidx.preference.Preference>("logout")!!.performClick()
        awaitMain { settings().childFragmentManager.findFragmentByTag("confirmation") != null }

        screen.recreate()
        // An always-true condition gives the recreated screen one pass through awaitMain before
        // the check.
        awaitMain { true }
        assertNull(settings().childFragmentManager.findFragmentByTag("confirmation"))
    }

    @Test
    fun licensesOpenTheirScreen() {
        val settings = openSettings()

        settings.findPreference<androidx.preference.Preference>("licenses")!!.performClick()

        // Robolectric records the started intent instead of launching it; the same intent then
        // builds the licenses screen.
        val licenses = shadowOf(settings.requireActivity()).nextStartedActivity
        assertEquals(LicensesActivity::class.java.name, licenses.component?.className)
        val screen = Robolectric.buildActivity(LicensesActivity::class.java, licenses).setup().get()
        assertTrue(screen.findViewById<TextView>(R.id.licenses_text).text.contains("Retrofit"))
    }

    @Test
    fun turningPushOnSendsTheToken() {
        val server = MockWebServer()
        useServer(server)
        server.enqueue(MockResponse())
        // Push starts off, so the click turns it on.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("push", false).commit()
        val push = openSettings().findPreference<SwitchPreference>("push")!!

        push.performClick()

        // With a timeout, takeRequest gives null if nothing arrives in 5 seconds, so the assertion
        // fails instead of hanging.
        assertEquals("/wsWM/v2/notifications/installation", server.takeRequest(5, TimeUnit.SECONDS)?.path)
    }
}
