/*
 * Enumerates the pending sync kinds: read, replied and deleted changes.
 */
package pt.elbevex.android.data.store

enum class SyncOperation {
    SYNC_READ,
    SYNC_REPLIED,
    SYNC_DELETED
}
