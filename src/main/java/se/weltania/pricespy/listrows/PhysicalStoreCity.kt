/*
 * Shows a city name as a header row: the secondary constructor stores the layout and the name, and
 * populateItem writes that name into the holder's city text.
 */
package se.weltania.pricespy.listrows

import android.content.Context
import android.view.View

import se.weltania.pricespy.R
import se.weltania.pricespy.api.model.ItemBase

class PhysicalStoreCity() : RecycleRow<CityViewHolder>() {

    override fun getType(): RecycleRow.Type = RecycleRow.Type.HEADER
    override fun initViewHolder(view: View): CityViewHolder = CityViewHolder(view)
    override fun getItem(): ItemBase = item
    override fun getItemId(): Long = item.idHash
    val layoutId: Int = R.layout.list_item_city_new

    private var cityName: String? = null

    override fun populateItem(viewHolder: CityViewHolder) {
        // When no name was set, the text view keeps whatever it held before.
        cityName?.let {
            viewHolder.city.text = it
        }
    }

    constructor(context: Context, cityName: String) : this() {
        setContextAndResource(context, layoutId)
        this.cityName = cityName
    }
}
