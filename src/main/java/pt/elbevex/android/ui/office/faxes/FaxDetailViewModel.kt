/*
 * Detail view model for one fax, passing the id and the fax repository to the generic base.
 */
package pt.elbevex.android.ui.office.faxes

import pt.elbevex.android.data.FaxesRepository
import pt.elbevex.android.data.store.Fax
import pt.elbevex.android.ui.office.DetailViewModel

class FaxDetailViewModel(id: Long, faxesRepository: FaxesRepository) : DetailViewModel<Fax>(id, faxesRepository){}
