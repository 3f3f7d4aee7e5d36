/*
 * Submits a room reservation and reports its progress through one LiveData state. doCheckout posts
 * Loading at once, then on an IO coroutine builds a ReservationRequest from the room, search
 * criteria, client details and payment type, and calls the service. The outcome is posted as
 * Success with the returned id, or as Fail on an HTTP or IO error. Other exceptions are not caught
 * here.
 */
package pt.elbevex.android.ui.reservation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneOffset

import pt.elbevex.android.data.api.ElbeVexService
import pt.elbevex.android.data.api.model.ReservationRequest
import pt.elbevex.android.data.api.model.Room

import retrofit2.HttpException

class CheckoutViewModel(private val elbeVexService: ElbeVexService) : ViewModel() {

    /**
     * Starts at Init. Every later value is set with postValue, so updates from the IO thread reach
     * observers on the main thread, and quick successive posts may merge so that only the last is
     * seen.
     */
    val state = MutableLiveData<CheckoutState>(CheckoutState.Init)

    fun doCheckout(
        room: Room,
        searchCriteria: SearchRoomFragment.SearchCriteria,
        clientInfo: CheckoutFragment.ClientInfo,
        paymentType: Int,
    ) {
        state.postValue(CheckoutState.Loading)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Each time joins the search date with the start or end time, with seconds set to
                // zero, and is read as UTC. For example, start 14:30 and end 16:00 give instants
                // at 14:30:00 and 16:00:00 UTC on that date.
                val reservationResponse =
                    elbeVexService.makeReservation(
                        ReservationRequest(
                            room.id,
                            LocalDateTime.of(
                                searchCriteria.date.year,
                                searchCriteria.date.monthValue,
                                searchCriteria.date.dayOfMonth,
                                searchCriteria.starttime.hour,
                                searchCriteria.starttime.minute,
                                0
                            ).toInstant(ZoneOffset.UTC),
                            LocalDateTime.of(
                                searchCriteria.date.year,
                                searchCriteria.date.monthValue,
                                searchCriteria.date.dayOfMonth,
                                searchCriteria.endtime.hour,
                                searchCriteria.endtime.minute,
                                0
                            ).toInstant(ZoneOffset.UTC),
                            searchCriteria.guests,
                            clientInfo.fullName,
                            clientInfo.emailAddress,
                            clientInfo.phoneNumber,
                            paymentType
                        )
                    )
                state.postValue(CheckoutState.Success(reservationResponse.reservationId))
            } catch (e: HttpException) {
                state.postValue(CheckoutState.Fail)
            } catch (e: IOException) {
                state.postValue(CheckoutState.Fail)
            }
        }
    }
}
