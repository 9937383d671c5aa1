/*
 * Renders an experts section of the start page. It unpacks the section's expert count, profiles
 * and featured content into ModuleExperts and passes the click callbacks through.
 */
package se.weltania.pricespy.start

import androidx.compose.runtime.Composable

import se.weltania.pricespy.core.pjexperts.model.ExpertContent
import se.weltania.pricespy.core.start.model.StartPageSection

class ExpertsModule(
    private val section: StartPageSection,
    private val onHeaderClick: () -> Unit,
    private val onFooterClick: () -> Unit,
    private val onExpertClick: (expert: ExpertContent) -> Unit,
    private val onMoreClick: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Any section that is not Experts throws ClassCastException here.
        section as StartPageSection.Experts
        // onExpertClick handles both expert and product clicks, so both reach the same
        // ExpertContent handler.
        ModuleExperts(
            expertCount = section.expertCount,
            experts = section.expertProfiles,
            featuredContent = section.expertContent,
            onHeaderClick = onHeaderClick,
            onFooterClick = onFooterClick,
            onExpertClick = onExpertClick,
            onMoreClick = onMoreClick,
            onProductClick = onExpertClick
        )
    }
}
