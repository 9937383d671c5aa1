/*
 * Shows an expert's profile as one RecyclerView: row 0 is the summary, row 1 the category filter
 * toggles, and the rows after it the expert's content items. While the view is at least STARTED,
 * the fragment collects the view model's profile and content flows together. Each pair goes to
 * show(), which sets profileState for the Compose loading/error overlay and refills the adapter.
 * Checking a filter toggle calls the view model's filterContent, and whatever the content flow
 * emits next comes back through the same collector. The binding exists only between onCreateView
 * and onDestroyView.
 */
package se.weltania.pricespy.pjexperts.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import se.weltania.pricespy.R
import se.weltania.pricespy.core.pjexperts.model.ExpertContent
import se.weltania.pricespy.databinding.FragmentExpertProfileBinding
import se.weltania.pricespy.databinding.ViewExpertProfileContentFilterBinding
import se.weltania.pricespy.databinding.ViewExpertProfileExpertiseBinding
import se.weltania.pricespy.databinding.ViewExpertProfilePriorityBinding
import se.weltania.pricespy.databinding.ViewExpertProfileSummaryBinding
import se.weltania.pricespy.pjexperts.ExpertProfileViewModel
import se.weltania.pricespy.pjexperts.ui.views.ExpertContentCompactView
import se.weltania.pricespy.util.DataState
import se.weltania.pricespy.util.Navigation
import se.weltania.pricespy.view.composables.ErrorMessage
import se.weltania.pricespy.view.composables.LoadingScreen
import se.weltania.pricespy.view.composables.PjTheme

/**
 * An expert's profile (pj://activity/expert/profile/{slug}): who the expert is, their expertise and
 * priorities, then their tests, toplists and guides, which a row of category filters narrows. The
 * profile comes from the activity's [ExpertProfileViewModel].
 */
class ExpertProfileFragment : Fragment() {

    /**
     * Scoped to the activity, so the profile and filter state it holds outlive this fragment's
     * view.
     */
    private val viewModel: ExpertProfileViewModel by activityViewModels()
    /**
     * Set in onCreateView and cleared in onDestroyView, so no reference to a destroyed view
     * hierarchy is kept. Each use copies it to a local and returns early when it is null.
     */
    private var binding: FragmentExpertProfileBinding? = null
    /**
     * Created once with the fragment, so it survives view recreation; each onViewCreated attaches
     * it to the new RecyclerView.
     */
    private val adapter = ProfileAdapter()
    /**
     * Compose state read by the overlay, so each assignment in show() recomposes it. It starts as
     * Idle, which draws nothing.
     */
    private val profileState = mutableStateOf<DataState<ExpertContent.ExpertProfile>>(DataState.Idle)
    /**
     * View id of the toggle to check when the filter row is bound. Each button takes its filter's
     * id, so this must equal one of the ids from getAllFilters. It lives on the fragment, so it
     * survives view recreation, but it is not written to the saved-state bundle.
     */
    private var chosenFilterId = R.id.expertProfileContentFilterCategoryAll

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentExpertProfileBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The local copy gives the rest of the method a non-null binding.
        val binding = binding ?: return
        // The up arrow acts like the system back button.
        binding.topAppBar.setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        binding.recyclerContent.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerContent.adapter = adapter
        // the loading and error states over the list
        binding.root.addView(ComposeView(requireContext()).apply {
            // Added as the root's last child with CoordinatorLayout params that fill it, so it
            // lies over the list. For Idle and Success it composes nothing.
            setContent {
                PjTheme {
                    // Reading profileState.value here subscribes the overlay to it. Loading shows
                    // the spinner, and Failure shows an error whose tap calls
                    // reloadCurrentProfile. Only the profile state decides this, so a failed
                    // content load shows no error.
                    when (profileState.value) {
                        is DataState.Loading -> LoadingScreen()
                        is DataState.Failure -> ErrorMessage(Modifier.fillMaxSize().padding(16.dp), onClick = viewModel::reloadCurrentProfile)
                        else -> {}
                    }
                }
            }
        }, CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // repeatOnLifecycle cancels the collection when the view drops below STARTED and starts it
        // again when the view returns to STARTED. All of it ends with the view's lifecycle.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // combine emits once both flows have a value, then again whenever either one
                // changes, always pairing the latest profile with the latest content.
                viewModel.getExpertProfile().combine(viewModel.getExpertContent()) { profile, content -> profile to content }
                    .collect { (profile, content) -> show(profile, content) }
            }
        }
    }

    /**
     * Clearing the binding first means a late show() call finds null and returns.
     */
    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /**
     * Only a Success profile fills the title and list. Any other state clears the title and,
     * because the adapter counts no rows without an expert, empties the list. Content that is not
     * Success counts as an empty list, so the summary and filter rows still show, with no items
     * under them.
     */
    private fun show(profile: DataState<ExpertContent.ExpertProfile>, content: DataState<List<ExpertContent>>) {
        val binding = binding ?: return
        profileState.value = profile
        val expert = (profile as? DataState.Success)?.result
        binding.topAppBar.title = expert?.name
        adapter.update(expert, (content as? DataState.Success)?.result.orEmpty())
    }

    /**
     * Position 0 is the summary, 1 the filters, and position n from 2 on shows content[n - 2]. The
     * list stays empty until an expert is set.
     */
    private inner class ProfileAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var expert: ExpertContent.ExpertProfile? = null
        private var content: List<ExpertContent> = emptyList()

        fun update(expert: ExpertContent.ExpertProfile?, content: List<ExpertContent>) {
            this.expert = expert
            this.content = content
            // Rebinds every row on each update, the summary and filter rows included.
            notifyDataSetChanged()
        }

        /**
         * An expert with 5 content items gives 7 rows; no expert gives 0 rows, whatever the
         * content.
         */
        override fun getItemCount(): Int = if (expert == null) 0 else 2 + content.size

        /**
         * Clamps the position onto the type constants: 0 is the summary, 1 the filters, and 2 or
         * more the content. This relies on the constants being 0, 1 and 2.
         */
        override fun getItemViewType(position: Int): Int = minOf(position, TYPE_CONTENT)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = when (viewType) {
                TYPE_SUMMARY -> ViewExpertProfileSummaryBinding.inflate(inflater, parent, false).root
                TYPE_FILTER -> ViewExpertProfileContentFilterBinding.inflate(inflater, parent, false).root
                else -> ExpertContentCompactView(parent.context)
            }
            // The content view is built in code and has no layout params of its own, so every row
            // is given full width and wrap-content height here.
            view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The holder keeps only the view; onBindViewHolder binds again from itemView each
            // time.
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Rows exist only while expert is non-null (see getItemCount), so this return is a
            // guard.
            val expert = expert ?: return
            // The view type is derived from the position again rather than read from the holder;
            // both give the same result.
            when (getItemViewType(position)) {
                TYPE_SUMMARY -> bindSummary(ViewExpertProfileSummaryBinding.bind(holder.itemView), expert)
                TYPE_FILTER -> bindFilters(ViewExpertProfileContentFilterBinding.bind(holder.itemView))
                else -> (holder.itemView as ExpertContentCompactView).setup(content[position - 2]) { item ->
                    Navigation.Helper.expert(context, item)
                }
            }
        }
    }

    /**
     * Each container is emptied before it is refilled, because a rebound row still holds the
     * children of the previous bind. Each section title is hidden when its list is empty.
     */
    private fun bindSummary(summary: ViewExpertProfileSummaryBinding, expert: ExpertContent.ExpertProfile) {
        val inflater = LayoutInflater.from(summary.root.context)
        summary.textExpertName.text = expert.name
        // The name is always set on the avatar; an image is loaded on top only when the URL is
        // non-empty.
        summary.avatarExpert.setText(expert.name)
        if (expert.avatarUrl.isNotEmpty()) summary.avatarExpert.load(expert.avatarUrl)
        summary.textExpertStats.text = getString(R.string.pj_experts_profile_likes, expert.likes)
        summary.expandableExpertBio.setFullText(expert.bio)
        summary.textAboutExpertTitle.isVisible = expert.bio.isNotEmpty()

        summary.viewExpertiseContainer.removeAllViews()
        expert.categories.forEach { category ->
            ViewExpertProfileExpertiseBinding.inflate(inflater, summary.viewExpertiseContainer, true).root.text = category.name
        }
        summary.textExpertiseSectionTitle.isVisible = expert.categories.isNotEmpty()

        summary.viewPrioritiesContainer.removeAllViews()
        // Each priority shows its string resource, not raw text.
        expert.priorities.forEach { priority ->
            ViewExpertProfilePriorityBinding.inflate(inflater, summary.viewPrioritiesContainer, true).textPriority.setText(priority.stringId)
        }
        summary.textPrioritiesSectionTitle.isVisible = expert.priorities.isNotEmpty()

        summary.viewSocialMediaContainer.removeAllViews()
        // Each social link is a plain TextView showing its URL; a tap passes the URL to
        // Navigation.openWebUrl with "other" as its second argument.
        expert.socialMedia.forEach { medium ->
            summary.viewSocialMediaContainer.addView(TextView(summary.root.context).apply {
                text = medium.url
                setOnClickListener { Navigation.openWebUrl(context, "other", medium.url) }
            })
        }
        summary.textSocialMediaSectionTitle.isVisible = expert.socialMedia.isNotEmpty()
    }

    /** One toggle per category filter ("all" first), each with its number of items. */
    private fun bindFilters(filter: ViewExpertProfileContentFilterBinding) {
        val group = filter.toggleGroupFilter
        // Old listeners are removed before the buttons are rebuilt. Otherwise they would pile up
        // over rebinds, and the check() below would fire them.
        group.clearOnButtonCheckedListeners()
        group.removeAllViews()
        // Read from the view model on every bind, so each rebind shows the current filters and
        // counts.
        val filters = viewModel.getAllFilters()
        // Each button's view id is its filter's id, which is how the checked id maps back to a
        // filter in the listener. A "Phones" category with 4 items reads "Phones (4)", and a
        // filter with no category takes the "all" label.
        filters.forEach { categoryFilter ->
            val name = categoryFilter.category?.name ?: getString(R.string.pj_experts_content_filter_all)
            group.addView(MaterialButton(requireContext(), null, com.google.android.material.R.attr.materialButtonOutlinedStyle).apply {
                id = categoryFilter.id
                text = "$name (${categoryFilter.count})"
            })
        }
        group.isSingleSelection = true
        // Runs before the listener is added, so restoring chosenFilterId does not call
        // filterContent again. If no button has that id, none is checked.
        group.check(chosenFilterId)
        // Only checks act on it. With single selection, unchecking the previous button also fires,
        // with isChecked false, and is ignored. The chosen id is stored so the next rebind checks
        // it again.
        group.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (isChecked) filters.firstOrNull { it.id == checkedId }?.let { chosenFilterId = it.id; viewModel.filterContent(it) }
        }
    }

    /**
     * These values double as row positions: getItemViewType clamps the position to TYPE_CONTENT.
     */
    companion object {
        private const val TYPE_SUMMARY = 0
        private const val TYPE_FILTER = 1
        private const val TYPE_CONTENT = 2
    }
}
