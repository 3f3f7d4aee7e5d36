/*
 * Mail kinds, stored by Converters as ordinal plus one, so Normal is 1.
 */
package pt.elbevex.android.data.store

enum class MailType {
    Normal,
    Registered,
    Package,
    Return,
    AckReceipt,
    Express,
    Conveyor,
    ArDelivery
}
