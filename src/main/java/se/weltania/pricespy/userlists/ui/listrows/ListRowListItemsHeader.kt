package se.weltania.pricespy.userlists.ui.listrows

import android.content.Context
import android.view.View
import androidx.compose.ui.platform.ComposeView
import se.weltania.pricespy.R
import se.weltania.pricespy.api.model.ItemBase
import se.weltania.pricespy.api.model.Meta
import se.weltania.pricespy.api.model.lists.List
import se.weltania.pricespy.listrows.ComposeViewHolder
import se.weltania.pricespy.listrows.RecycleRow
import se.weltania.pricespy.util.Resource
import se.weltania.pricespy.view.composables.PjTheme

/**
 * Header row of a list's items (ListItemsHeader): name, date, item count, price sum and the sort
 * dropdown over the sorts the API offers. Picking one calls onSortSelected with its key, "name" or
 * "price|asc", the form the view model's sort parameter takes.
 */
class ListRowListItemsHeader(
    ctx: Context,
    private var list: List?,
    private var sorting: Meta.Sorting?,
    private val onSortSelected: (String) -> Unit
) : RecycleRow<ComposeViewHolder>(ctx, R.layout.list_item_compose, null) {

    private val sortLabels: Map<String, CharSequence> = Resource.getSortMap(ctx)

    /**
     * Redraws with the list's current sums; a null sorting keeps the sort options shown so far.
     */
    fun update(list: List?, sorting: Meta.Sorting?) {
        this.list = list
        if (sorting != null) this.sorting = sorting
        invalidate()
    }

    // "price" is offered in both directions; sorts without a label are left out.
    private fun options(): Map<String, CharSequence> = buildMap {
        sorting?.available?.forEach { name ->
            val keys = if (name == "price") listOf("price|asc", "price|desc") else listOf(name)
            keys.forEach { key -> sortLabels[key]?.let { put(key, it) } }
        }
    }

    private fun selected(): String? = sorting?.current?.let { current ->
        "${current.name}|${current.direction}".takeIf { it in sortLabels } ?: current.name
    }

    override fun initViewHolder(view: View) = ComposeViewHolder(view).apply { composeView = view as ComposeView }

    override fun populateItem(viewHolder: ComposeViewHolder) {
        val list = list
        val options = options()
        val selected = selected()
        viewHolder.composeView.setContent {
            PjTheme { ListItemsHeader(list, options, selected, onSortSelected) }
        }
    }

    override fun getItem(): ItemBase? = null

    override fun getItemId(): Long = 0

    override fun getType() = Type.HEADER
}
