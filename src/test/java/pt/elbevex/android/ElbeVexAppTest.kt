/*
 * Checks that the installation id survives a restart, and that the analytics preference drives the
 * tracker's opt-out.
 */
package pt.elbevex.android

import androidx.preference.PreferenceManager
import com.google.android.gms.analytics.GoogleAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.stopKoin

class ElbeVexAppTest : AppTest() {

    @Test
    fun keepsOneInstallationIdAcrossLaunches() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        val id = prefs.getString("installation-id", null)
        assertNotNull(id)

        // onCreate starts Koin, so Koin is stopped before onCreate runs a second time.
        stopKoin()
        app.onCreate()

        assertEquals(id, prefs.getString("installation-id", null))
    }

    @Test
    fun analyticsPreferenceOptsTheTrackerOutAndIn() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)

        System.gc()
        // commit writes synchronously, and the opt-out is expected to follow the change at once.
        prefs.edit().putBoolean("analytics", false).commit()
        assertTrue(GoogleAnalytics.getInstance(app).appOptOut)

        // The stored false is applied at the next start.
        stopKoin()
        // Clearing the opt-out first shows that onCreate, not the earlier change, sets it again.
        GoogleAnalytics.getInstance(app).setAppOptOut(false)
        app.onCreate()
        assertTrue(GoogleAnalytics.getInstance(app).appOptOut)

        prefs.edit().putBoolean("analytics", true).commit()
        assertFalse(GoogleAnalytics.getInstance(app).appOptOut)
    }
}
