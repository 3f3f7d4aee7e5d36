/*
 * Binds the generic entity list view model to the fax repository and gives it the fax push type.
 */
package pt.elbevex.android.ui.office.faxes

import pt.elbevex.android.data.FaxesRepository
import pt.elbevex.android.data.push.PushType
import pt.elbevex.android.data.store.Fax
import pt.elbevex.android.ui.office.EntityListViewModel

class FaxesViewModel(faxesRepository: FaxesRepository) : EntityListViewModel<Fax>(faxesRepository) {
    override val pushType: PushType = PushType.fax
}
