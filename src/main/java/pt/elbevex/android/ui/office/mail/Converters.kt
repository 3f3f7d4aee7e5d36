/*
 * Maps each mail type to the string resource that names it on screen.
 */
package pt.elbevex.android.ui.office.mail

import androidx.annotation.StringRes
import pt.elbevex.android.R
import pt.elbevex.android.data.store.MailType

/**
 * The when has no else branch, so a new MailType value will not compile until it gets a resource
 * here.
 */
@StringRes
fun MailType.getMailTypeResource(): Int = when (this) {
    MailType.Normal -> R.string.mail_type_normal
    MailType.Registered -> R.string.mail_type_registered
    MailType.Package -> R.string.mail_type_package
    MailType.Return -> R.string.mail_type_return
    MailType.AckReceipt -> R.string.mail_type_ack_receipt
    MailType.Express -> R.string.mail_type_express
    MailType.Conveyor -> R.string.mail_type_conveyor
    MailType.ArDelivery -> R.string.mail_type_ar_delivery
}
