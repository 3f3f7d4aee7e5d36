/*
 * Sets out the contract every item repository keeps: a live Flow of all items, a nullable lookup
 * by id, and Boolean flag changes.
 */
package pt.elbevex.android.data

import kotlinx.coroutines.flow.Flow

interface Repository<T> {
    fun getAll(): Flow<List<T>>
    fun getById(id: Long): T?
    fun delete(id: Long): Boolean
    fun revertDeletion(id: Long): Boolean
    fun markAsRead(id: Long): Boolean
    fun markAsUnRead(id: Long): Boolean
    fun markAsDone(id: Long): Boolean
    fun markAsUndone(id: Long): Boolean
}
