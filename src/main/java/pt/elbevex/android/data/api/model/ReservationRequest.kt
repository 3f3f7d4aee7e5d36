package pt.elbevex.android.data.api.model

import org.threeten.bp.Instant

/**
 * The reservation sent to the API; the JSON keys are the property names.
 */
data class ReservationRequest(
    val roomId: Long,
    val start: Instant,
    val end: Instant,
    val guests: Int,
    val name: String,
    val email: String,
    val phone: String,
    val paymentType: Int
)
