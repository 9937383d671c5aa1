/*
 * Shows one review passed in the bundle. onCreate exits early when there is no review, so the
 * layout is inflated only when there is one. Otherwise it works out the store and product, sets
 * the title and hands everything to bind, which fills the views once; later changes to the review
 * are not shown.
 */
package se.weltania.pricespy.activity

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import se.weltania.pricespy.R
import se.weltania.pricespy.api.model.product.Product
import se.weltania.pricespy.api.model.store.Store
import se.weltania.pricespy.api.model.userReview.UserReview
import se.weltania.pricespy.core.util.ratingTenToFive
import se.weltania.pricespy.databinding.ActivityReviewDetailFragmentBinding
import se.weltania.pricespy.userreviews.ui.listrows.ListRowUserReview
import se.weltania.pricespy.util.Navigation
import se.weltania.pricespy.util.Resource
import se.weltania.pricespy.util.TextUtil
import se.weltania.pricespy.util.capitalizeAll
import se.weltania.pricespy.util.getSmileyDescriptionResId
import se.weltania.pricespy.util.getSmileyRatingResId
import se.weltania.pricespy.volley.MyVolley

/**
 * One review in full (pj://activity/{products|stores}/{id}/user_reviews with the review passed
 * along): its rating (stars for a product, the smiley for a shop), the whole text, the writer, the
 * date and the shop's reply. Opened without a review, it closes.
 */
class ReviewDetailActivity : ActivityBase() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The review comes from the bundle, and finishing before setContentView leaves the screen
        // empty while it closes.
        val review = getBundleItemBaseWithType(UserReview::class.java)
        if (review == null) {
            finish()
            return
        }
        val binding = ActivityReviewDetailFragmentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A store or product passed in the bundle takes precedence over the one carried on the
        // review itself.
        val store = getBundleItemBaseWithType(Store::class.java) ?: review.store
        val product = getBundleItemBaseWithType(Product::class.java) ?: review.product
        // The title uses the product name first, then the store name, then the generic reviews
        // text.
        title = product?.name ?: store?.name ?: getString(R.string.user_reviews)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // A review with both a store and a product counts as a product review; only a store
        // without a product gives the shop layout.
        bind(binding, review, isShopReview = store != null && product == null)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    private fun bind(binding: ActivityReviewDetailFragmentBinding, review: UserReview, isShopReview: Boolean) {
        with(binding) {
            if (isShopReview) {
                textRating.visibility = View.GONE
                // The same converted rating picks both the smiley image and its description, so
                // the two always agree.
                imageRatingEmoji.setImageResource(getSmileyRatingResId(ratingTenToFive(review.rating), true))
                textRatingDescription.setText(getSmileyDescriptionResId(ratingTenToFive(review.rating)))
            } else {
                imageRatingEmoji.visibility = View.GONE
                textRatingDescription.visibility = View.GONE
                // Product reviews set the stars from the unconverted rating value.
                textRating.rating = review.rating.toFloat()
            }

            val name = review.getReviewUserName(this@ReviewDetailActivity)
            textUsername.text = name
            imageUserAvatar.setText(name.capitalizeAll())
            // The avatar image is fetched only for a user with a positive id; otherwise only the
            // text set above stays.
            if (review.user != null && review.user.id > 0) {
                MyVolley.getImage(imageUserAvatar, review.user.avatar(), 0, 0, true)
            }
            // The count is hidden for anonymous reviews, and falls back to 1 when there is no
            // user.
            textUserContributionCount.isVisible = !review.isAnonymous()
            textUserContributionCount.text = Resource.String(
                this@ReviewDetailActivity, R.string.price_detail__x_reviews, arrayOf((review.user?.reviewCount ?: 1).toString())
            )
            viewUserProfileContainer.setOnClickListener {
                // Translated reviews do not open the writer's profile.
                if (!review.isTranslated) Navigation.Helper.userProfile(this@ReviewDetailActivity, review.user)
            }

            // An updatedAt of 0 means no update, so the creation time is shown instead.
            textReviewDate.text = if (review.updatedAt == 0L) review.getCreatedAtRelative() else review.getUpdatedAtRelative()
            textReviewVerified.isVisible = review.verifiedPurchase
            val text = TextUtil.trimNewLinesToOne(TextUtil.decodeHtmlEntitites(review.getReviewText()))
            // The notice is placed before the text, separated by a blank line.
            textReviewText.text = if (review.underInvestigation) {
                "${getString(R.string.user_review__under_investigation)}\n\n$text"
            } else {
                text
            }

            // Blank and null replies both hide the reply box.
            layoutReplyBox.isVisible = !review.reply.isNullOrBlank()
            textReviewReply.text = review.reply

            translationView.isVisible = review.isTranslatedTextShowing()
            // The translation is not toggled here; its view appears only when the review already
            // shows translated text.
            translationSwitchBox.visibility = View.GONE
            if (review.isTranslatedTextShowing()) {
                ListRowUserReview.doTranslateUiStuff(this@ReviewDetailActivity, review, translationText, translationImage)
            }
            textOpenDetail.visibility = View.GONE
            advertRecyclerView.visibility = View.GONE
        }
    }
}
