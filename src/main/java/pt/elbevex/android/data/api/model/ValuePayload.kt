package pt.elbevex.android.data.api.model

/**
 * The body of the read and reply requests: the new state of the item.
 */
data class ValuePayload(val value: Boolean)
