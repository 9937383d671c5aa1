/*
 * Fetches a deals page over GraphQL and returns it as a Result. The Query is converted with
 * toQueryInput and sent as a DealsQuery. A response with errors becomes a failure, and any other
 * response has its data mapped with toProductCollection.
 */
package se.weltania.pricespy.core.dealspage.repo

import java.util.concurrent.CancellationException
import se.weltania.pricespy.core.api.graphql.GqlClient
import se.weltania.pricespy.core.api.graphql.bff.DealsQuery
import se.weltania.pricespy.core.experiment.ExperimentRepo
import se.weltania.pricespy.core.productcollections.model.ProductCollection
import se.weltania.pricespy.core.productcollections.model.Query
import se.weltania.pricespy.core.user.UserRepo

public class DefaultDealsPageRepo(
    private val experimentRepo: ExperimentRepo,
    private val userRepo: UserRepo,
) : DealsPageRepo {
    override suspend fun loadDeal(query: Query): Result<ProductCollection> {
        return try {
            val queryInput = query.toQueryInput()
            // Favorites data is requested only when the favorites experiment is on and the user is
            // logged in; both checks run on every call.
            val response = GqlClient.executeQuery(
                DealsQuery(
                    queryInput,
                    experimentRepo.isFavoritesEnabled() && userRepo.isLoggedIn(),
                ),
            )
            // Surface the first GraphQL error as the failure message
            if (response.hasErrors()) {
                throw Exception(response.errors?.first()?.message)
            }
            val dealspage = response.dataAssertNoErrors.dealspage
            Result.success(dealspage.toProductCollection())
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
