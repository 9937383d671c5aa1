/*
 * Declares suspend lookups for root categories, a single category and a category's products, each
 * giving back a Result instead of throwing.
 */
package se.weltania.pricespy.categories.repo

import se.weltania.pricespy.api.model.category.CategoryList
import se.weltania.pricespy.api.model.product.ProductList

interface CategoriesRepo {
    suspend fun getRootCategories(): Result<CategoryList>
    suspend fun getCategory(
        categoryId: String,
    ): Result<CategoryList>
    /**
     * Paging, sorting and brand arguments are all optional and default to null.
     */
    suspend fun getCategoryProducts(
        categoryId: String,
        offset: Int? = null,
        limit: Int? = null,
        sort: String? = null,
        sortDirection: String? = null,
        brandId: String? = null,
    ): Result<ProductList>
}
