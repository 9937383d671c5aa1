/*
 * Inflates the start screen, wires its menu, search, voice and scan controls to the hosting
 * activity or to navigation helpers, and hides the voice button when the device lacks speech
 * recognition. Outside callers can route a URI fragment string either to the lists screen or to a
 * pushed popular-products fragment. They can also forward alert refresh or data invalidation to a
 * child fragment looked up by the tag "StartTabFragment".
 */
package se.weltania.pricespy.start

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import se.weltania.pricespy.R
import se.weltania.pricespy.user.DeviceInfo
import se.weltania.pricespy.util.Navigation

class IndexFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View {
        // Passing false for attachToRoot leaves attaching to the fragment manager, which adds the
        // returned view to the container itself.
        val v = inflater.inflate(R.layout.fragment_index, container, false)
        bindClickListeners(v)
        return v
    }

    private fun bindClickListeners(v: View) {
        v.findViewById<View>(R.id.menuBtn).setOnClickListener { onMenuButtonClick(it) }
        v.findViewById<View>(R.id.searchClick).setOnClickListener { onSearchClick(it) }
        v.findViewById<View>(R.id.buttonSpeak).setOnClickListener { onSpeakButtonClick(it) }
        // The listener is set before this check, so a hidden button keeps its handler; GONE also
        // frees its layout space.
        if (!DeviceInfo.hasSpeechRecognition(requireActivity())) {
            v.findViewById<View>(R.id.buttonSpeak).visibility = View.GONE
        }
        v.findViewById<View>(R.id.buttonScan).setOnClickListener { onScanButtonClick(it) }
    }

    private fun onMenuButtonClick(view: View) {
        (activity as? IndexActivity)?.drawerLayout?.openDrawer(GravityCompat.START)
    }

    private fun onSearchClick(view: View) {
        Navigation.Helper.search(requireActivity(), null)
    }

    private fun onSpeakButtonClick(view: View) {
        (activity as? IndexActivity)?.startGlobalVoiceSearch()
    }

    private fun onScanButtonClick(view: View) {
        Navigation.Helper.scanBarcode(requireActivity())
    }

    fun handleUriFragment(uriFragment: String?) {
        // Any other value, including null, leaves the screen unchanged.
        if (uriFragment == URI_FRAGMENT_LISTS) {
            Navigation.Helper.myListsOpen(requireActivity())
        } else if (uriFragment == URI_FRAGMENT_TOP100) {
            // The parent manager places the fragment in the host's fragmentPlaceholder, and the
            // back stack entry lets Back remove it.
            val ft = parentFragmentManager.beginTransaction()
            ft.add(R.id.fragmentPlaceholder, PopularProductsFragment.newInstance(),
                "PopularProductsFragment")
            ft.addToBackStack("PopularProductsFragment")
            ft.commit()
        }
    }

    fun refreshAlerts() {
        getStartTabFragment()?.refreshAlertsModule()
    }

    fun invalidateAll() {
        getStartTabFragment()?.invalidateData()
    }

    private fun getStartTabFragment(): StartTabFragment? {
        // Returns null when no child has that tag or it is another type, which turns refreshAlerts
        // and invalidateAll into no-ops.
        return childFragmentManager.findFragmentByTag("StartTabFragment") as? StartTabFragment
    }

    companion object {
        const val TAG = "IndexFragment"


        const val URI_FRAGMENT_LISTS = "lists"
        const val URI_FRAGMENT_TOP100 = "top100"

        @JvmStatic
        fun newInstance(): IndexFragment {
            return IndexFragment()
        }
    }
}
