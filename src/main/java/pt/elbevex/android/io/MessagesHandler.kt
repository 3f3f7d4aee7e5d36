/*
 * Turns a JSON array of messages from the API into stored Message rows. Gson parses the array and
 * entries with the unset date are skipped. Each remaining item keeps its text, parsed timestamp
 * and read and replied flags before insertMessages writes them.
 */
package pt.elbevex.android.io

import com.google.gson.Gson
import pt.elbevex.android.data.api.model.Message as ApiMessage
import pt.elbevex.android.data.store.Message
import pt.elbevex.android.data.store.MessagesDao
import pt.elbevex.android.util.ParserUtils

class MessagesHandler(private val messagesDao: MessagesDao) : JsonHandler() {
    override fun parseAndUpdate(response: String): Int{
        val items = Gson().fromJson(response, Array<ApiMessage>::class.java)

        val messages: List<Message> = items
            // Skip entries whose date is unset
            .filter { "0000-00-00 00:00:00" != it.date }
            .map { message ->
                val id = message.id
                val text = message.message
                val date = ParserUtils.parseDate(message.date)
                // Subject is always empty, and sync keeps its default 0, so the REPLACE insert
                // also clears any pending local change on that id.
                val subject = ""
                val read = message.read
                val replied = message.replied

                Message(
                    id = id,
                    message = text,
                    timestamp = date,
                    subject = subject,
                    read = read,
                    replied = replied
                )
            }

        return messagesDao.insertMessages(messages).size
    }

    override val route = "messages"
}
