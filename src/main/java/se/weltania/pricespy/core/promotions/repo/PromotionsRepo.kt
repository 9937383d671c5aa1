/*
 * Contract for loading promotions as a Result; create() returns the GraphQL-backed default
 * implementation.
 */
package se.weltania.pricespy.core.promotions.repo

import se.weltania.pricespy.core.promotions.model.Filter
import se.weltania.pricespy.core.promotions.model.Promotion

interface PromotionsRepo {
    companion object {
        fun create(): PromotionsRepo = DefaultPromotionsRepo()
    }

    suspend fun loadPromotionsList(filter: Filter): Result<List<Promotion>>
}
