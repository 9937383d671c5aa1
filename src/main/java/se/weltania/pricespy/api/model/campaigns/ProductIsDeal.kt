/*
 * Pairs a product with its campaigns and price as a serializable item, resolving the full campaign
 * through CampaignManager by the first campaign's id.
 */
package se.weltania.pricespy.api.model.campaigns

import java.io.Serializable

import kotlin.jvm.JvmField

import se.weltania.pricespy.api.model.ItemBase
import se.weltania.pricespy.api.model.product.Product
import se.weltania.pricespy.api.model.productprice.ProductPrice
import se.weltania.pricespy.util.CampaignManager

class ProductIsDeal(
    @JvmField
    val product: Product? = null,
    val campaigns: Array<Campaign>? = null,
    val price: ProductPrice? = null
) :
    ItemBase(),
    Serializable {

    val fullCampaign: Campaign?
        // Always use the first campaign
        get() = campaigns?.firstOrNull()?.let { CampaignManager.getCampaign(it.id) }

    override fun toString(): String {
        // Throws when product or campaigns is null, or campaigns is empty.
        return "${product!!.id} = ${campaigns!![0].id}"
    }
}
