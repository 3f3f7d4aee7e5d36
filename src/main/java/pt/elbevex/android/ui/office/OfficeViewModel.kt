/*
 * Exposes four unread queries from the database's rawDao, one per office section, each fetched
 * once when the view model is built.
 */
package pt.elbevex.android.ui.office

import androidx.lifecycle.ViewModel
import pt.elbevex.android.data.store.AppDatabase

class OfficeViewModel(appDatabase: AppDatabase) : ViewModel() {
    val unreadCalls = appDatabase.rawDao().unreadCalls()
    val unreadMail = appDatabase.rawDao().unreadMail()
    val unreadFax = appDatabase.rawDao().unreadFax()
    val unreadMessages = appDatabase.rawDao().unreadMessages()
}
