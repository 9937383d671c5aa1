/*
 * A review-list header row that hosts the filter bar and keeps it in step with the list's filter.
 * updateSelections records the filter and pushes it into the bound bar, if there is one.
 * populateItem wires the bar with the star mode and callback, then restores the recorded filter.
 */
package se.weltania.pricespy.userreviews.ui.listrows

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import se.weltania.pricespy.R
import se.weltania.pricespy.api.model.ItemBase
import se.weltania.pricespy.databinding.ListRowReviewsFilterHeaderBinding
import se.weltania.pricespy.listrows.RecycleRow
import se.weltania.pricespy.recyclefragment.FragmentListBaseRecycle
import se.weltania.pricespy.userreviews.ReviewsFilter

/** The filter bar as the header row of a review list; it keeps the last filter shown. */
class ListRowReviewsFilterHeader(
    fragment: FragmentListBaseRecycle<*>,
    private val isStars: Boolean,
    private val onFilterChanged: (ReviewsFilter) -> Unit,
) : RecycleRow<ListRowReviewsFilterHeader.ViewHolderChild>(fragment, R.layout.list_row_reviews_filter_header, null) {

    /**
     * Kept here so that a view holder bound later still shows the current choice; it starts as the
     * default ReviewsFilter.
     */
    private var filter = ReviewsFilter()

    class ViewHolderChild(val binding: ListRowReviewsFilterHeaderBinding) : RecyclerView.ViewHolder(binding.root)

    fun updateSelections(filter: ReviewsFilter) {
        this.filter = filter
        // Works even before binding: the filter is stored, and populateItem applies it once a view
        // holder exists.
        viewHolder?.binding?.filterHeader?.updateSelections(filter)
    }

    override fun getItem(): ItemBase? = null

    /**
     * The layout id doubles as the row id, so every instance of this row reports the same id.
     */
    override fun getItemId(): Long = R.layout.list_row_reviews_filter_header.toLong()

    override fun getType(): Type = Type.HEADER

    override fun initViewHolder(view: View): ViewHolderChild = ViewHolderChild(ListRowReviewsFilterHeaderBinding.bind(view))

    override fun populateItem(viewHolder: ViewHolderChild) {
        // setup must run first so the spinners have adapters to select in; setup also reapplies
        // the bar's own filter, which the next line replaces.
        viewHolder.binding.filterHeader.setup(isStars, onFilterChanged)
        viewHolder.binding.filterHeader.updateSelections(filter)
    }
}
