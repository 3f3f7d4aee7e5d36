package pt.elbevex.android.data.api.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Represents a Center object as received from the API.
 */
@Parcelize
data class Center(
    val address: String? = null,
    @field:SerializedName("address_extra")
    val addressNumber: String? = null,
    val city: City,
    val description: String? = null,
    val id: Int = 0,
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val name: String,
    @field:SerializedName("frontend_id")
    val frontend: Int = 0
) : Parcelable
