/*
 * Gson shape of an error body, with details under "error"; the constants name known detail codes.
 */
package pt.elbevex.android.data.api

import com.google.gson.annotations.SerializedName

data class RestError(
    @SerializedName("error") val errorResponse: RestErrorDetail
) {
    companion object {
        const val INVALID_TOKEN = 20
        const val NO_ROOMS_AVAILABLE = 11
    }
}
