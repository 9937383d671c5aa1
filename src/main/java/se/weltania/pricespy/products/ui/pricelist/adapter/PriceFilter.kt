/*
 * Holds the price list's filter settings, namely shop mode, excluded junk types, shipping flag and
 * variant id, and turns them into API filter strings. apiFilterParameter joins the shop-mode, junk
 * and variant fragments with TextUtil.implode and a comma, while the GraphQL path reads the junk
 * list directly. The fields are changed in place, as toggleJunkFilter does, and equals compares
 * all four settings.
 */
package se.weltania.pricespy.products.ui.pricelist.adapter

import com.google.gson.Gson

import se.weltania.pricespy.util.ArrayUtils
import se.weltania.pricespy.util.TextUtil

class PriceFilter {
    /**
     * Should be one of ['local' (default), 'secondary', 'all']
     */
    @JvmField
    var shopMode: String = "local"

    /**
     * Junk types to exclude; an empty list means no junk fragment is sent.
     */
    val junkFilters: ArrayList<String>

    @JvmField
    var inclShipping = false

    @JvmField
    var variantId: Long = 0

    constructor() {
        junkFilters = ArrayList()
    }

    constructor(defaultFilters: Array<String>?) {
        junkFilters = ArrayList(defaultFilters?.toList() ?: emptyList())
    }

    fun junkFilterParameter(): String? {
        return if (junkFilters.size == 0) null else "type:ne(" + TextUtil.implode(junkFilters, ",") + ")"
    }

    fun shopModeFilterParameter(): String? {
        // Modes other than the three listed give null, so no shop-mode fragment is built.
        return when (shopMode) {
            "local" -> "include_secondary:eq(0)"
            "all" -> "include_secondary:eq(1)"
            "secondary" -> "only_secondary:eq(1)"
            else -> null
        }
    }

    fun variantFilterParameter(): String? {
        // For example variantId 42 gives "variant:eq(42)"; 0 means no variant and gives an empty
        // string.
        return if (variantId != 0L) "variant:eq($variantId)" else ""
    }

    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other == null || javaClass != other.javaClass) {
            false
        } else {
            val priceFilter = other as PriceFilter
            shopMode == priceFilter.shopMode && junkFilters == priceFilter.junkFilters && inclShipping == priceFilter.inclShipping && variantId == priceFilter.variantId
        }
    }

    val apiFilterParameter: String?
        get() = TextUtil.implode(
            arrayOf(shopModeFilterParameter(), junkFilterParameter(), variantFilterParameter()),
            ","
        )

    val junkTypeGraphQLApiFilterParameter: List<String>
        get() = junkFilters.toList()

    override fun hashCode(): Int {
        return Gson().toJson(this).hashCode()
    }

    fun includeSecondary(): Boolean {
        return shopMode == "all"
    }

    fun onlySecondary(): Boolean {
        return shopMode == "secondary"
    }

    override fun toString(): String {
        return "PriceFilter{" +
            "shopMode='" + shopMode + '\'' +
            ", junkFilters=" + junkFilters +
            ", inclPrice=" + inclShipping +
            '}'
    }

    /**
     * Hands the key to ArrayUtils.toggleAddRemove on junkFilters and passes back its boolean
     * result.
     */
    fun toggleJunkFilter(junkFilter: String?): Boolean {
        return ArrayUtils.toggleAddRemove(junkFilters, junkFilter)
    }
}
