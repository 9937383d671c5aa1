/*
 * Module that shows a product collection's facets as a titled list of tappable rows. The owner
 * sets productCollection and onFacetSelected before the row is bound. populateItem rebuilds the
 * facet views from the collection, and a tapped facet is passed to onFacetSelected. initViewHolder
 * keeps the container hidden until the first populate.
 */
package se.weltania.pricespy.listrows

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import se.weltania.pricespy.R
import se.weltania.pricespy.api.model.productcollection.ProductCollection
import se.weltania.pricespy.api.model.productcollection.ProductCollectionFacet
import se.weltania.pricespy.recyclefragment.FragmentListBaseRecycle

class ModuleFacets(fragment: FragmentListBaseRecycle<*>) : ModuleBase<ModuleFacets.ViewHolderChild>(fragment, R.layout.list_item_facets_container, null) {

    var productCollection: ProductCollection? = null

    /**
     * If this is left null, tapping a facet row selects nothing.
     */
    var onFacetSelected: ((ProductCollectionFacet) -> Unit)? = null

    /**
     * A null collection or id hashes to 0, so modules with no collection share the same row id.
     */
    override fun getItemId(): Long = productCollection?.id.hashCode().toLong()

    override fun getType(): RecycleRow.Type {
        return RecycleRow.Type.CONTENT_FULL_WIDTH
    }

    override fun getItem(): ProductCollection? = productCollection

    override fun initViewHolder(view: View): ViewHolderChild {
        return ViewHolderChild(view).apply {
            root = view as LinearLayout
            container = view.findViewById(R.id.container)
            title = view.findViewById(R.id.textTitle)
            textAction = view.findViewById(R.id.textAction)

            root.visibility = View.GONE
            // The action text is hidden here, and this module never shows it.
            textAction.visibility = View.GONE
        }
    }

    override fun populateItem(viewHolder: ViewHolderChild?) {
        viewHolder ?: return
        viewHolder.title.text = "Popular ${productCollection?.header}"
        // Removing the old rows first keeps a rebind from duplicating facets.
        viewHolder.container.removeAllViews()
        productCollection?.facets?.forEach { facet ->
            val listRow = ListRowFacet(context, facet)
            listRow.setOnRowClickEvent(getModuleActionEvent("Click Item"))
            listRow.setOnClickListener {
                onFacetSelected?.invoke(facet)
            }
            val view = listRow.getViewForModule(viewHolder.container)
            viewHolder.container!!.addView(view)
        }

        // The container becomes visible even when the collection has no facets, showing just the
        // title.
        viewHolder.root.visibility = View.VISIBLE
    }

    override fun getModuleName(): String = "Facet"

    override fun isClickable(): Boolean {
        return false
    }

    class ViewHolderChild internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

        lateinit var root: LinearLayout
        lateinit var title: TextView
        lateinit var container: LinearLayout
        lateinit var textAction: TextView

    }
}
