/*
 * Office name and email. Gson fills centerName from the JSON key "name".
 */
package pt.elbevex.android.data.api.auth

import com.google.gson.annotations.SerializedName

data class LoginUserOffice(
    @field:SerializedName("name")
    val centerName: String,
    val email: String
)
