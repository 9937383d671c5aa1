/*
 * Checks GqlClient's Apollo round trip against MockWebServer. Each test queues one canned JSON
 * answer, runs a generated BFF query or mutation and checks the parsed fields. It then reads the
 * recorded request for the path, operation name and variables that were sent. setUp configures
 * GqlClient per test, because the server port is only known after start, and passes an empty
 * attachHttpClient so no extra client setup applies. GraphQL errors are checked on the raw
 * response, since dataAssertNoErrors would throw on them.
 */
package se.weltania.pricespy.core.api.graphql

import com.apollographql.apollo3.api.Optional
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import se.weltania.pricespy.core.api.graphql.bff.CreateProductPriceAlertMutation
import se.weltania.pricespy.core.api.graphql.bff.ProductPriceAlertQuery
import se.weltania.pricespy.core.api.graphql.bff.type.CreateProductPriceAlertInput
import se.weltania.pricespy.core.api.graphql.bff.type.ProductPriceAlertPriceChangeType
import se.weltania.pricespy.core.api.graphql.bff.type.ProductPriceAlertShopSettings

@RunWith(RobolectricTestRunner::class)
class GqlClientTest {
    /**
     * A fresh server per test instance; its port is picked on start.
     */
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        // bffUrl is a lambda, so it yields this server's URL at the moment a request is made.
        GqlClient.configure(bffUrl = { server.url("/graphql").toString() }, attachHttpClient = {})
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun queryGoesToTheBffUrlAndItsAnswerIsParsed() = runBlocking {
        // The body follows the query's selection. Enum strings such as PRICE_REDUCTION and
        // ONLY_LIKED come back as the generated enum values.
        server.enqueue(MockResponse().setBody("""
            {"data":{"productPriceAlert":{"createdAt":"2024-05-01","id":"7","includeRefurbishedOffers":false,
              "maxPrice":{"exclShipping":199.0},"minPriceChange":null,"minShopRating":3,"onlyFeaturedShops":true,
              "onlyInStockOffers":true,"priceChangeType":"PRICE_REDUCTION",
              "product":{"id":"42","name":"Phone X","category":{"id":"5","name":"Phones"},
                "priceSummary":{"alternative":null,"regular":249.0},"media":{"first":"https://img/42.png"},
                "userReviewSummary":{"rating":4.5,"count":10,"countTotal":12},"latestPriceChange":null},
              "shopSettings":"ONLY_LIKED","statistics":{"lastTriggeredAt":null,"timesTriggered":0}}}}
        """.trimIndent()))

        // Apollo's dataAssertNoErrors throws if the response has errors or no data.
        val alert = GqlClient.executeQuery(ProductPriceAlertQuery(alertId = "7")).dataAssertNoErrors.productPriceAlert

        assertEquals("Phone X", alert.product.name)
        assertEquals(199.0, alert.maxPrice?.exclShipping)
        assertEquals(ProductPriceAlertPriceChangeType.PRICE_REDUCTION, alert.priceChangeType)
        assertEquals(ProductPriceAlertShopSettings.ONLY_LIKED, alert.shopSettings)
        assertNull(alert.product.latestPriceChange)
        // takeRequest gives the one request the query made, in arrival order.
        val request = server.takeRequest()
        assertEquals("/graphql", request.path)
        val body = request.body.readUtf8()
        assertTrue(body, body.contains("\"operationName\":\"ProductPriceAlert\""))
        // The alertId passed to the query must appear as the only variable.
        assertTrue(body, body.contains("\"variables\":{\"alertId\":\"7\"}"))
    }

    @Test
    fun mutationSendsItsInputAndReadsTheCreatedAlert() = runBlocking {
        server.enqueue(MockResponse().setBody("""
            {"data":{"createProductPriceAlert":{"createdAt":"2024-05-02","id":"8","includeRefurbishedOffers":false,
              "maxPrice":null,"minPriceChange":null,"minShopRating":null,"onlyFeaturedShops":false,
              "onlyInStockOffers":true,"priceChangeType":"ANY","shopSettings":"ALL",
              "statistics":{"lastTriggeredAt":null,"timesTriggered":0},
              "product":{"brand":{"id":"1","name":"Acme"},"category":null,"name":"Phone X","id":"42",
                "priceSummary":{"alternative":null,"regular":249.0}}}}}
        """.trimIndent()))

        // Only the required fields and onlyInStockOffers are set. The other Optional fields stay
        // absent.
        val input = CreateProductPriceAlertInput(
            productId = "42",
            alertByPush = true,
            alertByEmail = false,
            shopSettings = ProductPriceAlertShopSettings.ALL,
            onlyInStockOffers = Optional.present(true),
        )
        val created = GqlClient.executeMutation(CreateProductPriceAlertMutation(input)).dataAssertNoErrors.createProductPriceAlert

        assertEquals("8", created.id)
        assertEquals("Acme", created.product.brand.name)
        assertEquals(ProductPriceAlertPriceChangeType.ANY, created.priceChangeType)
        val body = server.takeRequest().body.readUtf8()
        assertTrue(body, body.contains("mutation CreateProductPriceAlert"))
        // Matching the whole input string checks both field order and that absent Optionals are
        // left out instead of sent as null.
        assertTrue(body, body.contains(
            "\"input\":{\"productId\":\"42\",\"alertByPush\":true,\"alertByEmail\":false,\"shopSettings\":\"ALL\",\"onlyInStockOffers\":true}"
        ))
    }

    @Test
    fun graphqlErrorsReachTheCaller() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"data":null,"errors":[{"message":"Alert not found"}]}"""))

        // No dataAssertNoErrors here, so the errors stay on the response for the caller.
        val response = GqlClient.executeQuery(ProductPriceAlertQuery(alertId = "404"))

        assertTrue(response.hasErrors())
        assertEquals("Alert not found", response.errors?.first()?.message)
        // A data of null in the answer stays null after parsing.
        assertNull(response.data)
    }
}
