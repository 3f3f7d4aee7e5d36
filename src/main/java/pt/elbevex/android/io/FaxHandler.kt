/*
 * Turns a JSON array of faxes from the API into stored Fax rows. Gson parses the array and entries
 * with the unset date are skipped. Each remaining item is mapped field by field, with the sender
 * as name, and faxesDao.insertFaxes stores the list, its returned list size being the count.
 */
package pt.elbevex.android.io

import com.google.gson.Gson
import pt.elbevex.android.data.api.model.Fax as ApiFax
import pt.elbevex.android.data.store.Fax
import pt.elbevex.android.data.store.FaxesDao
import pt.elbevex.android.util.ParserUtils

class FaxHandler(private val faxesDao: FaxesDao) : JsonHandler(){
    override fun parseAndUpdate(response: String): Int {
        val items = Gson().fromJson(response, Array<ApiFax>::class.java)

        val faxes: List<Fax> = items
            // Skip entries whose date is unset
            .filter { "0000-00-00 00:00:00" != it.date }
            .map { fax ->
                val id = fax.id
                val sender = fax.sender
                // A null subject becomes an empty string, and the same value fills both subject
                // and message.
                val subject = fax.subject ?: ""
                val date = ParserUtils.parseDate(fax.date)
                val priority = fax.priority
                val text = fax.subject ?: ""
                val read = fax.read
                val replied = fax.replied

                Fax(
                    id = id,
                    name = sender,
                    subject = subject,
                    timestamp = date,
                    message = text,
                    priority = priority,
                    replied = replied,
                    read = read
                )
            }

        return faxesDao.insertFaxes(faxes).size
    }

    override val route = "faxes"
}
