/*
 * An exception whose fixed message says nothing specific; the cause is the integer errorType, one
 * of the companion codes.
 */
package pt.elbevex.android.data.api.auth

class AuthException(val errorType: Int) : Exception("Check errorType property for more information") {
    companion object {
        private const val serialVersionUID: Long = -6148887895596375008L
        const val UNAUTHORIZED = 15001
        const val UNKNOWN_ERROR = 15002
        const val INVALID_LOGIN = 15003
    }
}
