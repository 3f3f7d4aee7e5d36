package pt.elbevex.android.ui.home

import org.koin.dsl.module

/**
 * The home screen's sections take their view models from the office module, so this one is empty.
 */
val homeModule = module { }
