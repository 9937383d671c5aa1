/*
 * Holds the row's city text view, looked up once when the holder is created and exposed read-only
 * through `city`.
 */
package se.weltania.pricespy.listrows

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import se.weltania.pricespy.R

class CityViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val cityText: TextView = view.findViewById(R.id.city_text)
    val city: TextView get() = cityText
}
