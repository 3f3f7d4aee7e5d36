/*
 * Opens a web link in the best place available. A link with no parseable host is ignored. A link
 * this app can handle goes to its own activity. Any other link opens in a Custom Tab tinted with
 * the theme's primary color if a supporting browser exists; otherwise it goes to any viewer
 * through a plain VIEW intent.
 */
package pt.elbevex.android.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.TypedValue

import androidx.browser.customtabs.CustomTabsIntent

import okhttp3.HttpUrl

import pt.elbevex.android.R

private fun Intent.canAppHandleLink(context: Context): Boolean {
    val activities = context.packageManager.queryIntentActivities(
            this,
            0)

    // Matches on package name, so only this app's own activities count.
    return activities.any { it.activityInfo.packageName == "pt.elbevex.android" }
}

fun processLink(context: Context, link: String?) {
    val isValidLink = HttpUrl.parse(link ?: "")?.host() != null

    if (!isValidLink) {
        return
    }

    val intent = Intent(Intent.ACTION_VIEW)
    intent.data = Uri.parse(link)

    // If elbevex can handle this link, open it
    if (intent.canAppHandleLink(context)) {
        context.startActivity(intent)
        return
    }

    val customTabsPackageName = CustomTabsHelper.getPackageNameToUse(context)
    if (customTabsPackageName != null) {
        val intentBuilder = CustomTabsIntent.Builder()
        intentBuilder.setShowTitle(true)
        val typedValue = TypedValue()
        // With resolveRefs set to true, the final color value ends up in typedValue.data.
        context.theme.resolveAttribute(R.attr.colorPrimary, typedValue, true)
        intentBuilder.setToolbarColor(typedValue.data)

        val customTabIntent = intentBuilder.build()
        // Setting the package sends the tab to the browser chosen above rather than to any VIEW
        // handler.
        customTabIntent.intent.`package` = customTabsPackageName
        customTabIntent.intent.data = Uri.parse(link)
        context.startActivity(customTabIntent.intent)
    } else {
        context.startActivity(intent)
    }
}
