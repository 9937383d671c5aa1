/*
 * Serves as the base for list rows that each show one Alert. The constructors only forward a
 * fragment or context, an optional layout and the item to RecycleRow. The accessors below treat
 * the stored item as an Alert and use that alert's id as the row id.
 */
package se.weltania.pricespy.alerts.listrows

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import se.weltania.pricespy.api.model.ItemBase
import se.weltania.pricespy.api.model.alerts.Alert
import se.weltania.pricespy.listrows.RecycleRow
import se.weltania.pricespy.recyclefragment.FragmentListBaseRecycle

/**
 * RowItem for showing a single alert
 */
abstract class ListRowAlertItemBase<T : RecyclerView.ViewHolder?> : RecycleRow<T> {

    constructor() {}
    constructor(
        fragment: FragmentListBaseRecycle<*>?,
        alert: ItemBase?
    ) : super(fragment, alert) {
    }

    constructor(
        fragment: FragmentListBaseRecycle<*>?,
        layoutRes: Int,
        alert: ItemBase?
    ) : super(fragment, layoutRes, alert) {
    }

    constructor(
        ctx: Context?,
        layoutRes: Int,
        alert: ItemBase?
    ) : super(ctx, layoutRes, alert) {
    }

    /**
     * The cast throws if the row was built with a null item or an item that is not an Alert.
     */
    override fun getItem(): Alert {
        return item as Alert
    }

    /**
     * The row id is the alert's id widened to Long.
     */
    override fun getItemId(): Long {
        return getItem().id.toLong()
    }
}
