/*
 * Renders one price-alert row in a RecyclerView list: the alerted product's name, current price,
 * image and latest price change, plus an action button. initViewHolder looks up each child view
 * once and stores it in ViewHolderChild. populateItem then fills those views from getItem() on
 * every bind, so the holder must be built first. Taps open the product page and long presses add
 * the product to the compare list. The action button opens the alert editor, or in edit mode
 * serves as a drag handle.
 */
package se.weltania.pricespy.alerts.listrows

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.math.BigDecimal
import se.weltania.pricespy.Icon
import se.weltania.pricespy.R
import se.weltania.pricespy.api.model.alerts.Alert
import se.weltania.pricespy.listrows.RecycleRow
import se.weltania.pricespy.recyclefragment.FragmentListBaseRecycle
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.util.CompareContainer
import se.weltania.pricespy.util.Navigation
import se.weltania.pricespy.util.Resource
import se.weltania.pricespy.util.TextHelper
import se.weltania.pricespy.util.TextSpan
import se.weltania.pricespy.view.IconView
import se.weltania.pricespy.view.ListOptimizedImageView
import se.weltania.pricespy.volley.MyVolley

class ListRowAlertProduct : ListRowAlertItemBase<ListRowAlertProduct.ViewHolderChild> {
    constructor() : super()

    override fun getType(): RecycleRow.Type {
        return RecycleRow.Type.CONTENT
    }

    /**
     * Lets the base class handle the click first, then opens the product page for the alert's
     * product.
     */
    override fun onRowClick(view: View) {
        super.onRowClick(view)
        Navigation.Helper.products(context, getItem().product)
    }

    /**
     * Without a context the press is left unconsumed by returning false; otherwise the product
     * image is animated into the compare list and returning true consumes the event. A bound
     * holder is required, since viewHolder is force-unwrapped.
     */
    override fun onRowLongClick(v: View): Boolean {
        if (context == null)
            return false
        CompareContainer.addProductAnimation(context, viewHolder!!.imageProduct, getItem().product)
        return true
    }

    constructor(ctx: Context?, item: Alert?) : super(ctx, R.layout.alert_item_product, item)

    /**
     * Every lateinit field of the holder is assigned here; populateItem reads them all, so a field
     * left unset would throw when the row is bound.
     */
    override fun initViewHolder(view: View): ViewHolderChild {

        val holder = ViewHolderChild(view)
        holder.root = view
        holder.textProductName = view.findViewById(R.id.textProductName)
        holder.imageProduct = view.findViewById<View>(R.id.imageProduct) as ListOptimizedImageView
        holder.textProductPrice = view.findViewById(R.id.textProductPrice)
        holder.textProductPriceChangeSince = view.findViewById(R.id.textChange)
        holder.textProductPriceChange = view.findViewById(R.id.textPriceChange)
        holder.btnAction = view.findViewById<View>(R.id.buttonAction) as IconView

        return holder
    }

    override fun populateItem(viewHolder: ViewHolderChild?) {
        if (viewHolder == null)
            return
        val alert = getItem()
        // The alert must carry a product; a null product throws at this force-unwrap.
        val product = alert.product!!
        // Null when the product has no latest price change, which the check below treats the same
        // as a zero change.
        val amount = if (product.latestPriceChange != null) product.latestPriceChange.amount else null


        // Null or zero change hides both change views. The check compares by value, ignoring scale,
        // so 0.00 is hidden as well.
        if (amount != null && BigDecimal.ZERO.compareTo(amount) != 0) {
            viewHolder.textProductPriceChange.setVisibility(View.VISIBLE)
            viewHolder.textProductPriceChangeSince.setVisibility(View.VISIBLE)
            viewHolder.textProductPriceChangeSince.setText(product.latestPriceChange.getRelativeTime())

            val builder = TextSpan.Builder(ctx)
            // BigDecimal.compareTo yields -1, 0 or 1. For -12.50 the formatted amount is drawn in
            // the price-down color; for 12.50 a plus sign precedes the formatted amount in the
            // default color.
            when (amount!!.compareTo(BigDecimal.ZERO)) {
                -1 -> {
                    val color = Resource.Color(ctx, R.color.text_price_change_down)
                    builder.text(LocaleInfo.currencyFormat(amount), color)
                }
                0 -> builder.text("")
                1 -> builder.text("+").text(LocaleInfo.currencyFormat(amount))
            }
            viewHolder.textProductPriceChange.text = builder.build()
        } else {
            viewHolder.textProductPriceChange.setVisibility(View.GONE)
            viewHolder.textProductPriceChangeSince.setVisibility(View.GONE)
        }

        viewHolder.textProductName.text = product.name
        viewHolder.textProductPrice.text = TextHelper.TextPrice(context, product.price, 0, R.string.no_prices)
        // The listener is replaced on each bind, so it captures the alert now shown. It opens the
        // alerts/<id>/edit route with the alert itself attached and waits for a result.
        viewHolder.btnAction.setOnClickListener {
            Navigation.Builder(ctx).uri("alerts", alert.id.toString(), "edit").serializable(alert).animation(R.anim.slide_in_right, R.anim.slide_out_left).startActivityForResult(3215)
        }

        MyVolley.getImage(viewHolder.imageProduct, product.media.productImages.image, R.drawable.placeholder_product, R.drawable.placeholder_product, true)

        // Edit mode reuses the same button as a drag handle, swapping its icon and attaching the
        // drag-start touch listener; the click listener set above stays in place.
        if (isInEditMode()) {
            viewHolder.btnAction.setIcon(Icon.drag)
            setOnDragStartTouchListener(viewHolder.btnAction)
        } else {
            viewHolder.btnAction.setIcon(Icon.edit)
        }
    }

    /**
     * A null itemView throws here because of the force-unwrap.
     */
    class ViewHolderChild(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {

        lateinit var root: View
        lateinit var textProductName: TextView
        lateinit var imageProduct: ListOptimizedImageView
        lateinit var textProductPrice: TextView
        lateinit var textProductPriceChangeSince: TextView
        lateinit var textProductPriceChange: TextView
        lateinit var btnAction: IconView

    }

    constructor(ctx: Context?, resource: Int, item: Alert?) : super(ctx, resource, item)

    constructor(fragment: FragmentListBaseRecycle<*>?, item: Alert?) : super(fragment, R.layout.alert_item_product, item)
}
