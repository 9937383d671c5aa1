/*
 * Declares access to an Android Context and services tied to it behind one interface. invoke()
 * returns the Context, so an instance can be called like a function.
 */
package se.weltania.pricespy.products.glue.wrappers

import android.content.Context
import android.os.Handler
import androidx.browser.customtabs.CustomTabsServiceConnection

interface ContextWrapper {
    operator fun invoke(): Context

    fun apiSiteExists(): Boolean
    /**
     * Unbind later with the same connection object that was bound here.
     */
    fun bindCustomTabsService(service: CustomTabsServiceConnection): Boolean
    val handler: Handler
    fun getPackageNameToUse(): String?
    fun hasGooglePlay(): Boolean
    fun isModuleActive(moduleId: Int): Boolean
    fun unbindCustomTabsService(service: CustomTabsServiceConnection)
}
