/*
 * Builds the start page from the view model's screen state, filtered to the sections worth
 * showing, and routes every tap back to the view model or the app's navigation helpers. Most
 * section renderers are built from the section and its callbacks and then invoked with (), each
 * drawing its module inside the list item. A single showLoginDialog flag is shared by the product
 * modules and the login sheet. The newsletter module collects the same screen state on its own.
 */
package se.weltania.pricespy.start

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import se.weltania.pricespy.R
import se.weltania.pricespy.api.model.product.asProduct
import se.weltania.pricespy.core.start.DynamicStartScreenViewModel
import se.weltania.pricespy.core.start.model.StartPageNode
import se.weltania.pricespy.core.start.model.StartPageSection
import se.weltania.pricespy.favorites.AddToFavoriteListBottomSheet
import se.weltania.pricespy.login.LoginBottomModal
import se.weltania.pricespy.login.LoginSheetType
import se.weltania.pricespy.util.CompareContainer
import se.weltania.pricespy.util.Navigation
import se.weltania.pricespy.view.composables.ErrorMessage
import se.weltania.pricespy.view.composables.LoadingScreen
import se.weltania.pricespy.view.composables.MaterialButton
import se.weltania.pricespy.view.composables.MaterialTextButton
import se.weltania.pricespy.view.composables.ModuleType
import se.weltania.pricespy.view.composables.dimen

/**
 * The start page: the backend's sections in its order, each as its module with a header. ModuleType
 * All reloads the page and Alerts only the alerts module; a change of adCount reloads it too.
 * Ad sections hold a placement of the ad service, which is not shown here.
 */
@Composable
fun DynamicStartScreen(
    adCount: Int,
    moduleType: ModuleType,
    navController: NavController = rememberNavController(),
    viewModel: DynamicStartScreenViewModel = koinViewModel(parameters = { parametersOf(navController) }),
) {
    val context = LocalContext.current
    val state by viewModel.screenState.collectAsStateWithLifecycle()
    // This MutableState is handed to the product modules so they can open the login sheet. It is
    // remembered only for this composition.
    val showLoginDialog = remember { mutableStateOf(false) }

    // The effect is keyed on both inputs, so a new moduleType or adCount reruns it. For example,
    // adCount going from 2 to 3 under ModuleType.All calls loadSections again. Other module types
    // do nothing here.
    LaunchedEffect(moduleType, adCount) {
        when (moduleType) {
            ModuleType.All -> viewModel.loadSections()
            ModuleType.Alerts -> viewModel.reloadAlerts()
            else -> Unit
        }
    }

    // A long press on a product adds it to the compare list.
    val onCompare: (StartPageNode.Product) -> Unit = { product ->
        CompareContainer.addProductAnimation(context, product.asProduct())
    }
    // These method references are taken once per composition and shared by every section.
    val onNodeClick = viewModel::onNodeClicked
    val onShowAll = viewModel::onShowAllClicked
    // Hidden sections get no index, so the index passed to headers counts only shown sections.
    val sections = state.sections.filter { it.isShown() }

    when {
        // The loading and error screens appear only while nothing is shown. Once sections exist, a
        // reload or a failure keeps the old list on screen.
        state.isLoading && sections.isEmpty() -> LoadingScreen()
        state.error != null && sections.isEmpty() -> ErrorMessage(
            modifier = Modifier.fillMaxSize().padding(MaterialTheme.dimen.spacing100),
            onClick = viewModel::loadSections,
        )

        else -> LazyColumn(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing050),
        ) {
            // Items have no keys, so Compose identifies them by position.
            itemsIndexed(sections) { index, section ->
                Column(modifier = Modifier.fillMaxWidth()) {
                    when (section) {
                        is StartPageSection.Recents -> {
                            RecentsHeader(section)()
                            // Tapping a recent label starts a search for it through
                            // Navigation.Helper.
                            RecentsSectionContent(
                                section,
                                { label -> Navigation.Helper.search(context, label) },
                                onCompare,
                                onNodeClick,
                            )()
                        }

                        is StartPageSection.Alerts -> {
                            // The header's two-argument callback ignores both arguments and opens
                            // the shop preferences.
                            AlertsHeaderSection({ _, _ -> viewModel.showShopPreferences() }, section, index)()
                            AlertsSection(section, viewModel::onProductClicked, onNodeClick)()
                        }

                        is StartPageSection.Deals -> {
                            DealsHeader(section, onShowAll, index)()
                            OtherProductsModule(
                                section,
                                viewModel::showAddToFavoriteBottomSheet,
                                showLoginDialog,
                                onNodeClick,
                                onCompare,
                            )()
                        }

                        is StartPageSection.PopularProducts -> {
                            PopularProductsHeader(onShowAll, section, index)()
                            PopularProductsModule(
                                section,
                                viewModel::showAddToFavoriteBottomSheet,
                                showLoginDialog,
                                onNodeClick,
                                onCompare,
                            )()
                        }

                        is StartPageSection.Categories -> CategoriesSection(section, onNodeClick, viewModel::onSectionToggled)()

                        is StartPageSection.Experts -> {
                            // The effect is keyed on the section, so onExpertsViewed runs when the
                            // section first composes and again when its value changes, not on
                            // every recomposition.
                            LaunchedEffect(section) { viewModel.onExpertsViewed() }
                            ExpertsModule(
                                section,
                                viewModel::onExpertsHeaderClicked,
                                viewModel::onExpertsGuaranteeClicked,
                                viewModel::onExpertContentClicked,
                                viewModel::onExpertsMoreClicked,
                            )()
                        }

                        is StartPageSection.Newsletter -> NewsletterModule(viewModel)

                        else -> Unit
                    }
                }
            }
        }
    }

    // While the login sheet is open, the add-to-favorite sheet is not composed, even if its state
    // is set.
    if (showLoginDialog.value) {
        // LoginTypeSelected is given the context and the shared flag.
        LoginBottomModal(
            loginSheetType = LoginSheetType.FEATURE,
            onLoginSheetResult = LoginTypeSelected(context, showLoginDialog)::onLoginTypeSelected,
        )
    } else {
        // The local copy lets the null check smart-cast. Dismissing asks the view model to clear
        // the state.
        val sheetState = state.addToFavoriteBottomSheetState
        if (sheetState != null) {
            AddToFavoriteListBottomSheet(
                addToFavoriteState = sheetState,
                onDismiss = viewModel::hideAddToFavoriteBottomSheet,
            )
        }
    }
}

/**
 * Sections with nothing to list (no recents yet, no alerts) are left out, as are the ad
 * placements.
 */
private fun StartPageSection.isShown(): Boolean = when (this) {
    is StartPageSection.Recents -> nodes.isNotEmpty()
    is StartPageSection.Alerts -> nodes.isNotEmpty()
    is StartPageSection.Deals -> nodes.isNotEmpty()
    is StartPageSection.PopularProducts -> nodes.isNotEmpty()
    is StartPageSection.Categories -> nodes.isNotEmpty()
    is StartPageSection.Ad -> false
    else -> true
}

/**
 * The newsletter sign-up: the address (filled with the stored one), the subscribe button and the
 * privacy policy. An empty or malformed address is refused under the field.
 */
@Composable
private fun NewsletterModule(viewModel: DynamicStartScreenViewModel) {
    // Reading the state here scopes recomposition of the form to this composable.
    val state by viewModel.screenState.collectAsStateWithLifecycle()
    val newsletter = state.newsletter
    val spacing = MaterialTheme.dimen
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = spacing.spacing100),
        verticalArrangement = Arrangement.spacedBy(spacing.spacing050),
    ) {
        Text(text = stringResource(R.string.newsletter_title), style = MaterialTheme.typography.titleMedium)
        // Once subscribed, only the title and the success text remain; return@Column skips the
        // form.
        if (newsletter.isSubscribed) {
            Text(text = stringResource(R.string.newsletter_success), style = MaterialTheme.typography.bodyMedium)
            return@Column
        }
        Text(text = stringResource(R.string.newsletter_description), style = MaterialTheme.typography.bodyMedium)
        // The field shows newsletter.email from the view model, so each keystroke round-trips
        // through onNewsletterEmailChanged. The keyboard's Send action submits just as the button
        // does.
        OutlinedTextField(
            value = newsletter.email,
            onValueChange = viewModel::onNewsletterEmailChanged,
            modifier = Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.email)) },
            singleLine = true,
            isError = newsletter.emailError != null,
            supportingText = newsletter.emailError?.let { error ->
                {
                    Text(
                        stringResource(
                            when (error) {
                                // The when has no else branch, so every EmailError value must be
                                // mapped here for the code to compile.
                                DynamicStartScreenViewModel.EmailError.EMPTY -> R.string.newsletter_email_empty
                                DynamicStartScreenViewModel.EmailError.INVALID -> R.string.newsletter_email_invalid
                            },
                        ),
                    )
                }
            },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Send),
            keyboardActions = KeyboardActions(onSend = { viewModel.subscribeNewsletter() }),
        )
        // The button is disabled while newsletter.isSubmitting is set, so taps during a running
        // request do nothing.
        MaterialButton(
            onClick = viewModel::subscribeNewsletter,
            modifier = Modifier.fillMaxWidth(),
            enabled = !newsletter.isSubmitting,
        ) {
            Text(stringResource(R.string.newsletter_subscribe))
        }
        Box {
            MaterialTextButton(onClick = viewModel::showPrivacyPolicy) {
                Text(stringResource(R.string.newsletter_privacy_policy))
            }
        }
        Text(text = stringResource(R.string.newsletter_footer), style = MaterialTheme.typography.bodySmall)
    }
}
