package se.weltania.pricespy.core.search.repo

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.google.gson.Gson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import se.weltania.pricespy.core.search.model.LocalHistorySuggestion

/** The app's store of the search history. */
val Context.searchHistoryDataStore: DataStore<Preferences> by preferencesDataStore(name = "search_history")

/**
 * The searches made on this device, newest first, kept as JSON in a preferences data store.
 */
class LocalSearchHistoryRepo(private val dataStore: DataStore<Preferences>) {

    val currentHistory: Flow<List<LocalHistorySuggestion>> = dataStore.data.map { read(it) }

    /** Puts [query] first; an earlier entry of the same text (any case) goes, and only the newest 30 stay. */
    suspend fun add(query: String) {
        dataStore.edit { settings ->
            val history = read(settings).filterNot { it.text.equals(query, true) }
            settings[SEARCH_HISTORY_KEY] = GSON.toJson((listOf(LocalHistorySuggestion(query)) + history).take(MAX_ENTRIES))
        }
    }

    suspend fun remove(query: String) {
        dataStore.edit { settings ->
            settings[SEARCH_HISTORY_KEY] = GSON.toJson(read(settings).filterNot { it.text.equals(query, true) })
        }
    }

    suspend fun clear() {
        dataStore.edit { settings ->
            settings[SEARCH_HISTORY_KEY] = GSON.toJson(emptyList<LocalHistorySuggestion>())
        }
    }

    private fun read(preferences: Preferences): List<LocalHistorySuggestion> =
        preferences[SEARCH_HISTORY_KEY]?.let { GSON.fromJson(it, Array<LocalHistorySuggestion>::class.java).toList() }
            ?: emptyList()

    companion object {
        private val SEARCH_HISTORY_KEY = stringPreferencesKey("search_history_entries")
        private val GSON = Gson()
        private const val MAX_ENTRIES = 30
    }
}
