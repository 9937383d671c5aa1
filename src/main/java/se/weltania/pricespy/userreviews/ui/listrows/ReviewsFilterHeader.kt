package se.weltania.pricespy.userreviews.ui.listrows

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.Spinner
import se.weltania.pricespy.R
import se.weltania.pricespy.userreviews.ReviewsFilter

/**
 * The review list's filter bar: which reviews to show (all, or one rating band) and their order.
 * A choice the user makes is reported through the listener given to [setup]; [updateSelections]
 * shows a filter without reporting it.
 */
class ReviewsFilterHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val showSpinner: Spinner
    private val sortSpinner: Spinner
    private var filter = ReviewsFilter()
    private var onFilterChanged: ((ReviewsFilter) -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_reviews_filter_header, this, true)
        showSpinner = findViewById(R.id.spinner_reviews_filter_show)
        sortSpinner = findViewById(R.id.spinner_reviews_filter_sort)
    }

    /** [isStars] labels the rating bands with stars (products) instead of words (shops). */
    fun setup(isStars: Boolean, onFilterChanged: (ReviewsFilter) -> Unit) {
        this.onFilterChanged = onFilterChanged
        val showLabels = ReviewsFilter.Show.all.map { show ->
            if (isStars && show != ReviewsFilter.Show.ALL_REVIEWS) "★".repeat(6 - show.id) else context.getString(show.textResId)
        }
        showSpinner.adapter = ArrayAdapter(context, R.layout.reviews_filter_left_spinner, R.id.text_reviews_filter_item, showLabels)
        sortSpinner.adapter = ArrayAdapter(
            context, R.layout.reviews_filter_right_spinner, R.id.text_reviews_filter_item,
            ReviewsFilter.SortBy.all.map { context.getString(it.textResId) },
        )
        updateSelections(filter)
        showSpinner.onItemSelectedListener = listener { position ->
            ReviewsFilter.Show.getFilterWithId(ReviewsFilter.Show.all[position].id).let { filter.copy(show = it) }
        }
        sortSpinner.onItemSelectedListener = listener { position ->
            filter.copy(sortBy = ReviewsFilter.SortBy.all[position])
        }
    }

    fun updateSelections(filter: ReviewsFilter) {
        this.filter = filter
        showSpinner.setSelection(ReviewsFilter.Show.all.indexOf(filter.show), false)
        sortSpinner.setSelection(ReviewsFilter.SortBy.all.indexOf(filter.sortBy), false)
    }

    private fun listener(filterFor: (Int) -> ReviewsFilter) = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            val chosen = filterFor(position)
            // a selection shown by updateSelections is not a change
            if (chosen != filter) {
                filter = chosen
                onFilterChanged?.invoke(chosen)
            }
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }
}
