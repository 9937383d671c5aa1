/*
 * Builds the rating summary row shown at the head of a reviews list for a product or a store. The
 * layout is chosen once, in the constructor, from the distribution's total rating count: null or
 * zero gives the zero-state layout, and any other count gives the full layout. On each populate
 * the row binds view binding to the holder's view, wires the click listeners, and for the full
 * layout fills the score, the review count and the per-level distribution bars. The rating
 * distribution is folded pairwise into fewer levels at construction, and the bar and count id maps
 * then look those levels up by string key.
 */
package se.weltania.pricespy.userreviews.ui.listrows

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView

import java.util.LinkedHashMap

import kotlin.math.floor
import kotlin.math.roundToInt

import se.weltania.pricespy.R
import se.weltania.pricespy.api.model.ItemBase
import se.weltania.pricespy.api.model.Meta.RatingDistributionSummary
import se.weltania.pricespy.api.model.product.Product
import se.weltania.pricespy.api.model.store.Store
import se.weltania.pricespy.api.model.userReview.UserReviewsSummary
import se.weltania.pricespy.databinding.ListItemRatingSummaryFullBinding
import se.weltania.pricespy.databinding.ListItemRatingSummaryZeroBinding
import se.weltania.pricespy.experiments.ExperimentManager
import se.weltania.pricespy.listrows.RecycleRow
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.util.formatRatingCount
import se.weltania.pricespy.util.getSmileyDescriptionResId
import se.weltania.pricespy.util.getSmileyRatingResId
import se.weltania.pricespy.util.Resource
import se.weltania.pricespy.view.RatingPercentBarView

/**
 * The layout resource is passed to the superclass constructor, so it has to come from a companion
 * function; no instance member exists yet at that point. thresholdFewReviews is the minimum
 * combined rating total needed before the distribution bars are shown.
 */
class ListRowRatingSummary(
    ctx: Context,
    item: ItemBase?,
    userReviewsSummary: UserReviewsSummary?,
    ratingDistributionSummary: RatingDistributionSummary?,
    private var thresholdFewReviews: Int = 5,
    private var onWriteReview: android.view.View.OnClickListener,
    private var onShowInfo: android.view.View.OnClickListener,
    private var onScrollToReviews: android.view.View.OnClickListener? = null
) : RecycleRow<ListRowRatingSummary.ViewHolderChild>(
    ctx,
    layoutForRatingsCount(
        ratingDistributionSummary?.totalRatings
    ),
    item
) {
    /**
     * Cached bindings are kept so repeated populates on the same view do not re-run bind; only the
     * one matching the chosen layout is ever set.
     */
    var zeroBinding: ListItemRatingSummaryZeroBinding? = null
    var fullBinding: ListItemRatingSummaryFullBinding? = null

    /**
     * The setter changes visibility only when the value changes and a full binding already exists;
     * bindFullButtons reapplies the flag on every populate, so a value set before binding still
     * takes effect.
     */
    var isScrollToReviewsEnabled: Boolean = false
        set(value) {
            if (field != value) {
                fullBinding?.buttonRatingSummaryScrollToReviews?.visibility =
                    if (value) View.VISIBLE else View.GONE
            }
            field = value
        }


    /**
     * STARS is the default and stays in place for any item that is neither a Product nor a Store.
     */
    private var barMode = RatingPercentBarView.Mode.STARS

    /**
     * Keys are the combined level strings produced by combineRatings; a level with no entry here
     * gets no bar.
     */
    private val percentBarIds =
        mapOf<String, Int>(
            "5" to R.id.view_rating_summary_percent_5star,
            "4" to R.id.view_rating_summary_percent_4star,
            "3" to R.id.view_rating_summary_percent_3star,
            "2" to R.id.view_rating_summary_percent_2star,
            "1" to R.id.view_rating_summary_percent_1star
        )

    private val countViewIds =
        mapOf<String, Int>(
            "5" to R.id.text_rating_summary_count_5star,
            "4" to R.id.text_rating_summary_count_4star,
            "3" to R.id.text_rating_summary_count_3star,
            "2" to R.id.text_rating_summary_count_2star,
            "1" to R.id.text_rating_summary_count_1star
        )

    private var userReviewsSummary: UserReviewsSummary? = userReviewsSummary
    /**
     * Built from the folded distribution, so every later lookup sees the combined levels, not the
     * ones passed in.
     */
    private var ratingDistribution: RatingDistributionSummary? =
        combineRatings(ratingDistribution = ratingDistributionSummary)

    init {
        when (item) {
            is Product -> {
                barMode = RatingPercentBarView.Mode.STARS
            }

            is Store -> {
                barMode = RatingPercentBarView.Mode.EMOJI
            }

            else -> {
                //Do nothing
            }
        }
    }

    override fun initViewHolder(view: View): ViewHolderChild {
        return ViewHolderChild(view)
    }

    override fun populateItem(viewHolder: ViewHolderChild) {
        // resource holds the layout picked by layoutForRatingsCount, so exactly one of these
        // branches runs for this row's whole lifetime.
        when (resource) {
            R.layout.list_item_rating_summary_zero -> {
                // Bound on the first populate and reused while the holder's view stays the same.
                if (zeroBinding == null || zeroBinding?.root !== viewHolder.itemView) {
                    zeroBinding = ListItemRatingSummaryZeroBinding.bind(viewHolder.itemView)
                }

                bindZeroState(zeroBinding!!)

                // This runs after bindZeroState so its title, visibility and description changes
                // override what bindZeroState just set.
                if (!ExperimentManager.isLoginEnabled()) {
                    zeroBinding?.let { binding ->
                        binding.buttonRatingSummaryWriteReview.visibility = View.GONE
                        binding.textRatingSummaryTitleZeroReviews.text = Resource.String(
                            context,
                            R.string.no_content__user_reviews_title_not_logged_in
                        )
                        binding.textRatingSummaryDescriptionZeroReviews.visibility = View.GONE
                    }
                }
            }

            R.layout.list_item_rating_summary_full -> {
                if (fullBinding == null || fullBinding?.root !== viewHolder.itemView) {
                    fullBinding = ListItemRatingSummaryFullBinding.bind(viewHolder.itemView)
                }

                bindFullButtons(fullBinding!!)

                // Hiding the write button after bindFullButtons overrides the listener setup,
                // which leaves it attached but unreachable.
                if (!ExperimentManager.isLoginEnabled()) {
                    fullBinding?.let { binding ->
                        binding.buttonRatingSummaryWriteReview.visibility = View.GONE
                    }
                }
            }
        }
    }

    override fun getItem(): ItemBase {
        return item
    }

    override fun getItemId(): Long {
        return 12345L
    }

    override fun getType(): RecycleRow.Type {
        return RecycleRow.Type.HEADER
    }

    private fun findPercentBar(
        fullBinding: ListItemRatingSummaryFullBinding,
        level: String
    ): RatingPercentBarView? {
        // Returns null for a level key that has no id, and the callers' safe calls then skip that
        // level silently.
        val percentViewId = percentBarIds[level]
        return percentViewId?.let {
            fullBinding.root.findViewById<RatingPercentBarView>(it)
        }
    }

    override fun isClickable(): Boolean {
        return false
    }

    private fun findCountView(
        fullBinding: ListItemRatingSummaryFullBinding,
        level: String
    ): TextView? {
        val countViewId = countViewIds[level]
        return countViewId?.let {
            fullBinding.root.findViewById<TextView>(it)
        }
    }

    /**
     * Combines each pair of adjacent rating levels of the given summary into a single level.
     * The given ratingDistribution is left intact. Null safe.
     * @return a combined version of the given ratingDistribution. Null if ratingDistribution is null.
     * @param ratingDistribution to combine, left intact.
     */
    fun combineRatings(ratingDistribution: RatingDistributionSummary?): RatingDistributionSummary? {
        // The input is never mutated; a fresh summary and map are built and totalRatings is copied
        // unchanged.
        return if (ratingDistribution == null) {
            null
        } else {
            RatingDistributionSummary().apply {
                this.ratings = LinkedHashMap()
                totalRatings = ratingDistribution.totalRatings

                // The loop steps by two over a range as long as the number of entries and reads
                // keys level+1 and level+2, treating a missing key as 0. For keys "1" to "10", key
                // "1" gets "1"+"2", "2" gets "3"+"4", and so on up to "5" from "9"+"10". For five
                // keys, "3" gets "5" plus a missing "6". Keys are inserted in ascending order
                // because the map is a LinkedHashMap.
                for (level in 0 until ratingDistribution.ratings.size step 2) {
                    val rating1Pos = ratingDistribution.ratings.get("${level + 1}") ?: 0
                    val rating2Pos = ratingDistribution.ratings.get("${level + 2}") ?: 0

                    ratings["${(level + 2) / 2}"] = rating1Pos + rating2Pos
                }
            }
        }
    }

    private fun bindFullButtons(
        fullBinding: ListItemRatingSummaryFullBinding
    ) {

        fullBinding.buttonRatingSummaryInfo.setOnClickListener(onShowInfo)
        fullBinding.buttonRatingSummaryWriteReview.setOnClickListener(onWriteReview)

        // The listener may be null; the button's visibility is driven only by
        // isScrollToReviewsEnabled.
        fullBinding.buttonRatingSummaryScrollToReviews.setOnClickListener(onScrollToReviews)
        fullBinding.buttonRatingSummaryScrollToReviews.visibility =
            if (isScrollToReviewsEnabled) View.VISIBLE else View.GONE

        // Scores and bars are updated only when both the distribution and the reviews summary are
        // present; otherwise those views keep whatever they last showed.
        val reviewCount = ratingDistribution?.totalRatings ?: 0
        ratingDistribution?.let { ratingDistribution ->
            userReviewsSummary?.let { ratingSummary ->
                updateScoreViews(
                    fullBinding,
                    item,
                    ratingSummary,
                    barMode
                )
                updateDistributionBars(fullBinding, ratingDistribution, reviewCount, barMode)
            }

        }

    }

    private fun bindZeroState(zeroBinding: ListItemRatingSummaryZeroBinding) {
        zeroBinding.buttonRatingSummaryInfo.setOnClickListener(onShowInfo)
        zeroBinding.buttonRatingSummaryWriteReview.setOnClickListener(onWriteReview)

        // Any other item type leaves the illustration and description as the layout defines them.
        when (item) {
            is Product -> {
                zeroBinding.imageRatingSummaryZeroReviews.setImageResource(R.drawable.illo_product_reviews_empty)
                zeroBinding.textRatingSummaryDescriptionZeroReviews.text =
                    context.getString(R.string.no_content__user_reviews_description, (item as Product).name)
            }

            is Store -> {
                zeroBinding.imageRatingSummaryZeroReviews.setImageResource(R.drawable.illo_shop_reviews_empty)
                zeroBinding.textRatingSummaryDescriptionZeroReviews.text =
                    context.getString(R.string.no_content__user_reviews_description, (item as Store).name)
            }
        }

    }

    private fun updateDistributionBars(
        fullBinding: ListItemRatingSummaryFullBinding,
        ratingDistribution: RatingDistributionSummary,
        reviewCount: Int,
        barMode: RatingPercentBarView.Mode
    ) {
        // Below the threshold the whole bar block is hidden rather than showing percentages drawn
        // from very few reviews.
        if (reviewCount >= thresholdFewReviews) {
            fullBinding.viewRatingSummaryDistroBars.root.visibility = View.VISIBLE
            for (entry in ratingDistribution.ratings) {
                // Percent is floored against the combined total. For example, 7 of 30 gives 23.33,
                // which becomes 23, so the bars can sum to less than 100.
                val percent = floor(((entry.value.toFloat() / reviewCount) * 100)).toInt()

                val level = entry.key


                // The mode is set on every bind so a reused bar view shows stars or smileys to
                // match this item.
                findPercentBar(fullBinding, level)?.setRatingLevel(level, barMode)

                findPercentBar(fullBinding, level)?.setPercent(percent)
                findCountView(fullBinding, level)?.setText(
                    context.getString(
                        R.string.in_parentheses,
                        entry.value.toString()
                    )
                )
            }
        } else {
            fullBinding.viewRatingSummaryDistroBars.root.visibility = View.GONE
        }
    }

    private fun updateScoreViews(
        fullBinding: ListItemRatingSummaryFullBinding,
        item: ItemBase,
        ratingSummary: UserReviewsSummary,
        barMode: RatingPercentBarView.Mode
    ) {
        // Nothing here is updated when rating is null, so the score views keep their previous
        // content.
        ratingSummary.rating?.let { rating ->
            val ratingString = LocaleInfo.numberFormat(rating.toDouble(), 1, 1)

            // A countedForRating of 0 falls back to the plain count, so the text never reads zero
            // reviews while reviews exist.
            val ratingCount = if (ratingSummary.countedForRating == 0)
                formatRatingCount(ratingSummary.count)
            else
                formatRatingCount(ratingSummary.countedForRating)

            when (barMode) {
                RatingPercentBarView.Mode.STARS -> {
                    fullBinding.imageRatingSummaryScore.visibility = View.GONE
                    fullBinding.ratingBarRatingSummaryStars.visibility = View.VISIBLE

                    fullBinding.textRatingSummaryScore.text = ratingString

                    fullBinding.textRatingSummaryCount.text =
                        context.getString(R.string.price_detail__x_reviews, ratingCount)

                    // The bar receives double the score; a rating of 4.5 sets it to 9.
                    fullBinding.ratingBarRatingSummaryStars.rating = rating.toFloat() * 2
                }

                RatingPercentBarView.Mode.EMOJI -> {
                    fullBinding.imageRatingSummaryScore.visibility = View.VISIBLE
                    fullBinding.ratingBarRatingSummaryStars.visibility = View.GONE

                    val store = if (item is Store) item else null

                    val floatRating = rating.toFloat()
                    // The score is rounded to one decimal before the smiley lookup. For example,
                    // 3.46 becomes 34.6, rounds to 35, and gives 3.5.
                    val roundedRating: Int = (floatRating * 10).roundToInt()

                    val ratingFloat = roundedRating / 10f

                    // The featured flag is read only when the item really is a Store; otherwise
                    // false is passed.
                    fullBinding.imageRatingSummaryScore.setImageResource(
                        getSmileyRatingResId(ratingFloat.toDouble(), store != null && store.featured)
                    )

                    fullBinding.textRatingSummaryScore.text =
                        context.getString(
                            R.string.rating__score_with_description,
                            ratingString,
                            context.resources.getString(getSmileyDescriptionResId(ratingFloat))
                        )
                    fullBinding.textRatingSummaryCount.text =
                        context.getString(R.string.price_detail__x_reviews, ratingCount)

                    // The constraint changes apply only when the root is a ConstraintLayout; any
                    // other root keeps its layout as declared.
                    val constraintLayout = fullBinding.root as? ConstraintLayout
                    if (constraintLayout != null) {
                        // The set is cloned from the live layout so that only the two changed
                        // constraints differ from the current ones.
                        val constraintSet = ConstraintSet()

                        constraintSet.clone(constraintLayout)
                        constraintSet.connect(
                            R.id.text_rating_summary_count, ConstraintSet.START,
                            R.id.text_rating_summary_score, ConstraintSet.START,
                            0
                        );

                        // The score and count texts are packed together and centred vertically
                        // against the smiley image's top and bottom edges, with the count's start
                        // edge aligned to the score's start edge.
                        constraintSet.createVerticalChain(
                            R.id.image_rating_summary_score, ConstraintSet.TOP,
                            R.id.image_rating_summary_score, ConstraintSet.BOTTOM,
                            intArrayOf(
                                R.id.text_rating_summary_score,
                                R.id.text_rating_summary_count
                            ), null, ConstraintSet.CHAIN_PACKED
                        );

                        constraintSet.applyTo(constraintLayout)
                    }

                }

                else -> {}
            }
        }
    }

    companion object {
        @LayoutRes
        fun layoutForRatingsCount(ratingsCount: Int?): Int {
            // A null total comes from a missing distribution and is treated the same as zero
            // ratings.
            return if (ratingsCount == null || ratingsCount == 0)
                R.layout.list_item_rating_summary_zero
            else
                R.layout.list_item_rating_summary_full
        }
    }

    /**
     * Views are reached through the row's view bindings, not through fields on this holder.
     */
    class ViewHolderChild(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
}
