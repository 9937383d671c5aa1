/*
 * Binds either a Category or a Campaign into a horizontal list row that shows a name, an optional
 * second text line and an image loaded with Coil. initViewHolder looks up the views once, and
 * populateItem fills them according to the item's type. onRowClick sends a tap to the category
 * screen, the deals list or the campaign view, and it logs an analytics event only for campaigns.
 * onEnable and onDisable fade the row root between full and half opacity.
 */
package se.weltania.pricespy.listrows

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import coil.Coil
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

import kotlin.random.Random

import se.weltania.pricespy.R
import se.weltania.pricespy.api.model.ItemBase
import se.weltania.pricespy.api.model.campaigns.Campaign
import se.weltania.pricespy.api.model.category.Category
import se.weltania.pricespy.categories.getRootCategoryResId
import se.weltania.pricespy.core.analytics.Analytics
import se.weltania.pricespy.core.analytics.data.ContentGroup
import se.weltania.pricespy.core.analytics.data.NavigationClickData
import se.weltania.pricespy.userreviews.ui.graph.dpToPx
import se.weltania.pricespy.util.CampaignManager
import se.weltania.pricespy.util.isDarkMode
import se.weltania.pricespy.util.Navigation

class ListRowCategory : RecycleRow<ListRowCategory.ViewHolderChild>, ListRow.EnableStateListener {

    // random id used as the row's item id
    private val randomItemId = Random.nextLong()

    constructor() {}
    /**
     * Uses the horizontal list item layout when no layout is given.
     */
    constructor(ctx: Context, item: ItemBase?) : this(ctx, R.layout.list_item_horizontal, item)

    constructor(ctx: Context, resource: Int, item: ItemBase?) : super(ctx, resource, item) {
    }

    override fun initViewHolder(view: View): ViewHolderChild {
        val h = ViewHolderChild(view)
        h.rootView = view
        // textCount is the only nullable view, so every later use of it goes through a null-safe
        // call.
        h.textCategoryName = view.findViewById(R.id.textCategoryName)
        h.textCount = view.findViewById(R.id.textCount)
        h.imageCategory = view.findViewById(R.id.imageCategory)
        return h
    }

    override fun populateItem(vh: ViewHolderChild?) {
        // A null holder leaves the row unbound.
        vh ?: return

        val item = item
        if (item is Category) {

            // Categories never show the second text line.
            vh.textCount?.visibility = View.GONE
            vh.textCategoryName.text = item.name.toString()

            // padding for graphics
            vh.imageCategory.setPadding(0, context.dpToPx(2).toInt(), 0, 0)

            // circle background in dark mode
            if (context.isDarkMode) {
                vh.imageCategory.setBackgroundResource(R.drawable.circle_sub_category_bkg)
            } else {
                vh.imageCategory.setBackgroundResource(R.color.transparent)
            }
            // Maps the category's logo value to a drawable resource id, which Coil then loads like
            // any other data.
            val logo: Int = getRootCategoryResId(item.logo)
            loadImage(vh, logo)
        } else if (item is Campaign) {
            // Both branches set padding and background explicitly, so values left on this holder
            // by an earlier category bind do not carry over.
            vh.imageCategory.setPadding(0, 0, 0, 0)
            vh.imageCategory.setBackgroundResource(R.color.transparent)
            val campaign: Campaign = item
            vh.textCategoryName.text = campaign.title.shortStr.toString()

            // For campaigns, the second line shows the campaign's category name, and it is hidden
            // when there is no category.
            if (campaign.category != null) {
                vh.textCount?.text =
                    (if (campaign.category != null) campaign.category!!.name else null)
                vh.textCount?.visibility = View.VISIBLE
            } else {
                vh.textCount?.visibility = View.GONE
            }

            // load campaign icon
            loadImage(vh, campaign.media.campaignImages.icon.lowRes)
        }
    }

    override fun getItem(): ItemBase? {
        return super.item
    }

    override fun getItemId(): Long {
        // Each instance draws its own id when it is constructed, so two rows for the same item get
        // different ids, and an id stays stable only for the life of this row object.
        return randomItemId
    }

    override fun getType(): RecycleRow.Type {
        return RecycleRow.Type.CONTENT_FULL_WIDTH
    }

    /**
     * Loads logo, which can be a resource id or any other data Coil accepts, into the image view.
     * The product placeholder shows while loading and on failure, and crossfade is off so the
     * image appears at once.
     */
    private fun loadImage(vh: ViewHolderChild, logo: Any?) {
        val imageLoader = Coil.imageLoader(vh.imageCategory.context)
        val request =
            ImageRequest.Builder(vh.imageCategory.context)
                .data(logo)
                .target(vh.imageCategory)
                .apply {
                    error(R.drawable.placeholder_product)
                    placeholder(R.drawable.placeholder_product)
                    crossfade(false)
                    listener(object : ImageRequest.Listener {

                        override fun onSuccess(
                            request: ImageRequest,
                            result: SuccessResult
                        ) {
                            // Lays out the image view again once the real drawable arrives,
                            // because its size may differ from the placeholder's.
                            vh.imageCategory.requestLayout()
                        }

                        override fun onError(request: ImageRequest, result: ErrorResult) {}

                        override fun onStart(request: ImageRequest) {}
                        override fun onCancel(request: ImageRequest) {}
                    })
                }.build()
        // The request runs asynchronously, and the result is applied to the target view later.
        imageLoader.enqueue(request)
    }

    /**
     * Animates to half opacity when the user triggered the change and sets it directly otherwise.
     * Any exception, including a null view holder, is swallowed, so the call then does nothing.
     */
    override fun onDisable(userInteraction: Boolean) {
        try {
            if (userInteraction) {
                viewHolder!!.rootView.animate().alpha(0.5f)
            } else {
                viewHolder!!.rootView.alpha = 0.5f
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Mirrors onDisable and restores full opacity.
     */
    override fun onEnable(userInteraction: Boolean) {
        try {
            if (userInteraction) {
                viewHolder!!.rootView.animate().alpha(1f)
            } else {
                viewHolder!!.rootView.alpha = 1f
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * A campaign without a category opens the deals list by its short title, and any other
     * campaign opens the campaign view. The logged index is the row's position in the adapter, or
     * null when there is no adapter.
     */
    override fun onRowClick(view: View) {
        super.onRowClick(view)
        val item = item
        if (item is Category) {
            Navigation.Helper.categories(context, item, true, false, true)
        } else if (item is Campaign) {
            if (item.category == null) {
                Navigation.Helper.showDeals(context, item.title.shortStr)
            } else {
                CampaignManager.openCampaignView(context, item, item.category)
            }
            Analytics.logEvent(
                NavigationClickData.campaign(
                    contentGroup = ContentGroup.CATEGORY,
                    index = adapter?.getRowIndex(this as RecycleRow<RecyclerView.ViewHolder>)
                )
            )
        }
    }

    /**
     * Long presses are never consumed.
     */
    override fun onRowLongClick(v: View): Boolean {
        return false
    }

    /**
     * itemView must be non-null, or construction throws.
     */
    class ViewHolderChild(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
        lateinit var rootView: View
        lateinit var textCategoryName: TextView
        var textCount: TextView? = null
        lateinit var imageCategory: ImageView
    }

}
