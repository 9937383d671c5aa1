/*
 * Shows one News item as a content row whose view holder wraps the news layout binding.
 * populateItem fills the title, summary and published time, and loads the picture with Coil only
 * when a URL is present. onRowClick opens the news activity link built from the item's id.
 */
package se.weltania.pricespy.listrows

import android.view.View
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import coil.load
import se.weltania.pricespy.Icon
import se.weltania.pricespy.R
import se.weltania.pricespy.api.model.news.News
import se.weltania.pricespy.databinding.ListItemNewsBinding
import se.weltania.pricespy.recyclefragment.FragmentListBaseRecycle
import se.weltania.pricespy.util.Navigation

/**
 * A news item of the news list: picture, title, summary and how long ago it was published. A click
 * opens the article.
 */
class ListRowNews(
    fragment: FragmentListBaseRecycle<*>?,
    @LayoutRes layout: Int,
    news: News
) : RecycleRow<ListRowNews.ViewHolderChild>(fragment, layout, news) {

    /**
     * Casts the item passed to the constructor, so the row must be built with a News.
     */
    override fun getItem(): News = item as News

    override fun getItemId(): Long = getItem().id.toLong()

    override fun getType(): Type = Type.CONTENT

    override fun initViewHolder(view: View): ViewHolderChild = ViewHolderChild(ListItemNewsBinding.bind(view))

    override fun populateItem(viewHolder: ViewHolderChild) {
        val news = getItem()
        with(viewHolder.binding) {
            textCategoryName.text = news.title
            textComment.text = news.summary
            textDate.text = news.publishedSince
            rightIcon.setIcon(Icon.android_arrow_r)
            val imageUrl = news.imageUrl
            // Visibility is set on every bind, so a reused view that showed a picture hides it
            // when this item has none. The placeholder shows while a picture loads.
            imageCategory.visibility = if (imageUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
            if (!imageUrl.isNullOrEmpty()) {
                imageCategory.load(imageUrl) { placeholder(R.drawable.placeholder_category) }
            }
        }
    }

    override fun onRowClick(v: View) {
        Navigation.start(context, Navigation.buildActivityUri("news", getItem().id.toString()), getItem().title, getItem())
    }

    class ViewHolderChild(val binding: ListItemNewsBinding) : RecyclerView.ViewHolder(binding.root)
}
