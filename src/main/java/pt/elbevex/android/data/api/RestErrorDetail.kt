/*
 * Code and message from the error body's "error" object.
 */
package pt.elbevex.android.data.api

import com.google.gson.annotations.SerializedName

data class RestErrorDetail(
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String
)
