package pt.elbevex.android.util

import android.content.Context
import android.net.ConnectivityManager

object ConnectionUtils {

    /**
     * True when the device has an active network that is connected.
     */
    @JvmStatic
    fun hasConnection(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        @Suppress("DEPRECATION")
        return manager.activeNetworkInfo?.isConnected == true
    }
}
