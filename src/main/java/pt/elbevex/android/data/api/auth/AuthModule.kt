/*
 * Koin bindings that share one StringPreference, keyed mAuthToken, between AccessInterceptor and
 * AuthManager, so the token login stores is the one requests send.
 */
package pt.elbevex.android.data.api.auth

import org.koin.core.qualifier.named
import org.koin.dsl.module
import pt.elbevex.android.data.prefs.StringPreference

private val authModule = module {
    single(named(AUTH_TOKEN)) { StringPreference(get(), "mAuthToken") }
    single { AccessInterceptor(get(named(AUTH_TOKEN))) }
    single { AuthManager(get(), get(), get(), get(), get(named(AUTH_TOKEN))) }
}

fun getAuthModule() = authModule

private const val AUTH_TOKEN = "authToken"
