/*
 * Shows a header row whose only interactive part is an import button that runs the optional
 * callback supplied to the constructor. The row has no data item: null is passed to the base class
 * and is also returned as the item. initViewHolder finds the button, and populateItem then makes
 * clicking it invoke the stored action.
 */
package se.weltania.pricespy.userlists.ui.listrows

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import se.weltania.pricespy.R
import se.weltania.pricespy.api.model.ItemBase
import se.weltania.pricespy.listrows.RecycleRow

class ListRowEmptyInventory : RecycleRow<ListRowEmptyInventory.ViewHolderChild> {

    private var importAction: (() -> Unit)? = null

    constructor() : super()

    constructor(context: Context, importAction: (() -> Unit)? = null) : super(context, R.layout.list_my_products_onboarding_header, null) {
        this.importAction = importAction
    }

    override fun getItem(): ItemBase? = null

    /**
     * With no item to take an id from, the id is derived from this row object's hash code.
     */
    override fun getItemId(): Long = this.hashCode().toLong()

    override fun getType(): Type = Type.HEADER

    override fun initViewHolder(view: View): ViewHolderChild {
        val result = ViewHolderChild(view)

        result.buttonImport = view.findViewById(R.id.button_list_my_products_empty_import)

        return result
    }

    override fun populateItem(viewHolder: ViewHolderChild?) {
        // The listener is set on every populate. When no action was given, the button still takes
        // clicks but they do nothing.
        viewHolder?.buttonImport?.setOnClickListener(::onImportClicked)
    }

    private fun onImportClicked(ignored: View){
        importAction?.invoke()
    }

    // View holder containing the views for one row in the recycler view.
    inner class ViewHolderChild(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var buttonImport: MaterialButton? = null
    }
}
