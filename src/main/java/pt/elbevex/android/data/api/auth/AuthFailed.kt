/*
 * The failed login outcome, holding an AuthException code as exceptionType.
 */
package pt.elbevex.android.data.api.auth

data class AuthFailed(val exceptionType: Int) : AuthResult()
