/*
 * Backs a ViewPager2 with ProductTabs, which supplies the page count and the fragment for each
 * position.
 */
package se.weltania.pricespy.products

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class PagerAdapter(activity: FragmentActivity, private val tabs: ProductTabs) :
    FragmentStateAdapter(activity) {

    override fun createFragment(position: Int): Fragment = tabs.getTabAtPosition(position).fragment

    override fun getItemCount() = tabs.count
}
