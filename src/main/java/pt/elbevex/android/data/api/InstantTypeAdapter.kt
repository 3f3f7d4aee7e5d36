/*
 * Converts Instant to and from JSON strings for ApiModule's Gson, writing ISO-8601 and reading any
 * ISO date-time.
 */
package pt.elbevex.android.data.api

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import org.threeten.bp.Instant
import org.threeten.bp.format.DateTimeFormatter

class InstantTypeAdapter : TypeAdapter<Instant>() {
    override fun write(out: JsonWriter, value: Instant) {
        out.value(value.toString()) // ISO-8601
    }

    override fun read(input: JsonReader): Instant {
        val jsonDate = input.nextString()
        // A text with no offset or zone cannot become an Instant, and parsing throws.
        return DateTimeFormatter.ISO_DATE_TIME.parse(jsonDate, Instant.FROM)
    }
}
