package se.weltania.pricespy.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import se.weltania.pricespy.R
import se.weltania.pricespy.api.model.userReview.UserReview

/**
 * The action bar under a user review: the helpful toggle, and an edit button on the user's own
 * review or a report button on anyone else's.
 */
class UserReviewToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val toggleHelpful: HelpfulToggleView
    val buttonEdit: View
    val buttonReport: View

    init {
        View.inflate(context, R.layout.view_user_review_toolbar, this)
        toggleHelpful = findViewById(R.id.view_user_review_toolbar_toggle_helpful)
        buttonEdit = findViewById(R.id.button_user_review_toolbar_edit_my_review)
        buttonReport = findViewById(R.id.button_user_review_toolbar_report_flag)
    }

    fun setup(
        review: UserReview,
        isMyReview: Boolean,
        likeAction: () -> Unit,
        editAction: (UserReview) -> Unit,
        reportAction: (UserReview) -> Unit
    ) {
        // One's own review can't be voted on or reported, only edited.
        toggleHelpful.isEnabled = !isMyReview
        toggleHelpful.setOnClickListener { if (!isMyReview) likeAction() }
        buttonEdit.visibility = if (isMyReview) View.VISIBLE else View.GONE
        buttonEdit.setOnClickListener { editAction(review) }
        buttonReport.visibility = if (isMyReview) View.GONE else View.VISIBLE
        buttonReport.setOnClickListener { reportAction(review) }
    }

    /**
     * A like status of 1 is the user's own helpful vote; the score is the number of helpful votes.
     */
    fun update(likeStatus: Int?, likeScore: Int) {
        toggleHelpful.isSelected = likeStatus == 1
        toggleHelpful.setHelpfulCount(likeScore)
    }
}
