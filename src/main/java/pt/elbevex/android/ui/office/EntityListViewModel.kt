package pt.elbevex.android.ui.office

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pt.elbevex.android.data.Repository
import pt.elbevex.android.data.push.PushType

/**
 * The items of one office list, as the repository stores them, and the undo of a deletion.
 */
abstract class EntityListViewModel<T>(private val repository: Repository<T>) : ViewModel() {

    abstract val pushType: PushType

    val items: LiveData<List<T>> = repository.getAll().asLiveData(Dispatchers.IO)

    fun revertDeletion(id: Long) {
        viewModelScope.launch(Dispatchers.IO) { repository.revertDeletion(id) }
    }
}
