package pt.elbevex.android.data.api.model

/**
 * A mail item as the mails endpoint sends it; type is 1-based, date is "yyyy-MM-dd HH:mm:ss" in UTC.
 */
data class Mail(
    val id: Long,
    val senders: String,
    val type: Int,
    val date: String,
    val read: Boolean,
    val replied: Boolean
)
