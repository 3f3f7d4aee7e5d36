/*
 * Fetches the city list from ElbeVexService on the IO dispatcher, sorts it by name and lifts the
 * city with id 1 to the front. The result goes to observers of results, and a failed request
 * yields an empty list.
 */
package pt.elbevex.android.ui.reservation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pt.elbevex.android.data.api.ElbeVexService
import pt.elbevex.android.data.api.model.City
import retrofit2.HttpException

class CityPickerViewModel(private val elbeVexService: ElbeVexService) : ViewModel() {
    val results = MutableLiveData<List<City>>()

    fun loadCities() {
        viewModelScope.launch(Dispatchers.IO) {
            // A failed request shows an empty list.
            val allCities = try {
                elbeVexService.cities()
            } catch (e: HttpException) {
                emptyList()
            } catch (e: IOException) {
                emptyList()
            }
            // sortedBy is stable, so cities with equal names keep the order the service returned.
            val sortedCities = allCities.sortedBy { it.name }
            val finalList = sortedCities.toMutableList()

            // Move the city with id 1 to the top
            val pinnedIdx = finalList.indexOfFirst { it.id == 1L }
            if (pinnedIdx >= 0) {
                // For example, ids sorted as [5, 1, 3] become [1, 5, 3]. If no city has id 1, the
                // list stays in name order.
                finalList.add(0, finalList.removeAt(pinnedIdx))
            }

            // postValue is used rather than setValue because this coroutine runs on an IO thread,
            // not the main thread.
            results.postValue(finalList)
        }
    }
}
