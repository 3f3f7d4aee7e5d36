/*
 * Holds the logged-in user's id, contact details, company and office.
 */
package pt.elbevex.android.data.api.auth

data class LoginUser(
    val id: Long,
    val name: String,
    val email: String,
    val phone: String,
    val company: String,
    val office: LoginUserOffice
)
