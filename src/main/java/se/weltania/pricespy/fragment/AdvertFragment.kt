/*
 * Shows a single ad inside a fragment. newInstance stores the placement and page type in the
 * arguments bundle. onCreateView builds an AdDisplayHelper from them, asks it for the top ad and
 * loads that ad into a new container view.
 */
package se.weltania.pricespy.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import se.weltania.pricespy.ad.AdDisplayHelper

/**
 * A fragment holding the top ad of a page's placement; it stays empty when the page has none.
 */
class AdvertFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // With no parent container, or with no top ad below, a bare empty View is returned, so the
        // fragment always has a view.
        val parent = container ?: return View(inflater.context)
        val helper = AdDisplayHelper(
            { requireContext() },
            lifecycle,
            placementName = arguments?.getString(ARG_PLACEMENT),
            pageType = arguments?.getString(ARG_PAGE_TYPE)
        )
        val config = helper.getTopAd() ?: return View(inflater.context)
        return AdDisplayHelper.createAdContainerView(parent).also { helper.loadAd(it, config) }
    }

    companion object {
        private const val ARG_PLACEMENT = "placement"
        private const val ARG_PAGE_TYPE = "page_type"

        @JvmStatic
        fun newInstance(placementName: String?, pageType: String?): AdvertFragment =
            AdvertFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PLACEMENT, placementName)
                    putString(ARG_PAGE_TYPE, pageType)
                }
            }
    }
}
