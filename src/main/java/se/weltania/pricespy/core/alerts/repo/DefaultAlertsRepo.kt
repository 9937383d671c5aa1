/*
 * Keeps an in-memory list of product price alerts in step with a GraphQL backend. Each network
 * method builds a query or mutation, sends it through GqlClient, turns a response that has errors
 * into a failed Result, and on success merges the outcome into cachedAlerts by product id. The
 * lookup methods read only that cache, so their answers depend on earlier load, create or delete
 * calls, and clearCachedAlerts empties it.
 */
package se.weltania.pricespy.core.alerts.repo

import java.util.concurrent.CancellationException

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

import se.weltania.pricespy.core.alerts.model.Alerts
import se.weltania.pricespy.core.alerts.model.CreateInput
import se.weltania.pricespy.core.alerts.model.LoadAlertQuery
import se.weltania.pricespy.core.api.graphql.GqlClient
import se.weltania.pricespy.core.api.graphql.bff.CreateProductPriceAlertMutation
import se.weltania.pricespy.core.api.graphql.bff.DeleteProductPriceAlertsMutation
import se.weltania.pricespy.core.api.graphql.bff.ProductPriceAlertQuery
import se.weltania.pricespy.core.api.graphql.bff.ProductPriceAlertsQuery
import se.weltania.pricespy.core.user.UserRepo

class DefaultAlertsRepo(
    private val userRepo: UserRepo
) : AlertsRepo {

    /**
     * Shared cache behind the AlertsRepo StateFlow; every write goes through update, which retries
     * the read-modify-write if another coroutine changed the value first.
     */
    override val cachedAlerts = MutableStateFlow<List<Alerts>>(emptyList())

    /**
     * Returns the id of the first cached alert whose product id matches, or an empty string when
     * none is cached; the logged-in branch's empty-cache and no-match checks both lead to the same
     * empty string the fallback gives.
     */
    override suspend fun alertId(productId: String): String {
        val alert = cachedAlerts.value.firstOrNull { it.product.id == productId }

        /**
         * If user is logged in and
         * Cached alerts are EMPTY
         * Or the cached alerts do not contain this productId
         * the alertId is EMPTY for this product
         * */
        return if (userRepo.isLoggedIn()) when {

                /**
                 * Cached alerts are EMPTY
                 * */
                cachedAlerts.value.isEmpty() -> ""

                /**
                 * Cached alerts DON'T contain this product alert
                 * */
                cachedAlerts.value.none { it.product.id == productId } -> ""

                /**
                 * The alert exists, just return the id of this alert
                 * */
                else -> alert?.id ?: ""
            }

        /**
         * If user is not logged in we just return the cached alert id, or EMPTY if there is none
         * */
        else
            alert?.id ?: ""
    }

    override fun clearCachedAlerts() {
        // Collectors then see an empty list, and lookups return "" or false until the next load or
        // create.
        cachedAlerts.update { emptyList() }
    }

    /**
     * Cancellation is rethrown so a cancelled coroutine is not reported as a failed Result; any
     * other exception becomes Result.failure and leaves the cache untouched.
     */
    override suspend fun loadAllAlerts(query: LoadAlertQuery): Result<List<Alerts>> =
        (try {
            val alertsQuery = ProductPriceAlertsQuery(
                query = query.toAlertsQueryInput()
            )
            val response = GqlClient.executeQuery(alertsQuery)
            if (response.hasErrors()) {
                // Only the first server error message is kept; if that message is absent, the
                // exception carries a null message.
                throw Exception(response.errors?.first()?.message)
            }
            val data = response.dataAssertNoErrors.productPriceAlerts
            Result.success(data.alertsListToModels())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }).onSuccess { loaded ->
            val idsOfAlerts = loaded.map { alert -> alert.product.id }
            cachedAlerts.update { alerts ->
                alerts
                    .filterNot { alert -> idsOfAlerts.contains(alert.product.id) }
                    .plus(loaded)
            }
        }

    override suspend fun loadAlert(alertId: String): Result<Alerts> =
        (try {
            val query = ProductPriceAlertQuery(alertId = alertId)

            val response = GqlClient.executeQuery(query)
            if (response.hasErrors()) {
                throw Exception(response.errors?.first()?.message)
            }
            val data = response.dataAssertNoErrors.productPriceAlert
            Result.success(data.asAlert())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }).onSuccess {

            // Replaces any cached alert for the fetched alert's product and appends the new one at
            // the end of the list.
            cachedAlerts.update { alerts ->
                val filtered = alerts.filterNot { item -> it.product.id == item.product.id }
                filtered.plus(it)
            }
        }

    /**
     * Uses the same merge as loadAlert, so creating a second alert for a product replaces the
     * older cached entry.
     */
    override suspend fun createAlert(input: CreateInput): Result<Alerts> =

        (try {
            val mutation = CreateProductPriceAlertMutation(
                input.toCreateAlertInput()
            )

            val response = GqlClient.executeMutation(mutation)
            if (response.hasErrors()) {
                throw Exception(response.errors?.first()?.message)
            }
            val data = response.dataAssertNoErrors.createProductPriceAlert
            Result.success(data.asAlert())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }).onSuccess { alert ->

            cachedAlerts.update { alerts ->
                val filtered = alerts.filterNot { it.product.id == alert.product.id }
                filtered.plus(alert)
            }
        }

    /**
     * Takes a product id, not an alert id; cached entries for that product are dropped only after
     * the mutation succeeds.
     */
    override suspend fun deleteAlert(productId: String): Result<Unit> =

        (try {
            val mutation = DeleteProductPriceAlertsMutation(
                productId
            )

            val response = GqlClient.executeMutation(mutation)
            if (response.hasErrors()) {
                throw Exception(response.errors?.first()?.message)
            }
            response.dataAssertNoErrors.deleteProductPriceAlerts
            Result.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }).onSuccess {

            cachedAlerts.update { alerts ->
                alerts.filterNot { it.product.id == productId }
            }
        }

    /**
     * Returns null for logged-out users even when the cache holds an alert, whereas alertId and
     * isAlertSetForProduct ignore login state.
     */
    override fun getCachedAlertForProductId(productId: String): Alerts? =
        if (userRepo.isLoggedIn()) cachedAlerts.value.firstOrNull { it.product.id == productId } else null

    /**
     * Answers from the cache alone, without a network call, so it is false until alerts have been
     * loaded or created.
     */
    override suspend fun isAlertSetForProduct(productId: String): Boolean {
        return cachedAlerts.value.any { it.product.id == productId }
    }
}
