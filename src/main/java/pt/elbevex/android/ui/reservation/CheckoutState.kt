/*
 * Checkout progress: idle, request in flight, reservation id on success, or failure.
 */
package pt.elbevex.android.ui.reservation

sealed class CheckoutState {
    object Init : CheckoutState()

    object Loading : CheckoutState()
    data class Success(val reservationId: Long) : CheckoutState()
    object Fail : CheckoutState()
}
