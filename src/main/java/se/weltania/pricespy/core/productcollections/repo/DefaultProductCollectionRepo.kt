package se.weltania.pricespy.core.productcollections.repo

import com.apollographql.apollo3.api.Optional
import java.util.concurrent.CancellationException
import se.weltania.pricespy.core.api.graphql.GqlClient
import se.weltania.pricespy.core.api.graphql.bff.ProductCollectionQuery
import se.weltania.pricespy.core.api.graphql.bff.PublishedProductCollectionsQuery
import se.weltania.pricespy.core.api.graphql.bff.type.ProductCollectionAggregationInput
import se.weltania.pricespy.core.api.graphql.bff.type.ProductCollectionQueryInput
import se.weltania.pricespy.core.api.graphql.bff.type.ProductCollectionSortInput
import se.weltania.pricespy.core.experiment.ExperimentRepo
import se.weltania.pricespy.core.productcollections.model.ProductCollection
import se.weltania.pricespy.core.productcollections.model.Query
import se.weltania.pricespy.core.user.UserRepo

/** Loads product collections from the BFF (ProductCollectionQuery). */
class DefaultProductCollectionRepo(
    private val experimentRepo: ExperimentRepo,
    private val userRepo: UserRepo,
) : ProductCollectionRepo {
    override suspend fun loadCollectionProducts(id: String, query: Query): Result<ProductCollection?> {
        return try {
            val response = GqlClient.executeQuery(
                ProductCollectionQuery(
                    id = id,
                    query = query.toQueryInput(),
                    includeListIds = experimentRepo.isFavoritesEnabled() && userRepo.isLoggedIn(),
                )
            )
            // Surface the first GraphQL error as the failure message
            if (response.hasErrors()) {
                throw Exception(response.errors?.first()?.message)
            }
            Result.success(response.dataAssertNoErrors.productCollection?.asProductCollection())
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun loadPublishedProductCollections(): Result<Map<String, String>> {
        return try {
            val response = GqlClient.executeQuery(PublishedProductCollectionsQuery())
            Result.success(response.dataAssertNoErrors.publishedProductCollections
                .mapNotNull { collection -> collection.replacementId?.let { it.toString() to collection.id } }
                .toMap())
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}

/** The query as the BFF input: filters, sort key, page offset, aggregations and search text. */
internal fun Query.toQueryInput(): ProductCollectionQueryInput {
    return ProductCollectionQueryInput(
        filters = Optional.present(activeFilters.map { it.toProductCollectionFilterInput() }),
        sort = Optional.presentIfNotNull(productsSortKey?.let { ProductCollectionSortInput(field = it) }),
        offset = Optional.presentIfNotNull(productsOffset),
        aggregations = Optional.present(activeAggregations.map { ProductCollectionAggregationInput(id = it.id, size = it.size) }),
        globalPropertySearch = Optional.presentIfNotNull(propertySearchQuery),
    )
}
