/*
 * Syncs one kind of entity per intent from the ElbeVex API into the local database and reports
 * progress to registered result receivers. The intent's type names a PushType, which picks a
 * JsonHandler that supplies the API route and parses the response into its DAO. If the type has
 * never been synced, everything is fetched; otherwise only changes since the last successful sync
 * are fetched, at most once per two minutes unless forced. Timestamps for both steps live in the
 * "entities_sync" preferences. An invalid-token error triggers token revalidation and a restart
 * with the same intent.
 */
package pt.elbevex.android.service

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.ResultReceiver
import com.google.gson.Gson
import okhttp3.ResponseBody
import org.koin.android.ext.android.inject
import pt.elbevex.android.data.api.ElbeVexService
import pt.elbevex.android.data.api.RestError
import pt.elbevex.android.data.api.auth.AuthManager
import pt.elbevex.android.data.push.PushType
import pt.elbevex.android.data.store.AppDatabase
import pt.elbevex.android.io.CallsHandler
import pt.elbevex.android.io.FaxHandler
import pt.elbevex.android.io.JsonHandler
import pt.elbevex.android.io.MailHandler
import pt.elbevex.android.io.MessagesHandler
import pt.elbevex.android.util.CalendarUtils
import pt.elbevex.android.util.ConnectionUtils
import pt.elbevex.android.util.HashUtils
import retrofit2.HttpException
import timber.log.Timber
import java.io.IOException

class SyncService : IntentService(TAG) {

    companion object {
        const val FORCE_SYNC = "force_sync"
        const val SYNC_KEY_SUFFIX = "_sync_request"
        const val STATUS_IN_SYNC = 2
        const val STATUS_FINISHED = 3

        private const val TAG = "SyncService"

        /**
         * Shared by every service instance. A receiver stays until it is unregistered, and one
         * registered twice is notified twice.
         */
        private val sReceivers = mutableListOf<ResultReceiver>()

        fun registerReceiver(receiver: ResultReceiver) {
            sReceivers.add(receiver)
        }

        fun unregisterReceiver(receiver: ResultReceiver) {
            sReceivers.remove(receiver)
        }

        private fun notifyObservers(resultCode: Int) {
            // Only the result code carries meaning; the bundle is always empty.
            sReceivers.forEach { it.send(resultCode, Bundle.EMPTY) }
        }
    }

    private val gson = Gson()
    private val authManager: AuthManager by inject()
    private val service: ElbeVexService by inject()
    private val appDatabase: AppDatabase by inject()
    /**
     * Built on first use from onHandleIntent, which runs on the single worker thread.
     */
    private val handlers: Map<PushType, JsonHandler> by lazy(LazyThreadSafetyMode.NONE) {
        mapOf(
                PushType.call to CallsHandler(appDatabase.callsDao()),
                PushType.mail to MailHandler(appDatabase.mailDao()),
                PushType.fax to FaxHandler(appDatabase.faxesDao()),
                PushType.message to MessagesHandler(appDatabase.messagesDao())
        )
    }

    override fun onHandleIntent(intent: Intent?) {
        // With no connection or no intent, nothing is fetched and no timestamp changes.
        if (!ConnectionUtils.hasConnection(applicationContext) || intent == null) {
            return
        }
        val forceSync = intent.extras?.getBoolean(FORCE_SYNC, false) ?: false
        // The type string is used both as the enum name and as the preference key.
        val action = intent.type ?: return
        val handler = handlers[PushType.valueOf(action)] ?: return
        val preferences = getSharedPreferences("entities_sync", Context.MODE_PRIVATE)
        // A value of 0 means never synced or never requested, which selects the full fetch below.
        val lastSync = preferences.getLong(action, 0L)
        val lastSyncRequest = preferences.getLong(action + SYNC_KEY_SUFFIX, 0L)

        val responseBody: ResponseBody
        try {
            if (lastSync > 0L) {
                // For example, with the last request at t, an intent at t+90000 ms returns here
                // and one at t+121000 ms proceeds. A full fetch is never throttled.
                if (System.currentTimeMillis() - lastSyncRequest <= 120_000L && !forceSync) {
                    return // don't sync very very recent data
                }

                val editor = preferences.edit()
                // The request time is stored before the call, so a request that fails still starts
                // a new throttle window.
                editor.putLong(action + SYNC_KEY_SUFFIX, System.currentTimeMillis())
                editor.apply()

                // Asks only for entities modified since the last successful sync.
                val response = service.getEntityUpdates(CalendarUtils.formatModifiedDate(lastSync),
                        handler.route).execute()
                if (!response.isSuccessful) {
                    throw HttpException(response)
                }
                responseBody = response.body() ?:
                        throw IOException("Response body was null")
            } else {
                val response = service.getEntity(handler.route).execute()
                if (!response.isSuccessful) {
                    Timber.w("Response code was: %s", response.code())
                    throw HttpException(response)
                }

                // On the full fetch, the request time is written only after a successful response.
                val editor = preferences.edit()
                editor.putLong(action + SYNC_KEY_SUFFIX, System.currentTimeMillis())
                editor.apply()

                responseBody = response.body() ?: throw IOException("Response body was null")
            }
            val event = responseBody.string()
            // The sync time advances only when the handler reports more than zero records.
            // Otherwise the next run repeats the same window, or the full fetch.
            if (handler.parseAndUpdate(event) > 0) { // Sync succeeded
                val editor = preferences.edit()
                editor.putLong(action, System.currentTimeMillis())
                editor.apply()
            }
        } catch (e: IOException) { // Connectivity issues
            Timber.e(e)
        } catch (e: HttpException) {
            val errorResponse = e.response()
            val code = errorResponse?.code()
            // A 304 response, or an exception with no response, is silently ignored.
            if (errorResponse != null && code != 304) {
                // The error body is read as a RestError, and its first component holds the code
                // and message.
                val (error) = gson.fromJson(errorResponse.errorBody()?.string(), RestError::class.java)
                if (error.code == RestError.INVALID_TOKEN) {
                    //Server failed validation. Token might have expired
                    val currentToken = authManager.getAuthToken()
                    // The hash is built from the user id, a constant string and the current token.
                    val hash = HashUtils.generateHash(authManager.getUserId().toString() +
                            "REVALIDATION_SALT_PLACEHOLDER" + currentToken)
                    try {
                        val tokenResponse = service.revalidateToken(currentToken!!, hash).execute()
                        if (!tokenResponse.isSuccessful) {
                            throw HttpException(tokenResponse)
                        }
                        authManager.setAuthToken(tokenResponse.body()?.token)
                        // The same intent, including its force flag, is queued again to retry with
                        // the new token.
                        baseContext.startService(intent)
                    } catch (e1: HttpException) {
                        Timber.e(e1)
                    }

                } else {
                    Timber.e(error.message)
                }
            }
        }
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        // Runs on the main thread for each start, before the intent is queued, so receivers get
        // one in-sync signal per request.
        notifyObservers(STATUS_IN_SYNC)
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Called once the queue is drained, so one finished signal follows a whole batch of
        // intents.
        notifyObservers(STATUS_FINISHED)
    }

}
