/*
 * Retrofit interface for the backend endpoints, with each path resolved against the base URL that
 * ApiModule sets. Suspend methods return bodies that Gson has already parsed and throw on non-2xx
 * replies. Methods that return Call leave running the request and reading the raw body to the
 * caller, and the entity methods work on any resource named by a path segment.
 */
package pt.elbevex.android.data.api

import okhttp3.ResponseBody
import org.threeten.bp.Instant
import pt.elbevex.android.data.api.auth.LoginRequest
import pt.elbevex.android.data.api.auth.LoginResponse
import pt.elbevex.android.data.api.model.City
import pt.elbevex.android.data.api.model.NotificationInstallationRequest
import pt.elbevex.android.data.api.model.ReservationRequest
import pt.elbevex.android.data.api.model.ReservationResponse
import pt.elbevex.android.data.api.model.Room
import pt.elbevex.android.data.api.model.ValuePayload
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ElbeVexService {
    @POST("auth")
    suspend fun auth(@Body loginRequest: LoginRequest): LoginResponse

    @GET("cities")
    suspend fun cities(): List<City>

    @POST("reservation")
    suspend fun makeReservation(@Body reservationRequest: ReservationRequest): ReservationResponse

    /**
     * Retrofit turns each Instant into a query value with toString, which gives ISO-8601, because
     * GsonConverterFactory supplies no string converter.
     */
    @GET("room_availability")
    suspend fun searchRooms(
        @Query("guests") guests: Int,
        @Query("start") start: Instant,
        @Query("end") end: Instant,
        @Query("city") cityId: Long
    ): List<Room>

    /**
     * This returns a plain Call rather than suspending, so the caller picks execute() or enqueue()
     * and must read the body or error itself.
     */
    @GET("revalidateToken")
    fun revalidateToken(@Query("token") token: String, @Query("hash") hash: String): Call<RevalidateTokenResponse>

    /**
     * Retrofit URL-encodes entity by default, so a slash inside it is encoded instead of splitting
     * the path.
     */
    @POST("{entity}/{id}/reply")
    fun setEntityDone(@Path("entity") entity: String, @Path("id") id: Int, @Body valuePayload: ValuePayload): Call<ResponseBody>

    @POST("{entity}/{id}/read")
    fun setEntityRead(@Path("entity") entity: String, @Path("id") id: Int, @Body valuePayload: ValuePayload): Call<ResponseBody>

    @DELETE("{entity}/{id}")
    fun setEntityDelete(@Path("entity") entity: String, @Path("id") id: Int): Call<ResponseBody>

    @GET("{entity}")
    fun getEntity(@Path("entity") entity: String): Call<ResponseBody>

    /**
     * The header is sent exactly as given, so the caller must format the date itself; the raw
     * ResponseBody must be closed after reading.
     */
    @GET("{entity}")
    fun getEntityUpdates(@Header("If-Modified-Since") modifiedSince: String, @Path("entity") entity: String): Call<ResponseBody>

    @PUT("notifications/installation")
    suspend fun registerNotification(@Body notificationInstallationRequest: NotificationInstallationRequest): ResponseBody
}
