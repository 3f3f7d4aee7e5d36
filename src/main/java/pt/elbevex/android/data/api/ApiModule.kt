/*
 * Koin module that provides one shared ElbeVexService. It builds an OkHttp client with 30-second
 * limits and the access interceptor, and a Gson that handles Instant through InstantTypeAdapter.
 * Retrofit then joins the client, a fixed base URL and Gson conversion.
 */
package pt.elbevex.android.data.api

import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import org.koin.dsl.module
import org.threeten.bp.Instant
import pt.elbevex.android.data.api.auth.AccessInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

val apiModule = module {
    single {
        val clientBuilder = OkHttpClient.Builder().apply {
            // callTimeout bounds the whole call, so a request can still be stopped at 30 seconds
            // even when each phase stays under its own limit.
            callTimeout(30, TimeUnit.SECONDS)
            connectTimeout(30, TimeUnit.SECONDS)
            readTimeout(30, TimeUnit.SECONDS)
            writeTimeout(30, TimeUnit.SECONDS)
        }

        clientBuilder.addInterceptor(get<AccessInterceptor>())

        val gson = GsonBuilder()
            .registerTypeAdapter(Instant::class.java, InstantTypeAdapter())
            .create()

        Retrofit.Builder()
            .client(clientBuilder.build())
            .baseUrl("https://backend.example/wsWM/v2/")
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(ElbeVexService::class.java)
    }
}
