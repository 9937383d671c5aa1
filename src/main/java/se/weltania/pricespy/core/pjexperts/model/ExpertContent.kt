/*
 * Models expert content as one sealed hierarchy of guides, tests, toplists, expert profiles and
 * categories that share expert, title, fullUrl, url and category. Each subtype overrides some of
 * these properties and passes null to the base for the rest, so what callers read depends on the
 * subtype. For example, a Guide's url and an ExpertProfile's title are always null. The lazy slug
 * is built from the url or fullUrl the subtype exposes, and contentType maps each subtype to a
 * short label.
 */
package se.weltania.pricespy.core.pjexperts.model

import androidx.annotation.StringRes
import java.math.BigDecimal
import se.weltania.pricespy.R
import se.weltania.pricespy.pjexperts.parsePjExpertsDate

sealed class ExpertContent(
    open val expert: ExpertProfile? = null,
    open val title: String? = null,
    open val fullUrl: String? = null,
    open val url: String? = null,
    open val category: Category? = null,
) {

    /**
     * Like Test and Toplist, it keeps url null, so its slug always comes from the last segment of
     * fullUrl.
     */
    data class Guide(
        val id: String = "",
        override val expert: ExpertProfile? = null,
        override val title: String = "",
        override val fullUrl: String = "",
        override val category: Category? = null,
        val description: String? = "",
        val video: Video? = null,
        val imageUrl: String? = "",
    ) :
        ExpertContent(expert, title, fullUrl, null, category)

    data class Test(
        val id: String = "",
        override val expert: ExpertProfile? = null,
        override val title: String = "",
        override val fullUrl: String = "",
        override val category: Category? = null,
        val grade: Double? = null,
        val date: String? = null,
        val pluses: List<String> = emptyList(),
        val minuses: List<String> = emptyList(),
        val suitedFor: SuitedFor? = null,
        val video: Video? = null,
        val imageUrl: String? = null
    ) : ExpertContent(expert, title, fullUrl, null, category) {

        data class SuitedFor(val headline: String?, val text: String?)
    }

    /**
     * It passes null for expert and category to the base, but reads still return its own
     * overriding values because the getters are virtual.
     */
    data class Toplist(
        val id: String = "",
        override val expert: ExpertProfile? = null,
        override val title: String = "",
        override val fullUrl: String = "",
        override val category: Category? = null,
        val headerImageUrl: String? = null,
        val description: String? = "",
        val date: String? = null,
        val likes: Int = 0,
        val otherExperts: List<ExpertProfile>? = emptyList(),
        val products: List<Product>? = emptyList(),
    ) : ExpertContent(null, title, fullUrl, null, null) {

        /**
         * Puts the main expert first when present, then otherExperts in their order; a null
         * otherExperts adds nothing, and no deduplication is done.
         */
        fun getAllExperts(): List<ExpertProfile> {
            val experts = mutableListOf<ExpertProfile>()

            expert?.let {
                experts.add(it)
            }
            experts.addAll(otherExperts.orEmpty())

            return experts
        }

        /**
         * Computed once at construction, it skips products without an image and keeps the first
         * three remaining URLs in list order, not sorted by order; images a, null, b, c, d give a,
         * b, c.
         */
        val topProductsImageUrls = products?.mapNotNull { it.imageUrl }?.take(3) ?: emptyList()

        /** When it was published, in milliseconds; null without a readable date. */
        val timestamp: Long?
            get() = date?.let { runCatching { it.parsePjExpertsDate() }.getOrNull() }

        companion object {
            /**
             * Groups by fullUrl; keys keep first-seen order and each group keeps input order, so
             * fullUrls x, y, x put the first and third toplists under x.
             */
            fun groupedByHeadline(toplists: List<Toplist>): Map<String, List<Toplist>> {
                return toplists.groupBy { it.fullUrl }
            }
        }

        data class Product(
            val pjId: Int = -1,
            val name: String = "",
            val imageUrl: String? = null,
            val plus: String? = "",
            val minus: String? = "",
            val description: String? = "",
            val order: Int = 0,
            val price: BigDecimal? = null,
            val test: Test? = null,
            val userReviewsSummary: UserReviewsSummary? = null
        ) {
            data class UserReviewsSummary(val count: Int, val rating: Float)
        }
    }

    /**
     * It overrides url and fullUrl, so its slug prefers url, while title, expert and category stay
     * null.
     */
    data class ExpertProfile(
        val id: String = "",
        override val url: String = "",
        override val fullUrl: String = "",
        val name: String,
        val avatarUrl: String = "",
        val bio: String = "",
        val likes: Int = 0,
        val priorities: List<Priority> = emptyList(),
        val categories: List<Category> = emptyList(),
        val socialMedia: List<SocialMedia> = emptyList(),
        val tests: List<Test> = emptyList(),
        val toplists: List<Toplist> = emptyList(),
        val guides: List<Guide> = emptyList(),
    ) : ExpertContent(null, null, fullUrl, null, null) {

        /**
         * Computed once from name split on single spaces; split always yields at least one part,
         * so "A B" gives "A" and a leading space gives an empty string.
         */
        val firstName: String? =
            name.split(" ")
                .firstOrNull()

        /**
         * Each constant carries the string resource id of its label.
         */
        enum class Priority(
            @StringRes val stringId: Int,
        ) {
            DESIGN(R.string.pj_experts_profile_priority_design),
            BUDGET(R.string.pj_experts_profile_priority_budget),
            QUALITY(R.string.pj_experts_profile_priority_quality),
            FINESSE(R.string.pj_experts_profile_priority_finesse),
            ORIGINALITY(R.string.pj_experts_profile_priority_originality),
            FUNCTIONALITY(R.string.pj_experts_profile_priority_functionality),
            TRENDY(R.string.pj_experts_profile_priority_trendy),
            BRAND(R.string.pj_experts_profile_priority_brand),
            INNOVATION(R.string.pj_experts_profile_priority_innovation),
        }

        /**
         * Each subclass holds only the link, and the subclass itself tells which kind it is.
         */
        sealed class SocialMedia(
            val url: String,
        ) {
            class Facebook(profileUrl: String) : SocialMedia(profileUrl)

            class Instagram(profileUrl: String) : SocialMedia(profileUrl)

            class YouTube(profileUrl: String) : SocialMedia(profileUrl)

            class Twitter(profileUrl: String) : SocialMedia(profileUrl)

            class Website(url: String) : SocialMedia(url)

            class Blog(url: String) : SocialMedia(url)
        }
    }

    /**
     * Its name doubles as the title, and it overrides url, so its slug prefers url over fullUrl.
     */
    data class Category(
        val id: String = "",
        val name: String = "",
        override val fullUrl: String = "",
        override val url: String = "",
        val description: String? = null,
        val imageUrl: String? = null,
        val activeExperts: Int? = 0,
    ) : ExpertContent(null, name, fullUrl, url, null)

    data class Video(
        val id: String?,
        val thumbnailUrl: String?,
    )

    // Last path segment of url, falling back to fullUrl when url is blank
    val slug: String by lazy {
        /**
         * It is lazy so that the overriding url and fullUrl are read after the subclass has set
         * them, since reading them during base construction would see null. For example,
         * "experts/abc" gives "abc", and a value ending in a slash gives an empty slug.
         */
        if (!url.isNullOrBlank()) {
            url?.split("/")?.last() ?: ""
        } else if (fullUrl.isNullOrBlank()) {
            ""
        } else {
            fullUrl?.split("/")?.last() ?: ""
        }
    }
}

/**
 * The when has no else branch over the sealed subtypes, so a new subtype won't compile until it
 * gets a label here.
 */
val ExpertContent.contentType
  get() = when (this) {
    is ExpertContent.Test -> "test"
    is ExpertContent.Toplist -> "toplist"
    is ExpertContent.Guide -> "guide"
    is ExpertContent.Category -> "category"
    is ExpertContent.ExpertProfile -> "profile"
  }
