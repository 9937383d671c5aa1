/*
 * Declares suspend loaders for the experts landing page, toplists by slug, product content by id
 * and a profile by slug. Each returns a Result, so failure comes back as a value. A loaded profile
 * may be null.
 */
package se.weltania.pricespy.core.pjexperts.repo

import se.weltania.pricespy.core.pjexperts.model.ExpertContent
import se.weltania.pricespy.core.pjexperts.model.LandingPageContent
import unnamed.PjExpertsRepoImpl

interface PjExpertsRepo {

    suspend fun loadLandingPageContent(
        maxNbrExperts: Int,
        maxItemsPerType: Int,
        skipToplists: Int
    ): Result<LandingPageContent>

    suspend fun loadToplists(
        slug: String
    ): Result<List<ExpertContent.Toplist>>

    suspend fun loadProductContent(
        productId: Int
    ): Result<List<ExpertContent>>

    suspend fun loadProfile(
        slug: String
    ): Result<ExpertContent.ExpertProfile?>

    companion object {
        // Builds a new PjExpertsRepoImpl on every call, so callers wanting shared state must keep
        // the instance.
        fun create(): PjExpertsRepo = PjExpertsRepoImpl()
    }
}
