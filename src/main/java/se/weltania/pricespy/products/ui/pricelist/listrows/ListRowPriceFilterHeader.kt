/*
 * Shows a price-list header row whose shop-mode spinner, include-shipping checkbox and
 * filter-button popup all read and write one shared PriceFilter held in a BehaviorSubject. A
 * change to the spinner or checkbox changes the subject's current value in place, re-emits it
 * through onNext and reports the change to the tracking wrapper. populateSortOrderSpinner fills
 * shopModeOptions and the spinner adapter. populateItem binds the views and selects the current
 * shop mode by its position in that map. The popup hands the same subject to
 * PriceListJunkFilterAdapter along with the price-type labels.
 */
package se.weltania.pricespy.products.ui.pricelist.listrows

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.Spinner
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.rxjava3.subjects.BehaviorSubject
import se.weltania.pricespy.adapter.SortItemAdapter
import se.weltania.pricespy.api.model.ItemBase
import se.weltania.pricespy.listrows.RecycleRow
import se.weltania.pricespy.products.R
import se.weltania.pricespy.products.data.wrappers.TrackingWrapperImpl
import se.weltania.pricespy.products.glue.wrappers.TrackingWrapper
import se.weltania.pricespy.products.ui.pricelist.adapter.PriceFilter
import se.weltania.pricespy.products.ui.pricelist.adapter.PriceListJunkFilterAdapter
import se.weltania.pricespy.recyclefragment.FragmentListBaseRecycle
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.util.Resource
import se.weltania.pricespy.view.IconView

/**
 * List header row with the price filter controls.
 */
class ListRowPriceFilterHeader @JvmOverloads constructor(
    fragment: FragmentListBaseRecycle<*>?,
    behaviorSubject: BehaviorSubject<PriceFilter>,
    tracking: TrackingWrapper = TrackingWrapperImpl()
) :
    RecycleRow<ListRowPriceFilterHeader.ViewHolderChild>(fragment, R.layout.price_list_filter_header, null),
    CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener {

    /**
     * False means the next onItemSelected callback is skipped. populateItem resets it after
     * setSelection, so the callback that follows binding is not taken as a user choice;
     * onItemSelected then sets it to true.
     */
    private var ignoreNextSelection: Boolean = false

    private var tracking: TrackingWrapper?
    private lateinit var priceFilterSubject: BehaviorSubject<PriceFilter>

    init {
        this.tracking = tracking
        priceFilterSubject = behaviorSubject
    }

    override fun getType(): Type {
        return Type.HEADER_ALSO_NO_CONTENT
    }

    inner class ViewHolderChild(view: View) : RecyclerView.ViewHolder(view) {
        val spinnerFilter: IconView = view.findViewById(R.id.spinnerFilter)
        val spinnerShopMode: Spinner = view.findViewById(R.id.spinnerShopMode)
        val inclShippingCheckbox: CheckBox = view.findViewById(R.id.inclShippingCheckbox)

        init {
            spinnerShopMode.dropDownWidth = Resource.dpToPx(context, 250f)
        }
    }

    override fun initViewHolder(view: View): ViewHolderChild {
        return ViewHolderChild(view)
    }

    /**
     * Each key must exist in Resource.Helper.getPriceTypes(), because popupWindow looks it up with
     * !!.
     */
    private val priceTypeKeys = listOf(
        "not_in_mint_condition",
        "used_product",
        "pickup_only",
        "not_available_for_purchase"
    )

    /**
     * mutableMapOf keeps insertion order, and both indexOfShopMode and shopModeKeyAt rely on it:
     * local is 0, secondary is 1 and all is 2.
     */
    private val shopModeOptions = mutableMapOf<String, CharSequence>()


    /**
     * Linear scan over the map keys. Returns -1 when the map is still empty or lacks the key.
     */
    private fun indexOfShopMode(shopMode: String): Int {
        val keys = shopModeOptions.keys.toList()
        keys.forEachIndexed { index, key ->
            if (shopMode == key) {
                return index
            }
        }
        return -1
    }

    /**
     * Created empty on first use; populateSortOrderSpinner later supplies the options.
     */
    private val shopModeAdapter: SortItemAdapter by lazy {
        SortItemAdapter(context, R.layout.price_list_filter_header_sort_text, arrayOf()).apply {
            setDropDownViewResource(R.layout.price_list_shop_mode_dropdown_item)
        }
    }

    /**
     * The same PriceFilter instance is changed and re-emitted, so subscribers get the object they
     * already hold. The subject must already have a value, or the !! throws.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val current = priceFilterSubject.value!!
        current.inclShipping = isChecked
        priceFilterSubject.onNext(current)

        tracking?.priceListChangedIncludeShipping(context, isChecked)
    }

    override fun populateItem(viewHolder: ViewHolderChild) {
        viewHolder.spinnerFilter.setOnClickListener {
            showPopupFrom(
                this,
                it
            )
        }

        // Detaching the listener first keeps the programmatic restore of the checked state from
        // re-emitting the filter and sending a tracking event.
        viewHolder.inclShippingCheckbox.setOnCheckedChangeListener(null)
        viewHolder.inclShippingCheckbox.isChecked = priceFilterSubject.value!!.inclShipping
        viewHolder.inclShippingCheckbox.setOnCheckedChangeListener(this)

        // The spinner stays enabled only while the current site reports module 40 active.
        viewHolder.spinnerShopMode.isEnabled = LocaleInfo.getSite().isModuleActive(40)

        viewHolder.spinnerShopMode.adapter = shopModeAdapter
        // The index comes from shopModeOptions order, so the options must be populated for the
        // current filter's shop mode to be found.
        viewHolder.spinnerShopMode.setSelection(indexOfShopMode(priceFilterSubject.value!!.shopMode))
        ignoreNextSelection = false
        viewHolder.spinnerShopMode.onItemSelectedListener = this
    }

    override fun getItem(): ItemBase? {
        return null
    }

    override fun getItemId(): Long {
        return 0
    }

    /**
     * Called when spinner value changes
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The first callback after each bind only flips the flag. Later selections update the
        // filter.
        if (!ignoreNextSelection) {
            ignoreNextSelection = true
            return
        }
        // The key is null only when no options are loaded. In that case shopMode is left
        // unchanged, but tracking still receives null and the filter is still re-emitted.
        val key = shopModeKeyAt(position)
        val current = priceFilterSubject.value!!
        if (key != null) {
            current.shopMode = key
        }
        tracking?.priceListChangeFilter(context, key)
        priceFilterSubject.onNext(current)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }

    /**
     * For a non-empty map, an index outside 0 to size minus one throws from the list lookup.
     */
    private fun shopModeKeyAt(index: Int): String? {
        return if (shopModeOptions.entries.isNotEmpty()) {
            shopModeOptions.entries.toList()[index].key
        } else {
            null
        }
    }

    /**
     * Generate the content of the spinners.
     */
    fun populateSortOrderSpinner() {
        // Looks up a site-specific string named after the API site plus "_shops". If that lookup
        // returns null, it falls back to the plural resource with quantity 5.
        val allShops: CharSequence = Resource.StringByName(context, LocaleInfo.getApiSite() + "_shops")
            ?: Resource.String(context, R.plurals.price_list_local_shops, 5)
        // Clearing first means repeated calls rebuild the same three entries in the same order,
        // instead of keeping stale ones.
        shopModeOptions.clear()
        shopModeOptions["local"] = allShops
        shopModeOptions["secondary"] = Resource.String(context, R.string.all_international_shops)
        shopModeOptions["all"] = Resource.String(context, R.string.price_list_all_shops)
        shopModeAdapter.setData(shopModeOptions)
    }

    /**
     * Create a popup menu for the filter button.
     */
    fun popupWindow(): PopupWindow {
        // A fresh popup and list are built on every filter-button click, so nothing is reused
        // between openings.
        val filterPopup = PopupWindow(context)
        val backgroundColor = ContextCompat.getColor(context, R.color.white)

        val listView = ListView(context)
        listView.setBackgroundColor(backgroundColor)
        listView.divider = ColorDrawable(Color.TRANSPARENT)
        listView.dividerHeight = 0

        // Apply the adapter to the list view
        val adapter = PriceListJunkFilterAdapter(
            listView.context,
            arrayListOf<CharSequence>().toTypedArray(),
            priceFilterSubject
        )
        adapter.setDropDownViewResource(R.layout.price_list_filter_junk_dropdown_item)
        val names = Resource.Helper.getPriceTypes()
        // associateWith follows priceTypeKeys order, but copying into a HashMap gives no ordering
        // guarantee for what setData receives.
        val options: Map<String, CharSequence> = priceTypeKeys.associateWith { Resource.String(listView.context, names[it]!!) }
        adapter.setData(HashMap(options))
        listView.adapter = adapter

        filterPopup.elevation = 15f
        filterPopup.setBackgroundDrawable(ColorDrawable(backgroundColor))
        // Being focusable with a background drawable lets the popup take focus and close when
        // touched outside.
        filterPopup.isFocusable = true
        filterPopup.width = Resource.dpToPx(context, 180f)
        filterPopup.height = ViewGroup.LayoutParams.WRAP_CONTENT
        filterPopup.setOnDismissListener { onPopupDismissed() }
        filterPopup.contentView = listView

        return filterPopup
    }

    companion object {
        /**
         * Called when the popup window has been dismissed.
         */
        private fun onPopupDismissed() {

        }

        /**
         * Show a popup menu from the filter button.
         */
        private fun showPopupFrom(header: ListRowPriceFilterHeader, view: View) {
            // Anchors the newly built popup below the clicked filter view.
            header.popupWindow().showAsDropDown(view)
        }
    }
}
