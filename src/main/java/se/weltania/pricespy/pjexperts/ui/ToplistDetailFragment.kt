/*
 * Shows a toplist headline: a title and header image taken from the first toplist, then a
 * ViewPager2 with one ExpertToplistFragment page per toplist. A tab strip shows only when there
 * are two or more toplists. Two readers share the view model's toplists flow. Compose's
 * collectAsState drives the loading/error overlay and the favourite-list sheet, while a
 * lifecycle-bound collector builds the pager from a Success value. The pager is built once per
 * view, and later Success values leave it as it is.
 */
package se.weltania.pricespy.pjexperts.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import coil.load
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.launch
import se.weltania.pricespy.core.pjexperts.model.ExpertContent
import se.weltania.pricespy.databinding.FragmentToplistDetailBinding
import se.weltania.pricespy.favorites.AddToFavoriteListBottomSheet
import se.weltania.pricespy.pjexperts.ToplistViewModel
import se.weltania.pricespy.util.DataState
import se.weltania.pricespy.view.composables.ErrorMessage
import se.weltania.pricespy.view.composables.LoadingScreen
import se.weltania.pricespy.view.composables.PjTheme

/**
 * A toplist headline (pj://activity/expert/toplist/{slug}): its title and header image, and one
 * page per toplist under it (tabs by category when there are several). The toplists come from the
 * activity's [ToplistViewModel]; the sheet for saving a product to a favourite list opens over them.
 */
class ToplistDetailFragment : Fragment() {

    /**
     * Scoped to the activity, so its toplists and sheet state outlive this fragment's view.
     */
    private val viewModel: ToplistViewModel by activityViewModels()
    private var binding: FragmentToplistDetailBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentToplistDetailBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.topAppBar.setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        // collectAsState recomposes whenever either flow changes. The error message has no click
        // action here.
        binding.composeView.setContent {
            PjTheme {
                val state by viewModel.toplists.collectAsState()
                val sheet by viewModel.addToFavoriteBottomSheetState.collectAsState()
                when (state) {
                    is DataState.Loading -> LoadingScreen()
                    is DataState.Failure -> ErrorMessage(Modifier.fillMaxSize().padding(16.dp))
                    else -> {}
                }
                // The sheet shows while the sheet state is non-null; dismissing it calls
                // hideAddToFavoriteBottomSheet.
                sheet?.let { AddToFavoriteListBottomSheet(addToFavoriteState = it, onDismiss = viewModel::hideAddToFavoriteBottomSheet) }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Only Success values reach showToplists; Loading and Failure are left to the
                // overlay.
                viewModel.toplists.collect { state ->
                    (state as? DataState.Success)?.result?.let { showToplists(it) }
                }
            }
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    private fun showToplists(toplists: List<ExpertContent.Toplist>) {
        val binding = binding ?: return
        // An adapter already set means this view was built. Later emissions, such as the current
        // value collected again after a restart through repeatOnLifecycle, change nothing.
        if (binding.pagerToplists.adapter != null) return
        // An empty list gives a blank title, a hidden header and no pages.
        val first = toplists.firstOrNull()
        binding.textToplistTitle.text = first?.title
        binding.topAppBar.title = first?.title
        binding.imageToplistHeader.isVisible = first?.headerImageUrl != null
        binding.imageToplistHeader.load(first?.headerImageUrl)
        // FragmentStateAdapter(this) puts the pages under this fragment's child fragment manager
        // and lifecycle.
        binding.pagerToplists.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = toplists.size
            override fun createFragment(position: Int): Fragment = ExpertToplistFragment.newInstance(toplists[position])
        }
        binding.tabsToplists.isVisible = toplists.size > 1
        // A tab is labelled by its toplist's category, or by its 1-based place when there is none:
        // a second toplist without a category reads "2". attach() links the tabs to the pages.
        TabLayoutMediator(binding.tabsToplists, binding.pagerToplists) { tab, position ->
            tab.text = toplists[position].category?.name ?: "${position + 1}"
        }.attach()
    }
}
