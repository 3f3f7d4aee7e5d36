package pt.elbevex.android.data.api.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Represents a Price object as received from the API.
 */
@Parcelize
data class Price(
    @field:SerializedName("price_without_vat")
    val priceNoVat: Double
) : Parcelable
