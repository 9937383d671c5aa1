/*
 * A custom view that shows a header, a two-column grid of store items and a show-more button.
 * setItems stores the full list and, when it has more than four items, a first-four slice, then
 * calls populateGrid, which clears the grid and inflates one cell per item. The button's listener
 * rebuilds the grid from the list that is not currently shown, then flips isExpanded, so the two
 * lists and the flag must stay in step. setItems must run before anything reads the lateinit
 * lists.
 */
package se.weltania.pricespy.stores.ui.about

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import coil.load

import kotlin.jvm.JvmOverloads
import kotlin.math.roundToInt

import se.weltania.pricespy.products.R
import se.weltania.pricespy.products.databinding.GridLayoutAuthorizedDealerBinding
import se.weltania.pricespy.products.databinding.GridLayoutAwardBinding
import se.weltania.pricespy.products.databinding.LayoutAboutStoreGridBinding

class AboutStoreGridLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var fullList: List<AboutStoreGridItem>
    /**
     * Holds the first four items only when there are more than four; otherwise it is empty, and
     * the button that would read it stays hidden.
     */
    private lateinit var truncatedList: List<AboutStoreGridItem>
    /**
     * False while the truncated list is shown, and flipped after each button press.
     */
    private var isExpanded = false

    /**
     * Inflated and attached at construction, so the header, grid and button exist before setItems
     * runs.
     */
    private val gridBinding: LayoutAboutStoreGridBinding =
        LayoutAboutStoreGridBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Rebuilds the grid from scratch, placing cells left to right, two per row; a click reports
     * the item's position in itemsList.
     */
    private fun populateGrid(
        layoutResId: Int,
        itemsList: List<AboutStoreGridItem>,
        availableScreenWidth: Int,
        addBackgroundForDarkMode: Boolean,
        onClick: ((Int) -> Unit)?
    ) {
        // Cleared first so that repeated calls from the show-more toggle replace the cells rather
        // than append to them.
        gridBinding.gridLayout.removeAllViews()
        val layoutInflater = LayoutInflater.from(this.context)
        val spacingPx = context.resources.getDimension(R.dimen.dimension_xs).roundToInt()
        // One gap is taken out because the left cell carries it as marginEnd; for example, a width
        // of 1000 and spacing of 8 give 992, so each cell is 496 and a row fills 496 + 8 + 496 =
        // 1000.
        val itemWidth = availableScreenWidth - spacingPx

        var currentRow = 0
        var currentColumn = 0
        gridBinding.gridLayout.columnCount = 2
        // Enough rows for every item: 5 items give 3 rows, filled as rows 0, 0, 1, 1, 2.
        gridBinding.gridLayout.rowCount = (itemsList.size / 2) + 1

        itemsList.forEach { item ->
            if (currentColumn == 2) {
                currentRow += 1
                currentColumn = 0
            }

            val group: RelativeLayout

            // Only the authorized-dealer id uses the dealer binding; every other id falls through
            // to the award binding, which also shows an optional subtitle.
            if (layoutResId == R.layout.grid_layout_authorized_dealer) {
                val layout = GridLayoutAuthorizedDealerBinding.inflate(layoutInflater)
                if (addBackgroundForDarkMode) {
                    layout.icon.setBackgroundResource(R.drawable.store_icon_default)
                }
                layout.textTitle.text = item.title
                // Coil loads the logo asynchronously and shows the error icon if loading fails.
                layout.icon.load(item.logo) {
                    error(R.drawable.pricespy_icon_error_35dp)
                }
                group = layout.root
            } else {
                val layout = GridLayoutAwardBinding.inflate(layoutInflater)
                if (addBackgroundForDarkMode) {
                    layout.icon.setBackgroundResource(R.drawable.store_icon_default)
                }
                layout.textTitle.text = item.title
                item.subtitle?.let { layout.textSubtitle.text = it }
                layout.icon.load(item.logo) {
                    error(R.drawable.pricespy_icon_error_35dp)
                }
                group = layout.root
            }

            val layoutParams = GridLayout.LayoutParams()
            layoutParams.apply {
                height = GridLayout.LayoutParams.WRAP_CONTENT
                width = (itemWidth / 2)
                columnSpec = GridLayout.spec(currentColumn)
                rowSpec = GridLayout.spec(currentRow)
                // Only the left column gets the gap between the two cells.
                if (currentColumn == 0) {
                    marginEnd = spacingPx
                }
                topMargin = spacingPx
            }
            group.layoutParams = layoutParams
            group.setOnClickListener {
                // indexOf uses data-class equality, so equal items report the first match; the
                // truncated list is the first four of fullList, so indices agree in both states.
                onClick?.invoke(itemsList.indexOf(item))
            }

            gridBinding.gridLayout.addView(group)
            currentColumn++
        }
    }

    @SuppressLint("InflateParams")
    fun setItems(
        gridHeader: String,
        layoutResId: Int,
        itemsList: List<AboutStoreGridItem>,
        availableScreenWidth: Int,
        addBackgroundForDarkMode: Boolean = false,
        onClick: ((Int) -> Unit)? = null
    ) {
        // More than four items starts collapsed with the button shown; exactly four items are all
        // shown, with the button hidden.
        val showMore = itemsList.size > 4

        gridBinding.header.text = gridHeader
        fullList = itemsList
        truncatedList = if (showMore) itemsList.take(4) else emptyList()
        populateGrid(
            layoutResId,
            if (showMore) truncatedList else fullList,
            availableScreenWidth,
            addBackgroundForDarkMode,
            onClick
        )
        gridBinding.buttonShowMore.visibility = if (showMore) View.VISIBLE else View.GONE
        // Each press shows the list opposite to the current state, then sets the button's icon and
        // text to offer the reverse action.
        gridBinding.buttonShowMore.setOnClickListener {
            if (isExpanded) {
                populateGrid(
                    layoutResId,
                    truncatedList,
                    availableScreenWidth,
                    addBackgroundForDarkMode,
                    onClick
                )
                // Collapsing puts the down chevron below the text.
                gridBinding.buttonShowMore.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    null,
                    ContextCompat.getDrawable(context, R.drawable.ic_cevron_down)
                )
                gridBinding.buttonShowMore.setText(R.string.prisguide_service_button_view_detailed_description_text)
            } else {
                populateGrid(
                    layoutResId,
                    fullList,
                    availableScreenWidth,
                    addBackgroundForDarkMode,
                    onClick
                )
                // Expanding puts the up chevron above the text.
                gridBinding.buttonShowMore.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ContextCompat.getDrawable(context, R.drawable.ic_cevron_up)?.apply {
                        alpha
                    },
                    null,
                    null
                )
                gridBinding.buttonShowMore.setText(R.string.prisguide_service_button_view_less_text)
            }
            // Flipped after the rebuild, so the branch above always tests the state from before
            // this press.
            isExpanded = !isExpanded
        }
    }

    companion object
}
