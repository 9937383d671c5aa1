/*
 * Shows one user review as a RecyclerView row: the author's name, avatar and review count, the
 * date, a verified marker, the review text, a star or emoji rating, translation info and a
 * like/edit/report toolbar. RecycleRow calls initViewHolder to look up the views, then
 * populateItem to fill them from the UserReview. Clicks go out through the callback properties,
 * which hold no logic of their own. The EllipsizingTextView reports whether the review text was
 * cut off, and that flag sets the colour of the open-detail arrow.
 */
package se.weltania.pricespy.userreviews.ui.listrows

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import se.weltania.pricespy.Icon
import se.weltania.pricespy.R
import se.weltania.pricespy.api.model.user.User
import se.weltania.pricespy.api.model.userReview.UserReview
import se.weltania.pricespy.listrows.RecycleRow
import se.weltania.pricespy.third_party.EllipsizingTextView
import se.weltania.pricespy.util.Navigation
import se.weltania.pricespy.util.Resource
import se.weltania.pricespy.util.TextHelper
import se.weltania.pricespy.util.TextSpan
import se.weltania.pricespy.util.TextUtil
import se.weltania.pricespy.util.capitalizeAll
import se.weltania.pricespy.util.getSmileyDescriptionResId
import se.weltania.pricespy.util.getSmileyRatingResId
import se.weltania.pricespy.core.util.ratingTenToFive
import se.weltania.pricespy.view.RatingBarWrapper
import se.weltania.pricespy.view.UserReviewToolbar
import se.weltania.pricespy.volley.MyVolley
import xyz.schwaab.avvylib.AvatarView

/**
 * The constructor arguments are copied into mutable properties in init, so a caller can replace
 * the callbacks, mode or like status later and have them used on the next bind.
 */
class ListRowUserReview @JvmOverloads constructor(
    ctx: Context,
    item: UserReview,
    mode: RatingDisplayMode,
    isMyReview: Boolean = false,
    currentLikeStatus: Int? = null,
    rowClickAction: (UserReview) -> Unit = {},
    likeStatusToggleAction: (ListRowUserReview) -> Unit = {},
    userProfileClickAction: (User?) -> Unit = {},
    editReviewAction: (UserReview) -> Unit = {},
    reportReviewAction: (UserReview) -> Unit = {}
) : RecycleRow<ListRowUserReview.ViewHolderChild>(ctx, R.layout.list_item_user_review, item), EllipsizingTextView.EllipsizeListener {

    enum class RatingDisplayMode {
        STARS, EMOJI
    }

    // Last ellipsize state reported by the text view; kept so populateItem can apply the same
    // arrow colour again when the row is rebound.
    var ellipsized: Boolean = false
    var ratingDisplayMode = RatingDisplayMode.STARS
    var rowClickAction: (UserReview) -> Unit = {}
    var likeStatusToggleAction: (ListRowUserReview) -> Unit = {}
    var userProfileClickAction: (User?) -> Unit = {}
    var editReviewAction: (UserReview) -> Unit = {}
    var reportReviewAction: (UserReview) -> Unit = {}
    var isMyReview = false
    var currentLikeStatus: Int? = null

    init {
        ratingDisplayMode = mode
        this.isMyReview = isMyReview
        this.currentLikeStatus = currentLikeStatus
        this.rowClickAction = rowClickAction
        this.likeStatusToggleAction = likeStatusToggleAction
        this.userProfileClickAction = userProfileClickAction
        this.editReviewAction = editReviewAction
        this.reportReviewAction = reportReviewAction
    }


    // Called by EllipsizingTextView once this row is its listener; it stores the flag and
    // recolours the arrow right away.
    override fun ellipsizeStateChanged(ellipsized: Boolean) {
        this.ellipsized = ellipsized
        showMore(ellipsized)
    }

    // The stable id comes from the review's idHash, so two rows for the same review share an id.
    override fun getItemId(): Long = item.idHash

    // The cast assumes the item passed to RecycleRow is always a UserReview, as the constructor
    // requires.
    open override fun getItem(): UserReview {
        return super.item as UserReview
    }

    // The review this row shows (RecycleRow keeps it as an ItemBase).
    // JVM names of their own: the Kotlin getter would clash with getItem() above.
    @get:JvmName("getReviewItem") @set:JvmName("setReviewItem")
    var item: UserReview
        get() = getItem()
        set(value) = setItem(value)

    override fun getType(): RecycleRow.Type {
        return RecycleRow.Type.CONTENT
    }

    // Passes the current review, not the one given at construction, so a replaced item is the one
    // reported.
    override fun onRowClick(view: View) {
        rowClickAction(this.getItem())
    }

    /**
     * Text open detail.
     *
     * @param show
     */
    fun showMore(show: Boolean) {
        // Black when the text is cut off and more can be opened; light gray otherwise.
        viewHolder.textOpenDetailView?.setTextColor(Resource.Color(context, if (show) R.color.text_black else R.color.gray_light))
    }

    /**
     * Updates the like/thumbs up/down display.
     *
     * @param likeStatus currentLikeStatus
     */
    fun updateLikeDisplay(likeStatus: Int?) {
        // Update the value and update the UI
        currentLikeStatus = likeStatus
        // The separate like-score text is always hidden; the toolbar's update shows the score.
        viewHolder.textLikeScore?.visibility = View.GONE

        // Translated reviews and reviews under investigation get no toolbar at all, so they cannot
        // be liked, edited or reported from here.
        if (item.isTranslated || item.underInvestigation) {
            viewHolder.reviewToolbar?.visibility = View.GONE
        } else {
            viewHolder.reviewToolbar?.visibility = View.VISIBLE
            // setup runs before update, so the toolbar knows the review and its actions before it
            // draws the like state. The toggle callback gets this row, not the review, so the
            // handler can call updateLikeDisplay on it afterwards.
            viewHolder.reviewToolbar?.setup(item, isMyReview, { likeStatusToggleAction(this@ListRowUserReview) }, editReviewAction, reportReviewAction)
            viewHolder.reviewToolbar?.update(currentLikeStatus, item.likeScore)
        }
    }

    /**
     * ViewHolder
     */
    override fun initViewHolder(view: View): ViewHolderChild {
        val vh = ViewHolderChild(view)

        with(vh) {
            textUsername = view.findViewById(R.id.textUsername)
            textReviewDate = view.findViewById(R.id.textReviewDate)
            textReviewVerified = view.findViewById(R.id.textReviewVerified)
            textReviewText = view.findViewById(R.id.textReviewText)
            imageUserAvatar = view.findViewById(R.id.imageUserAvatar)
            reviewBox = view.findViewById(R.id.reviewBox)
            textRating = view.findViewById(R.id.textRating)
            imageRatingEmoji = view.findViewById(R.id.imageRatingEmoji)
            textRatingDescription = view.findViewById(R.id.textRatingDescription)
            textLikeScore = view.findViewById(R.id.textLikeScore)
            textOpenDetailView = view.findViewById(R.id.textOpenDetail)
            translationBox = view.findViewById(R.id.translationView)
            translationText = view.findViewById(R.id.translationText)
            translationImage = view.findViewById(R.id.translationImage)
            reviewToolbar = view.findViewById(R.id.reviewHelpfulBar)
            viewUserProfileContainer = view.findViewById(R.id.viewUserProfileContainer)
            textUserContributionCount = view.findViewById(R.id.textUserContributionCount)
        }
        return vh
    }

    override fun populateItem(viewHolder: ViewHolderChild) {
        //set the listener
        viewHolder.textReviewText?.setEllipsizeListener(this)
        val reviewText = TextUtil.trimNewLinesToOne(
            TextUtil.decodeHtmlEntitites(item.getReviewText()))
        viewHolder.textReviewText?.text = reviewText
        // The under-investigation notice goes above the review text with a blank line between
        // them; trimIndent removes the indentation the raw string picks up from the source.
        if (item.underInvestigation) {
            viewHolder.textReviewText?.text = """
                ${Resource.String(context, R.string.user_review__under_investigation)}

                $reviewText
                """.trimIndent()
        } else {
            viewHolder.textReviewText?.text = reviewText
        }
        viewHolder.textOpenDetailView?.text = TextHelper.TextIcon(context, Icon.android_arrow_r)
        // The rating is passed on as it is; setupRating decides whether to scale it.
        viewHolder.setupRating(item.rating.toFloat(), ratingDisplayMode)
        updateLikeDisplay(currentLikeStatus)
        showMore(ellipsized)

        // The avatar gets the capitalized name as text, so anonymous users or users without an id
        // (no image load below) still show something.
        viewHolder.imageUserAvatar?.setText(item.getReviewUserName(context).capitalizeAll())

        // An image is requested only for a real user with a positive id.
        if (item.user != null && item.user.id > 0) {
            MyVolley.getImage(viewHolder.imageUserAvatar, item.user.avatar(), 0, 0, true)
        }

        viewHolder.textUsername?.text = item.getReviewUserName(context)


        // Anonymous reviews show no contribution count.
        if (item.isAnonymous()) {
            viewHolder.textUserContributionCount?.visibility = View.GONE
        } else {
            viewHolder.textUserContributionCount?.visibility = View.VISIBLE

            // Without a user the count falls back to 1
            val totalReviewsCountRaw = item.user?.reviewCount ?: 1
            // The count is wrapped in asterisks as markup for textWithBoldify; for example, 12
            // becomes "*12*" inside the formatted string.
            val totalReviewsCount = "*$totalReviewsCountRaw*"
            val contributionText = Resource.String(ctx, R.string.price_detail__x_reviews, arrayOf(totalReviewsCount)).toString()
            viewHolder.textUserContributionCount?.text = TextSpan.Builder(ctx).textWithBoldify(contributionText).build()
        }


        // An updatedAt of 0 means the review was never edited, so the relative creation time is
        // shown instead.
        val updatedAt =
            if (item.updatedAt == 0L) item.getCreatedAtRelative() else item.getUpdatedAtRelative()
        // A verified purchase gets a trailing separator, so the text reads " | 3 days ago | " in
        // front of the verified label. Otherwise it ends after the date.
        val dateText = if (item.verifiedPurchase) " | %s | " else " | %s"


        if (item.verifiedPurchase) {
            viewHolder.textReviewDate?.text = String.format(dateText, updatedAt)
            viewHolder.textReviewVerified?.visibility = View.VISIBLE
        } else {
            viewHolder.textReviewDate?.text = String.format(dateText, updatedAt)
            viewHolder.textReviewVerified?.visibility = View.GONE
        }

        // Only when the translated text is showing does the translation box appear, filled by the
        // shared helper below.
        if (item.isTranslatedTextShowing()) {
            doTranslateUiStuff(context, item, viewHolder.translationText, viewHolder.translationImage)
            viewHolder.translationBox?.visibility = View.VISIBLE
        } else {
            viewHolder.translationBox?.visibility = View.GONE
        }

        // The review is read at click time. Clicks on translated reviews do not open the profile,
        // and the user passed on may be null.
        viewHolder.viewUserProfileContainer?.setOnClickListener {
            if (!item.isTranslated) userProfileClickAction(item.user)
        }
    }
    // doTranslateUiStuff is static and takes bare views, so it can fill translation info where no
    // ViewHolderChild exists.
    companion object {
        /**
         * In this function no viewHolders exists so use the View parameters instead.
         * @param ctx
         * @param review
         * @param translationText
         * @param translationImage
         */
        @JvmStatic
        fun doTranslateUiStuff(ctx: Context?, review: UserReview, translationText: TextView?, translationImage: ImageView?) {
            //set the translation info
            translationText?.text = review.translationInfo.getDescriptionText(ctx)
            // Without a translation service the description text is still set, but the logo is
            // hidden and gets no long-click handler.
            if (!review.hasTranslationService()) {
                translationImage?.visibility = View.GONE
                return
            }

            translationImage?.visibility = View.VISIBLE
            // The image is drawn with a software layer rather than hardware acceleration.
            translationImage?.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            translationImage?.setOnLongClickListener {
                // With no context or no external URI the long click opens nothing but is still
                // consumed.
                if (ctx != null && review.translationInfo?.translationService?.externalUri != null) {
                    Navigation.openWebUrl(
                        ctx, "other",
                        review.translationInfo.translationService.externalUri
                    )
                }
                true //set TRUE indicating the listener to have consumed the long click event
            }
            translationImage?.setImageResource(R.drawable.ic_google_logo)
        }
    }


    /**
     * View holder
     *
     * @constructor Create empty View holder child
     */
    class ViewHolderChild internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Every view is nullable and filled by initViewHolder through findViewById. A field stays
         * null if the layout has no matching id, which is why every use goes through a safe call.
         */
        var viewUserProfileContainer: View? = null
        var textUsername: TextView? = null
        var textUserContributionCount: TextView? = null
        var textReviewDate: TextView? = null
        var textReviewVerified: TextView? = null
        var textReviewText: EllipsizingTextView? = null
        var reviewBox: ViewGroup? = null
        var textRating: RatingBarWrapper? = null
        var imageRatingEmoji: ImageView? = null
        var textRatingDescription: TextView? = null
        var imageUserAvatar: AvatarView? = null
        var textLikeScore: TextView? = null
        var textOpenDetailView: TextView? = null
        var translationBox: View? = null
        var translationImage: ImageView? = null
        var translationText: TextView? = null
        var reviewToolbar: UserReviewToolbar? = null

        /**
         * Each mode hides the other mode's views, so a recycled holder never shows both.
         */
        fun setupRating(rating: Float, mode: RatingDisplayMode) {
            when (mode) {
                RatingDisplayMode.STARS -> {
                    imageRatingEmoji?.visibility = View.GONE
                    textRatingDescription?.visibility = View.GONE
                    textRating?.visibility = View.VISIBLE
                    // Stars take the rating value directly, with no conversion.
                    textRating?.rating = rating
                }

                RatingDisplayMode.EMOJI -> {
                    textRating?.visibility = View.GONE

                    // 1 - 5 scale to get the smiley image
                    imageRatingEmoji?.visibility = View.VISIBLE
                    textRatingDescription?.visibility = View.VISIBLE
                    // The same converted value picks both the smiley image and its description, so
                    // the two always agree.
                    imageRatingEmoji?.setImageResource(getSmileyRatingResId(ratingTenToFive(rating) /* get it to five scale */, true))
                    textRatingDescription?.setText(getSmileyDescriptionResId(ratingTenToFive(rating)))
                }
            }
        }
    }
}
