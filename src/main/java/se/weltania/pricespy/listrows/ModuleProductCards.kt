/*
 * Builds a start-page module row: a LinearLayout holds a header view on top and, below it, a
 * ComposeView with a horizontal LazyRow of product cards. initViewHolder adds the ComposeView once
 * per holder. populateItem hides the row, replaces the header and asks the subclass for cards,
 * then fills and shows the row when a non-empty list arrives.
 */
package se.weltania.pricespy.listrows

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.recyclerview.widget.RecyclerView
import se.weltania.pricespy.R
import se.weltania.pricespy.api.model.ItemBase
import se.weltania.pricespy.recyclefragment.FragmentListBaseRecycle
import se.weltania.pricespy.search.composables.ProductCard
import se.weltania.pricespy.search.composables.ProductCardData
import se.weltania.pricespy.view.composables.PjTheme

/**
 * A start page module: a header row above a horizontally scrolling row of product cards. The
 * subclass makes the header and fetches the cards; the module stays hidden until cards arrive.
 */
abstract class ModuleProductCards : ModuleBase<ModuleProductCards.ViewHolderChild> {

    constructor() : super()

    constructor(fragment: FragmentListBaseRecycle<*>?) : this(fragment, null)

    constructor(fragment: FragmentListBaseRecycle<*>?, item: ItemBase?) :
        super(fragment, R.layout.list_item_container_products, item)

    abstract fun createHeader(ctx: Context): ListRowFrontpageHeader

    /**
     * Fetches the cards and hands them to callback (not called when there are none to show).
     */
    abstract fun getItems(callback: (List<ProductCardData>) -> Unit)

    override fun initViewHolder(view: View): ViewHolderChild {
        // The layout's root must be a LinearLayout, or this cast throws.
        val root = view as LinearLayout
        root.orientation = LinearLayout.VERTICAL
        val cards = ComposeView(view.context)
        root.addView(cards)
        return ViewHolderChild(root, cards)
    }

    override fun populateItem(viewHolder: ViewHolderChild) {
        val ctx = context ?: viewHolder.root.context
        // Hidden at each bind, so a reused holder never shows the previous item's cards before the
        // new ones arrive.
        viewHolder.root.visibility = View.GONE
        // The header from an earlier bind is removed, and the new one goes in at index 0, keeping
        // the cards view below it.
        viewHolder.header?.let { viewHolder.root.removeView(it) }
        val header = createHeader(ctx).singleView
        viewHolder.header = header
        viewHolder.root.addView(header, 0)
        getItems { cards ->
            if (cards.isEmpty()) return@getItems
            viewHolder.cards.setContent {
                PjTheme {
                    LazyRow(
                        contentPadding = PaddingValues(horizontal = 16.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // Each card is 160 dp wide, with 8 dp gaps and 16 dp padding at both ends
                        // of the row.
                        items(cards) { card -> ProductCard(card, Modifier.width(160.dp)) }
                    }
                }
            }
            viewHolder.root.visibility = View.VISIBLE
        }
    }

    class ViewHolderChild(val root: LinearLayout, val cards: ComposeView) : RecyclerView.ViewHolder(root) {
        var header: View? = null
    }
}
