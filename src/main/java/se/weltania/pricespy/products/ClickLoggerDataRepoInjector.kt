/*
 * Lets callers fetch a ClickLoggerDataRepo lazily as a plain function: nothing is resolved at
 * construction, and each invoke looks it up in the component's Koin scope.
 */
package se.weltania.pricespy.products

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import se.weltania.pricespy.core.clickloggerdata.ClickLoggerDataRepo

class ClickLoggerDataRepoInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> ParametersHolder)? = null
) : () -> ClickLoggerDataRepo {
    override fun invoke(): ClickLoggerDataRepo = callbacks.getKoinScope().get(qualifier, parameters)
}
