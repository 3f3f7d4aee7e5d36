/*
 * Picks the package to open Custom Tabs in: it asks the package manager which activities view a
 * web URL, then which of those also expose a Custom Tabs service.
 */
package pt.elbevex.android.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsService;

import java.util.List;

/**
 * Finds a browser that supports Custom Tabs.
 */
public class CustomTabsHelper {

    /**
     * The package of the default browser when it supports Custom Tabs, else of the first one
     * that does; null when none does.
     */
    public static String getPackageNameToUse(Context context) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"));
        // resolveActivity gives the default handler for the URL, if any; its package is used only
        // to prefer it in the loop below.
        ResolveInfo defaultBrowser = context.getPackageManager().resolveActivity(browserIntent, 0);
        String defaultPackage = defaultBrowser != null && defaultBrowser.activityInfo != null
                ? defaultBrowser.activityInfo.packageName : null;
        String found = null;
        List<ResolveInfo> browsers = context.getPackageManager().queryIntentActivities(browserIntent, 0);
        for (ResolveInfo info : browsers) {
            Intent serviceIntent = new Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION);
            serviceIntent.setPackage(info.activityInfo.packageName);
            if (context.getPackageManager().resolveService(serviceIntent, 0) != null) {
                // Example: browsers A, B and C, where A and C support Custom Tabs. If C is the
                // default, the result is C; if B is the default, the result is A.
                if (info.activityInfo.packageName.equals(defaultPackage)) {
                    return defaultPackage;
                }
                if (found == null) {
                    found = info.activityInfo.packageName;
                }
            }
        }
        return found;
    }
}
