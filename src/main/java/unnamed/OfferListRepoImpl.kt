package unnamed

import kotlinx.coroutines.CancellationException
import se.weltania.pricespy.core.api.graphql.GqlClient
import se.weltania.pricespy.core.api.graphql.bff.OfferListQuery
import se.weltania.pricespy.core.api.graphql.bff.ShopOfTheYearAwardsQuery
import se.weltania.pricespy.core.offers.model.Offer
import se.weltania.pricespy.core.offers.repo.OfferListRepo
import se.weltania.pricespy.core.offers.repo.toAlternativeProductOffer
import se.weltania.pricespy.core.offers.repo.toProductOffer
import se.weltania.pricespy.core.shops.model.Shop

/**
 * Offers of a product and shop awards from the BFF. A non-numeric id, a GraphQL error or a failed
 * request gives a failed Result.
 */
class OfferListRepoImpl : OfferListRepo {

    override suspend fun loadOfferList(productId: String): Result<List<Offer>> = result {
        val product = GqlClient.executeQuery(OfferListQuery(productId = productId.toInt())).dataAssertNoErrors.product
        product.offers.orEmpty().filterNotNull().map { offer ->
            Offer(
                mainOffer = offer.toProductOffer(product),
                alternativeOffers = offer.alternativeOffers.orEmpty().mapNotNull { it.toAlternativeProductOffer(product, offer.shop) },
                isDeal = offer.isDeal == true,
            )
        }
    }

    /** The newest award of the shop, or null when it has none. */
    override suspend fun loadLatestSOTYAward(shopId: String): Result<Shop.Award?> = result {
        GqlClient.executeQuery(ShopOfTheYearAwardsQuery(shopId = shopId.toInt())).dataAssertNoErrors
            .shopOfTheYearAwards
            .maxByOrNull { it.year ?: 0 }
            ?.let { Shop.Award(name = it.name, year = it.year, logo = it.logo) }
    }

    private inline fun <T> result(block: () -> T): Result<T> =
        try {
            Result.success(block())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
}
