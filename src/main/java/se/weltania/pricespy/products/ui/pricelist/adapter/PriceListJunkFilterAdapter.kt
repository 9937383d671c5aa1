/*
 * Shows junk types as checkboxes and keeps them in step with a shared BehaviorSubject of
 * PriceFilter. setData stores the type map and takes its values as row labels. getJunkTypeKey
 * reads the key at the same position from the same map's entries, so labels and keys line up by
 * index. A checked box means the type is absent from junkFilters, and toggling one changes the
 * current filter and emits it again.
 */
package se.weltania.pricespy.products.ui.pricelist.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.CompoundButton

import io.reactivex.rxjava3.subjects.BehaviorSubject

import se.weltania.pricespy.products.R
import se.weltania.pricespy.products.data.wrappers.TrackingWrapperImpl
import se.weltania.pricespy.products.glue.wrappers.TrackingWrapper

/**
 * Lists the junk types as checkboxes; toggling one updates the junk filters of the current price filter.
 */
internal class PriceListJunkFilterAdapter(
    private val ctx: Context,
    items: Array<CharSequence>,
    private val priceFilterSubject: BehaviorSubject<PriceFilter>,
    private val tracking: TrackingWrapper = TrackingWrapperImpl(),
    private val resource: Int = R.layout.price_list_filter_junk_dropdown_item
) : ArrayAdapter<CharSequence?>(ctx, resource, items) {

    private var items: Array<CharSequence>
    /**
     * Must be set through setData before any row is drawn, since getView reads it through
     * getJunkTypeKey.
     */
    lateinit var junkTypes: HashMap<String, CharSequence>

    private fun onJunkFilterToggled(position: Int, buttonView: CompoundButton, isChecked: Boolean) {
        // The subject must already hold a filter; the same instance is changed and then pushed
        // again so subscribers see the new junk list.
        val filter = priceFilterSubject.value!!
        val key = getJunkTypeKey(position)
        val isInvalidJunkType = filter.toggleJunkFilter(key)
        priceFilterSubject.onNext(filter)
        tracking.priceListChangeFilter(context, key, isInvalidJunkType)
    }

    fun getJunkTypeKey(index: Int): String {
        val entryList = junkTypes.entries.toList()
        return entryList[index].key
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(i: Int): CharSequence? {
        return items[i]
    }

    override fun getItemId(i: Int): Long {
        return 123456789L
    }

    override fun getView(i: Int, view: View?, viewGroup: ViewGroup): View {
        val resultView = view ?: (ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(resource, viewGroup, false)
        val chk = resultView.findViewById<CheckBox>(android.R.id.text1)
        chk.text = getItem(i)
        // Detached first so that setting the state of a recycled checkbox does not fire the
        // previous row's toggle.
        chk.setOnCheckedChangeListener(null)
        val junkFilters = priceFilterSubject.value!!.junkFilters
        chk.isChecked = !junkFilters.contains(getJunkTypeKey(i))
        chk.setOnCheckedChangeListener { buttonView, isChecked -> onJunkFilterToggled(i, buttonView, isChecked) }
        return resultView
    }

    fun setData(junkTypes: HashMap<String, CharSequence>) {
        this.junkTypes = junkTypes
        items = junkTypes.values.toTypedArray()
        notifyDataSetChanged()
    }

    init {
        this.items = items
    }
}
