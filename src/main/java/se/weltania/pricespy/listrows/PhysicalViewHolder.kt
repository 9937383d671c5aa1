/*
 * Keeps references to the views of a physical store row, each looked up by id once when the holder
 * is created. This lets binding code set the info, address, price, distance and the two logo views
 * without any further lookups.
 */
package se.weltania.pricespy.listrows

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import se.weltania.pricespy.R

class PhysicalViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val storeInfo: TextView = view.findViewById(R.id.store_info)
    val address: TextView = view.findViewById(R.id.address)
    val mapButton: View =  view.findViewById(R.id.button_go_to_map)
    val price: TextView = view.findViewById(R.id.textPrice)
    val logo: ImageView = view.findViewById(R.id.physical_shop_logo)
    val textLogo: TextView = view.findViewById(R.id.physical_shop_text)
    val distance: TextView = view.findViewById(R.id.distance)
}
