// Stand-in for the app's backend: the GraphQL object maps (field name to value, or a Lazy computed on request) built from BackendData, shared by both schemas.
package standin.backend

import graphql.schema.DataFetchingEnvironment

/** An object of a GraphQL type; "__typename" lets interfaces and unions resolve (alternatives joined by '|'). */
fun obj(typename: String, vararg fields: Pair<String, Any?>): MutableMap<String, Any?> = linkedMapOf<String, Any?>("__typename" to typename).apply { putAll(fields) }

fun page(nodes: List<Any?>, offset: Int, limit: Int, total: Int, extra: Map<String, Any?> = emptyMap()) =
    obj("PageInfo", "limit" to limit, "offset" to offset, "total" to total, "hasNext" to (offset + nodes.size < total)) + extra

class GqlViews(private val data: BackendData) {

    private fun image(name: String?) = name?.let { data.image(it) }

    fun media(images: List<String>) = obj("ProductMedia", "first" to image(images.firstOrNull()), "images" to images.map { data.image(it) },
        "count" to images.size)

    fun imageWithSize(name: String?) = obj("ImageWithSize", "src" to image(name), "width" to 280, "height" to 280)

    fun reviewSummary(reviews: List<Review>) = obj("UserReviewSummary", "rating" to data.rating(reviews), "count" to reviews.size,
        "countTotal" to reviews.size, "countIncludedInRating" to reviews.size)

    fun price(value: Double?) = value?.let { obj("Price", "exclShipping" to it, "inclShipping" to it, "regular" to it) }

    fun categoryRef(c: Category?) = c?.let {
        obj("Category", "id" to it.id, "name" to it.name, "url" to "/c/${it.semanticId}", "fullUrl" to "${data.baseUrl}/c/${it.semanticId}",
            "image" to image(it.icon), "logo" to image(it.icon), "productCount" to data.productsIn(it.id).size,
            "themedIcons" to obj("ThemedIcons", "light" to image(it.icon), "dark" to image(it.icon)),
            "path" to data.path(it).joinToString(" > ") { p -> p.name }, "pathName" to data.path(it).joinToString("/") { p -> p.semanticId })
    }

    fun brandRef(b: Brand?) = b?.let { obj("Brand", "id" to it.id, "name" to it.name, "logo" to image("brand-${it.id}.png"), "pathName" to it.name.lowercase(),
        "productCount" to data.products.count { p -> p.brandId == it.id }) }

    fun deal(p: Product): Map<String, Any?>? {
        val percent = data.dealPercent(p) ?: return null
        val offer = p.lowestOffer!!
        val shop = data.shop(offer.shopId)
        return obj("ProductDeal", "dealPercentage" to percent, "shopId" to offer.shopId, "shopName" to shop?.name, "shopOfferId" to offer.id.toString(),
            "isFeatured" to (shop?.featured == true), "price" to obj("DealPrice", "exclShipping" to offer.price, "badgeName" to "-$percent%",
                "start" to p.priceHistory.lastOrNull()?.date, "end" to null))
    }

    fun campaignOf(p: Product) = data.catalogue.campaigns.firstOrNull { p.id in it.productIds }?.let(::campaign)

    fun campaign(c: Campaign) = obj("Campaign", "id" to c.id, "name" to c.name, "image" to image(c.image),
        "media" to obj("CampaignMedia", "colors" to obj("CampaignColors", "foreground" to obj("ColorPair", "primary" to "#FFFFFF", "support" to "#EEEEEE"),
            "background" to obj("ColorPair", "primary" to "#C8102E", "support" to "#8A0B20"), "scheme" to "dark")))

    /** Ids of the signed-in user's lists that hold the product. */
    fun listsOf(productId: Int): Lazy = { env ->
        env.user()?.let { u -> synchronized(data) { data.lists.filter { l -> l.ownerId == u.user.id && l.items.any { it.productId == productId } }.map { it.id.toString() } } }
            ?: emptyList<String>()
    }

    fun product(p: Product): MutableMap<String, Any?> {
        val category = data.category(p.categoryId)
        val reviews = data.productReviews(p.id)
        return obj("Product",
            "id" to p.id, "name" to p.name, "semanticId" to p.name.lowercase().replace(Regex("[^a-z0-9]+"), "-"),
            "webUri" to "${data.baseUrl}/product/${p.id}", "pathName" to "/product/${p.id}", "description" to p.description,
            "media" to media(p.images), "userReviewSummary" to reviewSummary(reviews),
            "priceSummary" to obj("PriceSummary", "regular" to p.lowestPrice, "alternative" to p.offers.maxOfOrNull { it.price }),
            "stockStatus" to p.inStock,
            "category" to categoryRef(category), "brand" to brandRef(data.brand(p.brandId)),
            "deal" to deal(p), "campaign" to campaignOf(p),
            "popularity" to obj("Popularity", "inCategory" to data.productsIn(p.categoryId).sortedByDescending { it.popularity }.indexOf(p) + 1,
                "total" to data.products.sortedByDescending { it.popularity }.indexOf(p) + 1),
            "latestPriceChange" to latestPriceChange(p),
            "lists" to listsOf(p.id),
            "properties" to { _: DataFetchingEnvironment -> properties(p) },
            "priceHistory" to { env: DataFetchingEnvironment -> priceHistory(p, null, env.stringArg("timeRange")) },
            "offers" to { _: DataFetchingEnvironment -> p.offers.sortedBy { it.price }.map { offer(p, it) } },
            "prices" to { _: DataFetchingEnvironment -> obj("ProductPrices", "offerPrices" to p.offers.sortedBy { it.price }.map { offer(p, it) }) },
            "locations" to { env: DataFetchingEnvironment -> locations(p, env) },
            "recommendations" to { _: DataFetchingEnvironment -> data.productsIn(p.categoryId).filter { it.id != p.id }.sortedByDescending { it.popularity }.map(::product) },
            "variantGroups" to emptyList<Any>(),
            "expert" to { _: DataFetchingEnvironment -> productExpert(p) })
    }

    fun latestPriceChange(p: Product) = p.lastChangeDate?.let {
        obj("LatestPriceChange", "amount" to (p.lowestPrice ?: 0.0) - (p.previousPrice ?: p.lowestPrice ?: 0.0), "changedAt" to "${it}T00:00:00Z")
    }

    // ---- properties ----------------------------------------------------------------------------------------------

    fun properties(p: Product): Map<String, Any?> {
        val items = mutableListOf<Map<String, Any?>>()
        for ((group, props) in p.properties.groupBy { it.group }) {
            val groupId = "group_" + group.lowercase()
            items += obj("ProductPropertyTypeCategory", "parentId" to null, "id" to groupId, "name" to group, "hasChildren" to true)
            for ((i, prop) in props.withIndex()) {
                val common = arrayOf("parentId" to groupId, "id" to prop.id, "name" to prop.name, "description" to null,
                    "isCore" to (i == 0), "hasChildren" to false, "unit" to prop.unit)
                val number = prop.value.toDoubleOrNull()
                items += when {
                    prop.value in listOf("Yes", "No") -> obj("ProductPropertyTypeBoolean", *common, "value" to (prop.value == "Yes"))
                    number != null && prop.value.contains('.') -> obj("ProductPropertyTypeDecimal", *common, "value" to number)
                    number != null -> obj("ProductPropertyTypeInteger", *common, "value" to number.toInt())
                    else -> obj("ProductPropertyTypeString", *common, "value" to prop.value)
                } + mapOf("typeComment" to null)
            }
        }
        return obj("ProductProperties", "summary" to p.properties.take(3).joinToString(", ") { "${it.name}: ${it.text}" }, "items" to items)
    }

    // ---- prices and offers ---------------------------------------------------------------------------------------

    fun offerId(o: Offer) = obj("ShopOfferId", "shopId" to o.shopId, "shopOfferId" to o.id.toString())

    fun stockStatus(s: String) = if (s in listOf("in_stock", "incoming", "not_in_stock", "in_stock_preorder")) s else "unknown"

    fun delivery(o: Offer, days: Int) = obj("ShippingOption", "deliveryDays" to obj("DeliveryDays", "min" to days, "max" to days + 2),
        "shippingCost" to o.shipping, "deliveryMethod" to if (o.shipping == 0.0) "SERVICE_POINT" else "HOME", "carrier" to "PostNord",
        "logo" to null, "country" to data.catalogue.market.uppercase())

    fun offer(p: Product, o: Offer): MutableMap<String, Any?> {
        val shop = data.shop(o.shopId)!!
        val promotion = data.catalogue.promotions.firstOrNull { it.shopId == o.shopId && promotionActive(it) }
        val original = p.previousPrice?.takeIf { it > o.price && data.dealPercent(p) != null }
        return obj("Offer", "id" to offerId(o), "name" to o.name, "externalUri" to o.url, "featuredOverride" to if (shop.featured) "FEATURED" else "NOT_FEATURED",
            "isDeal" to (original != null && o == p.lowestOffer), "shop" to shop(shop), "price" to price(o.price), "originalPrice" to price(original),
            "memberPrice" to null, "priceTypeV2" to if (original != null) "SALES_PRICE" else "REGULAR_PRICE",
            "priceType" to if (original != null) "SALES_PRICE" else "REGULAR_PRICE", "condition" to "NEW",
            "availability" to obj("Availability", "status" to if (o.stock == "incoming") "PRE_ORDER" else "NONE", "availabilityDate" to null),
            "authorizedDealer" to shop.featured, "stock" to obj("Stock", "status" to stockStatus(o.stock), "statusText" to o.stock.replace('_', ' ')),
            "shipping" to obj("Shipping", "cheapest" to delivery(o, 2), "fastest" to delivery(o, 1), "nodes" to listOf(delivery(o, 2))),
            "promotion" to promotion?.let(::promotion), "alternativeOffers" to emptyList<Any>(),
            "media" to media(p.images), "offerPrice" to obj("OfferPriceSummary", "regular" to o.price))
    }

    fun promotionActive(pr: Promotion) = !today().isBefore(java.time.LocalDate.parse(pr.validFrom)) && !today().isAfter(java.time.LocalDate.parse(pr.validTo))

    fun promotion(pr: Promotion): Map<String, Any?> {
        val shop = data.shop(pr.shopId)
        return obj("Promotion", "id" to pr.id, "title" to pr.name, "name" to pr.name, "description" to pr.text + (pr.code?.let { " Code: $it" } ?: ""),
            "imageUrl" to image(pr.image), "image" to image(pr.image), "promotionUrl" to pr.url, "startDate" to "${pr.validFrom}T00:00:00Z", "endDate" to "${pr.validTo}T23:59:59Z",
            "owner" to obj("PromotionOwner", "id" to pr.shopId, "name" to shop?.name, "type" to "SHOP", "logo" to shop?.let { image(it.logo) }))
    }

    fun shop(s: Shop): MutableMap<String, Any?> {
        val reviews = data.shopReviews(s.id)
        return obj("Shop", "id" to s.id, "name" to s.name, "currency" to data.catalogue.currency, "countryCode" to data.catalogue.market.uppercase(),
            "market" to data.catalogue.market, "marketplace" to s.marketplace, "featured" to s.featured, "hasLogo" to true, "logo" to image(s.logo),
            "pathName" to "/shop/${s.id}", "deliveryOptions" to listOf("HOME_DELIVERY"), "externalUri" to s.url, "url" to s.url,
            "providedByStore" to obj("ProvidedByStore", "generalInformation" to s.about),
            "userReviews" to obj("ShopUserReviews", "count" to reviews.size, "countIncludedInRating" to reviews.size, "rating" to data.rating(reviews)?.times(2)),
            "paymentInfo" to obj("PaymentInfo", "options" to s.paymentOptions.map { obj("PaymentOption", "name" to it) }, "providers" to emptyList<Any>()),
            "authorizedBy" to emptyList<Any>())
    }

    fun locations(p: Product, env: DataFetchingEnvironment): Map<String, Any?> {
        val lat = env.arg("latitude")?.toString()?.toDoubleOrNull()
        val lng = env.arg("longitude")?.toString()?.toDoubleOrNull()
        val offset = env.intArg("offset") ?: 0
        val limit = env.intArg("limit") ?: 20
        val all = p.offers.flatMap { o -> data.shop(o.shopId)!!.let { s -> s.locations.map { Triple(s, it, o) } } }
            .map { it to if (lat != null && lng != null) distanceKm(lat, lng, it.second.lat, it.second.lng) else null }
            .sortedBy { it.second ?: 0.0 }
        val slice = all.drop(offset).take(limit)
        return obj("ProductLocations", "hasNext" to (offset + slice.size < all.size), "items" to slice.map { (t, d) ->
            val (s, l, o) = t
            obj("ProductLocation", "id" to l.id, "priceV2" to price(o.price), "shop" to shop(s), "distance" to d, "latitude" to l.lat, "longitude" to l.lng,
                "city" to l.city, "streetAddress" to l.street, "postcode" to l.postcode, "phone" to l.phone, "email" to l.email, "name" to l.name)
        })
    }

    /** The lowest price per day; with [shopId] only that shop's offer, following the product's history. */
    fun priceHistory(p: Product, shopId: Int?, timeRange: String?): Map<String, Any?> {
        val offers = if (shopId == null) p.offers else p.offers.filter { it.shopId == shopId }
        val lowest = offers.minByOrNull { it.price }
        val newest = p.priceHistory.maxOfOrNull { java.time.LocalDate.parse(it.date) }
        val months = when (timeRange) { "ThreeMonths" -> 3L; "SixMonths" -> 6L; "TwoYears" -> 24L; "All" -> null; else -> 12L }
        val history = p.priceHistory.filter { months == null || newest == null || java.time.LocalDate.parse(it.date).isAfter(newest.minusMonths(months)) }
        val items = if (lowest == null) emptyList() else history.mapIndexed { i, h ->
            val factor = lowest.price / (p.lowestPrice ?: lowest.price)
            val shop = data.shop(lowest.shopId)
            obj("PriceHistoryItem", "date" to h.date, "name" to lowest.name, "price" to Math.round(h.price * factor).toDouble(), "isMembershipPrice" to false,
                "isPaidMembership" to false, "shopId" to lowest.shopId, "shopName" to shop?.name, "active" to (i == history.lastIndex))
        }
        return obj("PriceHistory", "historyItems" to items, "oldestHistoryItem" to history.firstOrNull()?.date, "newestHistoryItem" to history.lastOrNull()?.date,
            "shops" to offers.map { data.shop(it.shopId)!! }.distinct().map { obj("Shop", "id" to it.id, "name" to it.name) })
    }

    // ---- categories and collections ------------------------------------------------------------------------------

    fun category(c: Category) = categoryRef(c)!!.apply {
        put("firstProduct", data.productsIn(c.id).maxByOrNull { it.popularity }?.let(::product))
        put("children", data.children(c.id).map(::categoryRef))
    }

    // ---- lists ---------------------------------------------------------------------------------------------------

    fun listItem(i: ListItemState) = obj("LegacyListItemProduct", "id" to i.id.toString(), "addedAt" to i.addedAt, "quantity" to i.quantity,
        "description" to i.comment, "product" to data.product(i.productId)?.let(::product))

    fun legacyList(l: ListState, env: DataFetchingEnvironment? = null): MutableMap<String, Any?> = obj("LegacyList",
        "id" to l.id.toString(), "createdByUserId" to l.ownerId.toString(), "name" to l.name, "createdAt" to l.createdAt, "description" to l.comment,
        "visibility" to if (l.visibility == "private") "PRIVATE" else "PUBLIC", "totalPriceSum" to l.items.sumOf { (data.product(it.productId)?.lowestPrice ?: 0.0) * it.quantity },
        "itemsCount" to l.items.size, "fullUrl" to "${data.baseUrl}/list/l${l.id}", "likes" to l.likedBy.size,
        "editable" to { e: DataFetchingEnvironment -> e.user()?.user?.id == l.ownerId },
        "containsProductWithId" to { e: DataFetchingEnvironment -> e.intArg("productId")?.let { pid -> l.items.any { it.productId == pid } } ?: false },
        "items" to { e: DataFetchingEnvironment -> listItems(l, e) })

    /** A list's items, sorted and paged by the query input ({limit, offset, sort: {field: ADDED|NAME|PRICE, direction}}). */
    fun listItems(l: ListState, e: DataFetchingEnvironment): Map<String, Any?> {
        val sort = e.any("sort").asMap()
        var items = when (sort["field"]?.toString()) {
            "NAME" -> l.items.sortedBy { data.product(it.productId)?.name }
            "PRICE" -> l.items.sortedBy { data.product(it.productId)?.lowestPrice }
            else -> l.items.sortedBy { it.addedAt }
        }
        if (sort["direction"]?.toString() == "DESC") items = items.reversed()
        val offset = e.anyInt("offset") ?: 0
        val limit = e.anyInt("limit") ?: 50
        val slice = items.drop(offset).take(limit)
        return obj("LegacyListItemCollection", "nodes" to slice.map(::listItem), "pageInfo" to page(slice, offset, limit, items.size))
    }

    // ---- alerts --------------------------------------------------------------------------------------------------

    fun alert(a: AlertState) = obj("ProductPriceAlert", "id" to a.id.toString(), "createdAt" to a.createdAt,
        "maxPrice" to price(a.maxPrice), "minPriceChange" to a.minPriceChange, "minShopRating" to a.minShopRating,
        "includeRefurbishedOffers" to a.includeRefurbished, "onlyFeaturedShops" to a.onlyFeatured, "onlyInStockOffers" to a.onlyInStock,
        "priceChangeType" to if (a.maxPrice != null || a.minPriceChange != null) "PRICE_REDUCTION" else "ANY", "shopSettings" to a.shopSettings,
        "alertByEmail" to a.email, "alertByPush" to a.push,
        "statistics" to obj("ProductPriceAlertStatistics", "lastTriggeredAt" to null, "timesTriggered" to 0),
        "product" to data.product(a.productId)?.let(::product))

    // ---- experts -------------------------------------------------------------------------------------------------

    fun expert(e: Expert): MutableMap<String, Any?> = obj("ExpertUser", "id" to e.id, "name" to e.name, "avatar" to image(e.avatar), "bio" to e.bio, "likes" to e.likes,
        "url" to "/experts/${e.slug}", "fullUrl" to "${data.baseUrl}/experts/${e.slug}", "priorities" to e.priorities,
        "categories" to e.categoryIds.mapNotNull { categoryRef(data.category(it)) }, "socialMedia" to emptyList<Any>(),
        "toplists" to { _: DataFetchingEnvironment -> data.catalogue.toplists.filter { it.expertId == e.id }.map(::toplist) },
        "tests" to { _: DataFetchingEnvironment -> data.catalogue.expertTests.filter { it.expertId == e.id }.map(::test) },
        "guides" to { _: DataFetchingEnvironment -> data.catalogue.expertGuides.filter { it.expertId == e.id }.map(::guide) })

    private fun expertRef(id: Int): Map<String, Any?>? = data.expert(id)?.let { expert(it) }

    fun toplist(t: Toplist): MutableMap<String, Any?> {
        val others = data.catalogue.experts.filter { it.id != t.expertId && t.categoryId in it.categoryIds }
        return obj("ExpertToplist|AdvizedToplist", "id" to t.id, "title" to t.title, "url" to t.url, "fullUrl" to "${data.baseUrl}${t.url}",
            "toplistFullUrl" to "${data.baseUrl}${t.url}", "publishedAt" to t.publishedAt, "date" to t.publishedAt, "likes" to t.likes,
            "description" to listOf(obj("ToplistDescription", "type" to "paragraph", "data" to t.description)),
            "category" to categoryRef(data.category(t.categoryId)), "expert" to expertRef(t.expertId),
            "headlineInfo" to obj("HeadlineInfo", "url" to t.url, "otherExperts" to others.map(::expert)),
            "products" to t.productIds.mapIndexed { i, pid ->
                val test = data.catalogue.expertTests.firstOrNull { it.productId == pid }
                obj("ToplistProduct", "id" to pid, "order" to i + 1, "name" to data.product(pid)?.name, "plus" to test?.plus?.joinToString("\n"),
                    "minus" to test?.minus?.joinToString("\n"), "description" to data.product(pid)?.description,
                    "test" to test?.let(::test))
            },
            "pjProducts" to t.productIds.mapNotNull { data.product(it) }.map(::product))
    }

    fun test(t: ExpertTest) = obj("ExpertTest|AdvizedTest", "id" to t.id, "title" to t.title, "url" to t.url, "fullUrl" to "${data.baseUrl}${t.url}",
        "testFullUrl" to "${data.baseUrl}${t.url}", "grade" to t.grade, "publishedAt" to t.publishedAt, "date" to t.publishedAt, "likes" to t.likes,
        "imageWithSize" to imageWithSize(t.image), "image" to imageWithSize(t.image), "plus" to t.plus, "minus" to t.minus,
        "suitedFor" to obj("SuitedFor", "headline" to "Suited for", "text" to t.suitedFor),
        "video" to t.video?.let { obj("Video", "id" to it.id, "thumbnail" to image(it.thumbnail), "info" to it.info) },
        "category" to categoryRef(data.category(t.categoryId)), "expert" to expertRef(t.expertId),
        "product" to data.product(t.productId)?.let(::product))

    fun guide(g: ExpertGuide) = obj("ExpertGuide|AdvizedGuide", "id" to g.id, "title" to g.title, "url" to g.url, "fullUrl" to "${data.baseUrl}${g.url}",
        "publishedAt" to g.publishedAt, "image" to imageWithSize(g.image), "category" to categoryRef(data.category(g.categoryId)))

    fun productExpert(p: Product): Map<String, Any?>? {
        val test = data.catalogue.expertTests.firstOrNull { it.productId == p.id }
        val toplists = data.catalogue.toplists.filter { p.id in it.productIds }
        if (test == null && toplists.isEmpty()) return null
        return obj("ProductExpertContent", "selected" to (test?.let(::test) ?: toplists.firstOrNull()?.let(::toplist)),
            "headlines" to toplists.map { t -> obj("ExpertToplistHeadline", "name" to t.title, "likes" to t.likes, "fullUrl" to "${data.baseUrl}${t.url}", "toplists" to listOf(toplist(t))) },
            "toplist" to toplists.firstOrNull()?.let { t -> obj("ExpertToplistHeadline", "name" to t.title, "likes" to t.likes, "fullUrl" to "${data.baseUrl}${t.url}", "toplists" to listOf(toplist(t))) })
    }
}
