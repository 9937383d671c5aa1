/*
 * Bundles an expert count, expert profiles and a mixed list of expert content for one screen.
 */
package se.weltania.pricespy.core.pjexperts.model

data class LandingPageContent(
    val expertsCount: Int,
    val experts: List<ExpertContent.ExpertProfile>,
    val expertContent: List<ExpertContent>,
)
