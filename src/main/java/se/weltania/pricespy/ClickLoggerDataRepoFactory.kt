/*
 * Supplies ClickLoggerDataRepo instances to Koin definitions.
 */
package se.weltania.pricespy

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import se.weltania.pricespy.core.clickloggerdata.ClickLoggerDataRepo

/**
 * Ignores both arguments and delegates entirely to ClickLoggerDataRepo.create().
 */
val ClickLoggerDataRepoFactory: (Scope, ParametersHolder) -> ClickLoggerDataRepo = { _, _ ->
    ClickLoggerDataRepo.create()
}
