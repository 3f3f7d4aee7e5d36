/*
 * Reports a screen view by setting the tracker's screen name, then sending an app-view hit.
 */
package pt.elbevex.android.util

import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker

fun Tracker.sendScreenHit(screenName: String) {
    setScreenName(screenName)
    send(HitBuilders.AppViewBuilder().build())
}
