package pt.elbevex.android

import android.app.IntentService
import android.content.Intent
import android.os.Looper
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.Instant
import pt.elbevex.android.data.api.ElbeVexService
import pt.elbevex.android.data.api.InstantTypeAdapter
import pt.elbevex.android.data.api.auth.AccessInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import kotlin.concurrent.thread

/**
 * Each test gets a fresh ElbeVexApp, whose onCreate starts Koin; Koin is stopped after it.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    val app: ElbeVexApp get() = RuntimeEnvironment.getApplication() as ElbeVexApp

    @After
    fun stopKoinAfterTest() {
        stopKoin()
    }

    /** Puts a service that talks to server, built like the app's, in place of the backend's. */
    fun useServer(server: MockWebServer) {
        loadKoinModules(module {
            single<ElbeVexService> {
                Retrofit.Builder()
                    .client(OkHttpClient.Builder().addInterceptor(get<AccessInterceptor>()).build())
                    .baseUrl(server.url("/wsWM/v2/"))
                    .addConverterFactory(GsonConverterFactory.create(
                        GsonBuilder().registerTypeAdapter(Instant::class.java, InstantTypeAdapter()).create()))
                    .build()
                    .create(ElbeVexService::class.java)
            }
        })
    }

    /** Runs block off the main thread, as Room requires, and waits for it. */
    fun <T> background(block: () -> T): T {
        var result: Result<T>? = null
        thread { result = runCatching(block) }.join()
        return result!!.getOrThrow()
    }

    /** Runs the service's work on a worker thread, as IntentService does, and waits for it. */
    fun <S : IntentService> handle(service: Class<S>, intent: Intent) {
        val started = Robolectric.buildIntentService(service, intent).create().get()
        val onHandleIntent = service.getDeclaredMethod("onHandleIntent", Intent::class.java)
        onHandleIntent.isAccessible = true
        background { onHandleIntent.invoke(started, intent) }
    }

    /** Runs what background work posts to the main thread until condition holds, 5 s at most. */
    fun awaitMain(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition() || System.currentTimeMillis() > end) return
            Thread.sleep(20)
        }
    }
}
