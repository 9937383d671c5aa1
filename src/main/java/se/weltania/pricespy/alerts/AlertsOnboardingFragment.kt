/*
 * Shows an alerts onboarding screen as a recycler list: a header row whose search callback opens
 * search with the entered query, then a popular-products row. One lazily created adapter serves
 * both setAdapter and getAdapter, and rows are added to it only on the first view creation.
 */
package se.weltania.pricespy.alerts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import se.weltania.pricespy.Icon
import se.weltania.pricespy.adapter.RecyclerAdapter
import se.weltania.pricespy.alerts.listrows.ListRowAlertOnboardingHeader
import se.weltania.pricespy.databinding.ListviewWithRefreshBinding
import se.weltania.pricespy.listrows.ListRowEmptyContentRecycle
import se.weltania.pricespy.listrows.ModulePopularProducts
import se.weltania.pricespy.listrows.RecycleRow
import se.weltania.pricespy.recyclefragment.FragmentListBaseRecycle
import se.weltania.pricespy.util.Navigation

class AlertsOnboardingFragment : FragmentListBaseRecycle<RecycleRow<*>>() {
    companion object {
        fun newInstance(): AlertsOnboardingFragment {
            return AlertsOnboardingFragment()
        }
    }

    private lateinit var binding: ListviewWithRefreshBinding

    /**
     * The adapter lives as long as the fragment, so a recreated view would duplicate rows without
     * this flag.
     */
    private var rowsAdded = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ListviewWithRefreshBinding.inflate(layoutInflater, container, false)
        setAdapter(adapterLazy.value)
        if (!rowsAdded) {
            rowsAdded = true
            val headerModule = ListRowAlertOnboardingHeader(this) { search ->
                Navigation.Helper.search(requireContext(), search)
            }
            adapter.addHeader(headerModule)
            adapter.addItem(ModulePopularProducts(this))
        }

        return binding.root
    }

    override fun onItemsChanged(numItems: Int) {}

    /**
     * Property initializers run at construction, so this is ready before onCreateView despite its
     * position.
     */
    private val adapterLazy = lazy { RecyclerAdapter(this) }

    override fun getAdapter(): RecyclerAdapter {
        return adapterLazy.value
    }

    override fun getRecyclerView(): RecyclerView {
        return binding.listView
    }

    /**
     * requireContext throws unless the fragment is attached.
     */
    override fun onEmptyResponse(): RecycleRow<*> {
        return ListRowEmptyContentRecycle(requireContext(), Icon.empty, 0, 0)
    }
}
