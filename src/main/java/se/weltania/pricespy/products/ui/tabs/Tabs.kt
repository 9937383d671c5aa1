/*
 * Describes an ordered tab set that maps positions to Tab entries and tab ids back to positions.
 */
package se.weltania.pricespy.products.ui.tabs

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

interface Tabs {

    val count: Int

    fun getTabAtPosition(position: Int): Tab

    fun getPositionForTab(tabId: Int): Int

    data class Tab(
        val id: Int,
        val analyticsName: String,
        @StringRes val title: Int,
        val fragment: Fragment
    )

}
