/*
 * Koin factory lambda supplying the default MeRepo implementation.
 */
package se.weltania.pricespy

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import se.weltania.pricespy.core.user.repo.DefaultMeRepo
import se.weltania.pricespy.core.user.repo.MeRepo

/**
 * Scope and parameters are unused; each call constructs a new DefaultMeRepo.
 */
val MeRepoFactory: (Scope, ParametersHolder) -> MeRepo = { _, _ ->
    DefaultMeRepo()
}
