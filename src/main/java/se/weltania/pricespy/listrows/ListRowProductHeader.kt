/*
 * Renders a product-list header row in Compose, with a sort dropdown on the left and a grid/list
 * toggle on the right. At construction the available sort methods in the given Meta.Sorting become
 * two parallel lists of keys and labels, and "price" is split into ascending and descending
 * entries. populateItem sets the ComposeView content and seeds the selected sort and display mode
 * from the constructor values. Each user choice is passed back through ProductHeaderInterface,
 * either as a sort name with an optional direction or as a ProductListType, and is also kept in
 * remembered Compose state.
 */
package se.weltania.pricespy.listrows

import android.content.Context
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.dimensionResource
import se.weltania.pricespy.R
import se.weltania.pricespy.api.model.ItemBase
import se.weltania.pricespy.api.model.Meta
import se.weltania.pricespy.search.composables.SectionDisplayMode
import se.weltania.pricespy.search.composables.SectionDisplayModeToggleGroup
import se.weltania.pricespy.search.composables.SortMenu
import se.weltania.pricespy.user.Preferences.ProductListType
import se.weltania.pricespy.view.composables.PjTheme
import se.weltania.pricespy.util.Resource

class ListRowProductHeader @JvmOverloads constructor(
  ctx: Context?,
  private var listType: ProductListType = ProductListType.GALLERY,
  private var sorting: Meta.Sorting? = null,
  private var headerInterface: ProductHeaderInterface? = null,
  layoutResource: Int = R.layout.list_item_compose  // Default to compose layout
) : RecycleRow<ComposeViewHolder>(ctx, layoutResource, null) {

  /**
   * Receives the header's user choices; the host decides how to re-sort or re-layout the list.
   */
  interface ProductHeaderInterface {
    fun onSortChanged(sortKey: String?, sortOrder: String?)
    fun onViewTypeChanged(viewType: ProductListType)
  }

  /**
   * Maps each sort key to its label; a key with no entry here never appears in the menu.
   */
  private var sortLabels: Map<String, CharSequence> = Resource.getSortMap(ctx)
    /**
     * Holds the same number of items as sortLabelTexts, in the same order, so a menu position
     * indexes both lists.
     */
    private var sortKeys: MutableList<String> = mutableListOf()
    private var sortLabelTexts: MutableList<String> = mutableListOf()

    init {
        // Runs after the three property initializers above it, so the label map and both lists
        // already exist.
        loadSortOptions()
    }
  
  /**
   * Finds the menu position of the current sort. For name "price" with direction "asc" it looks up
   * "price|asc". Any other name is looked up as is. The result is null when sorting is null or the
   * key is not in sortKeys.
   */
  private fun currentSortIndex(): Int? {
    val index = if (sorting?.current?.name == "price" && sorting?.current?.direction == "asc") {
      sortKeys.indexOf("price|asc").takeIf { it != -1 }
    } else if (sorting?.current?.name == "price" && sorting?.current?.direction == "desc") {
      sortKeys.indexOf("price|desc").takeIf { it != -1 }
    } else {
      sortKeys.indexOf(sorting?.current?.name).takeIf { it != -1 }
    }

    return index
  }

  /**
   * Only LIST maps to the list mode; every other type falls back to grid.
   */
  private fun toDisplayMode(type: ProductListType) = when (type) {
    ProductListType.LIST -> SectionDisplayMode.List
    else -> SectionDisplayMode.Grid()
  }

  private fun toListType(mode: SectionDisplayMode) = when (mode) {
    SectionDisplayMode.List -> ProductListType.LIST
    else -> ProductListType.GALLERY
  }

  override fun getType(): Type {
    return Type.CONTENT
  }

  /**
   * For example, available ["price", "name"] with labels for price|asc, price|desc and name gives
   * keys [price|asc, price|desc, name]. A key is added only together with its label, which keeps
   * the two lists aligned.
   */
  private fun loadSortOptions() {
    sortKeys.clear()
    sortLabelTexts.clear()
    sorting?.available?.forEach { sortMethod ->
      when (sortMethod) {
        "price" -> {
          // Create separate entries for ascending and descending price
          sortLabels["price|asc"]?.let {
            sortKeys.add("price|asc")
            sortLabelTexts.add(it.toString())
          }
          sortLabels["price|desc"]?.let {
            sortKeys.add("price|desc")
            sortLabelTexts.add(it.toString())
          }
        }
        else -> {
          sortLabels[sortMethod]?.let {
            sortKeys.add(sortMethod)
            sortLabelTexts.add(it.toString())
          }
        }
      }
    }
  }

  /**
   * Turns a combined price key back into a name and direction for the callback; other keys are
   * sent with a null direction.
   */
  private fun onSortSelected(position: Int) {
    val selectedKey = sortKeys[position]
    when (selectedKey) {
      "price|asc" -> headerInterface?.onSortChanged("price", "asc")
      "price|desc" -> headerInterface?.onSortChanged("price", "desc")
      else -> headerInterface?.onSortChanged(selectedKey, null)
    }
  }

  override fun initViewHolder(view: View): ComposeViewHolder {
    val holder = ComposeViewHolder(view)
    // The cast expects the row layout's root view to be a ComposeView.
    holder.composeView = view as ComposeView
    return holder
  }

  override fun populateItem(viewHolder: ComposeViewHolder?) {
    // Nothing is drawn when either the context or the holder is null.
    if (context != null && viewHolder != null) {
      val compose: ComposeView = viewHolder.composeView
      compose.setContent {
        PjTheme(
          statusBarColor = Color(
            context.getColor(
              R.color.colorPrimary
            )
          )
        ) {
          // remember keeps these values across recompositions of this content, so the constructor
          // values are read only once, when the content is first composed.
          var displayMode: SectionDisplayMode by remember { mutableStateOf(toDisplayMode(listType)) }
          val sortIndex = remember { mutableStateOf(currentSortIndex()) }
          Row(
            modifier = Modifier
              .fillMaxWidth()
              .padding(
                top = dimensionResource(R.dimen.spacing_normal),
                bottom = dimensionResource(R.dimen.spacing_small)
              ),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.spacing_small)),
            verticalAlignment = Alignment.CenterVertically
          ) {
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
              // A null index is passed on as -1 when the current sort has no menu entry.
              SortMenu(
                modifier = Modifier
                  .fillMaxWidth()
                  .padding(start = dimensionResource(id = R.dimen.spacing_normal)),
                items = sortLabelTexts,
                selectedIndex = sortIndex.value ?: -1,
                onItemSelected = { index: Int ->
                  onSortSelected(index)
                  sortIndex.value = index
                }
              )
            }
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterEnd) {
              SectionDisplayModeToggleGroup(
                modifier = Modifier.padding(end = dimensionResource(R.dimen.spacing_normal)),
                groupModes = setOf(SectionDisplayMode.Grid(), SectionDisplayMode.List),
                selectedMode = displayMode
              ) { newMode ->
                headerInterface?.onViewTypeChanged(toListType(newMode))
                // Updates the local state after notifying the host so that the toggle shows the
                // new mode.
                displayMode = newMode
              }
            }

          }
        }
      }
    }
  }

  /**
   * The header has no backing item and always reports id 0.
   */
  override fun getItem(): ItemBase? = null

  override fun getItemId(): Long {
    return 0L
  }
}
