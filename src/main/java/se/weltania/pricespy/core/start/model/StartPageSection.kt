/*
 * Sealed set of start-page section kinds; each carries the nodes it shows, so a when over it can
 * branch by section type.
 */
package se.weltania.pricespy.core.start.model

import se.weltania.pricespy.core.pjexperts.model.ExpertContent

sealed interface StartPageSection {
    data class Recents(val nodes: List<StartPageNode.RecentsNode>) : StartPageSection
    /**
     * campaign is optional, so a deals section can list products without an attached campaign.
     */
    data class Deals(
        val campaign: StartPageNode.Campaign? = null,
        val nodes: List<StartPageNode.Product>
    ) : StartPageSection

    data class Alerts(val nodes: List<StartPageNode.ProductAlert>) : StartPageSection
    data class PopularProducts(val nodes: List<StartPageNode.Product>) : StartPageSection
    data class Categories(val nodes: List<StartPageNode.CategoriesNode>) : StartPageSection
    /**
     * Newsletter and Ad carry no data, so they are singletons.
     */
    object Newsletter : StartPageSection
    object Ad : StartPageSection
    /**
     * expertCount is stored apart from the profile and content lists.
     */
    data class Experts(
        val expertCount: Int,
        val expertProfiles: List<ExpertContent.ExpertProfile>,
        val expertContent: List<ExpertContent>
    ) : StartPageSection
}
