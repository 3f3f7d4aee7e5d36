/*
 * Passes a call id and CallsRepository straight to DetailViewModel, adding no behavior of its own.
 */
package pt.elbevex.android.ui.office.calls

import pt.elbevex.android.data.CallsRepository
import pt.elbevex.android.data.store.Call
import pt.elbevex.android.ui.office.DetailViewModel

class CallDetailViewModel(id: Long, callsRepository: CallsRepository) : DetailViewModel<Call>(id, callsRepository)
