package se.weltania.pricespy.activity

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import se.weltania.pricespy.api.model.lists.List
import se.weltania.pricespy.api.model.lists.ListItem
import se.weltania.pricespy.userlists.ListsActivity
import se.weltania.pricespy.view.MessageBar
import se.weltania.pricespy.view.addedToList
import timber.log.Timber

/**
 * An interface that wraps the list selection activity result callback implementation.
 * Register the callback from `getListSelectionCallback`; it forwards results to [onListSelectionResult].
 */
interface ListSelectionResultHandler : ActivityResultHandler {

    /**
     * Creates a result callback that forwards every result to [onListSelectionResult].
     */
    val listSelectionCallback: ActivityResultCallback<ActivityResult>
        get() = ActivityResultCallback { onListSelectionResult(it) }

    /**
     * Handles a list selection result. When items were added to a list, a [MessageBar]
     * is shown on the current activity.
     * @return whether we handled ListSelection result.
     */
    fun onListSelectionResult(result: ActivityResult): Boolean {
        // Result code 999 marks a list-selection result; any other code returns false so another
        // handler can take it.
        if (result.resultCode == ListsActivity.RESULT_OK_PRODUCTS_ADDED) {
            // Safe casts give null when an extra is missing or of another type, rather than
            // throwing.
            val list = result.data?.getSerializableExtra("list") as? List
            val items = result.data?.getSerializableExtra("list_items") as? Array<ListItem>

            // A missing list is only logged; the result still counts as handled.
            if (list == null)
                Timber.tag("ListSelectionResultHandler").e("list is null")

            val activity = currentActivity

            // The message bar needs an activity, a list and at least one item.
            if (activity != null && items != null && items.isNotEmpty() && list != null)
                MessageBar.addedToList(activity, null, items, list)

            return true
        }
        return false
    }
}
