// Stand-in for the app's backend: the catalogue read from data/backend.json and the state the server keeps (users, tokens, reviews, alerts, lists, likes, events).
package standin.backend

import com.google.gson.GsonBuilder
import java.time.Instant
import java.time.LocalDate
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/** [productCollection]: the category is shown as a product collection (published to replace it). */
data class Category(val id: Int = 0, val name: String = "", val parentId: Int? = null, val semanticId: String = "", val description: String = "", val icon: String = "",
                    val productCollection: Boolean = false)
data class Brand(val id: Int = 0, val name: String = "", val description: String = "")
data class Location(val id: Int = 0, val name: String = "", val street: String = "", val city: String = "", val postcode: String = "",
                    val lat: Double = 0.0, val lng: Double = 0.0, val phone: String = "", val email: String = "", val openingHours: String = "")
data class Award(val year: Int = 0, val name: String = "", val categoryId: Int? = null, val main: Boolean = false)
data class Support(val phone: String = "", val onsite: Boolean = false)
data class Shop(val id: Int = 0, val name: String = "", val url: String = "", val rating: Double = 0.0, val featured: Boolean = false,
                val marketplace: Boolean = false, val companyName: String = "", val companyNumber: String = "", val support: Support = Support(),
                val paymentOptions: List<String> = emptyList(), val deliveryOptions: List<String> = emptyList(), val about: String = "",
                val locations: List<Location> = emptyList(), val awards: List<Award> = emptyList()) {
    val logo get() = "shop-$id.png"
}
data class Offer(val id: Int = 0, val shopId: Int = 0, val name: String = "", val price: Double = 0.0, val shipping: Double = 0.0,
                 val stock: String = "in_stock", val url: String = "") {
    val inclShipping get() = price + shipping
}
data class PricePoint(val date: String = "", val price: Double = 0.0)
data class Property(val group: String = "", val name: String = "", val value: String = "", val unit: String? = null) {
    val id get() = name.lowercase().replace(Regex("[^a-z0-9]+"), "_")
    val text get() = if (unit == null) value else "$value $unit"
}
data class Product(val id: Int = 0, val name: String = "", val ean: String = "", val categoryId: Int = 0, val brandId: Int = 0, val description: String = "",
                   val releaseDate: String = "", val popularity: Int = 0, val images: List<String> = emptyList(),
                   val properties: List<Property> = emptyList(), val offers: List<Offer> = emptyList(), val priceHistory: List<PricePoint> = emptyList()) {
    val lowestOffer get() = offers.filter { it.stock != "not_in_stock" }.minByOrNull { it.price } ?: offers.minByOrNull { it.price }
    val lowestPrice get() = lowestOffer?.price
    val inStock get() = offers.any { it.stock == "in_stock" }
    /** The price before the last change of the lowest price, from the price history. */
    val previousPrice get() = priceHistory.dropLast(1).lastOrNull()?.price
    val lastChangeDate get() = priceHistory.lastOrNull()?.date
    fun property(name: String) = properties.firstOrNull { it.id == name || it.name.equals(name, true) }
}
data class User(val id: Int = 0, val email: String = "", val password: String = "", val name: String = "", val alias: String = "",
                val verified: Boolean = true, val memberSince: String = "")
data class Review(val id: Int = 0, val productId: Int? = null, val shopId: Int? = null, val userId: Int = 0, val rating: Int = 0,
                  val text: String = "", val createdAt: String = "", val likes: Int = 0, val answers: List<Map<String, Any?>>? = null)
data class Expert(val id: Int = 0, val slug: String = "", val name: String = "", val avatar: String = "", val bio: String = "",
                  val priorities: List<String> = emptyList(), val categoryIds: List<Int> = emptyList(), val likes: Int = 0)
data class Toplist(val id: Int = 0, val url: String = "", val title: String = "", val expertId: Int = 0, val categoryId: Int = 0,
                   val publishedAt: String = "", val likes: Int = 0, val productIds: List<Int> = emptyList(), val description: String = "")
data class Video(val id: String = "", val thumbnail: String = "", val info: String = "")
data class ExpertTest(val id: Int = 0, val url: String = "", val title: String = "", val expertId: Int = 0, val productId: Int = 0,
                      val categoryId: Int = 0, val grade: Int = 0, val publishedAt: String = "", val likes: Int = 0, val image: String = "",
                      val plus: List<String> = emptyList(), val minus: List<String> = emptyList(), val suitedFor: String = "", val video: Video? = null)
data class ExpertGuide(val id: Int = 0, val url: String = "", val title: String = "", val expertId: Int = 0, val categoryId: Int = 0,
                       val publishedAt: String = "", val image: String = "")
data class Campaign(val id: Int = 0, val name: String = "", val description: String = "", val start: String = "", val end: String = "",
                    val image: String = "", val productIds: List<Int> = emptyList())
data class Promotion(val id: Int = 0, val shopId: Int = 0, val name: String = "", val text: String = "", val code: String? = null,
                     val validFrom: String = "", val validTo: String = "", val image: String = "", val url: String = "")
data class News(val id: Int = 0, val title: String = "", val summary: String = "", val text: String = "", val publishDate: String = "", val image: String = "")
data class AboutPage(val id: Int = 0, val title: String = "", val text: String = "", val updatedAt: String = "")
data class Startpage(val sections: List<String> = emptyList(), val dealsCampaignId: Int = 0, val categoryIds: List<Int> = emptyList())
data class SubscriptionTopic(val id: Int = 0, val title: String = "", val description: String = "", val mail: Boolean = false, val push: Boolean = false)
data class AlertSeed(val id: Int = 0, val productId: Int = 0, val maxPrice: Double? = null, val createdAt: String = "")
data class ListItemSeed(val id: Int = 0, val productId: Int = 0, val addedAt: String = "")
data class ListSeed(val id: Int = 0, val name: String = "", val createdAt: String = "", val items: List<ListItemSeed> = emptyList())
/** A message of the notification centre as Braze's servers would send it; [type] is the SDK's name of the card type. */
data class ContentCardSeed(val id: String = "", val type: String = "", val title: String = "", val description: String = "", val url: String = "",
                           val image: String? = null, val createdAt: String = "", val pinned: Boolean = false)
data class UserStateSeed(val alerts: List<AlertSeed> = emptyList(), val lists: List<ListSeed> = emptyList(), val likedShopIds: List<Int> = emptyList(),
                         val dislikedShopIds: List<Int> = emptyList(), val recentProductIds: List<Int> = emptyList())

/** The data file as read. */
data class Catalogue(val market: String = "se", val currency: String = "SEK", val categories: List<Category> = emptyList(),
                     val brands: List<Brand> = emptyList(), val shops: List<Shop> = emptyList(), val products: List<Product> = emptyList(),
                     val users: List<User> = emptyList(), val reviews: List<Review> = emptyList(), val experts: List<Expert> = emptyList(),
                     val toplists: List<Toplist> = emptyList(), val expertTests: List<ExpertTest> = emptyList(), val expertGuides: List<ExpertGuide> = emptyList(),
                     val campaigns: List<Campaign> = emptyList(),
                     val promotions: List<Promotion> = emptyList(), val news: List<News> = emptyList(), val aboutPages: List<AboutPage> = emptyList(),
                     val startpage: Startpage = Startpage(), val subscriptions: List<SubscriptionTopic> = emptyList(),
                     val userState: Map<String, UserStateSeed> = emptyMap(), val contentCards: List<ContentCardSeed> = emptyList())

/** A price alert of a user: the product, the price to reach, when it was made. */
data class AlertState(val id: Int, val productId: Int, var maxPrice: Double?, val createdAt: String, var email: Boolean = true, var push: Boolean = true,
                      var shopSettings: String = "ALL", var onlyInStock: Boolean = false, var includeRefurbished: Boolean = false,
                      var onlyFeatured: Boolean = false, var minPriceChange: Double? = null, var minShopRating: Int? = null)
class ListItemState(val id: Int, val productId: Int, var quantity: Int = 1, var comment: String? = null, val addedAt: String = now())
class ListState(val id: Int, var ownerId: Int, var name: String, val createdAt: String, val items: MutableList<ListItemState> = mutableListOf(),
                var comment: String? = null, var inventory: Boolean = false, var visibility: String = "private",
                val likedBy: MutableSet<Int> = mutableSetOf(), val dislikedBy: MutableSet<Int> = mutableSetOf(), var accessedAt: String = createdAt)

/** What one user has: alerts, lists, shop likes, subscriptions, recently viewed products. */
class UserState(val user: User) {
    val alerts = mutableListOf<AlertState>()
    val likedShops = mutableSetOf<Int>()
    val dislikedShops = mutableSetOf<Int>()
    val recents = mutableListOf<Int>()
    val subscriptions = mutableMapOf<Int, MutableMap<String, Boolean>>()
    val pushTokens = mutableMapOf<String, String>()
    val settings = mutableMapOf<String, String>()
    /** Review id to 1 (liked) or -1 (disliked). */
    val reviewGrades = mutableMapOf<Int, Int>()
}

/** A mail the backend would send (account verification, password reset), kept for tests to read. */
data class Mail(val to: String, val link: String)

/** A request that reached a tracking or logging endpoint, kept for tests to read. */
data class TrackingEvent(val endpoint: String, val path: String, val body: String, val receivedAt: Instant = Instant.now())

class BackendData(val catalogue: Catalogue) {
    /** Set by the server: its own URL, used in the links and image URLs it hands out. */
    var baseUrl: String = ""

    val categories get() = catalogue.categories
    val products get() = catalogue.products
    val shops get() = catalogue.shops

    private var nextId = 100_000
    @Synchronized fun newId(): Int = ++nextId

    val reviews: MutableList<Review> = catalogue.reviews.toMutableList()
    val userStates: MutableMap<Int, UserState> = catalogue.users.associate { user ->
        user.id to UserState(user).also { state ->
            val seed = catalogue.userState[user.id.toString()] ?: return@also
            seed.alerts.forEach { state.alerts += AlertState(it.id, it.productId, it.maxPrice, it.createdAt) }
            state.likedShops += seed.likedShopIds
            state.dislikedShops += seed.dislikedShopIds
            state.recents += seed.recentProductIds
        }
    }.toMutableMap()
    val lists: MutableList<ListState> = catalogue.userState.flatMap { (userId, seed) ->
        seed.lists.map { l -> ListState(l.id, userId.toInt(), l.name, l.createdAt, l.items.map { ListItemState(it.id, it.productId, addedAt = it.addedAt) }.toMutableList()) }
    }.toMutableList()
    val feedback = CopyOnWriteArrayList<Map<String, Any?>>()
    val newsletter = CopyOnWriteArrayList<String>()
    val mails = CopyOnWriteArrayList<Mail>()
    /** Filter categories made by POST categories/{id}/filters: id "s<n>" to the parent and the chosen values. */
    val savedFilters = mutableMapOf<String, Pair<Int, Map<String, Any?>>>()
    private val eventLog = CopyOnWriteArrayList<TrackingEvent>()

    // ---- lookups -------------------------------------------------------------------------------------------------

    fun category(id: Int?) = categories.firstOrNull { it.id == id }
    fun children(id: Int?) = categories.filter { it.parentId == id }
    /** The category and all below it. */
    fun subtree(id: Int): Set<Int> = setOf(id) + children(id).flatMap { subtree(it.id) }
    fun path(c: Category): List<Category> = generateSequence(c) { category(it.parentId) }.toList().reversed()
    fun productsIn(categoryId: Int) = subtree(categoryId).let { ids -> products.filter { it.categoryId in ids } }
    fun product(id: Int?) = products.firstOrNull { it.id == id }
    fun brand(id: Int?) = catalogue.brands.firstOrNull { it.id == id }
    fun shop(id: Int?) = shops.firstOrNull { it.id == id }
    private val users: MutableList<User> = catalogue.users.toMutableList()
    fun user(id: Int?) = synchronized(this) { users.firstOrNull { it.id == id } }
    /** Adds a user, or replaces the one with the same id (e.g. when it is verified). */
    @Synchronized fun addUser(u: User): User {
        users.removeIf { it.id == u.id }
        users += u
        if (u.id !in userStates) userStates[u.id] = UserState(u)
        return u
    }
    fun expert(id: Int?) = catalogue.experts.firstOrNull { it.id == id }
    fun campaign(id: Int?) = catalogue.campaigns.firstOrNull { it.id == id }
    fun list(id: Int?) = synchronized(this) { lists.firstOrNull { it.id == id } }
    fun productReviews(productId: Int) = synchronized(this) { reviews.filter { it.productId == productId } }
    fun shopReviews(shopId: Int) = synchronized(this) { reviews.filter { it.shopId == shopId } }
    fun offer(id: Int): Pair<Product, Offer>? = products.firstNotNullOfOrNull { p -> p.offers.firstOrNull { it.id == id }?.let { p to it } }
    fun image(name: String) = "$baseUrl/images/$name"

    /** Products whose name, brand or category holds every word of the text. */
    fun search(text: String): List<Product> {
        val words = text.lowercase().split(Regex("\\s+")).filter { it.isNotBlank() }
        if (words.isEmpty()) return emptyList()
        return products.filter { p ->
            val hay = listOfNotNull(p.name, brand(p.brandId)?.name, category(p.categoryId)?.name, p.ean).joinToString(" ").lowercase()
            words.all { it in hay }
        }.sortedByDescending { it.popularity }
    }

    /** A deal: the lowest price is below the price before the last change. Percent saved, or null. */
    fun dealPercent(p: Product): Int? {
        val prev = p.previousPrice ?: return null
        val now = p.lowestPrice ?: return null
        if (now >= prev) return null
        return Math.round((prev - now) * 100 / prev).toInt()
    }
    fun deals(): List<Product> = products.filter { dealPercent(it) != null }.sortedByDescending { dealPercent(it) }

    fun rating(reviews: List<Review>): Double? = if (reviews.isEmpty()) null else reviews.map { it.rating }.average()

    // ---- users and tokens ----------------------------------------------------------------------------------------

    private val tokens = mutableMapOf<String, Int?>()   // access token -> user id (null: a client token)
    private val refreshTokens = mutableMapOf<String, Int?>()

    @Synchronized
    fun issueToken(userId: Int?): Map<String, Any?> {
        val access = UUID.randomUUID().toString()
        // Client tokens (no user) come without a refresh token, as OAuth's client credentials grant has it.
        val refresh = userId?.let { UUID.randomUUID().toString() }
        tokens[access] = userId
        refresh?.let { refreshTokens[it] = userId }
        val expiresIn = 3600L
        return mapOf("access_token" to access, "token_type" to "Bearer", "refresh_token" to refresh,
            "expires_in" to expiresIn, "expires" to Instant.now().epochSecond + expiresIn, "expiresAt" to Instant.now().epochSecond + expiresIn)
    }

    @Synchronized fun refresh(refreshToken: String): Map<String, Any?>? =
        if (refreshTokens.containsKey(refreshToken)) issueToken(refreshTokens.remove(refreshToken)) else null

    @Synchronized fun userFor(token: String?): UserState? = token?.let { tokens[it] }?.let { userStates[it] }

    /** One-time codes of the account service (what its users hand a server to log them in) -> user id. */
    private val oneTimeCodes = mutableMapOf<String, Int>()
    @Synchronized fun issueOneTimeCode(userId: Int): String = UUID.randomUUID().toString().also { oneTimeCodes[it] = userId }
    @Synchronized fun redeemOneTimeCode(code: String): Int? = oneTimeCodes.remove(code)

    fun userByEmail(email: String) = synchronized(this) { users.toList() }.firstOrNull { it.email.equals(email.trim(), true) || it.alias.equals(email.trim(), true) }

    // ---- tracking ------------------------------------------------------------------------------------------------

    fun record(endpoint: String, path: String, body: String) { eventLog += TrackingEvent(endpoint, path, body) }
    fun events(endpoint: String?): List<TrackingEvent> = eventLog.filter { endpoint == null || it.endpoint == endpoint }

    companion object {
        fun load(): BackendData {
            val text = BackendData::class.java.getResourceAsStream("/backend/backend.json")?.use { it.readBytes().toString(Charsets.UTF_8) }
                ?: java.io.File("stubs/backend/data/backend.json").readText()
            return BackendData(GsonBuilder().create().fromJson(text, Catalogue::class.java))
        }
    }
}

fun now(): String = Instant.now().toString()
fun today(): LocalDate = LocalDate.now()

/** JSON out: Gson, nulls left out. */
object Json {
    private val gson = GsonBuilder().disableHtmlEscaping().create()
    private val gsonNulls = GsonBuilder().disableHtmlEscaping().serializeNulls().create()
    fun write(value: Any?): String = gson.toJson(value)
    fun writeWithNulls(value: Any?): String = gsonNulls.toJson(value)
    @Suppress("UNCHECKED_CAST")
    fun read(text: String): Any? = if (text.isBlank()) null else gson.fromJson(text, Any::class.java)
    @Suppress("UNCHECKED_CAST")
    fun readMap(text: String): Map<String, Any?> = (read(text) as? Map<String, Any?>) ?: emptyMap()
}
