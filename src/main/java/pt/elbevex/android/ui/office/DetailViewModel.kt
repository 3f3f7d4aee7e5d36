/*
 * Exposes one repository item, chosen by the constructor id, to the UI and forwards delete and
 * read/done state changes for that same id to the repository on background threads.
 */
package pt.elbevex.android.ui.office

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pt.elbevex.android.data.Repository

open class DetailViewModel<T>(
        val id : Long,
        private val repository: Repository<T>)
    :ViewModel(){

    /**
     * Loads once, on the IO dispatcher, when first observed; if getById returns null nothing is
     * emitted and observers never get a value.
     */
    val itemDetail : LiveData<T>
            = liveData(context = Dispatchers.IO){ repository.getById(id)?.let { emit(it) } }

    fun delete(){
        // Each action runs in a fresh IO scope rather than viewModelScope, so clearing the
        // ViewModel does not cancel it and callers get no completion signal.
        CoroutineScope(Dispatchers.IO).launch {
            repository.delete(id)
        }
    }

    fun markAsRead(){
        CoroutineScope(Dispatchers.IO).launch {
            repository.markAsRead(id)
        }
    }

    fun markAsUnRead(){
        CoroutineScope(Dispatchers.IO).launch {
            repository.markAsUnRead(id)
        }
    }

    fun markAsDone(){
        CoroutineScope(Dispatchers.IO).launch {
            repository.markAsDone(id)
        }
    }

    fun markAsUndone(){
        CoroutineScope(Dispatchers.IO).launch {
            repository.markAsUndone(id)
        }
    }
}
