/*
 * A dismissible price-error report row for the price list, bound to a ProductPrice. Clicks on the
 * row and on its close icon go to the hosting context, but only when it implements
 * PriceRowClickListener; otherwise they do nothing. populateItem forces the label to upper case
 * and wires the close icon.
 */
package se.weltania.pricespy.products.ui.pricelist.listrows

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import se.weltania.pricespy.api.model.productprice.ProductPrice
import se.weltania.pricespy.listrows.RecycleRow
import se.weltania.pricespy.products.R
import se.weltania.pricespy.view.IconView

class ListRowPriceErrorReport : RecycleRow<ListRowPriceErrorReport.ViewHolderChild> {

    constructor()

    constructor(
        ctx: Context?,
        item: ProductPrice?,
    ) : super(ctx, R.layout.price_list_item_error_report, item)

    /**
     * Unchecked cast: getItemId and onRowClick fail at runtime if the row was built with a null or
     * non-ProductPrice item.
     */
    override fun getItem(): ProductPrice = item as ProductPrice

    override fun getType(): RecycleRow.Type = RecycleRow.Type.CONTENT

    /**
     * The clicked view is ignored; only the host listener matters.
     */
    private fun handleCloseClick(v: View) {
        if (context is PriceRowClickListener) {
            (context as PriceRowClickListener).onPriceErrorRowClose()
        }
    }

    override fun getDefaultResource(): Int = R.layout.price_list_item_error_report

    override fun initViewHolder(view: View): ViewHolderChild = ViewHolderChild(view)

    override fun populateItem(viewHolder: ViewHolderChild) {
        // Set on every bind, so the label stays upper case whatever the layout declares.
        viewHolder.textReportError.isAllCaps = true

        // Re-registered on each bind, so a recycled holder's close icon targets this row, not the
        // one it last showed.
        viewHolder.iconClose.setOnClickListener { handleCloseClick(it) }
    }

    override fun isRowClickEnabled(): Boolean = true

    /**
     * The product price id doubles as the row's item id.
     */
    override fun getItemId(): Long = getItem().id

    override fun onRowClick(view: View?) {
        if (context is PriceRowClickListener) {
            (context as PriceRowClickListener).onPriceErrorRowClick(getItem())
        }
    }

    class ViewHolderChild(view: View) : RecyclerView.ViewHolder(view) {
        val textReportError: TextView = view.findViewById(R.id.textReportError)

        val iconClose: IconView = view.findViewById(R.id.iconClose)
    }
}
