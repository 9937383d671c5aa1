package se.weltania.pricespy.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import se.weltania.pricespy.ad.AdDisplayHelper

/**
 * A RecyclerView adapter over a plain list of items among which ads (AdViewConfig entries put
 * there by AdDisplayHelper.insertAds) can stand. Ads get the ad container and load into it; every
 * other item is made and bound by the given functions.
 */
class MinimalAdRecyclerAdapter<T>(
    val adDisplayHelper: AdDisplayHelper,
    private val itemsProvider: () -> List<T>,
    private val viewFactory: (ViewGroup, Int) -> View,
    private val bindView: (RecyclerView.ViewHolder, T, Int) -> Unit,
    private val typeProvider: (T) -> Int,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = itemsProvider().size

    override fun getItemViewType(position: Int): Int {
        val item = itemsProvider()[position]
        return if (item is AdDisplayHelper.AdViewConfig) AdDisplayHelper.ITEM_VIEW_TYPE_AD else typeProvider(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        Holder(
            if (viewType == AdDisplayHelper.ITEM_VIEW_TYPE_AD) AdDisplayHelper.createAdContainerView(parent)
            else viewFactory(parent, viewType)
        )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = itemsProvider()[position]
        if (item is AdDisplayHelper.AdViewConfig) {
            adDisplayHelper.loadAd(holder.itemView, item)
        } else {
            bindView(holder, item, position)
        }
    }
}
