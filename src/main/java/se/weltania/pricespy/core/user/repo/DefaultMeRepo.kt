/*
 * Wraps each user-preference GraphQL call (loading the user's liked and disliked shops, searching
 * shops, and adding or removing a like or dislike) in a Result, so callers see no exception except
 * coroutine cancellation. Each method sends one query or mutation through GqlClient and turns the
 * first reported GraphQL error into a failure. Query data is mapped to domain models by the toMe
 * and toShopPrefSearch mappers. The methods touch no shared state and can be called in any order.
 */
package se.weltania.pricespy.core.user.repo

import se.weltania.pricespy.core.api.graphql.GqlClient
import se.weltania.pricespy.core.api.graphql.bff.DislikeMutation
import se.weltania.pricespy.core.api.graphql.bff.LikeMutation
import se.weltania.pricespy.core.api.graphql.bff.MeQuery
import se.weltania.pricespy.core.api.graphql.bff.RemoveDislikeMutation
import se.weltania.pricespy.core.api.graphql.bff.RemoveLikeMutation
import se.weltania.pricespy.core.api.graphql.bff.ShopPrefSearchQuery
import se.weltania.pricespy.core.user.model.Me
import se.weltania.pricespy.core.user.model.ShopPrefSearch
import java.util.concurrent.CancellationException

class DefaultMeRepo : MeRepo {

    companion object {
        // Last loaded user, shared across repo instances
        var meObject: Me? = null
    }

    override suspend fun loadShopPreferences(): Result<Me> {
        return try {
            val response = GqlClient.executeQuery(MeQuery())
            // If the first error has a null message, the result is still a failure, but its
            // exception carries no message.
            if (response.hasErrors()) throw Exception(response.errors?.first()?.message)
            // dataAssertNoErrors throws when data is absent, and the catch below turns that into a
            // failure as well.
            Result.success(response.dataAssertNoErrors.me.toMe())
        } catch (e: Exception) {
            // Cancellation is rethrown so a cancelled coroutine stops instead of returning a
            // failure. The kotlinx coroutines CancellationException is an alias of this
            // java.util.concurrent type, so this check catches both.
            if (e is CancellationException) throw e
            Result.failure(e)
        }
    }

    override suspend fun loadShopPrefSearch(query: String): Result<ShopPrefSearch> {
        return try {
            val response = GqlClient.executeQuery(ShopPrefSearchQuery(query))
            if (response.hasErrors()) throw Exception(response.errors?.first()?.message)
            Result.success(response.dataAssertNoErrors.search.shops.toShopPrefSearch())
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            Result.failure(e)
        }
    }

    override suspend fun like(shopId: String): Result<Unit> {
        return try {
            val response = GqlClient.executeMutation(LikeMutation(shopId))
            if (response.hasErrors()) throw Exception(response.errors?.first()?.message)
            // The field is read only so that a missing payload throws. Its value is discarded, and
            // success carries Unit.
            response.dataAssertNoErrors.likeShop
            Result.success(Unit)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            Result.failure(e)
        }
    }

    override suspend fun removeLike(shopId: String): Result<Unit> {
        return try {
            val response = GqlClient.executeMutation(RemoveLikeMutation(shopId))
            if (response.hasErrors()) throw Exception(response.errors?.first()?.message)
            // This follows the same pattern as like: the returned value is ignored once the read
            // succeeds.
            response.dataAssertNoErrors.removeLikedShop
            Result.success(Unit)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            Result.failure(e)
        }
    }

    override suspend fun dislike(shopId: String): Result<Unit> {
        return try {
            val response = GqlClient.executeMutation(DislikeMutation(shopId))
            if (response.hasErrors()) throw Exception(response.errors?.first()?.message)
            response.dataAssertNoErrors.dislikeShop
            Result.success(Unit)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            Result.failure(e)
        }
    }

    override suspend fun removeDislike(shopId: String): Result<Unit> {
        return try {
            val response = GqlClient.executeMutation(RemoveDislikeMutation(shopId))
            if (response.hasErrors()) throw Exception(response.errors?.first()?.message)
            response.dataAssertNoErrors.removeDislikedShop
            Result.success(Unit)
        } catch (e: Exception) {
            // Each mutation method ends this way, so callers check the Result rather than catching
            // exceptions.
            if (e is CancellationException) throw e
            Result.failure(e)
        }
    }
}
