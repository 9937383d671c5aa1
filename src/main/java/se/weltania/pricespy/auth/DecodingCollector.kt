/*
 * Receives Preferences snapshots, reads the string under the storage's current market key, decodes
 * it polymorphically with the storage's Json, and passes the result downstream.
 */
package se.weltania.pricespy.auth

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.PolymorphicSerializer

import se.weltania.pricespy.core.auth.Credentials

class DecodingCollector(
    private val collector: FlowCollector<Credentials?>,
    private val storage: DefaultCredentialStorage,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Stored credentials that fail to decode are emitted as null
        val credential = value[storage.credentialsKey()]?.let { str ->
            runCatching {
                storage.json.decodeFromString(
                    deserializer = PolymorphicSerializer(Credentials::class),
                    string = str
                )
            }.getOrNull()
        }

        // Null is passed on both when the key is absent and when decoding fails, so a cleared key
        // reaches collectors as null.
        collector.emit(credential)
    }
}
