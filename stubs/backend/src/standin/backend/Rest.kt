// Stand-in for the app's backend: the REST API (ApiUri, Retrofit, Volley and Ktor callers), the token endpoints and the click logger, answered from BackendData.
package standin.backend

import java.time.LocalDate
import java.time.ZoneOffset

class Rest(private val data: BackendData) {
    private val out = RestViews(data)

    private class Route(val method: String, pattern: String, val handler: (Call, Map<String, String>) -> Any?) {
        val parts = pattern.split('/')
        fun match(method: String, segments: List<String>): Map<String, String>? {
            if (method != this.method || segments.size != parts.size) return null
            val params = mutableMapOf<String, String>()
            for ((p, s) in parts.zip(segments)) {
                if (p.startsWith("{")) params[p.trim('{', '}')] = s else if (p != s) return null
            }
            return params
        }
    }

    private val routes = mutableListOf<Route>()
    private fun get(p: String, h: (Call, Map<String, String>) -> Any?) { routes += Route("GET", p, h) }
    private fun post(p: String, h: (Call, Map<String, String>) -> Any?) { routes += Route("POST", p, h) }
    private fun put(p: String, h: (Call, Map<String, String>) -> Any?) { routes += Route("PUT", p, h) }
    private fun delete(p: String, h: (Call, Map<String, String>) -> Any?) { routes += Route("DELETE", p, h) }
    private fun patch(p: String, h: (Call, Map<String, String>) -> Any?) { routes += Route("PATCH", p, h) }

    fun handle(call: Call) {
        val segments = call.path.trim('/').split('/').filter { it.isNotEmpty() }.toMutableList()
        // optional "api" prefix and version segment ("v1", "v0", ...)
        if (segments.firstOrNull() == "api") segments.removeAt(0)
        if (segments.firstOrNull()?.matches(Regex("v\\d+")) == true) segments.removeAt(0)
        if (segments.firstOrNull() == "search") segments.removeAt(0)
        for (route in routes) {
            val params = route.match(call.method, segments) ?: continue
            val result = route.handler(call, params)
            @Suppress("UNCHECKED_CAST")
            val headers = ((result as? Map<String, Any?>)?.get("headers") as? Map<String, String>).orEmpty()
            if (result is Unit || result == null) call.respond(204, null) else call.respond(if (call.method == "POST") 201 else 200, result, headers)
            return
        }
        throw ApiException(404, "not_found", "No endpoint ${call.method} ${segments.joinToString("/")}")
    }

    // ---- helpers ---------------------------------------------------------------------------------------------------

    private fun id(s: String?): Int = s?.toIntOrNull() ?: throw ApiException(404, "not_found", "Unknown id $s")
    private fun ids(s: String) = s.split(',').map { id(it) }
    private fun items(list: List<Any?>, extraMeta: Map<String, Any?> = emptyMap()) =
        mapOf("items" to list, "meta" to mapOf("items_total" to list.size) + extraMeta)

    /** A page of the list with REST paging: offset, limit, and a `next` link when more remain. */
    private fun page(call: Call, list: List<Any?>, defaultLimit: Int = 20, meta: Map<String, Any?> = emptyMap()): Map<String, Any?> {
        val offset = call.query["offset"]?.toIntOrNull() ?: 0
        val limit = call.query["limit"]?.toIntOrNull() ?: defaultLimit
        val slice = list.drop(offset).take(limit)
        val base = "${data.baseUrl}${call.path}"
        val keep = call.query.filterKeys { it != "offset" && it != "limit" }.entries.joinToString("") { "&${it.key}=${it.value}" }
        val paging = mutableMapOf<String, Any?>()
        if (offset + limit < list.size) paging["next"] = "$base?offset=${offset + limit}&limit=$limit$keep"
        if (offset > 0) paging["prev"] = "$base?offset=${maxOf(0, offset - limit)}&limit=$limit$keep"
        return mapOf("items" to slice, "total" to list.size,
            "meta" to mapOf("items_total" to list.size, "paging" to paging) + meta)
    }

    private fun user(call: Call): UserState =
        data.userFor(call.bearer) ?: throw ApiException(401, "unauthorized", "Sign in to do this")

    /** The request's fields, from a JSON body or a url-encoded form. */
    private fun fields(call: Call): Map<String, Any?> {
        val text = call.body.trim()
        return when {
            text.startsWith("{") -> Json.readMap(text)
            text.isEmpty() -> call.query
            else -> call.form
        }
    }

    private fun notFound(what: String, id: Any?): Nothing = throw ApiException(404, "not_found", "No $what $id")

    /** Products sorted as `sort` (+ `sort_direction`) asks. */
    private fun sortProducts(list: List<Product>, sort: String?, direction: String?): List<Product> {
        val sorted = when (sort) {
            "price", "lowest_price" -> list.sortedBy { it.lowestPrice ?: Double.MAX_VALUE }
            "name" -> list.sortedBy { it.name }
            "release_date", "date" -> list.sortedByDescending { it.releaseDate }
            "rating", "user_rating" -> list.sortedByDescending { data.rating(data.productReviews(it.id)) ?: 0.0 }
            null, "", "popularity" -> list.sortedByDescending { it.popularity }
            else -> list.sortedByDescending { it.popularity }
        }
        val desc = direction.equals("desc", true)
        val asc = direction.equals("asc", true)
        return when {
            sort in listOf("price", "lowest_price", "name") && desc -> sorted.reversed()
            sort !in listOf("price", "lowest_price", "name") && asc -> sorted.reversed()
            else -> sorted
        }
    }

    private fun sortingMeta(sort: String?, direction: String?) = mapOf("sorting" to mapOf(
        "current" to mapOf("name" to (sort ?: "popularity"), "direction" to (direction ?: if (sort in listOf("price", "name")) "asc" else "desc")),
        "available" to listOf("popularity", "price", "name", "rating", "release_date")))

    /** The REST filter language: `field:op(value)` joined by commas, e.g. `brand:eq(501),lowest_price:eq(1)`. */
    private fun <T> applyFilters(list: List<T>, filters: String?, value: (T, String) -> Any?): List<T> {
        if (filters.isNullOrBlank()) return list
        val terms = Regex("(\\w+):(\\w+)\\(([^)]*)\\)").findAll(filters).map { it.groupValues }.toList()
        return list.filter { item ->
            terms.all { (_, field, op, arg) ->
                val v = value(item, field) ?: return@all op == "ne"
                val n = (v as? Number)?.toDouble() ?: v.toString().toDoubleOrNull()
                val a = arg.toDoubleOrNull()
                when (op) {
                    "eq" -> arg.split('|', ';', ',').any { it == v.toString() || (n != null && it.toDoubleOrNull() == n) }
                    "ne" -> arg != v.toString()
                    "gt" -> n != null && a != null && n > a
                    "gte" -> n != null && a != null && n >= a
                    "lt" -> n != null && a != null && n < a
                    "lte" -> n != null && a != null && n <= a
                    "like", "contains" -> v.toString().contains(arg, true)
                    else -> true
                }
            }
        }
    }

    private fun productField(p: Product, field: String): Any? = when (field) {
        "brand" -> p.brandId
        "category" -> p.categoryId
        "price", "lowest_price_value" -> p.lowestPrice
        "in_stock" -> if (p.inStock) 1 else 0
        "deal" -> if (data.dealPercent(p) != null) 1 else 0
        else -> p.property(field)?.value
    }

    // ---- catalogue -------------------------------------------------------------------------------------------------

    init {
        get("categories/root") { _, _ -> items(data.children(null).map(out::category)) }
        get("categories") { call, _ -> page(call, data.categories.map(out::category)) }
        get("categories/{id}") { _, p -> items(listOf(categoryOrFilter(p["id"]!!).let { (c, f) -> if (c === top100) top100View() else out.category(c, f) })) }
        get("categories/{id}/children") { _, p -> items(data.children(categoryOrFilter(p["id"]!!).first.id).map(out::category)) }
        get("categories/{id}/products") { call, p -> categoryProducts(call, p["id"]!!) }
        get("categories/{id}/filters") { _, p -> categoryFilters(p["id"]!!) }
        post("categories/{id}/filters") { call, p -> saveFilter(call, p["id"]!!) }

        get("products") { call, _ ->
            val sorted = sortProducts(applyFilters(data.products, call.query["filters"], ::productField), call.query["sort"] ?: "popularity", call.query["sort_direction"])
            page(call, sorted.map(out::product), meta = sortingMeta(call.query["sort"], call.query["sort_direction"]))
        }
        get("products/{ids}") { call, p ->
            val list = ids(p["ids"]!!).map { data.product(it) ?: notFound("product", it) }
            if (list.size == 1) data.userFor(call.bearer)?.let { u -> synchronized(data) { u.recents.remove(list[0].id); u.recents.add(0, list[0].id) } }
            val sorted = if (call.query["sort"] != null) sortProducts(list, call.query["sort"], call.query["sort_direction"]) else list
            val limited = call.query["limit"]?.toIntOrNull()?.let { sorted.take(it) } ?: sorted
            mapOf("items" to limited.map { out.product(it, withProperties = true) }, "total" to limited.size,
                "meta" to mapOf("items_total" to limited.size, "core_properties" to list.firstOrNull()?.properties?.take(2)?.map { it.id }))
        }
        get("products/{id}/related") { call, p ->
            val product = data.product(id(p["id"])) ?: notFound("product", p["id"])
            val related = data.productsIn(product.categoryId).filter { it.id != product.id }.sortedByDescending { it.popularity }
            page(call, related.map(out::product), defaultLimit = 10)
        }
        get("products/{id}/prices") { call, p -> productPrices(call, id(p["id"])) }
        get("prices/{ids}") { call, p -> items(ids(p["ids"]!!).flatMap { pid -> (data.product(pid) ?: notFound("product", pid)).let { pr -> pr.offers.map { out.offer(pr, it) } } }) }
        get("products/{id}/properties") { _, p -> productProperties(listOf(id(p["id"]))) }
        get("products/{ids}/compare") { _, p -> productProperties(ids(p["ids"]!!)) }
        get("products/{id}/locations") { call, p -> productLocations(call, id(p["id"])) }
        get("products/{id}/media/product_images") { _, p ->
            val product = data.product(id(p["id"])) ?: notFound("product", p["id"])
            val urls = product.images.map { data.image(it) }
            // Each size key, from "35" to "800", maps to the same list of image URLs, so every
            // size the app asks for gets the same pictures in this stub.
            mapOf("items" to listOf("35", "50", "80", "140", "280", "800").associateWith { urls })
        }
        get("products/{id}/user_reviews") { call, p ->
            val pid = id(p["id"]); data.product(pid) ?: notFound("product", pid)
            reviewPage(call, data.productReviews(pid))
        }
        get("products/{id}/expert_reviews") { _, p ->
            val pid = id(p["id"])
            items(data.catalogue.expertTests.filter { it.productId == pid }.map { t ->
                val e = data.expert(t.expertId)
                // The summary is the test's plus points joined by ". ", and the rating is the
                // grade times ten (grade 4 gives 40). is_preview is false for every test in this
                // stub.
                mapOf("id" to t.id, "external_uri" to data.baseUrl + t.url, "reviewer" to e?.name, "date" to t.publishedAt,
                    "headline" to t.title, "summary_text" to t.plus.joinToString(". "), "rating" to t.grade * 10, "is_preview" to false)
            })
        }
        get("products/{id}/statistics/{kind}") { call, p -> statistics(call, id(p["id"]), p["kind"]!!) }
        post("products/{id}/alerts") { call, p -> createAlert(call, id(p["id"])) }
        get("brands/{id}") { _, p ->
            val b = data.brand(id(p["id"])) ?: notFound("brand", p["id"])
            // featured and premium are false for every brand. semantic_id, logo and both URIs are
            // built from the brand's id and name rather than read from stored values.
            items(listOf(mapOf("id" to b.id, "name" to b.name, "semantic_id" to b.name.lowercase(), "description" to b.description,
                "products_total" to data.products.count { it.brandId == b.id }, "logo" to mapOf("88" to data.image("brand-${b.id}.png")),
                "uri" to "pj://activity/brands/${b.id}", "web_uri" to "${data.baseUrl}/brand/${b.id}", "featured" to false, "premium" to false)))
        }
        get("daily_deal") { _, _ -> items(data.deals().take(1).map(out::product)) }
        get("campaigns") { _, _ -> items(data.catalogue.campaigns.map(out::campaign)) }
        get("campaigns/active") { _, _ -> items(data.catalogue.campaigns.map { mapOf("campaign" to out.campaign(it)) }) }
        get("campaigns/{id}") { _, p -> items(listOf(out.campaign(data.campaign(id(p["id"])) ?: notFound("campaign", p["id"])))) }
        get("campaigns/{id}/items") { call, p -> campaignItems(call, id(p["id"])) }
        post("deals/is_deal") { call, _ -> isDeal(call) }

        // ---- shops ---------------------------------------------------------------------------------------------------
        get("stores") { call, _ -> page(call, data.shops.map(out::store)) }
        get("stores/{id}") { _, p -> items(listOf(out.store(data.shop(id(p["id"])) ?: notFound("shop", p["id"])))) }
        get("stores/{id}/store_of_the_year") { _, p ->
            val s = data.shop(id(p["id"])) ?: notFound("shop", p["id"])
            items(s.awards.map { mapOf("year" to it.year, "name" to it.name, "category_id" to it.categoryId, "is_special" to (it.categoryId == null),
                "main_award" to it.main, "is_primary" to it.main, "logo" to data.image("shop-${s.id}.png")) })
        }
        get("stores/{id}/products") { call, p ->
            val sid = id(p["id"]); data.shop(sid) ?: notFound("shop", sid)
            val list = data.products.filter { pr -> pr.offers.any { it.shopId == sid } }
            val filtered = applyFilters(list, call.query["filters"]) { pr, field ->
                when (field) { "lowest_price" -> if (pr.lowestOffer?.shopId == sid) 1 else 0; else -> productField(pr, field) }
            }
            page(call, sortProducts(filtered, call.query["sort"], call.query["sort_direction"]).map(out::product))
        }
        get("stores/{id}/user_reviews") { call, p ->
            val sid = id(p["id"]); data.shop(sid) ?: notFound("shop", sid)
            reviewPage(call, data.shopReviews(sid))
        }
        get("stores/{id}/locations") { call, p ->
            val s = data.shop(id(p["id"])) ?: notFound("shop", p["id"])
            // nearest first, with the distance in km, when the position is given
            val lat = call.query["latitude"]?.toDoubleOrNull()
            val lng = call.query["longitude"]?.toDoubleOrNull()
            val located = s.locations.map { it to if (lat != null && lng != null) distanceKm(lat, lng, it.lat, it.lng) else null }.sortedBy { it.second ?: 0.0 }
            items(located.map { (l, d) -> out.location(s, l, null) + mapOf("distance" to (d ?: 0.0)) })
        }

        // ---- reviews -------------------------------------------------------------------------------------------------
        get("review_service/user_reviews/{id}") { _, p -> items(listOf(out.review(review(p["id"])))) }
        post("review_service/shop/{id}/user_reviews") { call, p -> writeReview(call, shopId = id(p["id"]), productId = null) }
        put("review_service/user_reviews/{id}") { call, p -> editReview(call, review(p["id"])) }
        delete("review_service/user_reviews/{id}") { call, p -> deleteReview(call, review(p["id"])) }
        get("user_reviews/{id}") { _, p -> items(listOf(out.review(review(p["id"])))) }
        put("user_reviews/{id}/{grade}") { call, p -> gradeReview(call, review(p["id"]), p["grade"]!!) }
        post("user_reviews/{id}/{grade}") { call, p -> gradeReview(call, review(p["id"]), p["grade"]!!) }
        get("me/reviews") { call, _ -> reviewPage(call, synchronized(data) { data.reviews.filter { it.userId == user(call).user.id } }) }
        get("me/reviews/product/{id}") { call, p -> myReview(call, productId = id(p["id"]), shopId = null) }
        post("me/reviews/product/{id}") { call, p -> writeReview(call, shopId = null, productId = id(p["id"])) }
        put("me/reviews/product/{id}") { call, p -> editReview(call, myReviewOrNull(call, id(p["id"]), null) ?: notFound("review of product", p["id"])) }
        delete("me/reviews/product/{id}") { call, p -> deleteReview(call, myReviewOrNull(call, id(p["id"]), null) ?: notFound("review of product", p["id"])) }
        get("me/reviews/store/{id}") { call, p -> myReview(call, productId = null, shopId = id(p["id"])) }
        post("me/reviews/store/{id}") { call, p -> writeReview(call, shopId = id(p["id"]), productId = null) }
        put("me/reviews/store/{id}") { call, p -> editReview(call, myReviewOrNull(call, null, id(p["id"])) ?: notFound("review of shop", p["id"])) }
        delete("me/reviews/store/{id}") { call, p -> deleteReview(call, myReviewOrNull(call, null, id(p["id"])) ?: notFound("review of shop", p["id"])) }

        // ---- the signed-in user --------------------------------------------------------------------------------------
        get("me") { call, _ -> items(listOf(out.me(user(call)))) }
        get("me/alerts") { call, _ -> alerts(call) }
        get("me/alerts/{id}") { call, p -> items(listOf(out.alert(alert(call, p["id"])))) }
        put("me/alerts/{id}") { call, p -> updateAlert(call, alert(call, p["id"])) }
        delete("me/alerts/{id}") { call, p -> val u = user(call); val a = alert(call, p["id"]); synchronized(data) { u.alerts.remove(a) }; Unit }
        get("me/settings/subscriptions") { call, _ -> mapOf("items" to subscriptions(user(call))) }
        post("me/settings/subscriptions/{channel}") { call, p -> updateSubscription(call, id(p["channel"])) }
        post("me/push") { call, _ -> pushToken(call) }
        post("push") { call, _ -> pushToken(call) }
        get("me/setting/{key}") { call, p -> mapOf("items" to listOfNotNull(user(call).settings[p["key"]!!]?.let { mapOf("key" to p["key"], "value" to it) })) }
        post("me/setting/{key}") { call, p ->
            val u = user(call); val v = fields(call)["value"]?.toString()
            synchronized(data) { u.settings[p["key"]!!] = v ?: "" }
            mapOf("items" to listOf(mapOf("key" to p["key"], "value" to v)))
        }
        // Nothing is stored. Any signed-in user gets accepted: true for whatever policy type the
        // path names.
        post("me/terms/{type}") { call, p -> user(call); mapOf("items" to listOf(mapOf("policy_type" to p["type"], "accepted" to true))) }

        // ---- lists -------------------------------------------------------------------------------------------------
        get("me/lists") { call, _ -> val u = user(call); listsPage(call, synchronized(data) { data.lists.filter { it.ownerId == u.user.id } }) }
        post("me/lists") { call, _ -> createList(call) }
        get("me/lists/products/{ids}") { call, p ->
            val u = user(call); val wanted = p["ids"]!!.split(',').toSet()
            mapOf("items" to synchronized(data) { data.lists.filter { it.ownerId == u.user.id } }.map { l ->
                mapOf("id" to l.id.toString(), "product_ids" to l.items.map { it.productId.toString() }.filter { it in wanted })
            }.filter { (it["product_ids"] as List<*>).isNotEmpty() })
        }
        // Both order endpoints read nothing from the body. Only the sign-in is checked, and the
        // lists keep the order they already have.
        put("me/lists/order") { call, _ -> user(call); Unit }
        post("me/lists/order") { call, _ -> user(call); Unit }
        get("me/lists/{id}") { call, p -> items(listOf(out.list(myList(call, p["id"])))) }
        put("me/lists/{id}") { call, p -> updateList(call, myList(call, p["id"])) }
        post("me/lists/{id}") { call, p -> updateList(call, myList(call, p["id"])) }
        delete("me/lists/{id}") { call, p -> val l = myList(call, p["id"]); synchronized(data) { data.lists.remove(l) }; Unit }
        get("me/lists/{id}/items") { call, p -> listItems(call, myList(call, p["id"])) }
        post("me/lists/{id}/items") { call, p -> addListItem(call, myList(call, p["id"])) }
        // The posted item order is ignored here too. myList only checks that the caller owns the
        // list and stamps accessedAt.
        put("me/lists/{id}/order") { call, p -> myList(call, p["id"]); Unit }
        post("me/lists/{id}/order") { call, p -> myList(call, p["id"]); Unit }
        put("me/lists/{id}/items/{pid}") { call, p -> updateListItem(call, myList(call, p["id"]), id(p["pid"])) }
        delete("me/lists/{id}/items/{pid}") { call, p ->
            val l = myList(call, p["id"]); val pid = id(p["pid"])
            synchronized(data) { if (!l.items.removeIf { it.productId == pid || it.id == pid }) notFound("list item", pid) }; Unit
        }
        get("lists") { call, _ -> listsPage(call, synchronized(data) { data.lists.filter { it.visibility == "public" } }) }
        get("lists/{id}") { call, p -> items(listOf(out.list(publicList(p["id"], call)))) }
        get("lists/{id}/items") { call, p -> listItems(call, publicList(p["id"], call)) }
        get("users/{id}/lists") { call, p -> val uid = id(p["id"]); listsPage(call, synchronized(data) { data.lists.filter { it.ownerId == uid && it.visibility == "public" } }) }
        post("me/lists/{id}/copy") { call, p -> copyList(call, myList(call, p["id"])) }
        post("lists/{id}/copy") { call, p -> copyList(call, publicList(p["id"])) }
        post("internals/inventory_list/items") { call, _ ->
            val ids = fields(call)["product_ids"]?.toString().orEmpty().split(',').mapNotNull { it.trim().toIntOrNull() }.filter { data.product(it) != null }
            if (ids.isEmpty()) throw ApiException(400, "missing_item", "No product given")
            val inv = inventory(user(call))
            synchronized(data) { ids.forEach { pid -> if (inv.items.none { it.productId == pid }) inv.items += ListItemState(data.newId(), pid) } }
            items(listOf(out.list(inv)))
        }
        post("internals/inventory_list/list_copy/{id}") { call, p ->
            val from = data.list(p["id"]?.toIntOrNull())?.takeIf { it.ownerId == user(call).user.id || it.visibility != "private" } ?: notFound("list", p["id"])
            val inv = inventory(user(call))
            synchronized(data) { from.items.forEach { i -> if (inv.items.none { it.productId == i.productId }) inv.items += ListItemState(data.newId(), i.productId, i.quantity) } }
            items(listOf(out.list(inv)))
        }
        get("internals/inventory_list/items") { call, _ -> val u = user(call); items(synchronized(data) { data.lists.filter { it.ownerId == u.user.id && it.inventory } }.flatMap { l -> l.items.map { out.listItem(it) } }) }

        // ---- users and accounts --------------------------------------------------------------------------------------
        get("users/email_status") { call, _ ->
            val email = call.query["email_address"] ?: ""
            items(listOf(mapOf("email_address" to email, "available" to (data.userByEmail(email) == null && email.isNotBlank()),
                "valid" to Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email))))
        }
        get("users/{id}") { _, p -> items(listOf(out.user(data.user(id(p["id"])) ?: notFound("user", p["id"])))) }
        get("users/{id}/reviews") { call, p -> val uid = id(p["id"]); data.user(uid) ?: notFound("user", uid); reviewPage(call, synchronized(data) { data.reviews.filter { it.userId == uid } }) }
        post("users") { call, _ -> createAccount(call) }
        post("users/password_recovery_email") { call, _ ->
            val email = fields(call)["email_address"]?.toString() ?: fields(call)["email"]?.toString() ?: ""
            val u = data.userByEmail(email)
            u?.let { data.mails += Mail(it.email, "${data.baseUrl}/forgot-password/change?user=${it.id}&key=${it.id.toString().reversed()}") }
            mapOf("verification_email_sent" to (u != null))
        }
        post("users/change_password") { call, _ ->
            val f = fields(call)
            // Only the new password's length is checked. No user is looked up, sign-in is not
            // required and no stored password is changed, so signing in with the old password
            // still works.
            if ((f["password"]?.toString() ?: "").length < 8) throw ApiException(400, "password_too_short", "The password must be at least 8 characters")
            Unit
        }
        patch("users/{id}/verify") { call, p ->
            val u = data.user(id(p["id"])) ?: notFound("user", p["id"])
            // the verification code the stand-in mails is the account's id backwards
            if (fields(call)["hash"]?.toString() != u.id.toString().reversed()) throw ApiException(400, "invalid_code", "Wrong verification code")
            items(listOf(out.user(data.addUser(u.copy(verified = true)))))
        }
        // The external login in the body is ignored. The call only needs a signed-in user and
        // answers 204.
        post("users/connect_external") { call, _ -> user(call); Unit }
        // the account service (its token endpoint is obleraToken): the user's profile, and a one-time code for a server
        get("account/userinfo") { call, _ -> user(call).user.let { mapOf("sub" to "user-${it.id}", "email" to it.email) } }
        post("account/oauth/exchange") { call, _ -> mapOf("code" to data.issueOneTimeCode(user(call).user.id)) }

        // ---- internals -----------------------------------------------------------------------------------------------
        get("internals/news") { call, _ -> page(call, data.catalogue.news.sortedByDescending { it.publishDate }.map(out::news)) }
        get("internals/news/{id}") { _, p -> items(listOf(out.news(data.catalogue.news.firstOrNull { it.id == id(p["id"]) } ?: notFound("news", p["id"])))) }
        get("internals/about") { _, _ -> items(data.catalogue.aboutPages.map(out::about)) }
        get("internals/about/{id}") { _, p -> items(listOf(out.about(data.catalogue.aboutPages.firstOrNull { it.id == id(p["id"]) } ?: notFound("page", p["id"])))) }
        post("internals/feedback") { call, _ ->
            val f = fields(call)
            if (f["message"]?.toString().isNullOrBlank()) throw ApiException(400, "empty_feedback", "Nothing to send")
            data.feedback += f; Unit
        }
        post("internals/newsletter") { call, _ ->
            val email = (fields(call)["email"] ?: fields(call)["email_address"])?.toString()?.trim() ?: ""
            if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) throw ApiException(400, "invalid_email", "Not a valid e-mail address")
            if (email in data.newsletter) throw ApiException(409, "already_subscribed", "Already subscribed")
            data.newsletter += email; Unit
        }
        get("internals/client_settings") { _, _ -> mapOf("modules" to mapOf("news" to mapOf("active" to true),
            "price_error_reporting" to mapOf("active" to true), "policy_terms" to mapOf("active" to false), "onboarding" to mapOf("active" to false))) }
        get("internals/advert/appnexus") { _, _ -> items(emptyList()) }   // no ads: the ad service is not stood in
        get("internals/important_dates") { _, _ -> items(data.catalogue.campaigns.map { mapOf("name" to it.name, "start_date" to it.start, "end_date" to it.end) }) }
    }

    // ---- categories and filters ------------------------------------------------------------------------------------

    /** The top 100 list ("v100"): the most popular products of the whole catalogue, shown as a category. */
    private val top100 = Category(id = 0, name = "Popular products", semanticId = "top100", description = "The most popular products right now.")

    private fun productsOf(c: Category) = if (c === top100) data.products.sortedByDescending { it.popularity }.take(100) else data.productsIn(c.id)

    private fun top100View() = mapOf("id" to "v100", "name" to top100.name, "semantic_id" to top100.semanticId, "description" to top100.description,
        "path" to emptyList<Any>(), "products_total" to productsOf(top100).size, "child_categories" to false, "immediate_products" to true,
        "uri" to "pj://activity/categories/v100", "web_uri" to "${data.baseUrl}/top100")

    /** A category id, the top 100 list ("v100") or a saved filter ("s<n>") made from a category. */
    private fun categoryOrFilter(id: String): Pair<Category, String?> {
        if (id == "v100") return top100 to null
        data.savedFilters[id]?.let { (cid, _) -> return (data.category(cid) ?: notFound("category", cid)) to id }
        return (data.category(id.toIntOrNull()) ?: notFound("category", id)) to null
    }

    private fun filterValues(id: String): Map<String, Any?> = data.savedFilters[id]?.second ?: emptyMap()

    /** Does the product match the chosen filter values (property id to a list, a range or a value)? */
    private fun matches(p: Product, values: Map<String, Any?>): Boolean = values.all { (key, want) ->
        val have: Any? = when (key) { "brands", "brand" -> p.brandId.toString(); "price" -> p.lowestPrice; else -> p.property(key)?.value }
        // A number property (the price, a property with a unit) takes its chosen range as ["from", "to"].
        val numeric = key == "price" || data.products.any { it.property(key)?.unit != null }
        when (want) {
            null -> true
            is List<*> -> if (numeric && want.size == 2) {
                val n = have?.toString()?.toDoubleOrNull() ?: return@all false
                val from = want[0]?.toString()?.toDoubleOrNull()
                val to = want[1]?.toString()?.toDoubleOrNull()
                (from == null || n >= from) && (to == null || n <= to)
            } else want.isEmpty() || want.any { it.toString() == have?.toString() || it.toString().toDoubleOrNull() == have?.toString()?.toDoubleOrNull() && it.toString().toDoubleOrNull() != null }
            is Map<*, *> -> {
                val n = have?.toString()?.toDoubleOrNull() ?: return@all false
                val from = (want["from"] ?: want["min"])?.toString()?.toDoubleOrNull()
                val to = (want["to"] ?: want["max"])?.toString()?.toDoubleOrNull()
                (from == null || n >= from) && (to == null || n <= to)
            }
            is Boolean -> (have?.toString()?.lowercase() in listOf("yes", "true", "1")) == want
            else -> want.toString() == have?.toString()
        }
    }

    private fun categoryProducts(call: Call, id: String): Map<String, Any?> {
        val (category, filter) = categoryOrFilter(id)
        val values = filterValues(id)
        val all = productsOf(category)
        val matching = applyFilters(all.filter { matches(it, values) }, call.query["filters"], ::productField)
        val sorted = sortProducts(matching, call.query["sort"], call.query["sort_direction"])
        return page(call, sorted.map(out::product), meta = sortingMeta(call.query["sort"], call.query["sort_direction"]) +
            mapOf("products_total" to all.size, "matching_products" to matching.size, "filter_settings" to values.takeIf { filter != null }))
    }

    /** The filters of a category: one item per property, with the values its products have and how many have each. */
    private fun categoryFilters(id: String): Map<String, Any?> {
        val (category, _) = categoryOrFilter(id)
        val values = filterValues(id)
        val products = productsOf(category)
        val matching = products.filter { matches(it, values) }
        // A property's values count the products that pass the chosen values of the other properties.
        val passingOthers = HashMap<String, Set<Product>>()
        fun others(key: String) = passingOthers.getOrPut(key) { products.filter { matches(it, values - key) }.toSet() }
        val item = mutableMapOf<String, Any?>()
        val groups = linkedMapOf<String, MutableList<Map<String, Any?>>>()
        groups.getOrPut("General") { mutableListOf() } += mapOf("id" to "brands", "name" to "Brand", "type" to "list-or", "item_type" to "property")
        item["brands"] = mapOf("values" to products.groupBy { it.brandId }.map { (b, ps) ->
            mapOf("id" to b.toString(), "name" to data.brand(b)?.name, "products" to ps.count { it in others("brands") }, "selectable" to true) })
        groups.getOrPut("General") { mutableListOf() } += mapOf("id" to "price", "name" to "Price", "type" to "decimal", "unit" to data.catalogue.currency, "item_type" to "property")
        val prices = products.mapNotNull { it.lowestPrice }
        item["price"] = mapOf("min_value" to prices.minOrNull(), "max_value" to prices.maxOrNull(), "max_matching_products" to matching.size,
            "values" to products.filter { it.lowestPrice != null }.groupBy { it.lowestPrice }
                .map { (v, ps) -> mapOf("from" to v, "to" to v, "products" to ps.count { it in others("price") }) })
        for (prop in products.flatMap { it.properties }.distinctBy { it.id }) {
            val numeric = prop.unit != null
            groups.getOrPut(prop.group) { mutableListOf() } += mapOf("id" to prop.id, "name" to prop.name, "unit" to prop.unit,
                "type" to if (numeric) "decimal" else "list-or", "item_type" to "property")
            val vals = products.mapNotNull { p -> p.property(prop.id)?.let { p to it.value } }
            item[prop.id] = if (numeric) {
                val nums = vals.mapNotNull { it.second.toDoubleOrNull() }
                mapOf("min_value" to nums.minOrNull(), "max_value" to nums.maxOrNull(), "max_matching_products" to matching.size,
                    "values" to vals.groupBy { it.second }.map { (v, ps) -> mapOf("from" to v.toDoubleOrNull(), "to" to v.toDoubleOrNull(), "products" to ps.count { it.first in others(prop.id) }) })
            } else mapOf("values" to vals.groupBy { it.second }.map { (v, ps) -> mapOf("id" to v, "name" to v, "products" to ps.count { it.first in others(prop.id) }, "selectable" to true) })
        }
        val definitions = groups.map { (g, children) -> mapOf("id" to g.lowercase(), "name" to g, "children" to children) }
        return mapOf("item" to item, "meta" to mapOf("property_definitions" to definitions, "filter_settings" to values,
            "core_properties" to listOf("brands", "price"), "products_total" to products.size, "matching_products" to matching.size))
    }

    /** Saves the posted filter values as a new filter category "s<n>" and points to it with a Location header. */
    private fun saveFilter(call: Call, id: String): Map<String, Any?> {
        val (category, _) = categoryOrFilter(id)
        val values = fields(call).filterValues { it != null }
        val filterId = "s" + data.newId()
        synchronized(data) { data.savedFilters[filterId] = category.id to values }
        val location = "${data.baseUrl}${call.path.substringBefore("/categories/")}/categories/$filterId"
        return items(listOf(out.category(category, filterId))) + mapOf("headers" to mapOf("Location" to location))
    }

    // ---- products --------------------------------------------------------------------------------------------------

    private fun productPrices(call: Call, pid: Int): Map<String, Any?> {
        val product = data.product(pid) ?: notFound("product", pid)
        // include_secondary is an option, not a field: every shop of the data file is a primary one
        val filters = call.query["filters"]?.replace(Regex("include_secondary:eq\\(\\d\\)"), "")
        // Offers here have no type or secondary flag. A filter on type always sees "regular" and
        // one on only_secondary always sees 0. Any other unknown field gives null, which only the
        // ne operator lets through.
        val offers = applyFilters(product.offers, filters) { o, field ->
            when (field) { "store", "shop" -> o.shopId; "in_stock" -> if (o.stock == "in_stock") 1 else 0; "price" -> o.price
                "type" -> "regular"; "only_secondary" -> 0; else -> null }
        }.sortedBy { it.price }
        return items(offers.map { out.offer(product, it) })
    }

    private fun productProperties(ids: List<Int>): Map<String, Any?> {
        val products = ids.map { data.product(it) ?: notFound("product", it) }
        val props = products.flatMap { it.properties }.distinctBy { it.id }
        val definitions = props.groupBy { it.group }.map { (g, ps) ->
            mapOf("id" to g.lowercase(), "name" to g, "type" to "group", "children" to ps.map { p ->
                mapOf("id" to p.id, "name" to p.name, "type" to if (p.unit != null) "decimal" else "string", "unit" to p.unit,
                    "diff" to (products.map { it.property(p.id)?.value }.distinct().size > 1))
            })
        }
        // one map of property id to value per product, in the order of the ids (the app's PropertiesList); the unit stands in the definition
        return mapOf("items" to products.map { pr -> pr.properties.associate { it.id to mapOf("value" to it.value) } },
            "meta" to mapOf("property_definitions" to definitions, "items_total" to products.size))
    }

    /** The shop locations that sell the product, nearest first when `lat`/`lng` are given. */
    private fun productLocations(call: Call, pid: Int): Map<String, Any?> {
        val product = data.product(pid) ?: notFound("product", pid)
        val lat = call.query["lat"]?.toDoubleOrNull() ?: call.query["latitude"]?.toDoubleOrNull()
        val lng = call.query["lng"]?.toDoubleOrNull() ?: call.query["longitude"]?.toDoubleOrNull()
        val list = product.offers.flatMap { o -> data.shop(o.shopId)?.let { s -> s.locations.map { Triple(s, it, o) } } ?: emptyList() }
            .map { (s, l, o) -> Triple(s, l, o) to if (lat != null && lng != null) distanceKm(lat, lng, l.lat, l.lng) else null }
            .sortedBy { it.second ?: 0.0 }
        return items(list.map { (t, d) -> out.location(t.first, t.second, out.offer(product, t.third)) + mapOf("distance" to (d ?: 0.0)) })
    }

    private fun statistics(call: Call, pid: Int, kind: String): Map<String, Any?> {
        val p = data.product(pid) ?: notFound("product", pid)
        val start = call.query["start_date"]?.let { runCatching { LocalDate.parse(it) }.getOrNull() }
        val history = p.priceHistory.filter { start == null || !LocalDate.parse(it.date).isBefore(start) }
        fun epoch(d: String) = LocalDate.parse(d).atStartOfDay().toEpochSecond(ZoneOffset.UTC)
        // Only lowest_price and price_trend's prices come from the recorded history.
        // reseller_count is today's offer count on every day. popularity climbs one per day to one
        // below today's value (with 3 days and popularity 50 it gives 47, 48, 49). The median, the
        // HDI bands and the maximum are fixed multiples of each day's price. The forecast is
        // today's lowest price dated 30 days ahead. A start_date that does not parse is ignored.
        return when (kind) {
            "lowest_price" -> series(history.map { mapOf("time" to epoch(it.date), "value" to it.price) })
            "reseller_count" -> series(history.map { mapOf("time" to epoch(it.date), "value" to p.offers.size) })
            "popularity" -> series(history.mapIndexed { i, h -> mapOf("time" to epoch(h.date), "value" to p.popularity - (history.size - i)) })
            "median_price" -> series(history.map { mapOf("product_id" to pid, "date" to it.date, "median_price" to it.price * 1.05,
                "hdi_30_up" to it.price * 1.1, "hdi_30_down" to it.price, "hdi_70_up" to it.price * 1.2, "hdi_70_down" to it.price * 0.95, "max_price" to it.price * 1.3) })
            "price_trend" -> series(history.map { mapOf("product_id" to pid, "date" to it.date, "price" to it.price, "lowest_price" to it.price, "highest_price" to p.offers.maxOf { o -> o.price }) })
            "price_forecast" -> series(listOf(mapOf("product_id" to pid, "price" to p.lowestPrice, "date" to today().plusDays(30).toString(), "version_id" to 1)))
            else -> notFound("statistics", kind)
        }
    }

    /** A statistics answer: its items are series, here the one series asked for. */
    private fun series(points: List<Any?>) = items(listOf(points))

    private fun campaignItems(call: Call, id: Int): Map<String, Any?> {
        val c = data.campaign(id) ?: notFound("campaign", id)
        val products = applyFilters(c.productIds.mapNotNull(data::product), call.query["filters"], ::productField)
        val sorted = sortProducts(products, call.query["sort"], null)
        val limited = call.query["limit"]?.toIntOrNull()?.let { sorted.take(it) } ?: sorted
        return items(limited.map { p ->
            val o = p.lowestOffer
            mapOf("id" to (o?.id ?: p.id), "product" to out.product(p), "Store" to o?.let { out.store(data.shop(it.shopId)!!) },
                "price" to mapOf("offer" to o?.price, "compare" to p.previousPrice, "offer_incl_shipping" to o?.inclShipping,
                    "offer_previous_price" to p.previousPrice, "diff_percentage" to data.dealPercent(p)))
        })
    }

    /** Body: a map of a key to product ids; answers which of them are deals now. */
    private fun isDeal(call: Call): Map<String, Any?> {
        val body = Json.readMap(call.body)
        val wanted = body.values.flatMap { (it as? List<*>) ?: listOf(it) }.mapNotNull { it?.toString()?.toDoubleOrNull()?.toInt() }
        return mapOf("items" to wanted.mapNotNull { data.product(it) }.filter { data.dealPercent(it) != null }.map { p ->
            mapOf("product_id" to p.id.toString(), "is_deal" to true, "deal_percentage" to data.dealPercent(p),
                "shop_id" to p.lowestOffer?.shopId, "price" to p.lowestPrice, "previous_price" to p.previousPrice)
        })
    }

    // ---- reviews ---------------------------------------------------------------------------------------------------

    private fun review(id: String?): Review = synchronized(data) { data.reviews.firstOrNull { it.id == id?.toIntOrNull() } } ?: notFound("review", id)

    private fun reviewPage(call: Call, list: List<Review>): Map<String, Any?> {
        // rating_type is "regular" for every review. A rating filter compares against the
        // ten-point value, so a stored rating of 4 is filtered as 8.
        val filtered = applyFilters(list, call.query["filters"]) { r, f -> when (f) { "like_score" -> r.likes; "rating" -> r.rating * 2; "rating_type" -> "regular"; else -> null } }
        val sorted = when (call.query["sort"]) { "like_score" -> filtered.sortedByDescending { it.likes }; "rating" -> filtered.sortedByDescending { it.rating }; else -> filtered.sortedByDescending { it.createdAt } }
        // the app reads review ratings on the ten-point scale (the data file keeps five points)
        val distribution = (1..10).associate { it.toString() to list.count { r -> r.rating * 2 == it } }
        return page(call, sorted.map(out::review), meta = mapOf("rating_distribution" to mapOf("total_ratings" to list.size, "ratings" to distribution)))
    }

    private fun myReviewOrNull(call: Call, productId: Int?, shopId: Int?): Review? {
        val u = user(call)
        return synchronized(data) { data.reviews.firstOrNull { it.userId == u.user.id && it.productId == productId && it.shopId == shopId } }
    }

    private fun myReview(call: Call, productId: Int?, shopId: Int?) = items(listOfNotNull(myReviewOrNull(call, productId, shopId)?.let(out::review)))

    private fun reviewFields(call: Call): Pair<Int, String> {
        val f = fields(call)
        // sent on the ten-point scale, kept on the data file's five points
        val rating = f["rating"]?.toString()?.toDoubleOrNull()?.toInt() ?: throw ApiException(400, "missing_rating", "Give a rating")
        if (rating !in 1..10) throw ApiException(400, "invalid_rating", "The rating must be 1 to 10")
        val text = (f["review_text"] ?: f["text"])?.toString() ?: ""
        return (rating + 1) / 2 to text
    }

    private fun writeReview(call: Call, shopId: Int?, productId: Int?): Map<String, Any?> {
        val u = user(call)
        if (shopId != null) data.shop(shopId) ?: notFound("shop", shopId)
        if (productId != null) data.product(productId) ?: notFound("product", productId)
        val (rating, text) = reviewFields(call)
        @Suppress("UNCHECKED_CAST")
        val answers = fields(call)["answers"] as? List<Map<String, Any?>>
        val review = synchronized(data) {
            if (data.reviews.any { it.userId == u.user.id && it.shopId == shopId && it.productId == productId })
                throw ApiException(409, "already_reviewed", "You have already written a review")
            Review(data.newId(), productId, shopId, u.user.id, rating, text, now(), 0, answers).also { data.reviews += it }
        }
        return items(listOf(out.review(review)))
    }

    private fun editReview(call: Call, review: Review): Map<String, Any?> {
        val u = user(call)
        if (review.userId != u.user.id) throw ApiException(403, "forbidden", "Not your review")
        val (rating, text) = reviewFields(call)
        val changed = review.copy(rating = rating, text = text)
        synchronized(data) { data.reviews[data.reviews.indexOf(review)] = changed }
        return items(listOf(out.review(changed)))
    }

    private fun deleteReview(call: Call, review: Review): Any? {
        val u = user(call)
        if (review.userId != u.user.id) throw ApiException(403, "forbidden", "Not your review")
        synchronized(data) { data.reviews.remove(review) }
        return Unit
    }

    private fun gradeReview(call: Call, review: Review, grade: String): Any? {
        val u = user(call)
        val delta = when (grade) { "like" -> 1; "dislike" -> -1; else -> notFound("grade", grade) }
        synchronized(data) {
            val before = u.reviewGrades.put(review.id, delta) ?: 0
            val i = data.reviews.indexOfFirst { it.id == review.id }
            if (i >= 0) data.reviews[i] = data.reviews[i].copy(likes = data.reviews[i].likes - before + delta)
        }
        return Unit
    }

    // ---- alerts ----------------------------------------------------------------------------------------------------

    private fun alert(call: Call, id: String?): AlertState {
        val u = user(call)
        return synchronized(data) { u.alerts.firstOrNull { it.id == id?.toIntOrNull() } } ?: notFound("alert", id)
    }

    private fun alerts(call: Call): Map<String, Any?> {
        val u = user(call)
        val list = synchronized(data) { u.alerts.toList() }
        val sorted = when (call.query["sort"]) {
            "name" -> list.sortedBy { data.product(it.productId)?.name }
            "price" -> list.sortedBy { data.product(it.productId)?.lowestPrice }
            else -> list.sortedByDescending { it.createdAt }
        }
        return page(call, sorted.map(out::alert), defaultLimit = 100)
    }

    private fun alertPrice(f: Map<String, Any?>) = (f["price_threshold"] ?: f["max_price"] ?: f["price"])?.toString()?.toDoubleOrNull()

    private fun createAlert(call: Call, pid: Int): Map<String, Any?> {
        val u = user(call)
        data.product(pid) ?: notFound("product", pid)
        val f = fields(call)
        val alert = synchronized(data) {
            u.alerts.firstOrNull { it.productId == pid }?.also { it.maxPrice = alertPrice(f) ?: it.maxPrice }
                ?: AlertState(data.newId(), pid, alertPrice(f), now()).also { u.alerts += it }
        }
        f["alert_by_email"]?.let { alert.email = it.toString().toBoolean() }
        f["alert_by_push"]?.let { alert.push = it.toString().toBoolean() }
        return items(listOf(out.alert(alert)))
    }

    private fun updateAlert(call: Call, alert: AlertState): Map<String, Any?> {
        val f = fields(call)
        synchronized(data) {
            alertPrice(f)?.let { alert.maxPrice = it }
            f["alert_by_email"]?.let { alert.email = it.toString().toBoolean() }
            f["alert_by_push"]?.let { alert.push = it.toString().toBoolean() }
        }
        return items(listOf(out.alert(alert)))
    }

    // ---- subscriptions and push ------------------------------------------------------------------------------------

    private fun subscriptions(u: UserState) = data.catalogue.subscriptions.map { t ->
        val chosen = u.subscriptions[t.id] ?: mutableMapOf()
        mapOf("title" to t.title, "description" to t.description, "channels" to mapOf(
            "mail" to mapOf("id" to t.id * 10 + 1, "subscribed" to (chosen["mail"] ?: t.mail)),
            "push" to mapOf("id" to t.id * 10 + 2, "subscribed" to (chosen["push"] ?: t.push))))
    }

    /** Channel ids are topic*10+1 (mail) and topic*10+2 (push). */
    private fun updateSubscription(call: Call, channel: Int): Any? {
        val u = user(call)
        val topic = data.catalogue.subscriptions.firstOrNull { it.id == channel / 10 && channel % 10 in 1..2 } ?: notFound("channel", channel)
        val subscribed = call.query["subscribed"]?.toBoolean() ?: fields(call)["subscribed"]?.toString()?.toBoolean() ?: true
        synchronized(data) { u.subscriptions.getOrPut(topic.id) { mutableMapOf() }[if (channel % 10 == 1) "mail" else "push"] = subscribed }
        return subscriptions(u).first { it["title"] == topic.title }
    }

    private fun pushToken(call: Call): Any? {
        val u = user(call)
        val f = fields(call)
        val token = (f["token"] ?: f["push_token"])?.toString() ?: throw ApiException(400, "missing_token", "No token")
        synchronized(data) { u.pushTokens[token] = f["status"]?.toString() ?: "active" }
        data.record("push", call.path, call.body)
        // The tracking token is not a separate id: it is the push token with "track-" in front.
        return mapOf("items" to listOf(mapOf("push_token" to token, "tracking_token" to "track-$token")))
    }

    // ---- lists -----------------------------------------------------------------------------------------------------

    private fun myList(call: Call, id: String?): ListState {
        val u = user(call)
        val l = data.list(id?.toIntOrNull()) ?: notFound("list", id)
        if (l.ownerId != u.user.id) notFound("list", id)
        l.accessedAt = now()
        return l
    }

    /** A list that is not private, or with the call its owner's own list too. */
    private fun publicList(id: String?, call: Call? = null): ListState =
        data.list(id?.toIntOrNull())?.takeIf { it.visibility != "private" || it.ownerId == data.userFor(call?.bearer)?.user?.id } ?: notFound("list", id)

    private fun listsPage(call: Call, lists: List<ListState>): Map<String, Any?> {
        val sorted = when (call.query["sort"]) { "name" -> lists.sortedBy { it.name }; "created" -> lists.sortedByDescending { it.createdAt }; else -> lists.sortedByDescending { it.accessedAt } }
        return page(call, sorted.map(out::list), defaultLimit = 100)
    }

    private fun listItems(call: Call, l: ListState) = page(call, l.items.map(out::listItem), defaultLimit = 100,
        meta = mapOf("products_total" to l.items.size))

    private fun createList(call: Call): Map<String, Any?> {
        val u = user(call)
        val f = fields(call)
        val name = (f["list_name"] ?: f["name"])?.toString()?.trim().orEmpty()
        if (name.isEmpty()) throw ApiException(400, "missing_name", "Give the list a name")
        val l = synchronized(data) {
            ListState(data.newId(), u.user.id, name, now(), comment = (f["description"] ?: f["comment"])?.toString(), inventory = f["inventory"]?.toString()?.toBoolean() ?: false,
                visibility = f["visibility"]?.toString() ?: "private").also { data.lists += it }
        }
        return items(listOf(out.list(l)))
    }

    private fun updateList(call: Call, l: ListState): Map<String, Any?> {
        val f = fields(call)
        synchronized(data) {
            (f["list_name"] ?: f["name"])?.toString()?.trim()?.let { if (it.isEmpty()) throw ApiException(400, "missing_name", "Give the list a name"); l.name = it }
            (f["description"] ?: f["comment"])?.let { l.comment = it.toString() }
            f["visibility"]?.let { l.visibility = it.toString() }
            f["inventory"]?.let { l.inventory = it.toString().toBoolean() }
        }
        return items(listOf(out.list(l)))
    }

    private fun copyList(call: Call, from: ListState): Map<String, Any?> {
        val u = user(call)
        val copy = synchronized(data) {
            ListState(data.newId(), u.user.id, from.name, now(), from.items.map { ListItemState(data.newId(), it.productId, it.quantity, it.comment) }.toMutableList(),
                comment = from.comment).also { data.lists += it }
        }
        return items(listOf(out.list(copy)))
    }

    private fun inventory(u: UserState): ListState = synchronized(data) {
        data.lists.firstOrNull { it.ownerId == u.user.id && it.inventory }
            ?: ListState(data.newId(), u.user.id, "Inventory", now(), inventory = true).also { data.lists += it }
    }

    private fun addListItem(call: Call, l: ListState): Map<String, Any?> {
        val f = fields(call)
        val pid = (f["item_id"] ?: f["product_id"] ?: f["id"])?.toString()?.toDoubleOrNull()?.toInt() ?: throw ApiException(400, "missing_item", "No product given")
        data.product(pid) ?: notFound("product", pid)
        val item = synchronized(data) {
            l.items.firstOrNull { it.productId == pid }?.also { it.quantity++ }
                ?: ListItemState(data.newId(), pid).also { l.items += it }
        }
        return items(listOf(out.listItem(item)))
    }

    private fun updateListItem(call: Call, l: ListState, pid: Int): Map<String, Any?> {
        val f = fields(call)
        val item = synchronized(data) {
            (l.items.firstOrNull { it.productId == pid || it.id == pid } ?: notFound("list item", pid)).also { item ->
                f["quantity"]?.toString()?.toDoubleOrNull()?.let { item.quantity = it.toInt() }
                f["comment"]?.let { item.comment = it.toString() }
            }
        }
        return items(listOf(out.listItem(item)))
    }

    // ---- accounts and tokens ---------------------------------------------------------------------------------------

    private fun createAccount(call: Call): Map<String, Any?> {
        val f = fields(call)
        val email = (f["email_address"] ?: f["email"])?.toString()?.trim().orEmpty()
        val password = f["password"]?.toString().orEmpty()
        if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) throw ApiException(400, "registration.invalid-email", "Not a valid e-mail address")
        if (data.userByEmail(email) != null) throw ApiException(409, "registration.email-in-use", "An account with that e-mail address exists")
        if (password.length < 8) throw ApiException(400, "registration.invalid-password", "The password must be at least 8 characters")
        val name = (f["name"] ?: f["display_name"])?.toString()?.trim().orEmpty().ifEmpty { email.substringBefore('@') }
        val user = data.addUser(User(data.newId(), email, password, name, name.lowercase().replace(' ', '.'), verified = false, memberSince = today().toString()))
        // the verification mail's link carries the code (the account's id backwards) that users/{id}/verify takes
        val code = user.id.toString().reversed()
        data.mails += Mail(email, "${data.baseUrl}/_internal/account/verify/${user.id}?code=$code")
        // The answer carries the same code as the mail. That lets the account be verified through
        // users/{id}/verify without reading the mail.
        return mapOf("ok" to true, "uid" to user.id, "verifying" to true, "verification_code" to code)
    }

    /**
     * PJ token endpoint (`.../v1/auth/token`, form): password, refresh_token, client_credentials and external grants
     * (an account service user's one-time code; no Facebook login is connected to an account here).
     */
    fun pjToken(call: Call) {
        if (call.method != "POST") throw ApiException(405, "method_not_allowed", "POST only")
        val f = call.form.ifEmpty { Json.readMap(call.body).mapValues { it.value?.toString().orEmpty() } }
        val body = when (f["grant_type"]) {
            "password" -> {
                val user = data.userByEmail(f["username"].orEmpty())
                when {
                    f["username"].isNullOrBlank() || f["password"].isNullOrBlank() ->
                        return call.error(400, "auth.invalid-user-credentials", "Enter your e-mail address and password")
                    user == null || user.password != f["password"] ->
                        return call.error(401, "auth.invalid-user-credentials", "Wrong e-mail address or password")
                    !user.verified -> return call.error(403, "auth.user-not-verified", "Verify your e-mail address first")
                    else -> data.issueToken(user.id)
                }
            }
            "refresh_token" -> data.refresh(f["refresh_token"].orEmpty()) ?: return call.error(401, "auth.invalid-refresh-token", "The session has ended")
            "client_credentials" -> data.issueToken(null)
            "external" -> data.redeemOneTimeCode(f["token"].orEmpty())?.takeIf { f["service"] == "oblera" && f["id"] == "user-$it" }?.let(data::issueToken)
                ?: return call.error(401, "auth.external-not-connected", "No account is connected to that ${f["service"]} login")
            else -> return call.error(400, "auth.unsupported-grant", "Unsupported grant ${f["grant_type"]}")
        }
        call.respond(200, body)
    }

    /**
     * Oblera token endpoint (`.../oauth/token`, form): the authorization code is the test user's e-mail and password
     * joined by ':' (what the account stand-in's login form hands over), or a refresh token.
     */
    fun obleraToken(call: Call) {
        val f = call.form
        fun fail(status: Int, error: String, text: String) = call.respond(status, mapOf("error" to error, "error_description" to text))
        val body = when (f["grant_type"]) {
            "authorization_code" -> {
                val code = f["code"].orEmpty()
                val user = data.userByEmail(code.substringBefore(':'))
                if (user == null || user.password != code.substringAfter(':', "")) return fail(400, "invalid_grant", "Wrong e-mail address or password")
                data.issueToken(user.id)
            }
            "refresh_token" -> data.refresh(f["refresh_token"].orEmpty()) ?: return fail(400, "invalid_grant", "The session has ended")
            else -> return fail(400, "unsupported_grant_type", "Unsupported grant ${f["grant_type"]}")
        }
        // The id_token is the access token itself, whereas OpenID Connect issues a separate signed
        // token about the user. The issued token's expires and token_type entries are dropped from
        // this answer.
        call.respond(200, body - "expires" - "token_type" + mapOf("id_token" to body["access_token"]))
    }

    /** Click logger: `clickloggerdata/{shop|offer|expert_offer}/{id}` for the click-out tracking of an offer. */
    fun clickLogger(call: Call, rest: String) {
        data.record("clicks", call.path, call.body)
        val (kind, key) = rest.split('/').let { (it.getOrNull(0) ?: "") to (it.getOrNull(1) ?: "") }
        val (shop, offer) = when (kind) {
            "shop" -> (data.shop(key.toIntOrNull()) ?: notFound("shop", key)) to null
            "offer" -> {
                val shopId = key.substringBefore('-').toIntOrNull()
                val offerId = key.substringAfter('-', "").toIntOrNull()
                val found = offerId?.let(data::offer)?.second?.takeIf { it.shopId == shopId } ?: notFound("offer", key)
                data.shop(found.shopId)!! to found
            }
            "expert_offer" -> (data.offer(key.toIntOrNull() ?: -1) ?: notFound("offer", key)).second.let { data.shop(it.shopId)!! to it }
            else -> notFound("click logger data", rest)
        }
        // The segment, the cost per click and profiled are fixed values chosen only by the shop's
        // featured flag. Featured shops get segment 1 at "2.50", all others segment 2 at "1.00".
        call.respond(200, mapOf("items" to listOf(mapOf("offer_id" to offer?.id?.toString(), "shop_id" to shop.id.toString(),
            "segment_id" to (if (shop.featured) "1" else "2"), "segment_name" to (if (shop.featured) "featured" else "standard"),
            "segment_cost_per_click" to (if (shop.featured) "2.50" else "1.00"), "market" to data.catalogue.market,
            "currency" to data.catalogue.currency, "profiled" to (if (shop.featured) "1" else "0")))))
    }
}

/** Distance in km between two points. */
fun distanceKm(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
    val r = 6371.0
    val dLat = Math.toRadians(lat2 - lat1)
    val dLng = Math.toRadians(lng2 - lng1)
    val a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2)
    return r * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a))
}
