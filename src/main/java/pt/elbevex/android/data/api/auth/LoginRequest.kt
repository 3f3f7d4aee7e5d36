/*
 * Holds the username and password pair that makes up a login request.
 */
package pt.elbevex.android.data.api.auth

data class LoginRequest(
    val username: String,
    val password: String
)
