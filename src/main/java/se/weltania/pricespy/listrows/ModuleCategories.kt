/*
 * Frontpage module that fetches the root category list and lays it out as a grid with a show more
 * / show less toggle. initViewHolder keeps the container hidden. populateItem then requests the
 * categories and builds a TableLayout of ListRowCategory views, two or three per row. It hides
 * every row after the third, appends the toggle button and only then makes the container visible.
 * The error listener does nothing, so after a failed request the container stays hidden.
 */
package se.weltania.pricespy.listrows

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Response
import se.weltania.pricespy.R
import se.weltania.pricespy.api.ApiCaller
import se.weltania.pricespy.api.ApiUri
import se.weltania.pricespy.api.model.ItemBase
import se.weltania.pricespy.api.model.category.CategoryList
import se.weltania.pricespy.recyclefragment.FragmentListBaseRecycle
import se.weltania.pricespy.user.DeviceInfo
import se.weltania.pricespy.util.Resource

class ModuleCategories(
        fragment: FragmentListBaseRecycle<*>?
) : ModuleBase<ModuleCategories.ViewHolderChild>(fragment, R.layout.list_item_container_categories, null) {

    override fun getType(): RecycleRow.Type {
        return RecycleRow.Type.PLACEHOLDER
    }

    override fun getItem(): ItemBase? = null

    override fun getModuleName(): String = "Category"

    /**
     * The id is fixed because this module has no backing item.
     */
    override fun getItemId(): Long = 12345

    override fun isClickable(): Boolean {
        return false
    }

    override fun initViewHolder(view: View): ViewHolderChild {
        return ViewHolderChild(view).apply {
            root = view as LinearLayout
            // The container stays hidden until the response arrives in populateItem, so nothing
            // shows before the grid is built.
            root.visibility = View.GONE
            val padding = context.resources.getDimension(R.dimen.padding_16dp).toInt()
            root.setPadding(0, padding, 0, 0)
        }
    }

    override fun populateItem(viewHolder: ViewHolderChild) {
        val api = ApiCaller(CategoryList::class.java)
        api.setRequest(CategoryList::class.java)
        api.GETrawUrl(ApiUri.buildFrom("categories", "root"), Response.Listener<CategoryList> { response ->
            if (context == null) return@Listener
            // Clearing first keeps a repeated populateItem call from stacking a second table and
            // button.
            viewHolder.root.removeAllViews()
            val table = TableLayout(context)
            val columns = if (DeviceInfo.isTablet(context)) 3 else 2
            var row = TableRow(context)
            // weightSum equals the column count and each cell has weight 1, so every cell takes
            // 1/columns of the width, and a short last row leaves empty space rather than
            // stretching its cells.
            row.weightSum = columns.toFloat()

            var index = 0
            response.items.forEach { category ->
                val listRow = ListRowCategory(context, R.layout.list_item_category_module_row, category)
                // index is incremented before use, so tracking receives 1-based positions and the
                // modulo below sees how many categories have been placed so far.
                listRow.setOnRowClickEvent(getModuleActionEvent("Click Item", ++index))
                val view = listRow.getViewForModule(row)
                val layoutParams = TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT)
                layoutParams.weight = 1f
                row.addView(view, layoutParams)

                // Example with two columns: after categories 2, 4 and 6 the filled row is
                // committed and a fresh one is started.
                if (index % columns == 0) {
                    table.addView(row)
                    row = TableRow(context)
                    row.weightSum = columns.toFloat()
                }

                // Rows after the first three stay hidden until expanded
                if (table.childCount >= 3) {
                    // Once three rows are committed, the row being filled is hidden before it is
                    // added; with two columns, category 7 and later land in hidden rows.
                    row.visibility = View.GONE
                }
            }

            // Commits a trailing partial row, such as the fifth category on its own when five are
            // shown in two columns.
            if (row.childCount > 0) {
                table.addView(row)
            }

            viewHolder.root.addView(table)
            val moreButton = TextView(context)

            val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, moreButton.context.resources.getDimension(R.dimen.product_sort_header_height).toInt())
            val padding = moreButton.context.resources.getDimension(R.dimen.padding_16dp).toInt()
            // The button gets full side and bottom margins and half of that on top.
            layoutParams.setMargins(padding, padding / 2, padding, padding)
            moreButton.layoutParams = layoutParams
            moreButton.gravity = Gravity.CENTER
            moreButton.setBackgroundResource(R.drawable.material_selector_category_button)
            moreButton.elevation = 0f
            moreButton.isAllCaps = false
            moreButton.text = moreButton.context.getString(R.string.show_more)
            moreButton.setTextColor(Resource.Color(moreButton.context, R.color.normalTextColor))
            moreButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            moreButton.setOnClickListener { view ->
                val toOpen = moreButton.text == moreButton.context.getString(R.string.show_more)
                // Starting at 3 matches the hiding rule above, so the first three rows are never
                // touched.
                for (i in 3 until table.childCount) {
                    val viewAt = table.getChildAt(i)
                    if (viewAt != null) {
                        if (toOpen) {
                            viewAt.visibility = View.VISIBLE
                            moreButton.text = moreButton.context.getString(R.string.show_less)
                        } else {
                            viewAt.visibility = View.GONE
                            moreButton.text = moreButton.context.getString(R.string.show_more)
                        }
                    }
                }
                // Reports Expand or Collapse according to the direction chosen at the start of the
                // click.
                trackModuleAction(if (toOpen) "Expand" else "Collapse")
            }
            viewHolder.root.addView(moreButton)

            viewHolder.root.apply {
                visibility = View.VISIBLE
            }
        }, Response.ErrorListener { })
    }

    /**
     * Holds only the container; populateItem rebuilds everything inside it.
     */
    inner class ViewHolderChild internal constructor(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
        lateinit var root: LinearLayout
    }

    companion object
}
