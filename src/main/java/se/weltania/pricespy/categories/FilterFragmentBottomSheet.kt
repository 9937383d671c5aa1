/*
 * Hosts a FilterFragment inside a bottom sheet and relays the fragment's filter callbacks to
 * another listener in the parent fragment manager. The companion keeps the last filter URI and
 * category id shared across all sheet instances. newInstance clears that URI when the category
 * changes. onNewFilter stores a URI built from the search id, and onClear resets it. onCreateView
 * prefers this stored URI over the one passed in the arguments, so reopening the sheet for the
 * same category restores the last filter.
 */
package se.weltania.pricespy.categories

import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import se.weltania.pricespy.R
import se.weltania.pricespy.api.model.category.Category
import se.weltania.pricespy.categories.leaf.FilterFragment

class FilterFragmentBottomSheet : BottomSheetDialogFragment(), FilterFragment.OnFilterChangeListener {

    companion object {
        /**
         * Lives in the companion, so it outlasts any single sheet and is shared by every instance
         * until reset.
         */
        private var filterUri: Uri? = null
        private var categoryId: String? = null
        @JvmStatic
        fun newInstance(uri: Uri?, category: Category?, brandId: String?): FilterFragmentBottomSheet {
            // Example: opening with category "A" and then "B" sets categoryId to "B" and drops the
            // filter, while opening "B" again keeps it; two null ids in a row also keep it.
            if (category?.id != categoryId) { // Need to reset it when the category changes
                categoryId = category?.id
                filterUri = null
            }
            return FilterFragmentBottomSheet().apply {
                arguments = bundleOf(
                    "uri" to uri,
                    "category" to category,
                    "brandId" to brandId
                )
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme).apply {
            behavior.apply {
                // Opens fully expanded instead of at the peek height.
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_placeholder, container, false)
        // On recreation the child fragment manager restores the existing FilterFragment, so adding
        // another here would stack a duplicate.
        if (savedInstanceState == null) {
            // The URI remembered from an earlier sheet wins over the one in the arguments.
            val uri = filterUri ?: arguments?.get("uri") as? Uri
            val category = arguments?.get("category") as? Category
            val brandId = arguments?.getString("brandId")
            val fragment = FilterFragment.newInstance(uri, category, brandId)
            childFragmentManager.commit {
                setReorderingAllowed(true)
                add(R.id.fragmentPlaceholder, fragment, null)
            }
        }
        return view
    }

    override fun onNewFilter(searchId: String?) {
        // A null search id clears the remembered filter, just as onClear does.
        filterUri = searchId?.let { Uri.parse("pj://activity/categories/$it/filters") }
        try {
            // Only the first matching fragment in the parent manager, other than this sheet, gets the callback.
            // parentFragmentManager throws if this sheet is not attached, and that case is
            // ignored.
            val listener = parentFragmentManager.fragments.filterIsInstance<FilterFragment.OnFilterChangeListener>().firstOrNull { it !== this }
            listener?.onNewFilter(searchId)
        } catch (e: Exception) {
            // Ignored
        }
    }

    override fun onClear() {
        filterUri = null
        try {
            val listener = parentFragmentManager.fragments.filterIsInstance<FilterFragment.OnFilterChangeListener>().firstOrNull { it !== this }
            listener?.onClear()
        } catch (e: Exception) {
            // Ignored
        }
    }

    /**
     * Unlike the other callbacks, this one leaves filterUri untouched and only forwards the count.
     */
    override fun onRefreshTabSelectedCount(selectedToBeAdded: Int) {
        try {
            val listener = parentFragmentManager.fragments.filterIsInstance<FilterFragment.OnFilterChangeListener>().firstOrNull { it !== this }
            listener?.onRefreshTabSelectedCount(selectedToBeAdded)
        } catch (e: Exception) {
            // Ignored
        }
    }

}
