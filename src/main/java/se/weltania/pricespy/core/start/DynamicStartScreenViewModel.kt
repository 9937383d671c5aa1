/*
 * Keeps the start page's state in one MutableStateFlow and changes it only through update: from
 * loading, favourite changes, alert removal, the add-to-favourite sheet and the newsletter form.
 * Construction loads the sections and starts a collector that writes favourite list ids into the
 * product nodes of popular-products and deals sections. Click handlers report to appTracking
 * before they navigate. Two jobs are kept, so a new page load or a new favourites sheet cancels
 * the one before it. The newsletter address starts from the stored email and is stored again after
 * a successful sign-up.
 */
package se.weltania.pricespy.core.start

import android.util.Patterns
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import se.weltania.pricespy.core.alerts.repo.AlertsRepo
import se.weltania.pricespy.core.favorites.AddToFavoriteState
import se.weltania.pricespy.core.favorites.AddToFavoriteUseCase
import se.weltania.pricespy.core.favorites.FavoritesRepo
import se.weltania.pricespy.core.pjexperts.model.ExpertContent
import se.weltania.pricespy.core.platform.CoreViewModel
import se.weltania.pricespy.core.preferences.PreferencesRepo
import se.weltania.pricespy.core.start.model.StartPageNode
import se.weltania.pricespy.core.start.model.StartPageSection
import se.weltania.pricespy.core.start.repo.NewsletterRepo
import se.weltania.pricespy.core.start.repo.RecentsRepo
import se.weltania.pricespy.core.start.repo.StartScreenRepo
import se.weltania.pricespy.core.uimodel.ProductDisplayable
import se.weltania.pricespy.core.user.UserRepo

/**
 * The start page: its sections as the backend orders them, the clicks on their items and headers,
 * removing an alert, adding a product to a favourite list and the newsletter sign-up.
 */
class DynamicStartScreenViewModel(
    private val startScreenRepo: StartScreenRepo,
    private val recentsRepo: RecentsRepo,
    private val alertsRepo: AlertsRepo,
    private val newsletterRepo: NewsletterRepo,
    private val favoritesRepo: FavoritesRepo,
    private val appNavigator: AppNavigator,
    private val appTracking: AppTracking,
    private val preferencesRepo: PreferencesRepo,
    private val userRepo: UserRepo,
) : CoreViewModel() {

    data class DynamicStartScreenState(
        val isLoading: Boolean = false,
        val error: Throwable? = null,
        val sections: List<StartPageSection> = emptyList(),
        val addToFavoriteBottomSheetState: AddToFavoriteState? = null,
        val newsletter: NewsletterState = NewsletterState(),
    )

    data class NewsletterState(
        val email: String = "",
        val isSubmitting: Boolean = false,
        val emailError: EmailError? = null,
        val isSubscribed: Boolean = false,
    )

    enum class EmailError { EMPTY, INVALID }

    /**
     * The form is prefilled with the stored email, or left empty when none is stored.
     */
    private val mutableScreenState = MutableStateFlow(
        DynamicStartScreenState(newsletter = NewsletterState(email = preferencesRepo.storedEmail.orEmpty()))
    )
    val screenState: StateFlow<DynamicStartScreenState> = mutableScreenState.asStateFlow()

    /**
     * The running loadSections job; the next call cancels it, so a slow earlier answer cannot
     * overwrite a newer one.
     */
    private var loadJob: Job? = null

    /**
     * The collector that mirrors the open sheet's state; it is replaced when another sheet opens
     * and cancelled when the sheet hides.
     */
    private var addToFavoriteJob: Job? = null

    init {
        loadSections()

        // Runs for the view model's lifetime and rewrites the sections currently held, including
        // ones loaded after this point.
        viewModelScope.launch {
            // Favourite changes made anywhere in the app update the hearts of the shown products.
            favoritesRepo.productIdToListIds.collect { map ->
                mutableScreenState.update { state ->
                    state.copy(sections = state.sections.map { section ->
                        section.withListIds { id -> map[id]?.toList() }
                    })
                }
            }
        }
    }

    /**
     * Reloads every section, with the recents as they are stored now.
     */
    fun loadSections() {
        loadJob?.cancel()
        mutableScreenState.update { it.copy(isLoading = true, error = null) }
        loadJob = viewModelScope.launch {
            // The recents are read once, so later changes to them do not reload the page. List ids
            // are requested only for a logged-in user.
            val recents = recentsRepo.entries.first()
            startScreenRepo.loadSections(recents, includeListIds = userRepo.isLoggedIn())
                .onSuccess { sections ->
                    mutableScreenState.update { it.copy(isLoading = false, error = null, sections = sections) }
                }
                .onFailure { error ->
                    mutableScreenState.update { it.copy(isLoading = false, error = error) }
                }
        }
    }

    /**
     * Reloads only the alerts section's content: the whole page is fetched again and the alerts
     * section of the answer replaces the shown one.
     */
    fun reloadAlerts() {
        // This job is not tracked by loadJob, so it can run beside a full load and is not
        // cancelled by one. Failures are ignored and the shown sections stay. If the answer has no
        // alerts section nothing changes, and if the shown page has none, the new one is not
        // added.
        viewModelScope.launch {
            val recents = recentsRepo.entries.first()
            startScreenRepo.loadSections(recents, includeListIds = userRepo.isLoggedIn())
                .onSuccess { sections ->
                    val alerts = sections.filterIsInstance<StartPageSection.Alerts>().firstOrNull()
                    mutableScreenState.update { state ->
                        state.copy(sections = state.sections.map { if (it is StartPageSection.Alerts && alerts != null) alerts else it })
                    }
                }
        }
    }

    /**
     * Tracking is sent for every section, even those whose show-all has no target here. Deals
     * navigate only when they carry a campaign.
     */
    fun onShowAllClicked(section: StartPageSection, index: Int) {
        appTracking.clickedShowAll(section.moduleTrackingName(), index)
        when (section) {
            is StartPageSection.Alerts -> appNavigator.showAllAlerts()
            is StartPageSection.PopularProducts -> appNavigator.showAllPopularProducts()
            is StartPageSection.Deals -> section.campaign?.let(appNavigator::showCampaign)
            else -> Unit
        }
    }

    /**
     * A click on an item of a section. In the alerts section a product opens the alert editor and an
     * alert is removed; elsewhere each node opens its own screen.
     */
    fun onNodeClicked(section: StartPageSection, node: StartPageNode, index: Int) {
        // Tracking is sent before the action, including for node types that do nothing.
        appTracking.clickedItemInModule(section.moduleTrackingName(), index)
        when (node) {
            is StartPageNode.ProductAlert -> removeAlert(node)
            is StartPageNode.Product ->
                if (section is StartPageSection.Alerts) appNavigator.editAlert(node.id) else appNavigator.showProduct(node)
            is StartPageNode.Category -> appNavigator.showCategory(node)
            is StartPageNode.Campaign -> appNavigator.showCampaign(node)
            is StartPageNode.Promotion -> appNavigator.showPromotions()
            is StartPageNode.ProductCollection -> appNavigator.showProductCollection(node)
            else -> Unit
        }
    }

    /**
     * Opens the product without any tracking, unlike onNodeClicked.
     */
    fun onProductClicked(product: StartPageNode.Product) {
        appNavigator.showProduct(product)
    }

    fun onSectionToggled(section: StartPageSection, collapsed: Boolean) {
        // Tracking receives the expanded state, the inverse of collapsed: collapsed = true reports
        // false.
        appTracking.clickedExpand(section.moduleTrackingName(), !collapsed)
    }

    private fun removeAlert(alert: StartPageNode.ProductAlert) {
        viewModelScope.launch {
            // Only on success is the local alert flag cleared (when the product id is numeric) and
            // the first node equal to the alert removed from each alerts section. A failure leaves
            // the list unchanged and shows no message.
            alertsRepo.deleteAlert(alert.product.id).onSuccess {
                alert.product.id.toIntOrNull()?.let(userRepo::unsetLocalUserProductAlert)
                mutableScreenState.update { state ->
                    state.copy(sections = state.sections.map { section ->
                        if (section is StartPageSection.Alerts) section.copy(nodes = section.nodes - alert) else section
                    })
                }
            }
        }
    }

    fun showAddToFavoriteBottomSheet(product: ProductDisplayable) {
        // Both callbacks hide the sheet first; the first one then opens the alert editor for the
        // product.
        val useCase = AddToFavoriteUseCase(
            viewModelScope,
            favoritesRepo,
            { hideAddToFavoriteBottomSheet(); appNavigator.editAlert(product.id) },
            product,
            { hideAddToFavoriteBottomSheet() },
            preferencesRepo,
        )
        // The previous sheet's collector is cancelled before the new one starts, so only one
        // sheet's states reach the screen.
        addToFavoriteJob?.cancel()
        addToFavoriteJob = viewModelScope.launch {
            useCase.addToFavoriteStateFlow.collect { state ->
                mutableScreenState.update { it.copy(addToFavoriteBottomSheetState = state) }
            }
        }
        useCase.load()
    }

    fun hideAddToFavoriteBottomSheet() {
        // The collector is cancelled first; otherwise a later sheet state could set the field
        // again after it is cleared.
        addToFavoriteJob?.cancel()
        addToFavoriteJob = null
        mutableScreenState.update { it.copy(addToFavoriteBottomSheetState = null) }
    }

    fun onExpertsHeaderClicked() {
        appTracking.expertsHubClicked()
        appNavigator.showAllExperts()
    }

    fun onExpertsGuaranteeClicked() {
        appTracking.expertsGuaranteeClicked()
        appNavigator.showExpertsGuarantee()
    }

    fun onExpertsMoreClicked() {
        appTracking.expertsMoreProfilesClicked()
        appNavigator.showAllExperts()
    }

    fun onExpertContentClicked(content: ExpertContent) {
        // Profiles and other content are tracked under separate events but open through the same
        // navigator call.
        if (content is ExpertContent.ExpertProfile) appTracking.expertsProfileClicked() else appTracking.expertsContentClicked()
        appNavigator.showExpertContent(content)
    }

    fun onExpertsViewed() {
        appTracking.expertSummaryViewed()
    }

    fun onNewsletterEmailChanged(email: String) {
        // Editing clears any earlier error, so an error shows again only after the next submit.
        mutableScreenState.update { it.copy(newsletter = it.newsletter.copy(email = email, emailError = null)) }
    }

    /**
     * An empty or malformed address is refused before anything is sent.
     */
    fun subscribeNewsletter() {
        // The trimmed address is validated and sent, but the untrimmed text stays in the form.
        // Spaces alone trim to empty and give EMPTY; text that does not match the address pattern
        // gives INVALID. In either case nothing is sent.
        val email = mutableScreenState.value.newsletter.email.trim()
        val emailError = when {
            email.isEmpty() -> EmailError.EMPTY
            !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> EmailError.INVALID
            else -> null
        }
        if (emailError != null) {
            mutableScreenState.update { it.copy(newsletter = it.newsletter.copy(emailError = emailError)) }
            return
        }
        mutableScreenState.update { it.copy(newsletter = it.newsletter.copy(isSubmitting = true, emailError = null)) }
        viewModelScope.launch {
            val result = newsletterRepo.subscribeNewsletter(email)
            // Only a successful sign-up stores the address. isSubscribed reflects this attempt, so
            // a failure after an earlier success sets it back to false.
            if (result.isSuccess) preferencesRepo.storedEmail = email
            mutableScreenState.update {
                it.copy(newsletter = it.newsletter.copy(isSubmitting = false, isSubscribed = result.isSuccess))
            }
            // The message bar is told whether the sign-up succeeded, and only after the state has
            // been updated.
            appNavigator.showMessageBar(result.isSuccess)
        }
    }

    fun showPrivacyPolicy() {
        appNavigator.showPrivacyPolicy()
    }

    fun showShopPreferences() {
        appNavigator.showShopPreferences()
    }

    /**
     * Only popular-products and deals sections are touched. A product whose id the lookup does not
     * know keeps its list ids: with a map holding only product 1, product 2 is left as it was. A
     * mapped id with an empty set gets an empty list.
     */
    private fun StartPageSection.withListIds(listIds: (String) -> List<String>?): StartPageSection {
        fun StartPageNode.Product.updated() = listIds(id)?.let { copy(listIds = it) } ?: this
        return when (this) {
            is StartPageSection.PopularProducts -> copy(nodes = nodes.map { it.updated() })
            is StartPageSection.Deals -> copy(nodes = nodes.map { it.updated() })
            else -> this
        }
    }
}
