/*
 * Joins the home, office, login, search and settings Koin modules into the single list uiModule,
 * in that order.
 */
package pt.elbevex.android.ui

import org.koin.core.module.Module
import pt.elbevex.android.ui.home.homeModule
import pt.elbevex.android.ui.login.loginModule
import pt.elbevex.android.ui.office.officeModule
import pt.elbevex.android.ui.reservation.searchModule
import pt.elbevex.android.ui.settings.settingsModule

val uiModule: List<Module> = homeModule +
        officeModule +
        loginModule +
        searchModule +
        settingsModule
