/*
 * Sets up the application process: it initialises the date-time library, starts dependency
 * injection with the data, UI and analytics-tracker modules, and makes sure an installation id
 * exists. It also keeps the analytics opt-out in step with the "analytics" preference. Koin must
 * be started before the installation preference is looked up.
 */
package pt.elbevex.android

import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.google.android.gms.analytics.GoogleAnalytics
import com.jakewharton.threetenabp.AndroidThreeTen
import java.util.UUID
import org.koin.android.ext.android.get
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import pt.elbevex.android.common.ApplicationModel
import pt.elbevex.android.data.dataModule
import pt.elbevex.android.data.prefs.StringPreference
import pt.elbevex.android.ui.uiModule
import timber.log.Timber

class ElbeVexApp : ApplicationModel() {

    private val analyticsModule = module {
        single {
            GoogleAnalytics.getInstance(get())
                .newTracker(R.xml.app_tracker)
        }
    }

    override fun onCreate() {
        super.onCreate()

        AndroidThreeTen.init(this)

        startKoin {
            androidLogger()
            androidContext(this@ElbeVexApp)
            modules(dataModule + uiModule + analyticsModule)
        }

        // The lookup must come after startKoin, because get resolves from the container started
        // above.
        val preference: StringPreference = get(named("installation"))

        // A random UUID is stored only when none exists yet, so the id stays the same across
        // launches.
        if (!preference.isSet()) {
            val id = UUID.randomUUID().toString()
            preference.set(id)
            Timber.d("Creating new installation id: ${preference.get()}")
        }

        // SharedPreferences holds its listeners weakly, so the listener lives in a field; the stored
        // value is applied once at start too.
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        preferences.registerOnSharedPreferenceChangeListener(analyticsListener)
        analyticsListener.onSharedPreferenceChanged(preferences, "analytics")
    }

    private val analyticsListener = SharedPreferences.OnSharedPreferenceChangeListener { preferences, key ->
        if (key == "analytics") {
            GoogleAnalytics.getInstance(this).apply {
                // A missing value counts as true, so analytics stays on unless the user turned it
                // off; the opt-out flag is its inverse.
                setAppOptOut(!preferences.getBoolean(key, true))
            }
        }
    }
}
