/*
 * Keeps one serialized credential per market in a preferences DataStore: an encrypted file when
 * one can be created, otherwise the plain fb_cred store. Writes encode through the shared
 * polymorphic Json, and reads go through DecodedCredentialsFlow, which looks up the market key
 * again for each snapshot. Legacy per-market auth data in user preferences can be moved in through
 * migrateLegacyCredentials.
 */
package se.weltania.pricespy.auth

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.security.crypto.EncryptedFile
import androidx.security.crypto.MasterKey

import io.github.ixmerex.security.crypto.createEncrypted

import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.json.Json

import se.weltania.pricespy.core.analytics.Analytics
import se.weltania.pricespy.core.auth.CredentialManager
import se.weltania.pricespy.core.auth.Credentials
import se.weltania.pricespy.user.Preferences as UserPreferences

/**
 * Declared at top level because the preferencesDataStore delegate must give a single DataStore per
 * file name within the process.
 */
private val Context.fallbackDataStore: DataStore<Preferences> by preferencesDataStore(name = "fb_cred")

class DefaultCredentialStorage(
    context: Context,
    private val crtMarket: () -> String,
) : CredentialManager.CredentialStorage {
    private val appContext = context.applicationContext
    // Any exception while creating the encrypted store is logged, and the fallback store is used
    // instead, so credentials already in the encrypted file are not visible through it.
    private val dataStore: DataStore<Preferences> = try {
        PreferenceDataStoreFactory.createEncrypted {
            EncryptedFile(
                context = appContext,
                file = appContext.preferencesDataStoreFile("credentials"),
                masterKey = MasterKey(appContext)
            )
        }
    } catch (e: Exception) {
        Analytics.logError(Exception("Using fallback data store", e))
        appContext.fallbackDataStore
    }

    internal val json = Json(builderAction = CredentialsJsonConfig.instance)

    override suspend fun store(credentials: Credentials) {
        dataStore.edit {
            it[credentialsKey()] = json.encodeToString(
                serializer = PolymorphicSerializer(Credentials::class),
                value = credentials
            )
        }
    }

    // Created once at construction, but because credentialsKey is read on each snapshot, every
    // emission uses the market current at that moment.
    override val credentials: Flow<Credentials?> = DecodedCredentialsFlow(dataStore.data, this)

    // Clears the keys of every market, unlike clearCurrent.
    override suspend fun clearAll() {
        dataStore.edit { it.clear() }
    }

    override suspend fun clearCurrent() {
        dataStore.edit {
            it.remove(credentialsKey())
        }
    }

    /**
     * TODO: Remove as soon as we've switched Oblera Account on
     */
    @Deprecated("Remove as soon as we've switched Oblera Account on")
    suspend fun migrateLegacyCredentials() {
        val key = "auth_data_${crtMarket()}"
        val legacyData = UserPreferences.getString(appContext, key, null) ?: return
        // The legacy entry is removed before parsing, so data that fails to parse is dropped
        // rather than tried again.
        UserPreferences.remove(appContext, key)
        val credentials = LegacyAuthData.fromJson(legacyData)?.toCredentials()
            ?: return
        store(credentials)
    }

    internal fun credentialsKey(): Preferences.Key<String> =
        stringPreferencesKey("credentials_${crtMarket()}")
}
