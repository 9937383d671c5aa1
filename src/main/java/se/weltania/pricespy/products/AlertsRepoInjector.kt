/*
 * Supplies an AlertsRepo on demand: each invoke resolves one from the Koin scope of the given
 * component at call time, using the optional qualifier and parameters.
 */
package se.weltania.pricespy.products

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import se.weltania.pricespy.core.alerts.repo.AlertsRepo

class AlertsRepoInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> ParametersHolder)? = null
) : () -> AlertsRepo {
    override fun invoke(): AlertsRepo = callbacks.getKoinScope().get(qualifier, parameters)
}
