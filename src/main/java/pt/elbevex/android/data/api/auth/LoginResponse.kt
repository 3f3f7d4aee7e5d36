/*
 * Pairs the token returned on login with the user's details as LoginUser.
 */
package pt.elbevex.android.data.api.auth

data class LoginResponse(
    val token: String,
    val user: LoginUser
)
