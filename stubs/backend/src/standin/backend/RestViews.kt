// Stand-in for the app's backend: the REST API's JSON shapes (snake_case, as the app's Gson models read them), built from BackendData.
package standin.backend

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

class RestViews(private val data: BackendData) {

    private fun epoch(date: String): Long = runCatching { Instant.parse(date).epochSecond }.getOrNull()
        ?: runCatching { LocalDate.parse(date).atStartOfDay().toEpochSecond(ZoneOffset.UTC) }.getOrDefault(0L)

    private fun reviewSummary(reviews: List<Review>, uri: String) = mapOf(
        "rating" to data.rating(reviews)?.let { Math.round(it * 10) / 10.0 }, "count_included_in_rating" to reviews.size,
        "count" to reviews.size, "uri" to uri)

    fun category(c: Category) = category(c, null)

    /** A category, or a saved filter of it when [filterId] is given ("s<n>", parent = the category). */
    fun category(c: Category, filterId: String?): Map<String, Any?> {
        val path = data.path(c).map { mapOf("id" to it.id.toString(), "name" to it.name) }
        val products = data.productsIn(c.id)
        val base = mapOf("id" to c.id.toString(), "name" to c.name, "semantic_id" to c.semanticId, "description" to c.description,
            "path" to path, "products_total" to products.size, "child_categories" to data.children(c.id).isNotEmpty(),
            "immediate_products" to data.products.any { it.categoryId == c.id }, "parent" to data.category(c.parentId)?.let { mapOf("id" to it.id.toString(), "name" to it.name) },
            "uri" to "pj://activity/categories/${c.id}", "web_uri" to "${data.baseUrl}/c/${c.semanticId}",
            "lowest_price" to products.mapNotNull { it.lowestPrice }.minOrNull(), "logo" to mapOf("96" to data.image(c.icon)))
        return if (filterId == null) base else base + mapOf("id" to filterId, "parent" to base - "parent", "uri" to "pj://activity/categories/$filterId")
    }

    fun product(p: Product) = product(p, withProperties = false)

    fun product(p: Product, withProperties: Boolean): Map<String, Any?> {
        val category = data.category(p.categoryId)!!
        val inCategory = data.productsIn(p.categoryId).sortedByDescending { it.popularity }.indexOf(p) + 1
        val all = data.products.sortedByDescending { it.popularity }.indexOf(p) + 1
        val history = p.priceHistory
        val trend = if (history.size >= 2) history.last().price.compareTo(history[history.size - 2].price) else 0
        return mapOf("id" to p.id, "semantic_id" to p.name.lowercase().replace(Regex("[^a-z0-9]+"), "-"), "name" to p.name,
            "popularity" to mapOf("total" to all, "in_category" to inCategory, "trend" to 0),
            "stock_status" to if (p.inStock) "in_stock" else "not_in_stock",
            "uri" to "pj://activity/products/${p.id}", "web_uri" to "${data.baseUrl}/product/${p.id}",
            "price" to mapOf("regular" to p.lowestPrice, "alternative" to p.offers.maxOfOrNull { it.price }, "in_stock" to p.offers.filter { it.stock == "in_stock" }.minOfOrNull { it.price }, "trend" to trend),
            "user_reviews" to reviewSummary(data.productReviews(p.id), "pj://activity/products/${p.id}/user_reviews"),
            "category" to mapOf("id" to category.id.toString(), "name" to category.name, "path" to data.path(category).map { mapOf("id" to it.id.toString(), "name" to it.name) },
                "immediate_products" to true, "semantic_id" to category.semanticId),
            "brand" to data.brand(p.brandId)?.let { mapOf("id" to it.id.toString(), "name" to it.name) },
            "media" to mapOf("product_images" to mapOf("count" to p.images.size, "uri" to "pj://activity/media/${p.id}/images",
                "first" to p.images.firstOrNull()?.let { mapOf("140" to data.image(it), "280" to data.image(it)) })),
            "properties" to if (withProperties) p.properties.associate { it.id to mapOf("value" to it.text) } else null,
            "latest_price_change" to p.lastChangeDate?.let { mapOf("time" to epoch(it), "amount" to (p.lowestPrice ?: 0.0) - (p.previousPrice ?: p.lowestPrice ?: 0.0)) })
    }

    fun offer(p: Product, o: Offer): Map<String, Any?> = mapOf("id" to o.id, "name" to o.name, "type" to "regular",
        "uri" to "pj://activity/prices/${o.id}", "external_uri" to o.url, "checked_at" to java.time.Instant.now().epochSecond,
        "stock" to mapOf("status" to o.stock, "status_text" to o.stock.replace('_', ' ').replaceFirstChar { it.uppercase() }),
        "price" to mapOf("currency" to data.catalogue.currency, "excl_shipping" to o.price, "incl_shipping" to o.inclShipping),
        "store" to data.shop(o.shopId)?.let(::store), "product" to mapOf("id" to p.id, "name" to p.name))

    fun store(s: Shop): Map<String, Any?> {
        val reviews = data.shopReviews(s.id)
        return mapOf("id" to s.id, "semantic_id" to s.name.lowercase().replace(' ', '-'), "name" to s.name, "company_name" to s.companyName,
            "company_number" to s.companyNumber, "currency" to data.catalogue.currency, "featured" to s.featured, "marketplace" to s.marketplace,
            "logo" to mapOf("88" to data.image(s.logo), "176" to data.image(s.logo)), "primary_market" to data.catalogue.market,
            "market" to data.catalogue.market, "country_code" to data.catalogue.market,
            "products_total" to data.products.count { p -> p.offers.any { it.shopId == s.id } },
            "uri" to "pj://activity/stores/${s.id}", "plaintext_store_uri" to s.url, "external_uri" to s.url,
            "user_reviews" to reviewSummary(reviews, "pj://activity/stores/${s.id}/user_reviews") + mapOf("rating" to data.rating(reviews)?.let { Math.round(it * 20) / 10.0 }),
            "languages" to mapOf("site" to listOf("sv", "en"), "support" to listOf("sv")),
            "provided_by_store" to mapOf("general_information" to s.about, "store_location_price_same_as_web" to "yes"),
            "store_locations" to mapOf("count" to s.locations.size, "uri" to "pj://activity/stores/${s.id}/locations"),
            "support_onsite" to s.support.onsite, "support_telephone" to s.support.phone.isNotEmpty(),
            "payment" to mapOf("options" to s.paymentOptions.map { mapOf("name" to it, "active" to true) }, "providers" to emptyList<Any>()))
    }

    fun location(s: Shop, l: Location, price: Map<String, Any?>?) = mapOf("id" to l.id, "name" to l.name, "email" to l.email, "phone" to l.phone,
        "street_address" to l.street, "city" to l.city, "postcode" to l.postcode, "latitude" to l.lat, "longitude" to l.lng,
        "store" to mapOf("id" to s.id, "name" to s.name), "price" to price, "opening_hours" to l.openingHours)

    fun user(u: User) = mapOf("id" to u.id, "name" to u.alias, "display_name" to u.name,
        "avatar" to listOf("25", "50", "75", "100").associateWith { data.image("avatar.png") },
        "review_count" to data.reviews.count { it.userId == u.id }, "uuid" to "user-${u.id}", "member_since" to epoch(u.memberSince),
        "name_is_generated" to false, "statistics" to mapOf("helpful_reviews" to data.reviews.filter { it.userId == u.id }.sumOf { it.likes }))

    fun review(r: Review): Map<String, Any?> = mapOf("id" to r.id.toString(), "created_at" to epoch(r.createdAt), "updated_at" to epoch(r.createdAt),
        "rating" to r.rating * 2, "review_text" to r.text, "like_score" to r.likes, "user" to data.user(r.userId)?.let(::user),
        "uri" to "pj://activity/user_reviews/${r.id}", "verified_purchase" to (r.shopId != null), "is_published" to true,
        "product" to r.productId?.let { data.product(it) }?.let { mapOf("id" to it.id, "name" to it.name) },
        "store" to r.shopId?.let { data.shop(it) }?.let { mapOf("id" to it.id, "name" to it.name) },
        "answers" to r.answers, "under_investigation" to false)

    fun me(u: UserState): Map<String, Any?> = synchronized(data) {
        user(u.user) + mapOf("email" to u.user.email, "has_active_push_tokens" to u.pushTokens.containsValue("active"),
            "active_push_tokens" to u.pushTokens.filterValues { it == "active" }.keys.toList(),
            "likes" to mapOf("user_reviews" to u.reviewGrades.mapKeys { it.key.toString() }, "stores" to u.likedShops.associate { it.toString() to 1 },
                "lists" to data.lists.filter { u.user.id in it.likedBy }.associate { it.id.toString() to 1 }),
            "user_reviews" to mapOf("stores" to data.reviews.filter { it.userId == u.user.id && it.shopId != null }.associate { it.shopId.toString() to it.id },
                "products" to data.reviews.filter { it.userId == u.user.id && it.productId != null }.associate { it.productId.toString() to it.id }),
            "alerts" to mapOf("products" to u.alerts.associate { it.productId.toString() to it.id.toString() }, "search" to emptyMap<String, Any>()),
            "alert_by" to mapOf("push" to true, "email" to true, "sms" to false), "social_networks" to emptyList<String>(),
            "privacy_settings" to emptyMap<String, String>(), "updated_terms" to emptyList<Any>())
    }

    fun alert(a: AlertState): Map<String, Any?> = mapOf("id" to a.id, "alert_type" to "product", "alert_trigger" to "price",
        "alert_by" to mapOf("email" to a.email, "push" to a.push), "store_preference" to "all", "price_type" to "excl_shipping",
        "price_threshold" to a.maxPrice, "product" to data.product(a.productId)?.let(::product), "created_at" to epoch(a.createdAt))

    fun list(l: ListState): Map<String, Any?> = mapOf("id" to l.id, "name" to l.name, "comment" to l.comment, "inventory" to l.inventory,
        "created" to epoch(l.createdAt), "published" to 0, "uri" to "pj://activity/lists_me/${l.id}", "web_uri" to "${data.baseUrl}/list/l${l.id}",
        "likes" to l.likedBy.size, "semantic_id" to "/list/l${l.id}", "collaborative" to false, "visibility" to l.visibility,
        "items" to mapOf("count" to l.items.size, "uri" to "pj://activity/lists_me/${l.id}/items",
            "price_sum" to l.items.sumOf { (data.product(it.productId)?.lowestPrice ?: 0.0) * it.quantity }),
        "users" to listOfNotNull(data.user(l.ownerId)?.let { mapOf("id" to it.id, "name" to it.name, "role" to "owner") }),
        "icon" to l.items.firstOrNull()?.let { data.product(it.productId) }?.images?.firstOrNull()?.let { mapOf("80" to data.image(it)) })

    fun listItem(i: ListItemState): Map<String, Any?> = mapOf("id" to i.id, "quantity" to i.quantity, "added_to_list" to epoch(i.addedAt),
        "comment" to i.comment, "product" to data.product(i.productId)?.let(::product))

    fun news(n: News) = mapOf("id" to n.id, "title" to n.title, "summary" to n.summary, "text" to n.text, "uri" to "pj://activity/news/${n.id}",
        "publish_date" to epoch(n.publishDate), "image" to data.image(n.image))

    fun about(a: AboutPage) = mapOf("id" to a.id, "title" to a.title, "text" to a.text, "uri" to "pj://activity/info_pages/${a.id}", "updated_at" to epoch(a.updatedAt))

    fun campaign(c: Campaign): Map<String, Any?> = mapOf("id" to c.id, "title" to mapOf("short" to c.name, "long" to c.name),
        "uri" to "pj://activity/campaigns/${c.id}", "web_uri" to mapOf("desktop" to "${data.baseUrl}/campaign/${c.id}", "mobile" to "${data.baseUrl}/campaign/${c.id}"),
        "description" to mapOf("text" to mapOf("short" to c.description, "long" to c.description), "html" to mapOf("short" to "<p>${c.description}</p>", "long" to "<p>${c.description}</p>")),
        "type" to mapOf("id" to 1, "name" to "campaign"), "start" to c.start, "end" to c.end,
        "media" to mapOf("campaign_images" to mapOf("small_banner" to mapOf("low_res" to data.image(c.image), "high_res" to data.image(c.image)),
            "large_banner" to mapOf("low_res" to data.image(c.image), "high_res" to data.image(c.image)), "icon" to mapOf("low_res" to data.image(c.image), "high_res" to data.image(c.image))),
            "colors" to mapOf("foreground" to mapOf("primary" to "#FFFFFF", "support" to "#EEEEEE"), "background" to mapOf("primary" to "#C8102E", "support" to "#8A0B20"), "scheme" to "dark")))
}
