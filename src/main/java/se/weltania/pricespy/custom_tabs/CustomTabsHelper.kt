package se.weltania.pricespy.custom_tabs

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.browser.customtabs.CustomTabsService

/**
 * Finds the browser that opens links in a custom tab.
 */
object CustomTabsHelper {
    /**
     * The package of a browser that supports custom tabs: the default browser when it does, else
     * the first that does; null when none does.
     */
    @JvmStatic
    fun getPackageNameToUse(context: Context): String? {
        val packageManager = context.packageManager
        val viewIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"))
        val defaultBrowser = packageManager.resolveActivity(viewIntent, 0)?.activityInfo?.packageName
        val supporting = packageManager.queryIntentActivities(viewIntent, PackageManager.MATCH_ALL)
            .map { it.activityInfo.packageName }
            .filter { packageName ->
                val service = Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION).setPackage(packageName)
                packageManager.resolveService(service, 0) != null
            }
        return if (defaultBrowser != null && defaultBrowser in supporting) defaultBrowser else supporting.firstOrNull()
    }
}
