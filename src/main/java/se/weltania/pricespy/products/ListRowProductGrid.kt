/*
 * Shows one Product item as a Compose product card inside a RecyclerView row. initViewHolder finds
 * the ComposeView in the inflated layout once per holder, and populateItem then fills it with a
 * themed ProductCard on each bind. Taps on the card open the product, and its compare action adds
 * the product to the compare container; the row's id is random per row instance.
 */
package se.weltania.pricespy.products

import android.content.Context
import android.view.View
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.recyclerview.widget.RecyclerView
import kotlin.random.Random
import se.weltania.pricespy.R
import se.weltania.pricespy.api.model.ItemBase
import se.weltania.pricespy.api.model.product.Product
import se.weltania.pricespy.listrows.RecycleRow
import se.weltania.pricespy.search.composables.ProductCard
import se.weltania.pricespy.search.composables.ProductCardData
import se.weltania.pricespy.search.composables.RatingBar
import se.weltania.pricespy.util.CompareContainer
import se.weltania.pricespy.util.Navigation
import se.weltania.pricespy.view.composables.PjTheme

class ListRowProductGrid : RecycleRow<ListRowProductGrid.ViewHolderChild> {
    /**
     * Drawn once per row object, so it stays fixed across binds, but it is not derived from the
     * product: two rows for the same product get different ids.
     */
    private val stableId: Long

    constructor() {
        stableId = Random.nextLong()
    }

    /**
     * The default layout must contain a view with id composeView for initViewHolder to bind it.
     */
    constructor(ctx: Context?, item: ItemBase?) : this(ctx, R.layout.list_item_compose, item)
    constructor(ctx: Context?, resource: Int, item: ItemBase?) : super(ctx, resource, item) {
        stableId = Random.nextLong()
    }

    override fun getItem(): ItemBase? {
        return super.getItem()
    }

    override fun getItemId(): Long {
        return stableId
    }

    override fun getType(): Type {
        return Type.CONTENT_FULL_WIDTH
    }

    /**
     * Both fields are lateinit, so they are set here before populateItem can read them.
     */
    override fun initViewHolder(view: View): ViewHolderChild {
        val v = ViewHolderChild(view)
        v.rootView = view
        v.composeView = view.findViewById(R.id.composeView)

        return v
    }

    override fun populateItem(vh: ViewHolderChild?) {
        // A null holder or an item that is not a Product leaves the holder's earlier content in
        // place.
        vh ?: return
        val product = getItem() as? Product ?: return
        // setContent replaces any previous composition, so a recycled holder shows the newly bound
        // product.
        vh.composeView.setContent {
            PjTheme(color = Color(context.getColor(R.color.colorPrimary))) {
                // A missing rating becomes 0f; the review count alone decides whether the rating
                // bar is drawn.
                val rating = product.userReviews.rating?.toFloat() ?: 0f
                val count = product.userReviews.count
                ProductCard(productCardData = ProductCardData(
                    product.id,
                    product.name,
                    product.imageUrl,
                    product.anyPrice?.toFloat(),
                    rating,
                    count,
                    categoryName = product.categoryName,
                    rightIconContent = {
                        if (count > 0) {
                            RatingBar(rating, count)
                        }
                    },
                    productClickAction = {
                        Navigation.Helper.products(ctx, product)
                    },
                    compareClickAction = {
                        CompareContainer.addProductAnimation(ctx, product)
                    }
                ), modifier = Modifier
                    .padding(4.dp)
                    .width(200.dp))
            }
        }
    }

    /**
     * Returning false leaves the long click unconsumed.
     */
    override fun onRowLongClick(v: View): Boolean {
        return false;
    }

    /**
     * A null itemView throws here because of the non-null assertion.
     */
    class ViewHolderChild(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
        lateinit var rootView: View
        lateinit var composeView: ComposeView
    }
}
