/*
 * Fills one store-location row in a list from a Location: the store logo image or, failing that,
 * its name as text, an info line with an optional distance, and the street address with postcode.
 * The secondary constructor must be used, since it sets the context, layout and item, and then
 * keeps the listener and the position flag that populateItem reads. The row's taps on the row,
 * map, call, mail and logo are each reported to clickListener as a PhysicalRowClickType together
 * with the bound Location.
 */
package se.weltania.pricespy.listrows

import android.annotation.SuppressLint
import android.content.Context
import android.view.View

import se.weltania.pricespy.R
import se.weltania.pricespy.api.model.store.Location
import se.weltania.pricespy.util.PhysicalRowClickType
import se.weltania.pricespy.util.PhysicalRowListener
import se.weltania.pricespy.util.isDarkMode
import se.weltania.pricespy.volley.MyVolley
import se.weltania.pricespy.volley.PjImageLoader

class PhysicalStore() : RecycleRow<PhysicalNoStoreViewHolder>() {

    override fun getType(): RecycleRow.Type = RecycleRow.Type.CONTENT
    override fun initViewHolder(view: View): PhysicalNoStoreViewHolder = PhysicalNoStoreViewHolder(view)
    /**
     * Casts the stored item to Location, so the row must be built with a Location for populateItem
     * and onRowClick to work.
     */
    override fun getItem(): Location = item as Location
    override fun getItemId(): Long = item.idHash
    /**
     * Set by the primary constructor, so it already holds this layout when the secondary
     * constructor body passes it to setContextAndResource.
     */
    val layoutId: Int = R.layout.list_item_store_location_new

    var clickListener: PhysicalRowListener? = null
    var hasUserPosition: Boolean = false

    @SuppressLint("SetTextI18n")
    override fun populateItem(viewHolder: PhysicalNoStoreViewHolder) {
        val store = getItem()
        // When the location has no store, neither logo view is changed here.
        store.store?.let { storeData ->
            if (storeData.featured && storeData.logo != null) {
                MyVolley.getImage(
                    viewHolder.logo,
                    storeData.logo,
                    PjImageLoader.ImageResponseCallback { _, _, loaded ->
                        if (loaded) {
                            viewHolder.textLogo.visibility = View.GONE
                            viewHolder.logo.visibility = View.VISIBLE
                            // In dark mode, a loaded logo also gets a rounded background.
                            if (context.isDarkMode) {
                                viewHolder.logo.setBackgroundResource(R.drawable.rounded_sub_category_bkg)
                            }
                        } else {
                            viewHolder.textLogo.visibility = View.VISIBLE
                            viewHolder.textLogo.text = storeData.name
                            viewHolder.logo.visibility = View.GONE
                        }
                    }
                )
            } else {
                viewHolder.textLogo.visibility = View.VISIBLE
                viewHolder.textLogo.text = storeData.name
                viewHolder.logo.visibility = View.GONE
            }
        }

        // For example, info "Open" with no user position builds "Open  ", and the trim turns it
        // into "Open".
        val distance = if (hasUserPosition) {
            store.getCleanDistance(true)
        } else {
            " "
        }
        viewHolder.storeInfo.text = "${store.info()} $distance".trim()


        viewHolder.address.text = "${store.streetAddress}, ${store.postcode}"
        // The listeners are set again on every bind, so a recycled holder reports the store it now
        // shows.
        viewHolder.mapButton.setOnClickListener {
            navigationClick(store)
        }
        viewHolder.callButton.setOnClickListener {
            phoneClick(store)
        }
        viewHolder.mailButton.setOnClickListener {
            mailClick(store)
        }
        viewHolder.logo.setOnClickListener {
            storeLogoClick(store)
        }
    }

    /**
     * Each click helper sends the store with its own click type, and does nothing while
     * clickListener is null.
     */
    private fun navigationClick(store: Location) {
        clickListener?.onPhysicalRowListener(
            PhysicalRowClickType.NAVIGATION_BUTTON,
            store
        )
    }

    private fun mailClick(store: Location) {
        clickListener?.onPhysicalRowListener(
            PhysicalRowClickType.MAIL,
            store
        )
    }

    private fun phoneClick(store: Location) {
        clickListener?.onPhysicalRowListener(
            PhysicalRowClickType.CALL,
            store
        )
    }

    private fun storeLogoClick(store: Location) {
        clickListener?.onPhysicalRowListener(
            PhysicalRowClickType.STORE_LOGO,
            store
        )

    }

    /**
     * The base row handling runs first, then the bound item is reported as a ROW click.
     */
    override fun onRowClick(view: View?) {
        super.onRowClick(view)
        clickListener?.onPhysicalRowListener(PhysicalRowClickType.ROW, getItem())
    }

    /**
     * The context and layout are set before the item, and then the listener and flag are stored
     * for later binds.
     */
    constructor(context: Context, item: Location, hasUserPosition: Boolean, clickListener: PhysicalRowListener) : this() {
        setContextAndResource(context, layoutId)
        setItem(item)
        this.clickListener = clickListener
        this.hasUserPosition = hasUserPosition
    }
}
