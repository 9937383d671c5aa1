/*
 * Navigation callbacks the start screen calls; each method asks the host to open a destination or
 * show feedback, often receiving the start-page node that was tapped.
 */
package se.weltania.pricespy.core.start

import se.weltania.pricespy.core.pjexperts.model.ExpertContent
import se.weltania.pricespy.core.start.model.StartPageNode

interface AppNavigator {
    fun showPromotions()
    fun showProduct(product: StartPageNode.Product)
    fun showCategory(category: StartPageNode.Category)
    fun showCampaign(campaign: StartPageNode.Campaign)
    fun showAllPopularProducts()
    fun showAllAlerts()
    /**
     * Takes only the product id, unlike showProduct, which receives the whole node.
     */
    fun editAlert(productId: String)
    fun showAllExperts()
    fun showExpertsGuarantee()
    /**
     * The single flag is the only detail passed for the message bar.
     */
    fun showMessageBar(isSuccess: Boolean)
    fun showPrivacyPolicy()
    fun showProductCollection(productCollection: StartPageNode.ProductCollection)
    fun showExpertContent(expertContent: ExpertContent)
    fun showShopPreferences()
}
