package se.weltania.pricespy.core.offers.repo

import se.weltania.pricespy.core.offers.model.Offer
import se.weltania.pricespy.core.shops.model.Shop
import unnamed.OfferListRepoImpl

interface OfferListRepo {
	suspend fun loadOfferList(productId: String): Result<List<Offer>>
	/**
	 * Success may still carry null when there is no award.
	 */
	suspend fun loadLatestSOTYAward(shopId: String): Result<Shop.Award?>

	companion object {
		// Constructs a new implementation on every call and caches nothing.
		fun create(): OfferListRepo = OfferListRepoImpl()
	}
}
