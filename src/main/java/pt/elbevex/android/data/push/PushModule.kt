/*
 * Registers one shared TokenUpdater in Koin, built from the API service and the string preference
 * qualified by the name installation.
 */
package pt.elbevex.android.data.push

import org.koin.core.qualifier.named
import org.koin.dsl.module

import pt.elbevex.android.data.api.ElbeVexService
import pt.elbevex.android.data.prefs.StringPreference

val pushModule = module {
  single {
    val elbeVexService = get<ElbeVexService>()
    val installationId = get<StringPreference>(named("installation"))
    TokenUpdater(elbeVexService, installationId)
  }
}
