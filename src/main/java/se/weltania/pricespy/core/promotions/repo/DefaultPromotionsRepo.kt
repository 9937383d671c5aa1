/*
 * Loads promotions over GraphQL and maps each one into the app's Promotion model, returning the
 * outcome as a Result. The caller's Filter is converted into the query's filter type, the query
 * runs through the shared GqlClient, and error responses or mapping exceptions become a failure.
 * Coroutine cancellation is rethrown instead.
 */
package se.weltania.pricespy.core.promotions.repo

import com.apollographql.apollo3.api.Optional

import java.util.concurrent.CancellationException

import kotlinx.datetime.toInstant

import se.weltania.pricespy.core.api.graphql.GqlClient
import se.weltania.pricespy.core.api.graphql.bff.PromotionsQuery
import se.weltania.pricespy.core.api.graphql.bff.type.PromotionType
import se.weltania.pricespy.core.api.graphql.bff.type.PromotionsFilter
import se.weltania.pricespy.core.promotions.model.Filter
import se.weltania.pricespy.core.promotions.model.Promotion

internal class DefaultPromotionsRepo : PromotionsRepo {
    /**
     * A null active becomes Optional.Absent, so the field is left out of the query rather than
     * sent as null.
     */
    private fun Filter.toPromotionsFilter(): PromotionsFilter {
        return PromotionsFilter(
            Optional.presentIfNotNull(active),
        )
    }

    /**
     * Dates arrive as ISO strings and are converted to epoch milliseconds. A missing or non-string
     * value gives null, while a malformed string throws and ends in a failed Result.
     */
    override suspend fun loadPromotionsList(filter: Filter): Result<List<Promotion>> {
        return try {
            val query = PromotionsQuery(filter.toPromotionsFilter())
            GqlClient.executeQuery(query)
                .dataAssertNoErrors.promotions
                .map { promotion ->
                    Promotion(
                        id = promotion.id,
                        title = promotion.title,
                        description = promotion.description,
                        imageUrl = promotion.imageUrl,
                        promotionUrl = promotion.promotionUrl,
                        startDate = (promotion.startDate as? String)?.toInstant()?.toEpochMilliseconds(),
                        endDate = (promotion.endDate as? String)?.toInstant()?.toEpochMilliseconds(),
                        Promotion.Owner(
                            id = promotion.owner.id,
                            name = promotion.owner.name,
                            type = when (promotion.owner.type) {
                                // Any owner type other than BRAND, including values unknown to
                                // this mapping, becomes SHOP.
                                PromotionType.BRAND -> Promotion.PromotionType.BRAND
                                else -> Promotion.PromotionType.SHOP
                            },
                            logo = promotion.owner.logo,
                        )
                    )
                }
                .let(Result.Companion::success)
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the calling coroutine is not turned into a failed
            // Result.
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
