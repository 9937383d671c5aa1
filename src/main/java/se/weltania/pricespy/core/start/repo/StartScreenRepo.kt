/*
 * Fetches the start page through one GraphQL query and turns each returned section into the app's
 * StartPageSection model. DefaultStartScreenRepo splits the locally stored recents into product
 * ids and product-collection ids and sends them with the includeListIds flag. It then passes each
 * returned section to toSection, which picks a converter by which fragment is non-null. Sections
 * and nodes of kinds no branch handles are dropped by mapNotNull, so the result keeps the
 * backend's order minus those. The recents list is used twice: its ids go into the query, and its
 * order sorts the nodes that come back in the recents section.
 */
package se.weltania.pricespy.core.start.repo

import com.apollographql.apollo3.api.Optional
import java.util.concurrent.CancellationException
import se.weltania.pricespy.core.api.graphql.GqlClient
import se.weltania.pricespy.core.alerts.model.Alerts
import se.weltania.pricespy.core.api.graphql.bff.DynamicStartScreenQuery
import se.weltania.pricespy.core.dealspage.model.Deal
import se.weltania.pricespy.core.pjexperts.model.ExpertContent
import se.weltania.pricespy.core.start.model.LocalRecentEntry
import se.weltania.pricespy.core.start.model.StartPageNode
import se.weltania.pricespy.core.start.model.StartPageSection

/**
 * The start page's sections, in the backend's order.
 */
interface StartScreenRepo {
    /**
     * The recents section holds the given entries, ordered as they are; includeListIds adds the
     * favourite lists holding each product. Failures come back in the Result.
     */
    suspend fun loadSections(
        recents: List<LocalRecentEntry>,
        includeListIds: Boolean,
    ): Result<List<StartPageSection>>
}

/**
 * Has no fields, so each call builds its own query and shares nothing between calls.
 */
class DefaultStartScreenRepo : StartScreenRepo {
    override suspend fun loadSections(
        recents: List<LocalRecentEntry>,
        includeListIds: Boolean,
    ): Result<List<StartPageSection>> {
        // The try covers building the query, the network call and every converter below, so an
        // exception from any of them comes back as Result.failure.
        return try {
            // Both id lists are wrapped in Optional.present even when empty. For example, recents
            // [P1 product, C1 collection, P2 product] give productIds [P1, P2] and
            // productCollectionIds [C1]. Entries of any other type contribute no id.
            val query = DynamicStartScreenQuery(
                productIds = Optional.present(recents.idsOf(LocalRecentEntry.EntryType.PRODUCT)),
                productCollectionIds = Optional.present(recents.idsOf(LocalRecentEntry.EntryType.PRODUCT_COLLECTION)),
                includeListIds = includeListIds,
            )
            // In Apollo, dataAssertNoErrors throws when the response has GraphQL errors or no
            // data, and the catch below turns that into a failure. A null startpage or null
            // sections gives an empty list, which still counts as success.
            val sections = GqlClient.executeQuery(query)
                .dataAssertNoErrors.startpage?.sections.orEmpty()
                .mapNotNull { it.toSection(recents) }
            Result.success(sections)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Keeps the entries of the given type in their order in the recents list, and keeps
     * duplicates.
     */
    private fun List<LocalRecentEntry>.idsOf(type: LocalRecentEntry.EntryType) =
        filter { it.type == type }.map { it.id }
}

/**
 * Branches are tried in the order written, so if several fragments were present, the first one
 * listed wins. Null means the section is unsupported, and loadSections drops it.
 */
internal fun DynamicStartScreenQuery.Section.toSection(
    recentsOrder: List<LocalRecentEntry>,
): StartPageSection? {

    return if (onSectionAd != null) {
        StartPageSection.Ad
    } else if (onSectionRecents != null) {
        onSectionRecents.toRecentsSection(recentsOrder)
    } else if (onSectionProductPriceAlerts != null) {
        onSectionProductPriceAlerts.toAlertsSection()
    } else if (onSectionExperts != null) {
        onSectionExperts.toExpertsSection()
    } else if (onSectionPopularProducts != null) {
        onSectionPopularProducts.toPopularProductsSection()
    } else if (onSectionDeals != null) {
        onSectionDeals.toDealsSection()
    } else if (onSectionCategories != null) {
        onSectionCategories.toCategoriesSection()
    } else if (onSectionNewsletter != null) {
        StartPageSection.Newsletter
    } else {
        null // Section is not supported
    }
}

/**
 * Products, product collections and categories become nodes, and any other node kind is dropped.
 * The sort then replaces the backend's order with the local one.
 */
private fun DynamicStartScreenQuery.OnSectionRecents.toRecentsSection(
    recentsOrder: List<LocalRecentEntry>,
): StartPageSection.Recents =
    nodes
        .filterNotNull()
        .mapNotNull {
            when {
                it.onProduct != null -> it.onProduct.toProductBasic()
                it.onCategoryProductCollection != null -> it.onCategoryProductCollection.toProductCollection()
                it.onCategory != null -> it.onCategory.toCategory()
                else -> null
            }
        }
        // Ordered by the position of each node's id in the locally stored recents
        .sortedWith { node1, node2 -> compareByRecentOrder(recentsOrder, node1, node2) }
        .let(StartPageSection::Recents)

/**
 * Compares nodes by the position of the first recents entry whose id matches the node's id.
 * indexOfFirst returns -1 for a missing id, so such nodes sort before every matched node. For
 * example, recents [A, B, C] and nodes [C, X, A] give indices 2, -1 and 0, which sort to X, A, C.
 * A null list makes every pair equal. sortedWith is stable, so ties keep the backend's order.
 */
private fun compareByRecentOrder(
    list: List<LocalRecentEntry>?,
    node1: StartPageNode,
    node2: StartPageNode,
): Int {
    val index1 = list?.indexOfFirst { it.id == node1.id } ?: 0
    val index2 = list?.indexOfFirst { it.id == node2.id } ?: 0

    return index1 - index2
}

/**
 * firstProductImageUrl takes the first field of the first product's media and is null when
 * firstProduct or its media is absent.
 */
private fun DynamicStartScreenQuery.OnCategoryProductCollection.toProductCollection(): StartPageNode.ProductCollection =
    StartPageNode.ProductCollection(
        id = id,
        name = name,
        logoUrl = logo,
        productCount = productCount,
        firstProductImageUrl = firstProduct?.media?.first,
    )

/**
 * Both themed icons are null when themedIcons is absent.
 */
private fun DynamicStartScreenQuery.OnCategory.toCategory(): StartPageNode.Category =
    StartPageNode.Category(
        id = id,
        name = name,
        imageUrl = image,
        themedIconLight = themedIcons?.light,
        themedIconDark = themedIcons?.dark,
    )

/**
 * Every non-null node becomes an alert, with no filtering by kind.
 */
private fun DynamicStartScreenQuery.OnSectionProductPriceAlerts.toAlertsSection(): StartPageSection.Alerts =
    nodes.filterNotNull()
        .map(DynamicStartScreenQuery.Node1::toProductAlert)
        .let(StartPageSection::Alerts)

/**
 * Arguments are positional: alert id, creation time, max price, then the product with its latest
 * price change.
 */
private fun DynamicStartScreenQuery.Node1.toProductAlert(): StartPageNode.ProductAlert =
    StartPageNode.ProductAlert(id, createdAt, maxPrice.toMaxPrice(), product.toProductWithPriceChange())

/**
 * Declared on a nullable receiver, so a missing maxPrice still yields a MaxPrice holding a null
 * exclShipping.
 */
private fun DynamicStartScreenQuery.MaxPrice?.toMaxPrice(): Alerts.MaxPrice =
    Alerts.MaxPrice(this?.exclShipping)

/**
 * Each non-null node's product fragment is converted with its list ids, so a product can show the
 * favourite lists it belongs to when includeListIds was set.
 */
private fun DynamicStartScreenQuery.OnSectionPopularProducts.toPopularProductsSection(): StartPageSection.PopularProducts =
    nodes.filterNotNull()
        .map { it.onProduct.toProductWithLists() }
        .let(StartPageSection::PopularProducts)

/**
 * The campaign is optional and stays null when absent. Deal nodes keep the backend's order.
 */
private fun DynamicStartScreenQuery.OnSectionDeals.toDealsSection(): StartPageSection.Deals =
    StartPageSection.Deals(
        campaign = campaign?.toCampaign(),
        nodes = nodes
            .filterNotNull()
            .map {
                it.toDealProduct()
            },
    )

private fun DynamicStartScreenQuery.Campaign.toCampaign(): StartPageNode.Campaign =
    StartPageNode.Campaign(
        id = id,
        name = name,
    )

/**
 * Handles three node kinds and drops the rest. The category branch builds the same fields as
 * toCategory, but inline from this section's own fragment type.
 */
private fun DynamicStartScreenQuery.OnSectionCategories.toCategoriesSection(): StartPageSection.Categories =
    nodes.filterNotNull()
        .mapNotNull {
            when {
                it.onCategory != null -> it.onCategory.let { category ->
                    StartPageNode.Category(
                        id = category.id,
                        name = category.name,
                        imageUrl = category.image,
                        themedIconLight = category.themedIcons?.light,
                        themedIconDark = category.themedIcons?.dark,
                    )
                }

                it.onCampaign != null -> it.onCampaign.let { campaign ->
                    StartPageNode.Campaign(
                        id = campaign.id,
                        name = campaign.name,
                        imageUrl = campaign.image,
                    )
                }

                it.onPromotion != null -> it.onPromotion.let { promotion ->
                    StartPageNode.Promotion(
                        id = promotion.id,
                        name = promotion.name,
                        imageUrl = promotion.image,
                    )
                }

                else -> null
            }
        }
        .let(StartPageSection::Categories)

/**
 * expertCount comes from userCount, so it can differ from the number of profiles listed. Content
 * keeps only tests and toplists.
 */
private fun DynamicStartScreenQuery.OnSectionExperts.toExpertsSection(): StartPageSection.Experts =
    StartPageSection.Experts(
        expertCount = userCount,
        expertProfiles = userNodes
            .filterNotNull()
            .map { it.toExpertProfile() },
        expertContent = contentNodes
            .filterNotNull()
            .mapNotNull {
                when {
                    it.onExpertTest != null -> it.onExpertTest.toExpertTest()
                    it.onExpertToplist != null -> it.onExpertToplist.toExpertToplist()
                    else -> null
                }
            },
    )

/**
 * publishedAt is converted with a safe cast, so date is null whenever the value is not a String
 * rather than throwing. The video is present only when the backend sends one.
 */
private fun DynamicStartScreenQuery.OnExpertTest.toExpertTest(): ExpertContent.Test =
    ExpertContent.Test(
        expert = expert.let {
            ExpertContent.ExpertProfile(
                id = it.id,
                fullUrl = it.fullUrl,
                name = it.name,
                avatarUrl = it.avatar,
            )
        },
        title = title,
        fullUrl = fullUrl,
        category = ExpertContent.Category(
            name = category.name,
        ),
        grade = grade,
        date = publishedAt as? String,
        video = video?.let {
            ExpertContent.Video(
                id = it.id,
                thumbnailUrl = it.thumbnail,
            )
        },
        imageUrl = imageWithSize?.src,
    )

/**
 * Expert profiles here carry no id, and other experts carry only a name and an avatar. A null
 * otherExperts becomes an empty list, while a null pjProducts stays null. Each product's order is
 * its index, so the third product gets order 2. toInt throws on a non-numeric id, and loadSections
 * turns that into a failure.
 */
private fun DynamicStartScreenQuery.OnExpertToplist.toExpertToplist(): ExpertContent.Toplist =
    ExpertContent.Toplist(
        expert = expert.let {
            ExpertContent.ExpertProfile(
                name = it.name,
                avatarUrl = it.avatar,
                fullUrl = it.fullUrl,
            )
        },
        title = title,
        fullUrl = fullUrl,
        category = ExpertContent.Category(
            name = category.name,
        ),
        likes = likes,
        otherExperts = headlineInfo.otherExperts?.map {
            ExpertContent.ExpertProfile(
                name = it.name,
                avatarUrl = it.avatar,
            )
        }.orEmpty(),
        date = publishedAt as? String,
        products = pjProducts?.mapIndexed { index, product ->
            ExpertContent.Toplist.Product(
                pjId = product.id.toInt(),
                order = index,
                imageUrl = product.media.first
            )
        },
    )

/**
 * Used for alert products. The review summary is always null here. The price-change amount is
 * converted to Float and its date to a String, and both are null when latestPriceChange is absent.
 */
private fun DynamicStartScreenQuery.Product.toProductWithPriceChange(): StartPageNode.Product =
    StartPageNode.Product(
        id = id,
        name = name,
        imageUrl = media.first,
        userReviewsSummary = null,
        priceSummary = priceSummary?.toPriceSummary(),
        latestPriceChangeAmount = latestPriceChange?.amount?.toFloat(),
        latestPriceChangeDate = latestPriceChange?.changedAt?.toString(),
    )

/**
 * Copies the regular and alternative prices unchanged.
 */
private fun DynamicStartScreenQuery.PriceSummary1.toPriceSummary(): StartPageNode.Product.PriceSummary =
    StartPageNode.Product.PriceSummary(
        regular = regular,
        alternative = alternative,
    )

/**
 * A review summary without a rating gets 0.0, while its counts are copied as they are. A deal's
 * price is its price excluding shipping. listIds copies lists as sent.
 */
private fun DynamicStartScreenQuery.Node2.toDealProduct(): StartPageNode.Product =
    StartPageNode.Product(
        id = id,
        name = name,
        imageUrl = media.first,
        priceSummary = priceSummary?.let {
            StartPageNode.Product.PriceSummary(
                regular = it.regular,
                alternative = it.alternative,
            )
        },
        deal = deal?.let {
            Deal(
                price = it.price.exclShipping,
                dealPercentage = it.dealPercentage,
                shopName = it.shopName,
            )
        },
        userReviewsSummary = userReviewSummary?.let {
            StartPageNode.Product.UserReviewsSummary(
                rating = it.rating ?: 0.0,
                count = it.count,
                countTotal = it.countTotal,
            )
        },
        listIds = lists,
    )

/**
 * Same mapping as the deal product, minus the deal, and it also carries the product's list ids.
 */
private fun DynamicStartScreenQuery.OnProduct1.toProductWithLists(): StartPageNode.Product =
    StartPageNode.Product(
        id = id,
        name = name,
        imageUrl = media.first,
        userReviewsSummary = userReviewSummary?.let {
            StartPageNode.Product.UserReviewsSummary(
                rating = it.rating ?: 0.0,
                count = it.count,
                countTotal = it.countTotal,
            )
        },
        priceSummary = priceSummary?.let {
            StartPageNode.Product.PriceSummary(
                regular = it.regular,
                alternative = it.alternative,
            )
        },
        listIds = lists,
    )

/**
 * Used for recents and carries no list ids, so the recents section never shows list membership.
 */
private fun DynamicStartScreenQuery.OnProduct.toProductBasic(): StartPageNode.Product =
    StartPageNode.Product(
        id = id,
        name = name,
        imageUrl = media.first,
        userReviewsSummary = userReviewSummary?.let {
            StartPageNode.Product.UserReviewsSummary(
                rating = it.rating ?: 0.0,
                count = it.count,
                countTotal = it.countTotal,
            )
        },
        priceSummary = priceSummary?.let {
            StartPageNode.Product.PriceSummary(
                regular = it.regular,
                alternative = it.alternative,
            )
        },
    )

/**
 * Unlike the toplist experts, these profiles keep their id and full URL.
 */
private fun DynamicStartScreenQuery.UserNode.toExpertProfile() =
    ExpertContent.ExpertProfile(
        id = id,
        fullUrl = fullUrl,
        name = name,
        avatarUrl = avatar,
    )
