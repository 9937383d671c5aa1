/*
 * Serializable model base with an idHash of 0 unless overridden, and JSON output via getAsJson.
 */
package se.weltania.pricespy.api.model

import java.io.Serializable
import se.weltania.pricespy.util.getAsJson

open class ItemBase:Serializable {
    open val idHash: Long
        get() = 0

    fun toJson(): String? {
        return getAsJson(this)
    }
}
