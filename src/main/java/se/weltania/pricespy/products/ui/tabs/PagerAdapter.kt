/*
 * Supplies ViewPager2 pages from a Tabs collection, taking the page count and each page's fragment
 * from it.
 */
package se.weltania.pricespy.products.ui.tabs

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class PagerAdapter(
    activity: FragmentActivity,
    private val tabs: Tabs
) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = tabs.count

    override fun createFragment(position: Int): Fragment {
        // FragmentStateAdapter asks for positions from zero up to, but not including,
        // getItemCount().
        return tabs.getTabAtPosition(position).fragment
    }
}
