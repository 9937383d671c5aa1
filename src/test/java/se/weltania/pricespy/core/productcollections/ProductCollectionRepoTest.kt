/*
 * Tests DefaultProductCollectionRepo against a BackendStandIn started before each test, with
 * GqlClient pointed at its /bff/graphql and no auth header. The repo gets an ExperimentRepo with
 * both features off and a UserRepo that reports signed out. The tests load collection 12 and build
 * filters from that collection's own availableFilters. They then reload with a Query and compare
 * product names or prices.
 */
package se.weltania.pricespy.core.productcollections

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.weltania.pricespy.core.api.graphql.GqlClient
import se.weltania.pricespy.core.experiment.ExperimentRepo
import se.weltania.pricespy.core.productcollections.model.AggregationList
import se.weltania.pricespy.core.productcollections.model.AggregationRange
import se.weltania.pricespy.core.productcollections.model.Query
import se.weltania.pricespy.core.productcollections.repo.DefaultProductCollectionRepo
import se.weltania.pricespy.core.user.UserRepo
import standin.backend.BackendStandIn

/** A product collection on the stand-in through the app's repo: filters, sort, published collections, errors. */
@RunWith(RobolectricTestRunner::class)
class ProductCollectionRepoTest {
    private lateinit var backend: BackendStandIn
    /**
     * A dynamic proxy whose every method returns false, so isLoggedIn reports a signed-out user.
     */
    private val signedOut = java.lang.reflect.Proxy.newProxyInstance(UserRepo::class.java.classLoader, arrayOf(UserRepo::class.java)) { _, _, _ -> false } as UserRepo
    private val repo = DefaultProductCollectionRepo(object : ExperimentRepo {
        override fun isPriceOptimiserEnabled() = false
        override fun isFavoritesEnabled() = false
    }, signedOut)

    @Before fun start() {
        backend = BackendStandIn.start()
        // An empty configure block adds no interceptor, so requests carry no Authorization header.
        GqlClient.configure({ backend.url + "/bff/graphql" }) {}
    }

    @After fun stop() = backend.stop()

    /**
     * Loads collection 12 with the given query. getOrThrow fails the test on a failed Result, and
     * `!!` on a null collection.
     */
    private fun names(query: Query) = runBlocking { repo.loadCollectionProducts("12", query) }.getOrThrow()!!.products.map { it.name }

    @Test fun aFilterAndASortChangeTheCollectionAndNoFilterRestoresIt() {
        val collection = runBlocking { repo.loadCollectionProducts("12", Query()) }.getOrThrow()!!
        assertEquals(4, collection.products.size)
        // Finds the brand facet among all filter sections; its "Nordfon" item is used directly as
        // a filter value.
        val brand = collection.availableFilters.flatMap { it.sections }.filterIsInstance<AggregationList<*>>().first { it.property == "brand" }
        val nordfon = brand.items.first { it.value == "Nordfon" }
        assertEquals(listOf("Nordfon Buds"), names(Query(filters = setOf(nordfon))))

        val price = collection.availableFilters.flatMap { it.sections }.filterIsInstance<AggregationRange>().first { it.property == "price" }
        // A price range from start to start keeps only products at the lowest price, and exactly
        // one is expected.
        assertEquals(1, names(Query(filters = setOf(price.appliedRange(price.start, price.start)))).size)

        val byPrice = runBlocking { repo.loadCollectionProducts("12", Query(productsSortKey = "price")) }.getOrThrow()!!.products
        val prices = byPrice.map { it.priceSummary!!.regular!! }
        // Sorting by "price" must yield regular prices in non-decreasing order.
        assertEquals(prices.sorted(), prices)
        // A plain Query again returns the same products as the first load; the comparison ignores
        // order.
        assertEquals(collection.products.map { it.name }.sorted(), names(Query()).sorted())
    }

    @Test fun publishedCollectionsNameTheCategoriesTheyReplace() {
        // Maps a collection id to the category it replaces; here both are "12".
        assertEquals(mapOf("12" to "12"), runBlocking { repo.loadPublishedProductCollections() }.getOrThrow())
    }

    @Test fun anUnknownCollectionOrAFailedRequestIsAFailure() {
        // An unknown id comes back as a failed Result rather than a null collection; once the
        // backend is stopped, a known id fails too.
        assertTrue(runBlocking { repo.loadCollectionProducts("999", Query()) }.isFailure)
        backend.stop()
        assertTrue(runBlocking { repo.loadCollectionProducts("12", Query()) }.isFailure)
    }
}
