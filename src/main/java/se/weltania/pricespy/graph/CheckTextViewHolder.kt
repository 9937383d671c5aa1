/*
 * Caches the child views of one chart legend row so a RecyclerView adapter can rebind them
 * cheaply. Each property is looked up by id once, when the holder is constructed.
 */
package se.weltania.pricespy.graph

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.materialswitch.MaterialSwitch
import se.weltania.pricespy.R

class CheckTextViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val indicator: RoundedRectangle = view.findViewById(R.id.graph_indicator)
    val nameView: TextView = view.findViewById(R.id.graph_name)
    val selectedInfoView: TextView = view.findViewById(R.id.graph_price)
    val explanationText: TextView = view.findViewById(R.id.graph_explanation)
    /**
     * The switch is resolved by id like the other views; the adapter decides what toggling it
     * changes.
     */
    val visibilitySwapper: MaterialSwitch = view.findViewById(R.id.visibilitySwapper)
    val extraDate: TextView = view.findViewById(R.id.graph_extra_info)
    val extraPrice: TextView = view.findViewById(R.id.graph_price_extra)
}
