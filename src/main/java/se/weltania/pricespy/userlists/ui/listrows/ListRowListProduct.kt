/*
 * Displays a product entry from a user list: its name, price with an optional quantity prefix,
 * optional comment and product image. Clicking opens the product, and a long press animates the
 * product image into the compare container. initViewHolder looks up the child views once, and
 * populateItem fills them on every bind. Edit state from the base class disables the row and turns
 * the expand button into a drag handle.
 */
package se.weltania.pricespy.userlists.ui.listrows

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import se.weltania.pricespy.R
import se.weltania.pricespy.api.model.ItemBase
import se.weltania.pricespy.listrows.RecycleRow
import se.weltania.pricespy.recyclefragment.FragmentListBaseRecycle
import se.weltania.pricespy.util.CompareContainer
import se.weltania.pricespy.util.Navigation
import se.weltania.pricespy.util.TextHelper
import se.weltania.pricespy.util.TextSpan
import se.weltania.pricespy.util.ViewHelper
import se.weltania.pricespy.view.IconView
import se.weltania.pricespy.view.ListOptimizedImageView
import se.weltania.pricespy.volley.MyVolley
import kotlin.math.max
import kotlin.math.min

class ListRowListProduct : ListRowListItemBase<ListRowListProduct.ViewHolderChild> {

    /**
     * itemView!! throws if a null view is passed, so initViewHolder must always receive an
     * inflated view.
     */
    inner class ViewHolderChild(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
        var textProductName: TextView? = null
        var imageProduct: ListOptimizedImageView? = null
        var textProductPrice: TextView? = null
        var expandButton: IconView? = null
        var textProductComment: TextView? = null
    }

    override fun getType(): RecycleRow.Type = RecycleRow.Type.CONTENT

    override fun fadeOutExpandButton(): Boolean = false
    override fun getDefaultResource(): Int = R.layout.list_item_product

    constructor() : super()
    constructor(fragment: FragmentListBaseRecycle<*>?, item: ItemBase?) : super(fragment, item)

    override fun onRowClick(v: View) {
        Navigation.Helper.products(context, getItem().product)
    }

    override fun onRowLongClick(view: View): Boolean {
        val context = context ?: return false
        // Uses the cached holder's image view when there is one, otherwise searches the
        // long-pressed view; the result can still be null if neither has the view.
        val imageProduct: ImageView? = if (viewHolder?.imageProduct != null) viewHolder!!.imageProduct else view.findViewById<ImageView>(R.id.imageProduct)
        CompareContainer.addProductAnimation(context, imageProduct, getItem().product)
        // The long press always counts as consumed when a context exists, whatever the animation
        // call does.
        return true
    }

    override fun initViewHolder(view: View): ViewHolderChild = ViewHolderChild(view).apply {
        textProductName = view.findViewById<TextView>(R.id.textProductName)
        imageProduct = view.findViewById<ListOptimizedImageView>(R.id.imageProduct)
        textProductPrice = view.findViewById<TextView>(R.id.textProductPrice)
        textProductComment = view.findViewById<TextView>(R.id.textProductComment)
        expandButton = view.findViewById<IconView>(R.id.expandButton)
    }

    override fun populateItem(viewHolder: ViewHolderChild) {
        val product = getItem().product

        viewHolder.textProductName!!.text = product.name

        TextSpan.Builder(context).apply {
            // Show selected quantity
            if (getItem().quantity != 1)
                // The quantity is clamped to 0..99, so 150 shows "99 x " and -2 shows "0 x "; a
                // quantity of exactly 1 skips the prefix and shows only the price.
                text(min(99, max(0, getItem().quantity)).toString(), Color.BLACK)
                        .text(" x ", Color.GRAY)
            // Show product price
            text(TextHelper.TextPrice(context, product.price))
        }.also { viewHolder.textProductPrice!!.text = it.build() }

        // The comment text is assigned even when the view is hidden, so the view always holds the
        // current item's comment.
        ViewHelper.setVisible(shouldShowComment(), viewHolder.textProductComment)
        viewHolder.textProductComment!!.text = getItem().comment

        // The row view is disabled while in edit mode and enabled again on the next bind outside
        // it.
        viewHolder.itemView.isEnabled = !isInEditMode
        handleExpandButton(viewHolder.expandButton)

        // The product placeholder is passed in both drawable slots around the image lookup.
        MyVolley.getImage(viewHolder.imageProduct,
                product.media.productImages.getImage(),
                R.drawable.placeholder_product,
                R.drawable.placeholder_product, true)
    }
}
