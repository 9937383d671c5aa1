/*
 * Binds one store `Location` to a recycled row showing the store's logo or name, distance, info,
 * address and price. Clicks on the whole row, the map button or the logo are reported to the
 * `PhysicalRowListener`, each with its own `PhysicalRowClickType`. The listener and the
 * `hasUserPosition` flag are set in the constructor and read on every bind.
 */
package se.weltania.pricespy.listrows

import android.annotation.SuppressLint
import android.content.Context
import android.view.View

import se.weltania.pricespy.R
import se.weltania.pricespy.api.model.store.Location
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.util.PhysicalRowClickType
import se.weltania.pricespy.util.PhysicalRowListener
import se.weltania.pricespy.util.isDarkMode
import se.weltania.pricespy.volley.MyVolley

/**
 * The no-argument constructor leaves context, item and listener unset; the secondary constructor
 * fills them all.
 */
class PhysicalProduct() : RecycleRow<se.weltania.pricespy.listrows.PhysicalViewHolder>() {
    //---------------------------------
    // FIELDS
    //---------------------------------
    private val layoutResId = R.layout.list_item_product_location_new
    /**
     * When null, clicks still run but report nothing.
     */
    var clickListener: PhysicalRowListener? = null
    /**
     * Controls whether the distance text is shown at all.
     */
    var hasUserPosition = false

    //---------------------------------
    // CONSTRUCTOR
    //---------------------------------
    constructor(context: Context, item: Location, hasUserPosition: Boolean, clickListener: PhysicalRowListener) : this() {
        // Always uses the fixed location-row layout.
        setContextAndResource(context, layoutResId)
        setItem(item)
        this.clickListener = clickListener
        this.hasUserPosition = hasUserPosition

    }

    override fun getItem(): Location {
        return this.item as Location
    }

    override fun initViewHolder(view: View): PhysicalViewHolder {
        return PhysicalViewHolder(view)
    }

    override fun getItemId(): Long {
        return item.idHash.toLong()
    }

    @SuppressLint("SetTextI18n")
    override fun populateItem(viewHolder: PhysicalViewHolder) {
        val ctx = context
        val item = getItem()

        // Clears the logo text first, so a recycled row does not keep an older store name. With no
        // store, it stays empty and visibility is left unchanged.
        viewHolder.textLogo.text = ""
        // Set store text and logo
        item.store?.let { store ->
            if (store.featured && store.logo != null) {
                MyVolley.getImage(viewHolder.logo, store.logo!!) { _, _, success: Boolean ->
                    if (success) {
                        viewHolder.textLogo.visibility = android.view.View.GONE
                        viewHolder.logo.visibility = android.view.View.VISIBLE
                        // Adds a rounded background behind the logo only in dark mode.
                        if (context.isDarkMode)
                            viewHolder.logo.setBackgroundResource(R.drawable.rounded_sub_category_bkg)
                    }
                    else {
                        viewHolder.textLogo.visibility = android.view.View.VISIBLE
                        viewHolder.textLogo.text = store.name
                        viewHolder.logo.visibility = android.view.View.GONE
                    }
                }
            } else {
                viewHolder.textLogo.visibility = android.view.View.VISIBLE
                viewHolder.textLogo.text = store.name
                viewHolder.logo.visibility = android.view.View.GONE
            }
        }

        // Set texts
        viewHolder.distance.text = (if (hasUserPosition) item.getCleanDistance(true) else "") ?: ""
        viewHolder.storeInfo.text = item.info().toString()
        // Joins the street and postcode with a comma and a space.
        viewHolder.address.text = "${item.streetAddress}, ${item.postcode}"
        // Shows the price excluding shipping, formatted as the locale's currency.
        viewHolder.price.text = LocaleInfo.currencyFormat(item.price.price.exclShipping)

        // Set listeners
        viewHolder.mapButton.setOnClickListener { clickListener?.onPhysicalRowListener(PhysicalRowClickType.NAVIGATION_BUTTON, item) }
        viewHolder.logo.setOnClickListener { clickListener?.onPhysicalRowListener(PhysicalRowClickType.STORE_LOGO, item) }
    }

    override fun getType(): Type {
        return Type.CONTENT
    }

    /**
     * Runs the base row click handling first, then reports a `ROW` click for this location.
     */
    override fun onRowClick(v: android.view.View?) {
        super.onRowClick(v)
        clickListener?.onPhysicalRowListener(PhysicalRowClickType.ROW, getItem())
    }
}
