package se.weltania.pricespy

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import se.weltania.pricespy.core.experiment.ExperimentRepo
import se.weltania.pricespy.core.search.repo.DefaultSearchRepo
import se.weltania.pricespy.core.search.repo.SearchRepo
import se.weltania.pricespy.core.user.UserRepo

/**
 * Create a [SearchRepo] backed by the experiment and user repositories.
 */
val SearchRepoFactory: (Scope, ParametersHolder) -> SearchRepo = { scope, _ ->
    val experimentRepo: ExperimentRepo = scope.get()
    val userRepo: UserRepo = scope.get()
    DefaultSearchRepo(experimentRepo, userRepo)
}
