/*
 * Two fax priority levels: Normal at ordinal 0, Urgent at 1.
 */
package pt.elbevex.android.data.store

enum class FaxPriority {
    Normal,
    Urgent
}
