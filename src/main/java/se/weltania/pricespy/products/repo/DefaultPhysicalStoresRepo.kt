/*
 * Loads physical store locations from two backends: product locations through a GraphQL query, and
 * store locations through a Volley REST call. Both methods return a Result holding a list of
 * ProductLocationItem and a flag for whether another page exists. Raw items are mapped by the
 * extension functions in DefaultPhysicalStoresRepoKt. Errors become failure Results, except
 * cancellation, which is rethrown so the calling coroutine still ends.
 */
package se.weltania.pricespy.products.repo

import android.net.Uri
import com.android.volley.Response
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import se.weltania.pricespy.api.ApiUri
import se.weltania.pricespy.api.ApiWrapper
import se.weltania.pricespy.api.model.store.LocationList
import se.weltania.pricespy.core.api.graphql.GqlClient
import se.weltania.pricespy.core.api.graphql.bff.ProductLocationQuery
import se.weltania.pricespy.core.products.physicalstores.repo.PhysicalStoresRepo

class DefaultPhysicalStoresRepo: PhysicalStoresRepo {

    override suspend fun loadLocationsForProduct(
        productId: String,
        latitude: Double,
        longitude: Double,
        offset: Int,
        limit: Int
    ): Result<Pair<List<PhysicalStoresRepo.ProductLocationItem>, Boolean>> {
        // productId.toInt(), dataAssertNoErrors and the mapping below can all throw. The catch
        // turns any of these into a failure Result.
        return try {
            GqlClient
                .executeQuery(
                    ProductLocationQuery(
                        productId = productId.toInt(),
                        latitude = latitude,
                        longitude = longitude,
                        offset = offset,
                        limit = limit
                    )
                )
                .let {
                    // A null locations block is a failure. Otherwise the flag is taken straight
                    // from the server's hasNext, so the caller knows whether to request the next
                    // offset.
                    when (val locations = it.dataAssertNoErrors.product.locations) {
                        null -> Result.failure(Exception("no result"))
                        else -> Result.success(
                            Pair(
                                first = locations.items.map { item -> item.toQueryLocationItem() },
                                second = locations.hasNext
                            )
                        )
                    }
                }

        } catch (e: CancellationException) {
            // This is caught before the general Exception handler so that cancelling the coroutine
            // propagates instead of being reported as an ordinary failure Result.
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun loadLocationsForStore(
        storeId: String,
        latitude: Double,
        longitude: Double,
        offset: Int,
        limit: Int
    ): Result<Pair<List<PhysicalStoresRepo.ProductLocationItem>, Boolean>> {
        return try {
            // The !! throws when ApiUri.get returns null, and the catch below turns that into a
            // failure. Coordinates are written into the query string with Double.toString, so
            // 59.33 appears as 59.33.
            val uri = ApiUri.get(Uri.parse("pj://activity/stores/${storeId}/locations?latitude=${latitude}&longitude=${longitude}&sort=distance"))!!
            // Bridges the Volley callbacks into the coroutine
            suspendCoroutine<LocationList?> { continuation ->
                ApiWrapper.apiCaller.setRequest(LocationList::class.java)
                    .GETrawUrl(
                        uri,
                        Response.Listener<LocationList> { response -> continuation.resume(response) },
                        Response.ErrorListener { error ->
                            continuation.resumeWithException(error ?: Exception("Error fetching ${LocationList::class}"))
                        }
                    )
            }
                .let {
                    // A null response yields an empty list, and the flag is always false, so this
                    // path never reports a further page.
                    Result.success(
                        Pair(
                            first = it?.items?.map { item -> item.toStoreLocationItem() } ?: listOf(),
                            second = false
                        )
                    )
                }

        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
