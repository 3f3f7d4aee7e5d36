package pt.elbevex.android.io

import com.google.gson.Gson
import pt.elbevex.android.data.api.model.Mail as ApiMail
import pt.elbevex.android.data.store.Mail
import pt.elbevex.android.data.store.MailDao
import pt.elbevex.android.data.store.MailType
import pt.elbevex.android.util.ParserUtils

class MailHandler(private val mailDao: MailDao) : JsonHandler() {
    override fun parseAndUpdate(response: String): Int {
        val items = Gson().fromJson(response, Array<ApiMail>::class.java)

        // Mail with a type above 7 is dropped, so it never reaches the MailType lookup below.
        val mails = items
            // Skip entries whose date is unset
            .filter { "0000-00-00 00:00:00" != it.date }
            .filter { it.type <= 7 }
            .map { mail ->
                val id = mail.id
                val date = ParserUtils.parseDate(mail.date)
                val source = mail.senders
                // API mail types are 1-based
                val type = MailType.values()[mail.type - 1]
                val read = mail.read
                val replied = mail.replied

                // Positional arguments follow Mail's declared order, and the fifth, the pending sync operation, is always 0
                // for fetched mail.
                Mail(
                    id,
                    date,
                    replied,
                    read,
                    0,
                    designation = source,
                    type = type
                )
            }

        // Counts rows written after both filters have run.
        return mailDao.insertMails(mails).size
    }

    override val route = "mails"
}
