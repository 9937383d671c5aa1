/*
 * Wraps the store lookups, one GraphQL delivery query and four StoreApi calls, so each returns a
 * Result instead of throwing. Every method follows the same pattern: it makes one remote call,
 * optionally reshapes the response, and turns any failure into Result.failure.
 * CancellationException is always rethrown so that coroutine cancellation still propagates.
 * getStoreInfo also builds a locale-dependent field list and rescales the review rating. The award
 * lookup drops null entries and orders the rest newest first.
 */
package se.weltania.pricespy.stores.glue

import java.math.BigDecimal
import java.util.concurrent.CancellationException

import se.weltania.pricespy.api.model.product.ProductList
import se.weltania.pricespy.api.model.store.LocationList
import se.weltania.pricespy.api.model.store.Store
import se.weltania.pricespy.api.model.store.StoreData
import se.weltania.pricespy.api.model.store.StoreOfTheYearAward
import se.weltania.pricespy.api.model.store.getAsStoreData
import se.weltania.pricespy.api.stores.StoreApi
import se.weltania.pricespy.core.api.graphql.GqlClient
import se.weltania.pricespy.core.api.graphql.bff.StoresDeliveryQuery
import se.weltania.pricespy.core.util.ratingTenToFive
import se.weltania.pricespy.user.LocaleInfo

/**
 * StoreApi is a constructor parameter with a default, so callers can supply another instance; the
 * class holds no other state.
 */
internal class DefaultStoreRepository(
    private val storeApi: StoreApi = StoreApi.create(),
) : StoreRepository {

    override suspend fun getAdditionalStoreData(storeId: Int): Result<List<StoreData>> {
        return try {
            val gqlResponse = GqlClient.executeQuery(
                StoresDeliveryQuery(shopIds = listOf(storeId)),
            )
            Result.success(
                gqlResponse.dataAssertNoErrors.shops.map {
                    it.getAsStoreData()
                },
            )
        } catch (e: CancellationException) {
            // This catch must come before the generic one, because CancellationException is itself
            // an Exception and would otherwise be wrapped as a failed Result.
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun getLowestPricesProducts(
        storeId: Int,
        offset: Int?,
        limit: Int?,
        sort: String?,
        sortDirection: String?,
    ): Result<ProductList> {
        return try {
            val response = storeApi.getLowestPricesProducts(
                id = storeId.toString(),
                offset = offset,
                limit = limit,
                sort = sort,
                sortDirection = sortDirection,
            )

            Result.success(response)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun getStoreInfo(storeId: Int): Result<Store> {
        return try {
            // These names are joined with commas into the fields parameter, giving
            // "*,plaintext_store_uri,payment,..." alongside the wildcard.
            val partialResponse = mutableListOf(
                "*",
                "plaintext_store_uri",
                "payment",
                "languages",
                "company_name",
                "company_number",
                "support_onsite",
                "support_telephone",
                "consumer_information",
            )
            // Only the "se" site adds allabolag_uri, so it becomes the last entry in the joined
            // list.
            if (LocaleInfo.getApiSite() == "se") partialResponse += "allabolag_uri"

            // Any exception thrown by the call or by get() is caught below and returned as a
            // failure.
            val response = storeApi
                .getStoreInfo(
                    id = storeId.toString(),
                    fields = partialResponse.joinToString(","),
                )
                .get()

            // Set rating to half the amount (api returns 0-10, shop ish uses 0-5)
            response.userReviews.rating = if (response.userReviews.rating == null) {
                // A missing rating is replaced with zero, so callers never see a null rating.
                BigDecimal.ZERO
            } else {
                ratingTenToFive(response.userReviews.rating.toDouble()).toBigDecimal()
            }

            Result.success(response)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun getStoreLocations(
        storeId: Int,
    ): Result<LocationList> {
        return try {
            val response = storeApi.getPhysicalStoreLocations(
                id = storeId.toString(),
            )

            Result.success(response)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun getStoreOfTheYearAwards(storeId: Int?): Result<List<StoreOfTheYearAward?>> {
        return try {
            // A null storeId is sent as the text "null", since toString on a nullable Int yields
            // that.
            val response = storeApi.getStoreOfTheYearAwards(
                id = storeId.toString(),
            )

            // Null items are removed and the rest are sorted by year in descending order, so the
            // latest award comes first; the list contains no nulls even though its type allows
            // them.
            Result.success(
                response.items.filterNotNull().sortedByDescending { it.year },
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
