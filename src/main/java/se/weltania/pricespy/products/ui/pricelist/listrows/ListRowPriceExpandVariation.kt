/*
 * An expandable child row that shows one price variation: name, price, stock text, member badge
 * and a shipping note. populateItem fills the holder through bindPrice, bindBadgeMembers and
 * bindVariations. The row itself and the overflow button share this class as click listener, and
 * onClick branches on the view id. A row click logs a click-out when row clicks are enabled and
 * opens the price's external URI in a browser. The overflow menu's report-error entry is passed to
 * the host context when it implements PriceRowClickListener.
 */
package se.weltania.pricespy.products.ui.pricelist.listrows

import android.content.Context
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import java.math.BigDecimal
import se.weltania.pricespy.api.model.productprice.ProductPrice
import se.weltania.pricespy.listrows.ExpandableRecycleRowChild
import se.weltania.pricespy.listrows.RecycleRow
import se.weltania.pricespy.products.R
import se.weltania.pricespy.products.data.wrappers.TrackingWrapperImpl
import se.weltania.pricespy.products.databinding.PriceListItemExpandedVariationBinding
import se.weltania.pricespy.products.glue.wrappers.NavigationWrapper
import se.weltania.pricespy.products.glue.wrappers.TrackingWrapper
import se.weltania.pricespy.products.ui.setDrawable
import se.weltania.pricespy.products.ui.wrappers.NavigationWrapperImpl
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.util.Resource
import se.weltania.pricespy.util.TextSpan

class ListRowPriceExpandVariation : ExpandableRecycleRowChild<ListRowPriceExpandVariation.ViewHolderChild> {

    /**
     * When true, the row shows maxPrice instead of the price excluding shipping, and
     * bindVariations only adds a note when the shipping price is unknown.
     */
    var showInclShippingPrice: Boolean = false
    /**
     * Nullable so the no-arg constructor works; when null, onClick's safe calls skip tracking and
     * navigation.
     */
    var tracking: TrackingWrapper? = null
    var navigation: NavigationWrapper? = null

    constructor()

    constructor(
        ctx: Context?,
        item: ProductPrice?,
        showInclShippingPrice: Boolean = false,
        tracking: TrackingWrapper = TrackingWrapperImpl(),
        navigation: NavigationWrapper = NavigationWrapperImpl(),
    ) : super(ctx, R.layout.price_list_item_expanded_variation, item) {
        this.showInclShippingPrice = showInclShippingPrice
        this.tracking = tracking
        this.navigation = navigation
    }

    /**
     * Always returns true, so every menu click counts as handled, including unmatched ids.
     */
    private fun onOverflowMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menuPriceReportErrorBtn -> {
                if (context is PriceRowClickListener) {
                    (context as PriceRowClickListener).onPriceErrorRowClick(getItem())
                }
            }
        }
        return true
    }

    private fun bindBadgeMembers(child: ViewHolderChild) {
        child.badgeMembers.visibility = when {
            getItem().showMemberPriceBadge() -> View.VISIBLE
            else -> View.GONE
        }
    }

    override fun getType(): RecycleRow.Type {
        return RecycleRow.Type.CONTENT
    }

    override fun getItem(): ProductPrice = item as ProductPrice

    override fun getItemId(): Long = getItem().id

    override fun initViewHolder(view: View): ViewHolderChild = ViewHolderChild(view)

    private fun bindPrice(child: ViewHolderChild) {
        val item = getItem()

        // Only featured stores show their stock state icon
        val drawableRes = if (item.store.featured) item.stock.drawableResource else R.drawable.out_of_stock_red_s
        // Rebinding always replaces the previous drawable, so a recycled holder never keeps
        // another row's icon.
        child.textPrice.setDrawable(ContextCompat.getDrawable(context, drawableRes))

        // Example: with showInclShippingPrice false the row shows price.exclShipping; when true it
        // shows maxPrice.
        val price = if (showInclShippingPrice) item.maxPrice else item.price.exclShipping

        val priceText = LocaleInfo.currencyFormat(price)

        // Featured stores get the green price colour; every other store gets the subdued black.
        val priceColor = Resource.Color(ctx, when {
            item.store.featured -> R.color.green_avenir
            else -> R.color.black_sub_b
        })

        child.textPrice.text = priceText
        child.textPrice.setTextColor(priceColor)
    }

    private fun bindVariations(child: ViewHolderChild) {
        val item = getItem()
        val variationString: String
        if (item.isShowShipping && !showInclShippingPrice) {
            // compareTo is used because BigDecimal.equals also compares scale, so 0.00 would not
            // equal ZERO; compareTo makes 0 and 0.00 both read as free shipping.
            variationString = if (item.price.shippingPrice.compareTo(BigDecimal.ZERO) == 0) {
                Resource.String(context, R.string.free_shipping).toString()
            } else {
                // A non-zero fee becomes the includes-delivery label, a colon and the
                // currency-formatted fee.
                String.format("%s: %s",
                    Resource.String(context, R.string.includes_delivery),
                    LocaleInfo.currencyFormat(item.price.shippingPrice))

            }
            val builder = TextSpan.Builder(context)
            builder.text(variationString)
            child.textVariations.text = builder.build()
            child.textVariations.visibility = View.VISIBLE
        } else if (showInclShippingPrice && item.price.shippingPrice == null) {
            child.textVariations.setText(R.string.price_temporary_shipping)
            child.textVariations.visibility = View.VISIBLE
        } else {
            // Text is cleared as well as hidden so a recycled holder carries no stale note.
            child.textVariations.text = ""
            child.textVariations.visibility = View.GONE
        }
    }

    override fun populateItem(vh: ViewHolderChild) {

        val item = getItem()

        // Rows without an external URI are disabled and cannot click out.
        vh.row.isEnabled = item.hasExternalUri()

        if (item.hasExternalUri()) vh.row.setOnClickListener(this)


        // Text is only written when present; the visibility check below hides any stale text left
        // in a recycled holder.
        if (item.hasStockText()) {
            vh.txtStockText.text = item.stock.statusText
        }


        vh.txtStockText.visibility = if (item.hasStockText() && item.store.featured) View.VISIBLE else View.GONE
        vh.txtName.text = item.name.trim()

        bindPrice(vh)
        bindBadgeMembers(vh)
        bindVariations(vh)

        // INVISIBLE rather than GONE keeps the icon's space, so the layout stays aligned.
        vh.clickOutButton.visibility = if (isRowClickEnabled) View.VISIBLE else View.INVISIBLE
        vh.btnOverflow.setOnClickListener(this)
    }

    override fun onClick(v: View?) {

        // A null view ends the click with no effect.
        val id = v?.id ?: return

        when (id) {
            R.id.row -> {
                val item = getItem()
                // The click-out is tracked only when row clicks are enabled, but the browser opens
                // either way.
                if (isRowClickEnabled) tracking?.priceListClickOut(context, item.externalUri, true)
                navigation?.showProductInBrowser(context, item.externalUri)
            }
            R.id.overflowBtn -> {
                // The popup is anchored to the tapped overflow button.
                val menu = PopupMenu(context, v)
                menu.menuInflater.inflate(R.menu.pricelist_variation_popup_menu, menu.menu)
                menu.setOnMenuItemClickListener { onOverflowMenuItemClick(it) }
                menu.show()
            }
        }

    }

    class ViewHolderChild(view: View) : RecyclerView.ViewHolder(view) {
        private val binding = PriceListItemExpandedVariationBinding.bind(view)

        /**
         * The root view; onClick reacts to it only when its id is R.id.row.
         */
        val row: View = view

        val txtName: TextView = binding.textName

        val textPrice: TextView = binding.textPrice

        val textVariations: TextView = binding.textVariations

        val txtStockText: TextView = binding.textStockText

        val clickOutButton: ImageView = binding.clickOutButton

        val btnOverflow: ImageView = binding.overflowBtn

        /**
         * The badge comes from a layout included in the row's binding.
         */
        val badgeMembers: TextView = binding.badgeMembersBinding.badgeMembers
    }
}
