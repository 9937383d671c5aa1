/*
 * Stores the recents as one JSON array string under a single key in a Preferences DataStore named
 * "recents". Reads decode that string on every emission. Writes run inside dataStore.edit, which
 * reads, updates and writes the list as one serialized step, so concurrent saves do not drop each
 * other's entries.
 */
package se.weltania.pricespy.start

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import se.weltania.pricespy.core.start.model.LocalRecentEntry
import se.weltania.pricespy.core.start.repo.RecentsRepo

/**
 * The preferencesDataStore delegate yields one DataStore per Context it is read on. Every access
 * goes through the application context, so all callers share it.
 */
private val Context.recentsDataStore: DataStore<Preferences> by preferencesDataStore(name = "recents")

/**
 * Keeps the recently visited products and product collections on the device, most recent first.
 * A visited item moves to the front; the oldest entries drop out beyond MAX_ENTRIES.
 */
class DefaultRecentsRepo(private val context: () -> Context) : RecentsRepo {

    // The context provider is called on each access rather than held.
    private val dataStore get() = context().applicationContext.recentsDataStore

    // The flow is cold, and the DataStore is looked up only when someone collects.
    override val entries: Flow<List<LocalRecentEntry>> = flow {
        // A missing key and undecodable JSON both give an empty list.
        emitAll(dataStore.data.map { preferences -> preferences[KEY_ENTRIES]?.let(::decode).orEmpty() })
    }

    override suspend fun saveProductId(productId: String) =
        save(LocalRecentEntry(productId, LocalRecentEntry.EntryType.PRODUCT))

    override suspend fun saveProductCollectionId(productCollectionId: String) =
        save(LocalRecentEntry(productCollectionId, LocalRecentEntry.EntryType.PRODUCT_COLLECTION))

    override suspend fun removeAll() {
        // Removing the key makes entries emit an empty list.
        dataStore.edit { it.remove(KEY_ENTRIES) }
    }

    private suspend fun save(entry: LocalRecentEntry) {
        dataStore.edit { preferences ->
            val stored = preferences[KEY_ENTRIES]?.let(::decode).orEmpty()
            // The new entry goes first, any equal entry is removed from the rest, and the list is
            // cut to MAX_ENTRIES. For example, stored [B, A, C] becomes [A, B, C] when A is saved.
            // With 20 stored, saving a new D drops the last one.
            preferences[KEY_ENTRIES] = Json.encodeToString((listOf(entry) + (stored - entry)).take(MAX_ENTRIES))
        }
    }

    // Corrupt data reads as empty instead of throwing, and the next save overwrites it.
    private fun decode(json: String): List<LocalRecentEntry> =
        runCatching { Json.decodeFromString<List<LocalRecentEntry>>(json) }.getOrDefault(emptyList())

    private companion object {
        val KEY_ENTRIES = stringPreferencesKey("entries")
        const val MAX_ENTRIES = 20
    }
}
