/*
 * Loads expert content over GraphQL through GqlClient and wraps each outcome in a Result. Each
 * loader builds one query, calls dataAssertNoErrors so a response carrying errors throws, and maps
 * the data with the matching conversion function. Any exception becomes Result.failure except
 * CancellationException. That one is rethrown so cancelling the calling coroutine is not reported
 * as a failed load.
 */
package se.weltania.pricespy.core.pjexperts.repo

import java.util.concurrent.CancellationException
import se.weltania.pricespy.core.api.graphql.GqlClient
import se.weltania.pricespy.core.api.graphql.bff.PjExpertLandingPageQuery
import se.weltania.pricespy.core.api.graphql.bff.PjExpertProductContentQuery
import se.weltania.pricespy.core.api.graphql.bff.PjExpertProfileDetailsQuery
import se.weltania.pricespy.core.api.graphql.bff.PjExpertToplistDetailsQuery
import se.weltania.pricespy.core.pjexperts.model.ExpertContent
import se.weltania.pricespy.core.pjexperts.model.LandingPageContent

class DefaultPjExpertsRepo : PjExpertsRepo {
  override suspend fun loadLandingPageContent(
    maxNbrExperts: Int,
    maxItemsPerType: Int,
    skipToplists: Int,
  ): Result<LandingPageContent> {
    return try {
      // Only maxItemsPerType goes into the query; maxNbrExperts is passed to toLandingPageContent
      // instead. The query has no skip argument, so the first skipToplists toplists are dropped
      // from its answer.
      val query = PjExpertLandingPageQuery(maxItemsPerType)
      val data = GqlClient.executeQuery(query).dataAssertNoErrors()
      Result.success(
        toLandingPageContent(
          maxNbrExperts,
          maxItemsPerType,
          data.latestExpertContent?.let { it.copy(toplists = it.toplists.drop(skipToplists)) }
        )
      )
    } catch (e: CancellationException) {
      // Rethrown before the general catch, because Exception would otherwise swallow cancellation.
      throw e
    } catch (e: Exception) {
      Result.failure(e)
    }
  }

  override suspend fun loadProductContent(
    productId: Int,
  ): Result<List<ExpertContent>> {
    return try {
      val query = PjExpertProductContentQuery(productId)
      val data = GqlClient.executeQuery(query).dataAssertNoErrors()

      Result.success(
        toProductExperts(productId, data.product.expert)
      )
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      Result.failure(e)
    }
  }

  override suspend fun loadProfile(
    slug: String,
  ): Result<ExpertContent.ExpertProfile?> {
    return try {
      val query = PjExpertProfileDetailsQuery(slug)
      val data = GqlClient.executeQuery(query).dataAssertNoErrors()
      // A response without an expert yields a successful null rather than a failure, so callers
      // must handle both.
      val expertContent = data.expert?.toExpertProfile()

      Result.success(expertContent)
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      Result.failure(e)
    }
  }

  override suspend fun loadToplists(
    slug: String,
  ): Result<List<ExpertContent.Toplist>> {
    return try {
      val query = PjExpertToplistDetailsQuery(slug)
      val data = GqlClient.executeQuery(query).dataAssertNoErrors()

      // A missing toplist yields a successful empty list rather than a failure.
      Result.success(data.toplist?.toToplists() ?: emptyList())
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      Result.failure(e)
    }
  }
}
