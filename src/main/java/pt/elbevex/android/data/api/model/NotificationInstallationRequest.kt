/*
 * Groups a notification provider, token and installation id. Gson maps installationId to JSON
 * "installation_id".
 */
package pt.elbevex.android.data.api.model

import com.google.gson.annotations.SerializedName

data class NotificationInstallationRequest(
    val provider: String,
    val token: String,
    @field:SerializedName("installation_id")
    val installationId: String
)
