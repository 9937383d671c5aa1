/*
 * Exposes network status as a nullable flow, plus a suspending function that takes a callback
 * block.
 */
package se.weltania.pricespy.core.user

import kotlinx.coroutines.flow.Flow

interface GetNetworkUpdateUseCase {
    val networkUpdate: Flow<NetworkStatus>?
    suspend fun whenNetworkIsAvailable(block: () -> Unit)
}
