/*
 * Renders one store's offer for a product as an expandable recycler row: store logo or name,
 * smiley rating, price with stock icon and colour, shipping note, price-type label, country flag
 * or home delivery, authorized-dealer icon and campaign badge. populateItem runs the bind steps in
 * a fixed order on every bind, and each step reads the same ProductPrice through getItem. The
 * first expansion builds the child rows: an info row that shares variationExpandState, then one
 * variation row for this price and one for each alternative price. Campaign lookups match price
 * ids against the single productDeal of the hosting PriceListFragment. Row clicks go to tracking
 * and then to the context when it implements PriceRowClickListener.
 */
package se.weltania.pricespy.products.ui.pricelist.listrows

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import java.math.BigDecimal
import java.util.Locale
import se.weltania.pricespy.api.model.ItemBase
import se.weltania.pricespy.api.model.campaigns.ProductIsDeal
import se.weltania.pricespy.api.model.productprice.ProductPrice
import se.weltania.pricespy.listrows.ExpandableRecycleRow
import se.weltania.pricespy.listrows.RecycleRow
import se.weltania.pricespy.products.R
import se.weltania.pricespy.products.data.wrappers.TrackingWrapperImpl
import se.weltania.pricespy.products.databinding.PriceListItemBinding
import se.weltania.pricespy.products.glue.wrappers.TrackingWrapper
import se.weltania.pricespy.products.ui.clearDrawable
import se.weltania.pricespy.products.ui.getPriceTypeString
import se.weltania.pricespy.products.ui.setDrawable
import se.weltania.pricespy.products.ui.pricelist.fragment.PriceListFragment
import se.weltania.pricespy.products.ProductActivity
import se.weltania.pricespy.recyclefragment.FragmentListBaseRecycle
import se.weltania.pricespy.storeapi.model.AuthorizedBy
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.util.Resource
import se.weltania.pricespy.util.TextSpan
import se.weltania.pricespy.util.calculateRating
import se.weltania.pricespy.util.getSmileyRatingResId
import se.weltania.pricespy.util.isDarkMode
import se.weltania.pricespy.util.setupCampaignDrawable
import se.weltania.pricespy.view.ListOptimizedImageView
import se.weltania.pricespy.volley.MyVolley

/**
 * JvmOverloads lets Java callers leave out tracking, which then defaults to TrackingWrapperImpl;
 * showInclShippingPrice decides whether prices and shipping text are shown including or excluding
 * shipping.
 */
class ListRowPrice @JvmOverloads constructor(
    fragment: FragmentListBaseRecycle<*>,
    item: ItemBase?,
    private var showInclShippingPrice: Boolean,
    tracking: TrackingWrapper = TrackingWrapperImpl()
) : ExpandableRecycleRow<ListRowPrice.ViewHolderChild>(fragment, item) {

    /**
     * Handed to the info child row in onPreFirstExpand and updated after every toggle from the
     * expand button, so the child sees the current expanded state.
     */
    private val variationExpandState = MutableLiveData<Boolean>()
    private var tracking: TrackingWrapper? = tracking

    /**
     * Unchecked cast: the row must be built with a ProductPrice, otherwise every bind step fails
     * with a ClassCastException.
     */
    override fun getItem(): ProductPrice {
        return item as ProductPrice
    }

    override fun getItemId(): Long {
        return getItem().id
    }

    override fun getType(): RecycleRow.Type {
        return RecycleRow.Type.CONTENT
    }

    override fun getDefaultResource(): Int {
        return R.layout.price_list_item
    }

    /**
     * Rows without an external URI are not clickable, which also disables the row view and hides
     * the click-out button.
     */
    override fun isRowClickEnabled(): Boolean {
        return getItem().hasExternalUri()
    }

    /**
     * Only one deal is ever available, the productDeal of a PriceListFragment host; it is returned
     * only when its price id equals the given id, and any other host yields null.
     */
    private fun findDealById(id: Long) : ProductIsDeal? {
        val priceListFragment = fragment as? PriceListFragment
        val priceListFragmentDeal = priceListFragment?.productDeal ?: return null
        return if (priceListFragmentDeal.price?.id == id) {
            priceListFragmentDeal
        } else {
            null
        }
    }

    /**
     * The row's own price is checked before its alternatives, and the first match wins; e.g. own
     * id 5, alternatives 7 and 9, deal on price 9 gives the deal on the second loop pass.
     */
    private fun findCampaignDeal() : ProductIsDeal? {
        // Return valid deal of the price item itself.
        var deal = findDealById(getItemId())
        if (deal != null) {
            return deal
        }

        // Go through alternative prices and find deal.
        for (alternativePrice in getItem().alternativePrices) {
            deal = findDealById(alternativePrice.id)
            if (deal != null) {
                return deal
            }
        }

        // No valid deal found.
        return null
    }

    /**
     * Compares each authorized-by entry of the store with the product's brand id converted to Int;
     * any exception thrown while reading these fields is swallowed and counts as no authorized
     * dealer.
     */
    private fun findAuthorizedDealer() : AuthorizedBy? {
        return try {
            val item = getItem()
            item.store.authorizedByList.find { (it.id != null && it.id == item.product.brand.id.toInt()) }
        } catch (e : Exception) {
            null
        }
    }

    /**
     * The child's clickability comes from its own external URI, not from this row's.
     */
    private fun createVariationRow(price : ProductPrice) : RecycleRow<*> {
        val clickEnabled = price.hasExternalUri()
        return ListRowPriceExpandVariation(context, price, showInclShippingPrice)
            .setParent(this).setRowClickEnabled(clickEnabled)
    }

    /**
     * Runs before the first expansion. Alternative prices are changed in place, taking the
     * parent's store and being marked as variant prices, before their rows are made; child order
     * is info row, own price, then alternatives.
     */
    override fun onPreFirstExpand() {
        val item = getItem()

        val newChildren = arrayListOf<RecycleRow<*>>()
        newChildren.add(
            ListRowPriceExpandInfo(this.fragment, item, onExpandLiveData = variationExpandState).setParent(this)
        )
        newChildren.add(createVariationRow(item))

        for (childPrice in item.alternativePrices) {
            childPrice.store = item.store
            childPrice.variantPrice = true
            newChildren.add(createVariationRow(childPrice))
        }

        setChildren(newChildren)
    }

    /**
     * The click-out is reported to tracking with the external URI before the context listener is
     * told; clicks on disabled rows are ignored.
     */
    override fun onRowClick(view: View?) {
        if (isRowClickEnabled()) {
            // Fire click on row.
            val productPrice = getItem()
            tracking?.priceListClickOut(context, productPrice.externalUri)
            if (context is PriceRowClickListener) {
                (context as PriceRowClickListener).onPriceRowClick(productPrice)
            }
        }
    }

    override fun initViewHolder(view: View): ViewHolderChild {
        return ViewHolderChild(view)
    }

    override fun populateItem(vh: ViewHolderChild) {
        bindStoreLogo(vh)
        bindRating(vh)
        bindPrice(vh)
        bindJunkType(vh)
        bindPriceVariations(vh)
        bindExpandButton(vh)
        bindStoreInfo(vh)
        bindCampaign(vh)

        // Set last so the enabled state matches isRowClickEnabled on every bind.
        vh.row.isEnabled = isRowClickEnabled()
    }

    private fun bindStoreLogo(viewHolderChild: ViewHolderChild) {
        val price = getItem()
        val store = price.store

        // Flag defining if we show logo or not.
        val showingLogo = (store.logo != null && (store.featured))

        if (!showingLogo) {
            // The store name is shown first; the image callback below decides the final state.
            showStoreNameFallback(viewHolderChild, price)
        }
        // Called even when showingLogo is false, with that flag passed on; onStoreLogoLoaded falls
        // back to the name in that case.
        MyVolley.getImage(viewHolderChild.imgStoreLogo, store.logo, 0, 0, showingLogo) {
            view, bitmap, loaded ->
            onStoreLogoLoaded(showingLogo, viewHolderChild, price, view, bitmap, loaded)
        }
    }

    private fun bindExpandButton(viewHolderChild: ViewHolderChild) {
        // 180 degrees marks the expanded state.
        val rotation = if (isExpanded()) 180f else 0f
        viewHolderChild.expandButton.rotation = rotation
        viewHolderChild.expandButton.setOnClickListener { view ->
            if (!isExpanded()) {
                tracking?.priceListRowExpanded(context, getItem().product)
            }

            // Requires the hosting context to be a ProductActivity.
            val productActivity = context as ProductActivity
            productActivity.onPriceErrorRowClose()
            toggleExpand(view)
            variationExpandState.setValue(isExpanded())
        }
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        viewHolderChild.clickOutButton.visibility = if (isRowClickEnabled()) View.VISIBLE else View.INVISIBLE
    }

    private fun bindCampaign(viewHolderChild : ViewHolderChild) {
        val campaign = findCampaignDeal()?.fullCampaign

        viewHolderChild.imageCampaign.visibility = if (campaign != null) View.VISIBLE else View.GONE
        viewHolderChild.imageCampaign.setupCampaignDrawable(campaign)

        // If badge should be shown.
        viewHolderChild.badgeMembers.visibility = if (getItem().showMemberPriceBadge()) View.VISIBLE else View.GONE
    }

    private fun showStoreNameFallback(viewHolderChild: ViewHolderChild, price: ProductPrice): TextView {
        val textStoreName = viewHolderChild.textStoreName
        textStoreName.visibility = View.VISIBLE
        textStoreName.text = price.store.name
        viewHolderChild.imgStoreLogo.visibility = View.INVISIBLE
        return textStoreName
    }

    private fun onStoreLogoLoaded(showingLogo : Boolean, viewHolderChild: ViewHolderChild, price : ProductPrice, view: ImageView?, bitmap: Bitmap?, loaded: Boolean) {
        // Falls back to the store name when no logo is wanted, loading failed or no bitmap
        // arrived.
        if (!showingLogo || !loaded || bitmap == null) {
            showStoreNameFallback(viewHolderChild, price)
            return
        }

        viewHolderChild.imgStoreLogo.visibility = View.VISIBLE
        viewHolderChild.textStoreName.visibility = View.INVISIBLE
        // In dark mode the logo gets a white rounded background.
        if (context.isDarkMode) {
            viewHolderChild.imgStoreLogo.setBackgroundResource(R.drawable.bg_white_rounded_corners_light_border)
        }
    }

    private fun bindPrice(child: ViewHolderChild) {
        val item = getItem()
        // Featured stores show their stock status; non-featured stores always get the red
        // out-of-stock drawable.
        val stockResID = if (item.store.featured) item.stock.drawableResource else R.drawable.out_of_stock_red_s
        val stockDrawable = ContextCompat.getDrawable(context, stockResID)
        child.textPrice.setDrawable(stockDrawable)
        val priceText: String? =
            LocaleInfo.currencyFormat(if (showInclShippingPrice) item.maxPrice else item.price.exclShipping)

        // Non-featured stores use black_sub_b; featured stores use dark orange when a campaign
        // deal matches, else green.
        val colorResID = if (!item.store.featured) R.color.black_sub_b else if (findCampaignDeal() != null) R.color.dark_orange else R.color.green_avenir
        child.textPrice.text = priceText
        child.textPrice.setTextColor(Resource.Color(ctx, colorResID))
    }

    private fun bindPriceVariations(viewHolderChild: ViewHolderChild) {
        val item = getItem()
        // Three cases: shipping cost text in exclusive mode, a temporary-shipping notice in
        // inclusive mode when shipping is unknown, otherwise the view is cleared and hidden.
        if (item.isShowShipping && !showInclShippingPrice) {

            // True if shipping cost is 0.
            val isShippingCostZero = item.price.shippingPrice.compareTo(BigDecimal.ZERO) == 0

            // Get string which describes shipping cost.
            var shippingString : String
            if (isShippingCostZero) {
                shippingString = Resource.String(context, R.string.free_shipping).toString()
            } else {
                val deliveryString = Resource.String(context, R.string.includes_delivery)
                val priceString = LocaleInfo.currencyFormat(item.price.shippingPrice)
                // Builds text like "label: formatted price" from the two resources.
                shippingString = String.format("%s: %s", deliveryString, priceString)
            }

            // Populate shipping cost to textfield.
            val builder1 = TextSpan.Builder(context)
            builder1.text(shippingString)
            viewHolderChild.textVariations.text = builder1.build()
            viewHolderChild.textVariations.visibility = View.VISIBLE
        } else if (showInclShippingPrice && item.price.shippingPrice == null) {
            viewHolderChild.textVariations.setText(R.string.price_temporary_shipping)
            viewHolderChild.textVariations.visibility = View.VISIBLE
        } else {
            viewHolderChild.textVariations.text = ""
            viewHolderChild.textVariations.visibility = View.GONE
        }
    }

    private fun bindJunkType(viewHolderChild: ViewHolderChild) {
        val typeItem = getItem()
        // The label shows only for junk price types whose type string is non-empty.
        if (typeItem.isJunkType) {
            val typeStr = getPriceTypeString(context, typeItem.type)
            if (typeStr != null && !typeStr.isEmpty()) {
                viewHolderChild.textJunk.text = typeStr
                viewHolderChild.textJunk.visibility = View.VISIBLE
            } else {
                viewHolderChild.textJunk.visibility = View.GONE
            }
        } else {
            viewHolderChild.textJunk.visibility = View.GONE
        }
    }

    private fun bindStoreInfo(viewHolderChild: ViewHolderChild) {
        val price = getItem()
        viewHolderChild.imageFlag.visibility = if (price.isInternational) View.VISIBLE else View.GONE
        viewHolderChild.textStoreInfo.visibility = if (price.isInternational) View.VISIBLE else View.GONE

        if (price.isInternational) {
            // The drawable is cleared first because a recycled view may still carry the
            // home-delivery icon.
            viewHolderChild.textStoreInfo.clearDrawable()
            // A Locale with an empty language and only the country code gives the country name in
            // the default locale's language.
            viewHolderChild.textStoreInfo.text = Locale("", price.store.countryCode).displayCountry

            val assetManager = context.assets
            try {
                // Flags are loaded from assets as flags/<countryCode>.png; any failure leaves the
                // flag image empty.
                val stream = assetManager.open(
                    "flags/" + price.store.countryCode + ".png"
                )
                viewHolderChild.imageFlag.setImageBitmap(BitmapFactory.decodeStream(stream))
                stream.close()
            } catch (e: Exception) {
                viewHolderChild.imageFlag.setImageDrawable(null)
            }
        }

        // Runs after the international block, so home delivery replaces the country name and icon
        // in textStoreInfo even for international stores.
        if (!price.store.deliveryOptionsList.isNullOrEmpty()) {
            val drawable = ContextCompat.getDrawable(context, R.drawable.ic_home_delivery_grey)
            viewHolderChild.textStoreInfo.setDrawable(drawable)
            viewHolderChild.textStoreInfo.visibility = View.VISIBLE
            viewHolderChild.textStoreInfo.text = context.getString(R.string.home_delivery_label)
        }

        viewHolderChild.imageAuthorizedDealer.visibility = if (findAuthorizedDealer() == null) View.GONE else View.VISIBLE
    }

    private fun bindRating(viewHolderChild: ViewHolderChild) {
        val item = getItem()
        val reviews = item.store.userReviews
        // A missing reviews object or a rating of 0 hides the smiley.
        val hasRating = reviews != null && reviews.getRating() != 0
        viewHolderChild.imageRating.visibility = if (hasRating) View.VISIBLE else View.GONE

        if (hasRating) {
            val rating = item.store.userReviews.rating
            // The raw rating is converted first; the featured flag then selects which smiley set
            // the resource comes from.
            val calculatedRating = calculateRating(rating)
            val ratingRes = getSmileyRatingResId(calculatedRating, item.store.featured)
            viewHolderChild.imageRating.setImageResource(ratingRes)
        }
    }

    /**
     * Looks up the views once per holder through view binding; badgeMembers comes from the nested
     * badge binding.
     */
    class ViewHolderChild(view: View) : RecyclerView.ViewHolder(view) {
        private val binding = PriceListItemBinding.bind(view)
        val row : View = view
        val textStoreName : TextView = binding.textStoreName
        val textStoreInfo : TextView = binding.textStoreInfo
        val imageRating : ImageView = binding.imageRating
        val textRating : TextView = binding.textRating
        val imgStoreLogo : ListOptimizedImageView = binding.imageStoreLogo
        val expandButton: ImageView = binding.expandButton
        val textPrice: TextView = binding.textPrice
        val textJunk: TextView = binding.textJunk
        val clickOutButton: ImageView = binding.clickOutButton
        val imageCampaign: ImageView = binding.imageCampaign
        val badgeMembers: TextView = binding.badgeMembersBinding.badgeMembers

        val textVariations: TextView = binding.textVariations
        val imageFlag: ImageView = binding.imageFlag
        val imageAuthorizedDealer : ImageView = binding.imageAuthorizedDealer
    }
}
