package pt.elbevex.android.ui.office.calls

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import pt.elbevex.android.data.CallsRepository

val callsModule = module {
  viewModel { CallsViewModel(get<CallsRepository>()) }
  // The call id is a Koin parameter, so callers must supply it through parametersOf.
  viewModel { (id: Long) -> CallDetailViewModel(id, get<CallsRepository>()) }
}
