/*
 * Builds the Json configuration that registers both concrete credential types under the
 * polymorphic Credentials base class.
 */
package se.weltania.pricespy.auth

import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic

import se.weltania.pricespy.core.auth.Credentials
import se.weltania.pricespy.core.auth.PjCredentials
import se.weltania.pricespy.core.auth.ObleraCredentials

internal object CredentialsJsonConfig {
    val instance: JsonBuilder.() -> Unit = {
        serializersModule = SerializersModule {
            // A subtype not listed here makes store throw on encoding, and stored values of that
            // subtype decode to null.
            polymorphic(Credentials::class) {
                subclass(PjCredentials::class, PjCredentials.serializer())
                subclass(ObleraCredentials::class, ObleraCredentials.serializer())
            }
        }
    }
}
