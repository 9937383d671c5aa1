package se.weltania.pricespy

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import se.weltania.pricespy.core.analytics.legacy.LegacyTracking
import se.weltania.pricespy.tracking.Tracking

/**
 * Return the [Tracking] singleton as the [LegacyTracking] implementation.
 */
val LegacyTrackingFactory: (Scope, ParametersHolder) -> LegacyTracking = { _, _ -> Tracking }
