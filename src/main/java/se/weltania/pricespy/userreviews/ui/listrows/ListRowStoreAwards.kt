/*
 * A list header row that shows an award badge in a one-page pager, plus two clickable views whose
 * listeners come from the caller. Each bind installs a fresh adapter that loads the image from
 * awardImageUrl. Each bind also reattaches the click handlers, so a recycled view always carries
 * this row's callbacks.
 */
package se.weltania.pricespy.userreviews.ui.listrows

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import coil.load
import se.weltania.pricespy.R
import se.weltania.pricespy.api.model.ItemBase
import se.weltania.pricespy.databinding.ListItemStoreAwardsBinding
import se.weltania.pricespy.listrows.RecycleRow

/**
 * The "shop of the year" promotion above a shop's reviews: the award badge, a write-a-review
 * button and a link to the award's information.
 */
class ListRowStoreAwards(
    ctx: Context,
    private val awardImageUrl: String,
    private val onWriteReview: View.OnClickListener,
    private val onShowInfo: View.OnClickListener,
) : RecycleRow<ListRowStoreAwards.ViewHolderChild>(ctx, R.layout.list_item_store_awards, null) {

    class ViewHolderChild(val binding: ListItemStoreAwardsBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItem(): ItemBase? = null

    /**
     * The layout id doubles as the row id, so every instance of this row reports the same id.
     */
    override fun getItemId(): Long = R.layout.list_item_store_awards.toLong()

    override fun getType(): Type = Type.HEADER

    override fun initViewHolder(view: View): ViewHolderChild = ViewHolderChild(ListItemStoreAwardsBinding.bind(view))

    override fun populateItem(viewHolder: ViewHolderChild) {
        // A new single-page adapter is set on every bind; its only page is an image view loaded
        // from awardImageUrl.
        viewHolder.binding.pagerStoreAwardsBadges.adapter = object : PagerAdapter() {
            override fun getCount(): Int = 1

            // instantiateItem returns the page view itself as the key, so an identity check is
            // enough to match a key to its view.
            override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

            override fun instantiateItem(container: ViewGroup, position: Int): Any =
                ImageView(container.context).apply {
                    load(awardImageUrl)
                    // The adapter must add the page to the container itself, because the pager
                    // does not add it.
                    container.addView(this)
                }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                // The key is the view that instantiateItem added, so this removes exactly that
                // view.
                container.removeView(obj as View)
            }
        }
        // Listeners are set on every bind, so a recycled view never keeps another row's handlers.
        viewHolder.binding.buttonStoreAwardsWriteReview.setOnClickListener(onWriteReview)
        viewHolder.binding.textStoreAwardsInfo.setOnClickListener(onShowInfo)
    }
}
