package se.weltania.pricespy.core.dealspage.repo

import se.weltania.pricespy.core.productcollections.model.ProductCollection
import se.weltania.pricespy.core.productcollections.model.Query

/**
 * Failures come back inside the Result instead of being thrown.
 */
public interface DealsPageRepo {
    public suspend fun loadDeal(query: Query): Result<ProductCollection>
}
