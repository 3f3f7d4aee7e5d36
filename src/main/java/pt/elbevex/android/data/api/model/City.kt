package pt.elbevex.android.data.api.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Represents a City object as received from the API.
 */
@Parcelize
data class City(
    val id: Long,
    val name: String,
    val country: String
) : Parcelable
