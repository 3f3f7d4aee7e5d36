/*
 * Sends pending local changes (read, replied or deleted) for one kind of entity to the server from
 * a background worker. A caller uses sendUpdatesForEntity, which stores the PushType name in the
 * Intent type. onHandleIntent turns that name back into a PushType and looks up the handler whose
 * route names the endpoint. It then reads the rows waiting for sync from the matching DAO and
 * sends one blocking request per row. After each successful response it calls revertDeletion for
 * read or replied rows and delete for deleted rows, and it logs network or HTTP exceptions instead
 * of rethrowing them.
 */
package pt.elbevex.android.service

import android.app.IntentService
import android.content.Context
import android.content.Intent

import java.io.IOException

import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named

import pt.elbevex.android.data.api.ElbeVexService
import pt.elbevex.android.data.api.model.ValuePayload
import pt.elbevex.android.data.prefs.StringPreference
import pt.elbevex.android.data.push.PushType
import pt.elbevex.android.data.store.AppDatabase
import pt.elbevex.android.data.store.SyncOperation
import pt.elbevex.android.io.CallsHandler
import pt.elbevex.android.io.FaxHandler
import pt.elbevex.android.io.JsonHandler
import pt.elbevex.android.io.MailHandler
import pt.elbevex.android.io.MessagesHandler
import pt.elbevex.android.util.ConnectionUtils

import retrofit2.HttpException

import timber.log.Timber

/**
 * IntentService queues each started intent and runs onHandleIntent for them one at a time on its
 * own worker thread, so the blocking execute calls below stay off the main thread.
 */
class UpdateService : IntentService(TAG) {

    /**
     * Koin resolves this preference by the "authToken" qualifier; this class only checks whether
     * it is set before sending anything.
     */
    private val token: StringPreference by inject(named("authToken"))

    /**
     * Retrofit-style API whose calls are run synchronously with execute on the worker thread.
     */
    private val service: ElbeVexService by inject()

    private val appDatabase: AppDatabase by inject()

    /**
     * The map is only used to test whether a PushType is supported and to read its route. The NONE
     * mode does no locking, and here the first access happens inside onHandleIntent on the
     * service's single worker thread.
     */
    private val handlers:Map<PushType, JsonHandler> by lazy(mode = LazyThreadSafetyMode.NONE) {
        mapOf(
            Pair(PushType.call, CallsHandler(appDatabase.callsDao())),
            Pair(PushType.mail, MailHandler(appDatabase.mailDao())),
            Pair(PushType.fax, FaxHandler(appDatabase.faxesDao())),
            Pair(PushType.message, MessagesHandler(appDatabase.messagesDao()))
        )
    }

    /**
     * Does nothing without a network connection or an intent; otherwise it processes only the one
     * PushType named by the intent type.
     */
    override fun onHandleIntent(intent: Intent?) {
        if (!ConnectionUtils.hasConnection(applicationContext) || intent == null) {
            return
        }

        // A missing type throws IllegalStateException, and a name that matches no constant makes
        // valueOf throw IllegalArgumentException; neither is caught here.
        val pushType = PushType.valueOf(intent.type ?: throw IllegalStateException("Type required"))

        // A PushType without an entry gives null here, and nothing is sent for it.
        val handler = handlers[pushType]

        // Without a stored token the whole sync is skipped and the rows stay as they are.
        if (handler != null && token.isSet()) {

            // Stored syncOperation values are the SyncOperation ordinal plus one
            when (pushType) {
                // The try wraps the whole loop, so the first exception ends this run and the
                // remaining rows are not sent until the service is started again.
                PushType.call -> {
                    try {
                        // For each row, a stored syncOperation of 1 selects values()[0]. A stored
                        // 0, or a value above the enum size, throws
                        // ArrayIndexOutOfBoundsException, which neither catch below handles.
                        appDatabase.callsDao().getCallsToSync().forEach { call ->

                            val syncOperation = SyncOperation.values()[call.syncOperation - 1]

                            // The when covers every SyncOperation value, so response is always the
                            // Response of the one request made for this row.
                            val response = when(syncOperation) {
                                SyncOperation.SYNC_READ -> {
                                   // execute blocks until the server answers and returns a
                                   // Response for any HTTP status; a network failure surfaces as
                                   // IOException.
                                   service.setEntityRead(
                                        handler.route,
                                        call.id.toInt(),
                                        ValuePayload(call.read)
                                    ).execute()
                                }
                                // The replied flag is sent through setEntityDone with the same
                                // route and id as the read case.
                                SyncOperation.SYNC_REPLIED -> {
                                    service.setEntityDone(
                                        handler.route,
                                        call.id.toInt(),
                                        ValuePayload(call.replied)
                                    ).execute()
                                }
                                SyncOperation.SYNC_DELETED -> {
                                    // A delete request carries only the route and id, with no
                                    // payload.
                                    service.setEntityDelete(
                                        handler.route,
                                        call.id.toInt()
                                    ).execute()
                                }
                            }

                            // An unsuccessful status leaves the row unchanged and the loop moves
                            // on to the next row.
                            if (response.isSuccessful) {
                                // This check uses the same ordinal plus one encoding as the lookup
                                // above, so it agrees with syncOperation. For example, a row whose
                                // value equals SYNC_READ.ordinal + 1 takes this branch.
                                if (call.syncOperation == SyncOperation.SYNC_REPLIED.ordinal + 1 || call.syncOperation == SyncOperation.SYNC_READ.ordinal + 1) {
                                    // Read and replied rows are kept locally; revertDeletion is
                                    // applied only after the server has accepted the change.
                                    appDatabase.callsDao().revertDeletion(call.id)
                                } else if (call.syncOperation == SyncOperation.SYNC_DELETED.ordinal + 1) {
                                    // The row is removed locally only once the server has
                                    // confirmed the delete.
                                    appDatabase.callsDao()
                                        .delete(call.id)
                                }

                            }
                        }
                    } catch (ex: HttpException) {
                        // Logged as a warning; onHandleIntent then returns normally.
                        Timber.w(ex)
                    } catch (ex: IOException) {
                        Timber.w(ex)
                    }
                }
                // Same flow as the calls branch, using mailDao and the mail handler's route.
                PushType.mail -> {
                    try {
                        appDatabase.mailDao().getMailToSync().forEach { mail ->

                            val syncOperation = SyncOperation.values()[mail.syncOperation - 1]

                            val response = when(syncOperation) {
                                SyncOperation.SYNC_READ -> {
                                    service.setEntityRead(
                                        handler.route,
                                        mail.id.toInt(),
                                        ValuePayload(mail.read)
                                    ).execute()
                                }
                                SyncOperation.SYNC_REPLIED -> {
                                    service.setEntityDone(
                                        handler.route,
                                        mail.id.toInt(),
                                        ValuePayload(mail.replied)
                                    ).execute()
                                }
                                SyncOperation.SYNC_DELETED -> {
                                    service.setEntityDelete(
                                        handler.route,
                                        mail.id.toInt()
                                    ).execute()
                                }
                            }

                            if (response.isSuccessful) {
                                if (mail.syncOperation == SyncOperation.SYNC_REPLIED.ordinal + 1 || mail.syncOperation == SyncOperation.SYNC_READ.ordinal + 1) {
                                    appDatabase.mailDao().revertDeletion(mail.id)
                                } else if (mail.syncOperation == SyncOperation.SYNC_DELETED.ordinal + 1) {
                                    appDatabase.mailDao()
                                        .delete(mail.id)
                                }

                            }
                        }
                    } catch (ex: HttpException) {
                        Timber.w(ex)
                    } catch (ex: IOException) {
                        Timber.w(ex)
                    }
                }
                // Same flow as the calls branch, using faxesDao and the fax handler's route.
                PushType.fax -> {
                    try {
                        appDatabase.faxesDao().getFaxesToSync().forEach { fax ->

                            val syncOperation = SyncOperation.values()[fax.syncOperation - 1]

                            val response = when(syncOperation) {
                                SyncOperation.SYNC_READ -> {
                                    service.setEntityRead(
                                        handler.route,
                                        fax.id.toInt(),
                                        ValuePayload(fax.read)
                                    ).execute()
                                }
                                SyncOperation.SYNC_REPLIED -> {
                                    service.setEntityDone(
                                        handler.route,
                                        fax.id.toInt(),
                                        ValuePayload(fax.replied)
                                    ).execute()
                                }
                                SyncOperation.SYNC_DELETED -> {
                                    service.setEntityDelete(
                                        handler.route,
                                        fax.id.toInt()
                                    ).execute()
                                }
                            }

                            if (response.isSuccessful) {
                                if (fax.syncOperation == SyncOperation.SYNC_REPLIED.ordinal + 1 || fax.syncOperation == SyncOperation.SYNC_READ.ordinal + 1) {
                                    appDatabase.faxesDao().revertDeletion(fax.id)
                                } else if (fax.syncOperation == SyncOperation.SYNC_DELETED.ordinal + 1) {
                                    appDatabase.faxesDao()
                                        .delete(fax.id)
                                }

                            }
                        }
                    } catch (ex: HttpException) {
                        Timber.w(ex)
                    } catch (ex: IOException) {
                        Timber.w(ex)
                    }
                }
                // Same flow as the calls branch, using messagesDao and the message handler's
                // route.
                PushType.message -> {
                    try {
                        appDatabase.messagesDao().getMessagesToSync().forEach { message ->

                            val syncOperation = SyncOperation.values()[message.syncOperation - 1]

                            val response = when(syncOperation) {
                                SyncOperation.SYNC_READ -> {
                                    service.setEntityRead(
                                        handler.route,
                                        message.id.toInt(),
                                        ValuePayload(message.read)
                                    ).execute()
                                }
                                SyncOperation.SYNC_REPLIED -> {
                                    service.setEntityDone(
                                        handler.route,
                                        message.id.toInt(),
                                        ValuePayload(message.replied)
                                    ).execute()
                                }
                                SyncOperation.SYNC_DELETED -> {
                                    service.setEntityDelete(
                                        handler.route,
                                        message.id.toInt()
                                    ).execute()
                                }
                            }

                            if (response.isSuccessful) {
                                if (message.syncOperation == SyncOperation.SYNC_REPLIED.ordinal + 1 || message.syncOperation == SyncOperation.SYNC_READ.ordinal + 1) {
                                    appDatabase.messagesDao().revertDeletion(message.id)
                                } else if (message.syncOperation == SyncOperation.SYNC_DELETED.ordinal + 1) {
                                    appDatabase.messagesDao()
                                        .delete(message.id)
                                }

                            }
                        }
                    } catch (ex: HttpException) {
                        Timber.w(ex)
                    } catch (ex: IOException) {
                        Timber.w(ex)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Passed to the IntentService constructor as the name of its worker thread.
         */
        private const val TAG = "UpdateService"

        /**
         * Starts the service to send the pending local changes of the given entity type to the server.
         *
         * @param context the context used to start the service
         * @param pushType the entity type whose changes are sent
         */
        fun sendUpdatesForEntity(context: Context, pushType: PushType) {
            // onHandleIntent reads this type back with PushType.valueOf, so the string must be the
            // exact constant name.
            Intent(context, UpdateService::class.java).apply {
                type = pushType.toString()
                // Each call queues another intent, and IntentService handles the queued intents
                // one after another.
                context.startService(this)
            }
        }
    }
}
