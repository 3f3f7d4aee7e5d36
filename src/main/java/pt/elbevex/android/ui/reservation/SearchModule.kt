package pt.elbevex.android.ui.reservation

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import pt.elbevex.android.data.api.ElbeVexService

/**
 * Each view model gets the ElbeVexService that Koin resolves.
 */
val searchModule = module {
    viewModel { SearchRoomViewModel(get<ElbeVexService>()) }
    viewModel { CityPickerViewModel(get<ElbeVexService>()) }
    viewModel { CheckoutViewModel(get<ElbeVexService>()) }
}
