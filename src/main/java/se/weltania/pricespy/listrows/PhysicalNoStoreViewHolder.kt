/*
 * Caches the child views of a physical-store row: its texts, logo views and the map, call and mail
 * buttons. Each view is looked up once when the holder is built.
 */
package se.weltania.pricespy.listrows

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import se.weltania.pricespy.R

class PhysicalNoStoreViewHolder (view: View) : RecyclerView.ViewHolder(view)
{
    val storeInfo: TextView = view.findViewById<TextView>(R.id.store_info)
    val address: TextView = view.findViewById<TextView>(R.id.address)
    /**
     * The buttons are typed as plain `View`, so any view with these ids works.
     */
    val mapButton: View = view.findViewById<View>(R.id.button_go_to_map)
    val callButton: View = view.findViewById<View>(R.id.button_call)
    val mailButton: View = view.findViewById<View>(R.id.button_mail)
    val logo: ImageView = view.findViewById<ImageView>(R.id.physical_shop_logo)
    val textLogo: TextView = view.findViewById<TextView>(R.id.physical_shop_text)
}
