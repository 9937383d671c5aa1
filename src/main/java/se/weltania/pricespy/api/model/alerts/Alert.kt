/*
 * Represents an alert that Gson reads from snake_case JSON and that turns its editable fields back
 * into a string map for write requests. Fields left null are left out of that map. Creating and
 * updating an alert send the same map.
 */
package se.weltania.pricespy.api.model.alerts

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal
import se.weltania.pricespy.api.model.ItemBase
import se.weltania.pricespy.api.model.Sortable
import se.weltania.pricespy.api.model.Writable
import se.weltania.pricespy.api.model.category.Category
import se.weltania.pricespy.api.model.product.Product

data class Alert(
    @SerializedName("alert_trigger") val alertTrigger: String? = null,
    @JvmField @SerializedName("id") val id: Int = 0,
    @SerializedName("alert_type") val alertType: String? = null,
    @JvmField @SerializedName("alert_by") val alertBy: AlertBy? = null,
    @SerializedName("store_preference") val storePreference: String? = null,
    @SerializedName("price_type") val priceType: String? = null,
    @SerializedName("price_threshold") val priceThreshold: BigDecimal? = null,
    @SerializedName("price_step") val priceStep: BigDecimal? = null,
    @SerializedName("store_grade_threshold") val storeGradeThreshold: Int? = null,
    @SerializedName("email") val email: String? = null,
    @JvmField @SerializedName("product") val product: Product? = null,
    @SerializedName("search") val search: Category? = null
) : ItemBase(), Writable, Sortable {

    /**
     * Reuses updateValues, so a create request carries exactly the same keys as an update.
     */
    override val createValues: Map<String, String>
        get() = updateValues

    override val updateValues: Map<String, String>
        get() = buildMap<String, String> {
            // Written under the key "trigger", although it is read from "alert_trigger".
            alertTrigger?.also {
                put("trigger", it)
            }
            storePreference?.also {
                put("store_preference", it)
            }
            // Price limits only apply to product alerts
            product?.also {
                // BigDecimal.toString keeps the scale, so a threshold of 99.50 is sent as "99.50".
                priceThreshold?.also {
                    put("price_threshold", it.toString())
                }
                priceStep?.also {
                    put("price_step", it.toString())
                }
            }
            storeGradeThreshold?.also {
                put("store_grade_threshold", it.toString())
            }
            // Skips an empty email as well as a null one, unlike the other string fields.
            if (!email.isNullOrEmpty()) put("email", email)
        }

    /**
     * Flags for which channels deliver the alert; updateValues never writes them.
     */
    data class AlertBy(
        @JvmField @SerializedName("email") val email: Boolean,
        @JvmField @SerializedName("push") val push: Boolean
    ) : Serializable

    override val sortableId: Int
        get() = id

    /**
     * Product is checked first, so an alert with both product and search reports "product".
     */
    fun getType(): String = when {
        product != null -> "product"
        search != null -> "search"
        else -> "unknown type"
    }

    /**
     * alertTrigger is a plain String, so nothing limits it to these values.
     */
    companion object {
        const val TRIGGER_PRICE_DROPS = "price_drops"
        const val TRIGGER_STOCK_PRICE_DROPS = "in_stock_price_drops"
        const val TRIGGER_STOCK_STATUS_CHANGE = "in_stock_status_change"
    }
}
