package se.weltania.pricespy.core.start.repo

import kotlinx.coroutines.flow.Flow
import se.weltania.pricespy.core.start.model.LocalRecentEntry

/**
 * The recently visited products and product collections, most recent first.
 */
interface RecentsRepo {
    /**
     * Emits the stored entries, and again after every change.
     */
    val entries: Flow<List<LocalRecentEntry>>

    suspend fun saveProductId(productId: String)

    suspend fun saveProductCollectionId(productCollectionId: String)

    suspend fun removeAll()
}
