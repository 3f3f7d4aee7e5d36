/*
 * Response body of a reservation request, holding only reservationId.
 */
package pt.elbevex.android.data.api.model

data class ReservationResponse(val reservationId: Long)
