/*
 * Wraps CategoriesApi calls so that errors come back as Result.failure while coroutine
 * cancellation still propagates. For product queries it turns an optional brand id into a filter
 * string. It also rescales each product's review rating from a ten-point to a five-point scale
 * before handing back the same response object.
 */
package se.weltania.pricespy.categories.repo

import se.weltania.pricespy.api.categories.CategoriesApi
import se.weltania.pricespy.api.model.category.CategoryList
import se.weltania.pricespy.api.model.product.Product
import se.weltania.pricespy.api.model.product.ProductList
import se.weltania.pricespy.core.util.ratingTenToFive
import java.math.BigDecimal
import java.util.concurrent.CancellationException

class DefaultCategoriesRepo(
    private val api: CategoriesApi = CategoriesApi.create(),
) : CategoriesRepo {

    override suspend fun getRootCategories(): Result<CategoryList> {
        return try {
            val response = api.getRootCategories()
            Result.success(response)
        } catch (cancellationException: CancellationException) {
            // Cancellation is rethrown before the general catch so that a cancelled coroutine is
            // not reported as an ordinary failure.
            throw cancellationException
        } catch (exception: Exception) {
            Result.failure(exception)
        }
    }

    override suspend fun getCategory(categoryId: String): Result<CategoryList> {
        return try {
            val response = api.getCategory(categoryId)
            Result.success(response)
        } catch (cancellationException: CancellationException) {
            throw cancellationException
        } catch (exception: Exception) {
            Result.failure(exception)
        }
    }

    override suspend fun getCategoryProducts(
        categoryId: String,
        offset: Int?,
        limit: Int?,
        sort: String?,
        sortDirection: String?,
        brandId: String?,
    ): Result<ProductList> {
        return try {
            // A brand id of 42 becomes the filter "brand:eq(42)"; without a brand no filter is
            // sent.
            val filter = if (brandId != null) "brand:eq($brandId)" else null
            val response = api.getCategoryProducts(
                categoryId = categoryId,
                offset = offset,
                limit = limit,
                sort = sort,
                sortDirection = sortDirection,
                filters = filter,
            )
            // Ratings are rescaled in place on the returned products
            val productList: List<Product?> = response.items.map { product ->
                val ratingTenToFive = product?.userReviews?.rating?.let { ratingTenToFive(it.toDouble()) }
                // The rating is overwritten on the product object itself; a product or rating that
                // is null leaves nothing to change.
                product?.userReviews?.rating = ratingTenToFive?.toBigDecimal()
                return@map product
            }
            // The original response is returned, and its items carry the ratings rescaled in place
            // above.
            Result.success(response)
        } catch (cancellationException: CancellationException) {
            throw cancellationException
        } catch (exception: Exception) {
            Result.failure(exception)
        }
    }
}
