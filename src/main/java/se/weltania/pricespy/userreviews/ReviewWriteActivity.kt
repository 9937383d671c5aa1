/*
 * Edits the current user's single review of one shop or product taken from the bundle; with
 * neither, the screen closes at once. Once the user is logged in, which is checked on each resume,
 * it loads the existing review. Shop reviews go through UserReviewsViewModel, and product reviews
 * through direct requests to the product's user_my_review URL. Publish validates the form and
 * creates or updates the review, depending on whether one was loaded; Delete removes it. Each
 * successful save goes through onSaved, which broadcasts the change, sets the result and finishes;
 * failures show the error field.
 */
package se.weltania.pricespy.userreviews

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.android.volley.Response
import com.google.gson.Gson
import se.weltania.pricespy.R
import se.weltania.pricespy.activity.ActivityBase
import se.weltania.pricespy.api.ApiUri
import se.weltania.pricespy.api.model.product.Product
import se.weltania.pricespy.api.model.store.Store
import se.weltania.pricespy.api.model.userReview.UserReview
import se.weltania.pricespy.api.model.userReview.UserReviewList
import se.weltania.pricespy.auth.AuthManager
import se.weltania.pricespy.databinding.FragmentWriteStoreReviewFormBinding
import se.weltania.pricespy.login.LoginSheetType
import se.weltania.pricespy.util.EventObserver
import se.weltania.pricespy.util.Navigation
import se.weltania.pricespy.view.forms.FormItemRatingScaleView
import se.weltania.pricespy.volley.ListCaches
import se.weltania.pricespy.volley.Request

/**
 * The review editor of pj://activity/{products|stores}/{id}/user_my_review: the user's own review
 * of the product or shop passed along, written, changed or deleted. Only a logged-in user can
 * write; a review needs a rating and its text before it is sent. A shop's review goes through the
 * review service (UserReviewsViewModel), a product's through the user's reviews endpoint. The
 * result is broadcast ("updateReviewList") to the list that opened the editor.
 */
class ReviewWriteActivity : ActivityBase() {

    private lateinit var binding: FragmentWriteStoreReviewFormBinding

    /**
     * The custom factory builds the view model from the application, and viewModels keeps it
     * across configuration changes.
     */
    private val reviewsViewModel: UserReviewsViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return UserReviewsViewModel(application) as T
            }
        }
    }

    /**
     * Read lazily from the bundle. Every branch of the class checks store first, so a shop takes
     * precedence over a product.
     */
    private val store: Store? by lazy { getBundleItemBaseWithType(Store::class.java) }
    private val product: Product? by lazy { getBundleItemBaseWithType(Product::class.java) }

    /** The user's review as loaded; null until they have written one. */
    private var myReview: UserReview? = null
    /**
     * Keeps loadMyReview from running on every resume. A failed load sets it back to false, so the
     * next resume tries again.
     */
    private var loaded = false
    /**
     * True once any load has returned a result; the error handler uses it to tell a failed initial
     * load from a failed save.
     */
    private var reviewShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentWriteStoreReviewFormBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // finish() does not end onCreate, hence the return before the views are wired.
        if (store == null && product == null) {
            finish()
            return
        }
        title = store?.name ?: product?.name
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.textStoreReviewSotyInfoLink.isVisible = store != null
        binding.buttonStoreReviewPublish.setOnClickListener { publish() }
        binding.buttonStoreReviewDelete.setOnClickListener { delete() }
        binding.textStoreReviewAnonLoginLink.setOnClickListener { Navigation.Helper.startLoginSheet(this, LoginSheetType.FEATURE) }

        // On the shop path the loaded review arrives here; the product path calls showReview
        // directly.
        reviewsViewModel.myReview.observe(this) { review -> showReview(review) }
        // EventObserver handles each update once; the view model's current review is passed, and
        // onSaved falls back to the local myReview when it is null.
        reviewsViewModel.myReviewUpdate.observe(this, EventObserver { update -> onSaved(reviewsViewModel.myReview.value, update) })
        reviewsViewModel.error.observe(this, EventObserver {
            showError(it.message)
            // the shop review failed to load: publishing now would post a second one
            if (!reviewShown) {
                loaded = false
                binding.buttonStoreReviewPublish.isEnabled = false
            }
        })
        store?.let { reviewsViewModel.store = it }
    }

    override fun onResume() {
        super.onResume()
        // the user may have logged in from the sheet this screen showed
        binding.viewStoreReviewAnon.isVisible = !AuthManager.isLoggedIn()
        // Loads only for a logged-in user, and only once per successful attempt.
        if (AuthManager.isLoggedIn() && !loaded) {
            loaded = true
            loadMyReview()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    private fun loadMyReview() {
        setProgress(true)
        if (store != null) {
            reviewsViewModel.loadMyInStoreReview()
        } else {
            // On the product path the endpoint returns a list: its first item is taken as the
            // user's review, and an empty list means a new review.
            Request(UserReviewList::class.java).get(
                productReviewUrl(),
                { list -> showReview(list?.items?.firstOrNull()) },
                {
                    // Publishing stays disabled after a failed load, so a second review cannot be
                    // posted over an unseen one.
                    loaded = false
                    showError(it?.message)
                    binding.buttonStoreReviewPublish.isEnabled = false
                },
            )
        }
    }

    private fun showReview(review: UserReview?) {
        setProgress(false)
        reviewShown = true
        myReview = review
        // A null review shows no Delete button and leaves whatever the user has typed.
        binding.buttonStoreReviewDelete.isVisible = review != null
        if (review != null) {
            // Stored ratings use ten points, and (r + 1) / 2 maps them onto the 1 to 5 form,
            // rounding up: 7 gives 4, 8 gives 4, 10 gives 5. Saving again doubles the form value,
            // so a stored 7 comes back as 8.
            binding.ratingStoreReviewOverall.currentRating = (review.rating + 1) / 2
            binding.textinputStoreReview.text = review.reviewText.orEmpty()
        }
    }

    /** Sends the review when the form is complete; otherwise marks what is missing. */
    private fun publish() {
        // A guest gets the login sheet and nothing is validated.
        if (!AuthManager.isLoggedIn()) {
            Navigation.Helper.startLoginSheet(this, LoginSheetType.FEATURE)
            return
        }
        val rating = binding.ratingStoreReviewOverall.getSelectedRating()
        val text = binding.textinputStoreReview.text.toString().trim()
        // Both fields are marked before returning, so every missing input shows at once.
        binding.ratingStoreReviewOverall.isError = rating == FormItemRatingScaleView.NO_RATING
        // The text is checked only when its view is marked as required; hasEnoughChars is that
        // view's own length test.
        binding.textinputStoreReview.isError = binding.textinputStoreReview.isRequired &&
            (text.isEmpty() || !binding.textinputStoreReview.hasEnoughChars)
        if (binding.ratingStoreReviewOverall.isError || binding.textinputStoreReview.isError) {
            showError(getString(R.string.user_review_store_error_fill_mandatory))
            return
        }
        binding.errorStoreReview.isError = false
        // A loaded review is changed in place, so its other fields go along; otherwise a new
        // review is started.
        val review = (myReview ?: UserReview()).apply {
            // the form rates 1 to 5; reviews are kept on the ten-point scale
            this.rating = rating * 2
            this.reviewText = text
        }
        setProgress(true)
        // Captured before sending, because create versus update depends only on whether a review
        // was loaded.
        val existing = myReview
        if (store != null) {
            if (existing == null) reviewsViewModel.createInStoreUserReview(review) else reviewsViewModel.updateInStoreUserReview(review)
        } else {
            // The product path sends only the rating and the text, the rating as a string: 4 stars
            // gives "rating" "8".
            val values = mapOf("rating" to review.rating.toString(), "review_text" to text)
            val body = Gson().toJson(values)
            // When the response holds no review, the locally built one is reported instead.
            val done = Response.Listener<UserReviewList> { list ->
                onSaved(list?.items?.firstOrNull() ?: review, if (existing == null) UserReviewsViewModel.ReviewUpdate.CREATED else UserReviewsViewModel.ReviewUpdate.UPDATED)
            }
            if (existing == null) {
                // POST creates and PUT replaces, both on the same user_my_review URL.
                Request(UserReviewList::class.java).postJson(productReviewUrl(), body, done) { showError(it?.message) }
            } else {
                Request(UserReviewList::class.java).putJson(productReviewUrl(), body, done) { showError(it?.message) }
            }
        }
    }

    private fun delete() {
        // There is nothing to delete before a review has loaded, and the button is hidden then
        // too.
        val review = myReview ?: return
        setProgress(true)
        if (store != null) {
            reviewsViewModel.deleteInStoreUserReview(review)
        } else {
            // The response body is not read; the review that was removed is the one reported.
            Request(UserReviewList::class.java).delete(
                productReviewUrl(),
                { onSaved(review, UserReviewsViewModel.ReviewUpdate.DELETED) },
                { showError(it?.message) },
            )
        }
    }

    /** Tells the list that opened the editor about the change, and closes. */
    private fun onSaved(review: UserReview?, update: UserReviewsViewModel.ReviewUpdate) {
        setProgress(false)
        if (product != null) ListCaches.flush(360, product!!.id)
        val bundle = Bundle().apply {
            // Sends the saved review, or the loaded one when none came back, under the class's
            // simple name.
            putSerializable(UserReview::class.java.simpleName, review ?: myReview)
            // a deletion too: the list then takes the review's row out (it refreshes a row in place only when neither)
            putBoolean("isReviewUpdate", update != UserReviewsViewModel.ReviewUpdate.CREATED)
            putBoolean("isDeletedReview", update == UserReviewsViewModel.ReviewUpdate.DELETED)
            // Only a created shop review sets this. For example, UPDATED gives update true and
            // deleted false, DELETED gives both true, and a created product review leaves all
            // three false.
            putBoolean("isNewStoreReview", store != null && update == UserReviewsViewModel.ReviewUpdate.CREATED)
        }
        // The change goes both as a local broadcast, for the list that registered before opening
        // the editor, and as the activity result.
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("updateReviewList").putExtra("bundle", bundle))
        setResult(Activity.RESULT_OK, Intent().putExtra("bundle", bundle))
        finish()
    }

    private fun showError(message: String?) {
        setProgress(false)
        // A null message falls back to the generic error text.
        binding.errorStoreReview.errorMessage = message ?: getString(R.string.user_review_store_compound_error_message)
        binding.errorStoreReview.isError = true
    }

    private fun setProgress(visible: Boolean) {
        binding.progressStoreReview.isVisible = visible
        // Publish is disabled while a request is running, which blocks a double submit; hiding the
        // progress enables it again.
        binding.buttonStoreReviewPublish.isEnabled = !visible
    }

    /**
     * Only reached on the product path, where the check in onCreate guarantees a product; the
     * activity URI is mapped to its API URL.
     */
    private fun productReviewUrl(): String =
        ApiUri.get(Navigation.buildActivityUri("products", product?.id.toString(), "user_my_review"))
}
