/*
 * Adapts one ExpertContent to a list row that binds it into an ExpertContentCompactView.
 * Constructor values are copied into mutable properties. Assigning expertContent later rebinds the
 * row at once if it already has a view holder. populateItem hands the content, presentation mode
 * and read action to the view's setup.
 */
package se.weltania.pricespy.pjexperts.ui.listrows

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import se.weltania.pricespy.R
import se.weltania.pricespy.listrows.RecycleRow
import se.weltania.pricespy.core.pjexperts.model.ExpertContent
import se.weltania.pricespy.pjexperts.ui.views.ExpertContentCompactView
import se.weltania.pricespy.pjexperts.ui.views.ExpertContentCompactView.ContentPresentationMode

/**
 * Row used to display expert content in regular list contexts
 */
internal class ListRowExpertContent(
        context: Context,
        mode: ContentPresentationMode,
        lifecycleOwner: LifecycleOwner,
        expertContent: ExpertContent?,
        productId: Int,
        readContentAction: (ExpertContent) -> Unit = {}
) : RecycleRow<ListRowExpertContent.ViewHolderChild>(context, R.layout.list_row_expert_content_compact, null) {

    class ViewHolderChild(itemView: View) : RecyclerView.ViewHolder(itemView)

    // The setter rebinds only when a view holder exists; otherwise the new value is picked up at
    // the next populateItem.
    var expertContent: ExpertContent? = null
        set(value) {
            field = value
            viewHolder?.let { populateItem(it) }
        }

    var presentationMode: ContentPresentationMode = ContentPresentationMode.REGULAR
    var lifecycleOwner: LifecycleOwner? = null
    // Defaults to doing nothing and is handed to the compact view on every populate.
    var readContentAction: (ExpertContent) -> Unit = {}

    init {
        this.presentationMode = mode
        this.lifecycleOwner = lifecycleOwner
        this.expertContent = expertContent
        this.readContentAction = readContentAction
    }


    override fun getItemId(): Long {
        // The id follows the content's hashCode, so equal content gives the same id, and null
        // content gives 0.
        return this.expertContent?.hashCode()?.toLong() ?: 0L
    }

    override fun getType(): RecycleRow.Type {
        return RecycleRow.Type.CONTENT
    }

    override fun getItem(): Nothing? {
        return null
    }


    override fun initViewHolder(view: View): ViewHolderChild {
        return ViewHolderChild(view)
    }


    override fun populateItem(viewHolder: ViewHolderChild) {

        // Null content leaves the view as it was, and an itemView that is not an
        // ExpertContentCompactView is skipped without error.
        val content = this.expertContent ?: return
        val contentView = viewHolder.itemView as? ExpertContentCompactView
        contentView?.setup(content, this.presentationMode, this.readContentAction)

    }

}
