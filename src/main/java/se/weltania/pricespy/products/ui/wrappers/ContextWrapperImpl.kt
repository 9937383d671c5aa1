/*
 * Adapts an Android Context to ContextWrapper, forwarding each call to the context or to static
 * helpers for site, device and Custom Tabs checks.
 */
package se.weltania.pricespy.products.ui.wrappers

import android.content.Context
import android.os.Handler
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection
import se.weltania.pricespy.custom_tabs.CustomTabsHelper
import se.weltania.pricespy.products.glue.wrappers.ContextWrapper
import se.weltania.pricespy.user.DeviceInfo
import se.weltania.pricespy.user.LocaleInfo

class ContextWrapperImpl(val context: Context): ContextWrapper {
	/**
	 * A no-argument Handler binds to the Looper of the constructing thread, which must have one.
	 */
	override val handler: Handler = Handler()

	override fun isModuleActive(moduleId: Int): Boolean  = LocaleInfo.getSite().isModuleActive(moduleId)

	override fun hasGooglePlay(): Boolean = DeviceInfo.hasGooglePlay(context)

	/**
	 * Binds to the browser package that getPackageNameToUse picks; unbind later with this same
	 * connection object.
	 */
	override fun bindCustomTabsService(service: CustomTabsServiceConnection): Boolean = CustomTabsClient.bindCustomTabsService(context, getPackageNameToUse(), service)

	override fun getPackageNameToUse() = CustomTabsHelper.getPackageNameToUse(context)

	override fun unbindCustomTabsService(service: CustomTabsServiceConnection) = context.unbindService(service)

	override fun apiSiteExists(): Boolean = LocaleInfo.getSite() != null

	override fun invoke(): Context = context
}
