/*
 * Turns each Preferences snapshot from the source flow into the stored credentials, or null, by
 * handing every emission to a DecodingCollector.
 */
package se.weltania.pricespy.auth

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import se.weltania.pricespy.core.auth.Credentials

class DecodedCredentialsFlow(
    private val source: Flow<Preferences>,
    private val storage: DefaultCredentialStorage,
) : Flow<Credentials?> {
    override suspend fun collect(collector: FlowCollector<Credentials?>) {
        source.collect(DecodingCollector(collector, storage))
    }
}
