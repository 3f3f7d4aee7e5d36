package pt.elbevex.android.data.api.model

/**
 * A call as the calls endpoint sends it; date is "yyyy-MM-dd HH:mm:ss" in UTC.
 */
data class Call(
    val id: Long,
    val title: String,
    val contact: String?,
    val subject: String,
    val date: String,
    val priority: Int,
    val callback: Boolean,
    val read: Boolean,
    val replied: Boolean
)
