package pt.elbevex.android.data.api.model

/**
 * A fax as the faxes endpoint sends it; date is "yyyy-MM-dd HH:mm:ss" in UTC.
 */
data class Fax(
    val id: Long,
    val sender: String,
    val subject: String?,
    val date: String,
    val priority: Int,
    val read: Boolean,
    val replied: Boolean
)
