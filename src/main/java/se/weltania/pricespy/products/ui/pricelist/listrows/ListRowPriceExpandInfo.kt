/*
 * Shows the store details for one ProductPrice inside an expanded price-list row: the store name,
 * a rating smiley, the store's own text, a stack of extra info rows and an award logo that is
 * loaded lazily. populateItem binds the views, builds the info rows with buildInfoRows and
 * subscribes to the expand LiveData. Each time that LiveData reports an expansion, onExpandChanged
 * either reuses the cached logo URL or fetches the store's awards on a background coroutine, then
 * hands off to loadAwardIcon on the main thread. viewHolder and awardLogoUrl are shared between
 * binding and that async fetch, and onClick routes taps on three views.
 */
package se.weltania.pricespy.products.ui.pricelist.listrows

import android.annotation.SuppressLint
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import coil.load
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import se.weltania.pricespy.api.model.productprice.ProductPrice
import se.weltania.pricespy.listrows.ExpandableRecycleRowChild
import se.weltania.pricespy.listrows.RecycleRow
import se.weltania.pricespy.products.R
import se.weltania.pricespy.products.data.repository.StoreRepositoryImpl
import se.weltania.pricespy.products.data.wrappers.TrackingWrapperImpl
import se.weltania.pricespy.products.databinding.PriceListItemExpandedDeliveryInfoRowBinding
import se.weltania.pricespy.products.databinding.PriceListItemExpandedInfoBinding
import se.weltania.pricespy.products.databinding.PriceListItemExpandedMembersInfoRowBinding
import se.weltania.pricespy.products.glue.wrappers.TrackingWrapper
import se.weltania.pricespy.products.ui.flagUrl
import se.weltania.pricespy.recyclefragment.FragmentListBaseRecycle
import se.weltania.pricespy.storeapi.StoreApi
import se.weltania.pricespy.storeapi.model.AuthorizedBy
import se.weltania.pricespy.api.model.store.StoreOfTheYearAward
import se.weltania.pricespy.api.model.store.getPrimaryAward
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.util.Navigation
import se.weltania.pricespy.util.calculateRating
import se.weltania.pricespy.util.getSmileyRatingResId
import se.weltania.pricespy.view.IconView
import se.weltania.pricespy.view.ListOptimizedImageView
import timber.log.Timber
import java.util.Locale

/**
 * tracking defaults to TrackingWrapperImpl. onExpandChanged is only reached through
 * onExpandLiveData, so a row built without it never fetches or shows an award.
 */
class ListRowPriceExpandInfo(
    fragment: FragmentListBaseRecycle<*>,
    item: ProductPrice?,
    tracking: TrackingWrapper = TrackingWrapperImpl(),
    onExpandLiveData: LiveData<Boolean>? = null
) : ExpandableRecycleRowChild<ListRowPriceExpandInfo.ViewHolderChild>(fragment, R.layout.price_list_item_expanded_info, item) {

    /**
     * Holder from the most recent populateItem. It stays null before the first bind, and while it
     * is null loadAwardIcon returns without doing anything.
     */
    private var viewHolder: ViewHolderChild? = null
    /**
     * Cached logo of the primary award. It is null both before a fetch and after a fetch that
     * found no logo, so in either case every expansion triggers a new request.
     */
    private var awardLogoUrl: String? = null

    /**
     * Each row instance builds its own repository and StoreApi client.
     */
    private val storeRepository = StoreRepositoryImpl(StoreApi.create())

    private var tracking: TrackingWrapper? = tracking
    private var expandLiveData: LiveData<Boolean>? = onExpandLiveData

    /**
     * The cast throws for a null item, so every caller of getItem depends on the row having been
     * built with a non-null ProductPrice.
     */
    override fun getItem(): ProductPrice {
        return item as ProductPrice
    }

    override fun getItemId(): Long {
        return getItem().id.toLong()
    }

    override fun getType(): RecycleRow.Type {
        return RecycleRow.Type.HEADER
    }

    override fun initViewHolder(view: View): ViewHolderChild {
        return ViewHolderChild(view)
    }

    @SuppressLint("SetTextI18n")
    override fun populateItem(vh: ViewHolderChild) {
        // Kept so the award fetch, which finishes later, can reach the current views.
        viewHolder = vh

        // The observer is bound to the fragment's view lifecycle, so fragment must really be a
        // Fragment or this cast throws.
        expandLiveData?.let { liveData ->
            liveData.observe((fragment as Fragment).viewLifecycleOwner) { uiExpandStatus ->
                onExpandChanged(uiExpandStatus)
            }
        }

        val price = getItem()

        vh.textStoreName.text = price.store.name

        val hasRating = price.store.userReviews?.rating != null
        vh.layoutRating.visibility = if (hasRating) View.VISIBLE else View.GONE
        if (hasRating) {
            val rating = price.store.userReviews.rating
            // The calculated value both picks the smiley (together with the featured flag) and is
            // shown as text.
            val ratingCalculated = calculateRating(rating)
            val smileyRating = getSmileyRatingResId(ratingCalculated, price.store.featured)

            vh.imageRating.setImageResource(smileyRating)
            vh.textTotalRating.text = ratingCalculated.toString()
        }

        // The review count falls back to 0, so this text is set even when the rating block is
        // hidden.
        vh.textNumberOfRatings.text = context.getString(R.string.product_price_information_rating_from_reviews, LocaleInfo.numberFormat(price.store.userReviews?.count ?: 0))

        // All three views share this row as their listener, and onClick tells them apart by view
        // id.
        vh.btnOverflow.setOnClickListener(this)
        vh.textStoreName.setOnClickListener(this)
        vh.textNumberOfRatings.setOnClickListener(this)

        val providedInformation = price.store.providedByStore.generalInformation
        val providedInformationStripped = providedInformation.trim()
        val showProvidedByStore = providedInformationStripped.isNotEmpty()
        vh.textStoreInfo.visibility = if (showProvidedByStore) View.VISIBLE else View.GONE
        if (showProvidedByStore) {
            // Example: "• fast shipping\n• free returns" loses every bullet, is trimmed and
            // capitalized to "Fast shipping\n free returns", then becomes "•  Fast shipping\n•
            // free returns", because inner lines keep their leading space.
            val strippedStoreInfo = providedInformationStripped.replace("•", "").trim().capitalize()
            vh.textStoreInfo.text = "•  " + strippedStoreInfo.replace("\n", "\n•  ")
        }

        // add other store info elements
        val storeInfoRows = buildInfoRows()
        // buildInfoRows always adds the country row, so in practice the list is never empty and
        // this layout stays visible.
        vh.layoutAdditionalStoreInfo.visibility = if (storeInfoRows.isEmpty()) View.GONE else View.VISIBLE
        if (storeInfoRows.isNotEmpty()) {
            // Clearing first matters because a recycled holder still carries the rows from its
            // previous bind.
            vh.layoutAdditionalStoreInfo.removeAllViews()
            for (row in storeInfoRows) {
                vh.layoutAdditionalStoreInfo.addView(row)
            }
        }
    }

    /**
     * Rows come in a fixed order: member price, authorized dealer, delivery options, then country.
     * Only the country row is added unconditionally.
     */
    private fun buildInfoRows(): List<View> {
        val infoRows = arrayListOf<View>()
        val inflater = LayoutInflater.from(context)
        val item = getItem()

        // price information
        if (item.showMemberPriceBadge()) {
            val memberPriceText = context.getString(R.string.adapter_price_has_members_price_tooltip)
            // A blank localized tooltip suppresses the member-price row entirely.
            if (memberPriceText.isNotEmpty()) {
                val infoRow = PriceListItemExpandedMembersInfoRowBinding.inflate(inflater)
                infoRow.text.text = memberPriceText
                infoRows.add(infoRow.root)
            }
        }
        // authorized dealer
        val authorizedBy = findAuthorizedBy()
        if (authorizedBy != null) {
            val infoRow = PriceListItemExpandedDeliveryInfoRowBinding.inflate(inflater)
            infoRow.text.text = context.getString(R.string.store_authorized_store, authorizedBy.name)
            infoRow.icon.setImageResource(R.drawable.ic_authorized_dealer)
            infoRows.add(infoRow.root)
        }

        // delivery options
        if (item.store.deliveryOptionsList?.isEmpty() == false) {
            val infoRow = PriceListItemExpandedDeliveryInfoRowBinding.inflate(inflater)

            infoRow.text.text = context.getString(R.string.store_delivery_options)
            infoRow.icon.setImageResource(R.drawable.ic_icons_system_icons_home_delivery)
            infoRows.add(infoRow.root)
        }

        // store country information
        val infoRow = PriceListItemExpandedDeliveryInfoRowBinding.inflate(inflater)
        // A null country code still lets a Locale be built here, but the flag load below is
        // skipped for it.
        val countryCode = item.store.countryCode ?: ""
        val storeCountry = Locale("", countryCode).displayCountry

        // Only marketplace stores get the read-more button.
        infoRow.buttonReadMore.visibility = if (item.store.marketplace) View.VISIBLE else View.GONE
        infoRow.buttonReadMore.setOnClickListener {
            // Expanding works only while the button shows the show-more text. It lifts the line
            // limit and hides the button, and nothing collapses the text again.
            if ((it as TextView).text == context.getString(R.string.price_list_show_more)) {
                infoRow.text.maxLines = Int.MAX_VALUE
                it.visibility = View.GONE
            }
        }
        item.store.countryCode?.let { countryCode ->
            infoRow.icon.load(flagUrl(countryCode)) {
                listener(
                    onStart = {},
                    onCancel = {},
                    onError = { _, throwable ->
                        // fall back to the bundled flag asset
                        val assetmgr = context.assets
                        try {
                            val assetStream = assetmgr.open("flags/$countryCode.png")
                            val bitmap = BitmapFactory.decodeStream(assetStream)
                            infoRow.icon.setImageBitmap(bitmap)
                            assetStream.close()
                        } catch (ex: Exception) {
                            // IGNORED
                        }
                    },
                    onSuccess = { _, _ -> }
                )
            }
        }
        // Marketplace stores show the store name with the country, and other stores show the
        // country with the currency.
        infoRow.text.text = if (item.store.marketplace) {
            context.getString(R.string.store_country_info, item.store.name, storeCountry)
        } else {
            context.getString(R.string.site_country_info, storeCountry, item.store.currency)
        }
        infoRows.add(infoRow.root)
        return infoRows
    }

    /**
     * Returns the first authorizer whose id matches the product's brand id converted to Int. Any
     * exception while reading the store, product or brand yields null, which simply omits the
     * authorized-dealer row.
     */
    private fun findAuthorizedBy(): se.weltania.pricespy.storeapi.model.AuthorizedBy? {
        return try {
            val item = getItem()
            val authorizedBy = item.store.authorizedByList
            authorizedBy.firstOrNull {
                val authorizedById = it.id
                val itemBrandId = item.product.brand.id.toInt()
                authorizedById != null && authorizedById == itemBrandId
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The icon is visible only when a URL is cached. A failed load shows the default placeholder
     * drawable.
     */
    private fun loadAwardIcon() {
        val viewHolder = viewHolder ?: return
        viewHolder.iconAward.visibility = if (awardLogoUrl != null) View.VISIBLE else View.GONE
        viewHolder.iconAward.load(awardLogoUrl) {
            error(R.drawable.ic_image_placeholder_default)
        }
    }

    private fun onExpandChanged(isExpanded: Boolean) {
        val fetchAward = isExpanded
        // Collapsing does nothing, so the icon keeps whatever state it had.
        if (!fetchAward) return

        // Reflects the cached state right away, before any network work starts.
        viewHolder?.iconAward?.visibility = if (awardLogoUrl != null) View.VISIBLE else View.GONE

        if (awardLogoUrl != null) {
            loadAwardIcon()
            return
        }

        // The fetch runs in GlobalScope and switches to Dispatchers.Main.immediate before touching
        // views. loadAwardIcon reads viewHolder at that moment, so it updates whichever holder was
        // bound last. Failures are only logged, and the icon stays as set above.
        GlobalScope.launch {
            try {
                // fetch the store's awards and use the logo url of the primary award
                val awards = storeRepository.getStoreOfTheYearAwards(getItem().store.id)
                // getPrimaryAward decides which award counts, and its logo may itself be null.
                val primaryAward: StoreOfTheYearAward? = awards.getPrimaryAward()
                awardLogoUrl = primaryAward?.logo
                launch(Dispatchers.Main.immediate) {
                    loadAwardIcon()
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    /**
     * Row-level clicks are disabled, and interaction goes through the individual views wired in
     * populateItem.
     */
    override fun isClickable(): Boolean {
        return false
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.textStoreName -> {
                // Both the store-name tap and the review-count tap open the store screen, but only
                // this one passes "destination_about". Tracking runs after navigation.
                Navigation.Helper.store(context, getItem().store, "destination_about")
                if (tracking != null) {
                    tracking?.priceListStoreInfoSelected(context)
                }
            }
            R.id.textNumberOfRatings -> {
                Navigation.Helper.store(context, getItem().store)
                if (tracking != null) {
                    tracking?.priceListStoreReviewsSelected(context)
                }
            }
            // The binding field overflowBtn backs btnOverflow, so this id matches the overflow
            // button.
            R.id.overflowBtn -> { // populate popup menu
                val popupMenu = PopupMenu(context, v)
                popupMenu.menuInflater.inflate(R.menu.pricelist_price_popup_menu, popupMenu.menu)
                popupMenu.setOnMenuItemClickListener { item ->
                    val tmpContext = context
                    // A report-error choice is forwarded only when the context implements
                    // PriceRowClickListener. The listener returns true, so every menu item counts
                    // as handled.
                    if (item.itemId == R.id.pricelist_price_popup_menu_report_error && tmpContext is PriceRowClickListener) {
                        tmpContext.onPriceErrorRowClick(getItem())
                    }
                    true
                }
                popupMenu.show()
            }
        }
    }

    override fun onRowClick(view: View?) {
        // Opens the price's externalUri, passing "price" to Navigation.openWebUrl.
        Navigation.openWebUrl(context, "price", getItem().externalUri)
    }

    /**
     * Binds the layout once and exposes its views so that each populateItem call reuses them.
     */
    class ViewHolderChild(view: View) : RecyclerView.ViewHolder(view) {
        private val binding = PriceListItemExpandedInfoBinding.bind(view)

        val textStoreName: TextView = binding.textStoreName
        val textTotalRating: TextView = binding.textTotalRating
        val textNumberOfRatings: TextView = binding.textNumberOfRatings
        val imageRating: ListOptimizedImageView = binding.imageRating
        val textStoreInfo: TextView = binding.textStoreInfo
        val layoutAdditionalStoreInfo: LinearLayout = binding.layoutAdditionalStoreInfo
        val btnOverflow: IconView = binding.overflowBtn
        val layoutRating: View = binding.layoutRating
        val iconAward: ImageView = binding.iconAward
    }
}
