/*
 * Mail list view model: the generic list logic over the mail repository, tagged with the mail push
 * type.
 */
package pt.elbevex.android.ui.office.mail

import pt.elbevex.android.data.MailRepository
import pt.elbevex.android.data.push.PushType
import pt.elbevex.android.data.store.Mail
import pt.elbevex.android.ui.office.EntityListViewModel

class MailViewModel(mailRepository: MailRepository): EntityListViewModel<Mail>(mailRepository) {
    override val pushType = PushType.mail
}
