/*
 * Puts an ad container in a RecyclerView list as a full-width row that can't be clicked, and loads
 * an ad into it through AdDisplayHelper. Nothing loads until load() has been called and a
 * placement has been set. The load runs at once if a view holder exists, or else when populateItem
 * binds one. Flags record whether a load was requested, whether the row was stopped or destroyed,
 * and whether it is visible. A stop therefore blocks later binds, and a return to visibility
 * reloads the ad when updateOnTabResume is on.
 */
package se.weltania.pricespy.listrows

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import se.weltania.pricespy.ad.AdDisplayHelper
import se.weltania.pricespy.ad.AdViewInterface
import se.weltania.pricespy.ad.AppNexusData
import se.weltania.pricespy.adapter.RecyclerAdapter
import se.weltania.pricespy.api.model.ItemBase
import se.weltania.pricespy.api.model.advert.AdvertPlacement
import se.weltania.pricespy.api.model.settings.Modules

/**
 * An ad among the rows of a list: the ad container, loaded with the page's placement once the
 * fragment asks it to load (and again when it comes back into view, if updateOnTabResume is set).
 */
class ListRowAdvertAppNexus(
    context: Context,
    private val appNexusData: AppNexusData,
    private val advertPlacement: AdvertPlacement,
    private val advertName: String,
    private val pageType: String?,
    private val minHeight: Int?,
    private val adKeyValue: String?,
    private val query: String?
) : RecycleRow<ListRowAdvertAppNexus.ViewHolderChild>(context, 0, null), AdViewInterface {

    /**
     * Set through setPlacement; while it is null, config() returns null and no load happens.
     */
    private var placement: Modules.Ads.AdditionalPlacement? = null
    private var updateOnTabResume = true
    /**
     * True from load() until destroy(); populateItem and visibility changes load only while it
     * holds.
     */
    private var loadRequested = false
    /**
     * Starts true, so only a change from hidden to visible counts as becoming visible.
     */
    private var visibleToUser = true
    private var stopped = false

    init {
        clickable = false
    }

    fun setUpdateOnTabResume(update: Boolean) {
        updateOnTabResume = update
    }

    override fun setPlacement(placement: Modules.Ads.AdditionalPlacement?) {
        this.placement = placement
    }

    override fun getPlacement(): Modules.Ads.AdditionalPlacement? = placement

    override fun getItem(): ItemBase? = null

    override fun getItemId(): Long = advertName.hashCode().toLong()

    override fun getType(): Type = Type.CONTENT_FULL_WIDTH

    override fun getViewTypeKey(): String = javaClass.name

    override fun createViewHolder(parent: ViewGroup?): ViewHolderChild =
        initViewHolder(AdDisplayHelper.createAdContainerView(parent ?: android.widget.FrameLayout(context)))

    override fun initViewHolder(view: View): ViewHolderChild = ViewHolderChild(view)

    override fun populateItem(viewHolder: ViewHolderChild) {
        minHeight?.let { viewHolder.itemView.minimumHeight = it }
        // A bind before load() or after stop() leaves the container empty.
        if (loadRequested && !stopped) loadInto(viewHolder)
    }

    private fun config(): AdDisplayHelper.AdViewConfig? {
        val placement = placement ?: return null
        return AdDisplayHelper.AdViewConfig(
            placement, appNexusData, advertPlacement, advertName, pageType,
            minHeight ?: 0, adKeyValue
        )
    }

    private fun loadInto(holder: ViewHolderChild) {
        // Any missing piece (no context, a context that is not a LifecycleOwner, or no placement)
        // skips the load without an error.
        val ctx = context ?: return
        val owner = ctx as? LifecycleOwner ?: return
        val config = config() ?: return
        // A new helper is built for each load and tied to the context's lifecycle; a null key
        // value or query is passed as an empty string.
        AdDisplayHelper(
            { ctx }, owner.lifecycle,
            placementName = advertName,
            pageType = pageType,
            adKeyValue = adKeyValue ?: "",
            appNexusData = appNexusData,
            searchQuery = query ?: ""
        ).loadAd(holder.itemView, config)
    }

    override fun load(adapter: RecyclerAdapter?, data: Uri?) {
        loadRequested = true
        stopped = false
        viewHolder?.let { loadInto(it) }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Example: a hidden row that gets true has becameVisible true and may reload; a visible
        // row that gets true again has it false, so repeated hints don't reload.
        val becameVisible = isVisibleToUser && !visibleToUser
        visibleToUser = isVisibleToUser
        if (becameVisible && updateOnTabResume && loadRequested) {
            viewHolder?.let { loadInto(it) }
        }
    }

    override fun stop() {
        stopped = true
    }

    override fun destroy() {
        stopped = true
        loadRequested = false
    }

    class ViewHolderChild(view: View) : RecyclerView.ViewHolder(view)
}
