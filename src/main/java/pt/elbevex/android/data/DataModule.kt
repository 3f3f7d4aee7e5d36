/*
 * Builds the Koin graph for the data layer. It registers one shared SharedPreferences, preference
 * wrappers on top of it, and one repository per item kind. Koin's plus operator joins this module
 * with the API, database, auth and push modules, so dataModule is a list of modules loaded
 * together.
 */
package pt.elbevex.android.data

import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import org.koin.core.qualifier.named
import org.koin.dsl.module
import pt.elbevex.android.data.api.apiModule
import pt.elbevex.android.data.api.auth.getAuthModule
import pt.elbevex.android.data.push.pushModule
import pt.elbevex.android.data.prefs.BooleanPreference
import pt.elbevex.android.data.prefs.StringPreference
import pt.elbevex.android.data.store.databaseModule

val dataModule = module {
    single<SharedPreferences> { PreferenceManager.getDefaultSharedPreferences(get()) }
    // The qualifier is part of the binding, so any injection of this StringPreference must also
    // pass named("installation").
    single(named("installation")) { StringPreference(get(), "installation-id") }
    single { BooleanPreference(get(), "push", true) }
    single { CallsRepository(get()) }
    single { MailRepository(get()) }
    single { FaxesRepository(get()) }
    single { MessagesRepository(get()) }
} + apiModule + databaseModule + getAuthModule() + pushModule
