/*
 * Turns a JSON array of calls from the API into stored Call rows. Gson parses the array and
 * entries with the unset date are dropped. Each remaining item is mapped field by field, and the
 * list goes to callsDao.insertCalls, whose returned list size is the count reported.
 */
package pt.elbevex.android.io

import com.google.gson.Gson
import pt.elbevex.android.data.api.model.Call as ApiCall
import pt.elbevex.android.data.store.Call
import pt.elbevex.android.data.store.CallsDao
import pt.elbevex.android.util.ParserUtils

class CallsHandler(private val callsDao: CallsDao) : JsonHandler() {
    override fun parseAndUpdate(response: String): Int {
        val items = Gson().fromJson(response, Array<ApiCall>::class.java)

        val calls: List<Call> = items
            // Skip entries whose date is unset
            .filter { "0000-00-00 00:00:00" != it.date }
            .map { call ->
                val id = call.id
                // A null contact is stored as an empty phone number.
                val contact = call.contact ?: ""
                val subject = call.subject
                val date = ParserUtils.parseDate(call.date)
                // The stored Call takes both its message and its subject from the API subject, and
                // its designation from the API title.
                val text = call.subject
                val priority = call.priority
                val callback = call.callback
                val name = call.title
                val read = call.read
                val replied = call.replied

                Call(
                    id = id,
                    message = subject,
                    subject = text,
                    timestamp = date,
                    replied = replied,
                    read = read,
                    callback = callback,
                    priority = priority,
                    designation = name,
                    phoneNumber = contact
                )
            }

        return callsDao.insertCalls(calls).size
    }

    override val route = "calls"
}
