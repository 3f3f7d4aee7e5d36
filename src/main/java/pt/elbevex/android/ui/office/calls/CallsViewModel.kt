/*
 * Supplies the call list screen by specialising the generic entity list view model and tagging it
 * with the call push type.
 */
package pt.elbevex.android.ui.office.calls

import pt.elbevex.android.data.CallsRepository
import pt.elbevex.android.data.push.PushType
import pt.elbevex.android.data.store.Call
import pt.elbevex.android.ui.office.EntityListViewModel

class CallsViewModel(callsRepository: CallsRepository) :
        EntityListViewModel<Call>(callsRepository) {
    override val pushType: PushType = PushType.call
}
