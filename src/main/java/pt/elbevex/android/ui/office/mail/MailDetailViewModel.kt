/*
 * Binds the generic detail view model to mail, passing the id and mail repository straight
 * through.
 */
package pt.elbevex.android.ui.office.mail

import pt.elbevex.android.data.MailRepository
import pt.elbevex.android.data.store.Mail
import pt.elbevex.android.ui.office.DetailViewModel

class MailDetailViewModel(id: Long, mailRepository: MailRepository) : DetailViewModel<Mail>(id, mailRepository)
