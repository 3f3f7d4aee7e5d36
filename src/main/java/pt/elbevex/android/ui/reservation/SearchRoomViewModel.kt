/*
 * Holds the room search criteria and results for the search screen, and runs the search against
 * the API in the background. A caller sets searchCriteria first and then calls doSearch. doSearch
 * builds start and end instants from the chosen date and times, calls the service, and posts the
 * returned rooms to results. On an HTTP or I/O error it posts an empty list instead.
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
import pt.elbevex.android.data.api.model.Room
import retrofit2.HttpException

class SearchRoomViewModel(
    private val elbeVexService: ElbeVexService
) : ViewModel() {

    val searchCriteria = MutableLiveData<SearchRoomFragment.SearchCriteria>()

    val results = MutableLiveData<List<Room>>()

    fun doSearch() {
        // If no criteria have been set, the call returns without searching and leaves results as
        // they were.
        val search = searchCriteria.value ?: return

        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Each instant joins the shared date with one of the times at zero seconds, read
                // as UTC; a start of 09:30 becomes 09:30:00 UTC on that day.
                val rooms = elbeVexService.searchRooms(
                    search.guests,
                    LocalDateTime.of(
                        search.date.year, search.date.monthValue, search.date.dayOfMonth,
                        search.starttime.hour, search.starttime.minute, 0
                    ).toInstant(ZoneOffset.UTC),
                    LocalDateTime.of(
                        search.date.year, search.date.monthValue, search.date.dayOfMonth,
                        search.endtime.hour, search.endtime.minute, 0
                    ).toInstant(ZoneOffset.UTC),
                    // Falls back to city id 1 when no city is selected
                    search.city?.id ?: 1
                )
                // postValue is needed because this runs on the IO dispatcher rather than the main
                // thread.
                results.postValue(rooms)
            } catch (e: HttpException) {
                // A failed search shows no rooms.
                results.postValue(emptyList())
            } catch (e: IOException) {
                results.postValue(emptyList())
            }
        }
    }

}
