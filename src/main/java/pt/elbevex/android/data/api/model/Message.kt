package pt.elbevex.android.data.api.model

/**
 * A message as the messages endpoint sends it; date is "yyyy-MM-dd HH:mm:ss" in UTC.
 */
data class Message(
    val id: Long,
    val message: String,
    val date: String,
    val read: Boolean,
    val replied: Boolean
)
