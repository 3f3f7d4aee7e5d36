package pt.elbevex.android.data.api.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Represents a Room object as received from the API.
 */
@Parcelize
data class Room(
    val id: Long,
    val name: String,
    val capacity: Int,
    val thumb: String? = null,
    val center: Center,
    @field:SerializedName("price_non_client")
    val priceNonClient: Price
) : Parcelable
