/*
 * Builds the Jetpack Compose screen that creates or edits a product's price alert. AlertEditScreen
 * collects the view model's state flow. Once the state is Ready, it lays out the product row, the
 * price-drop settings, a collapsible block of product and shop filters, and a cancel/create button
 * row; while the state is Loading it shows a loading screen instead. The settings composables keep
 * almost no state of their own: each edit goes to the view model through a callback, and the
 * fields redraw from the next state it emits. A create or delete success, or a failed create,
 * closes the screen through onDismissWithResult(null), and the toolbar menu state is shared
 * through the two MutableState extensions at the end.
 */
package se.weltania.pricespy.alerts

import android.content.Context
import android.widget.Toast
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.ArrowDropUp
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import java.math.BigDecimal
import java.math.RoundingMode
import se.weltania.pricespy.R
import se.weltania.pricespy.analytics.LogEventOnResumeEffect
import se.weltania.pricespy.api.model.product.asProduct
import se.weltania.pricespy.api.model.product.asProductDisplayable
import se.weltania.pricespy.core.alerts.model.Alerts
import se.weltania.pricespy.core.offers.model.ProductOffer
import se.weltania.pricespy.core.products.model.PriceHistory
import se.weltania.pricespy.core.products.model.Product
import se.weltania.pricespy.login.LoginBottomModal
import se.weltania.pricespy.login.LoginSheetType
import se.weltania.pricespy.login.LoginType
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.util.ToolbarController
import se.weltania.pricespy.util.ToolbarUpdater
import se.weltania.pricespy.view.composables.IconRatingBar
import se.weltania.pricespy.view.composables.IconRatingBarData
import se.weltania.pricespy.view.composables.LeadingCheckbox
import se.weltania.pricespy.view.composables.LeadingRadioButton
import se.weltania.pricespy.view.composables.LoadingScreen
import se.weltania.pricespy.view.composables.MaterialButton
import se.weltania.pricespy.view.composables.MaterialTextButton
import se.weltania.pricespy.view.composables.PjTheme
import se.weltania.pricespy.view.composables.ProductListItem
import se.weltania.pricespy.view.composables.RotatingLoader
import se.weltania.pricespy.view.composables.SmallPriceHistoryGraph
import se.weltania.pricespy.view.composables.dimen

/**
 * Draws from viewModel.alertEditScreenState: the Ready branch is the whole editor, Loading shows a
 * loading screen and any other state draws nothing. onDismiss backs the cancel button and is also
 * handed to AlertEditActionsRow as onDelete, while onDismissWithResult closes the screen after a
 * finished create or delete or a failed create. offer, when given, is passed with the price
 * history to getPriceHistoryUpdated before the graph draws it.
 */
@Composable
fun AlertEditScreen(
    viewModel: AlertEditViewModel,
    onProductClick: (Product) -> Unit,
    onLoginPromoClick: (type: LoginType) -> Unit,
    onDismissWithResult: (AlertEditResult?) -> Unit,
    onDismiss: () -> Unit,
    offer: ProductOffer? = null,
    onShopPreferencesClick: () -> Unit,
    toolbarUpdater: ToolbarUpdater,
) {
    // Read during composition because the Toast and the shop preference labels need a plain
    // Context outside composable scope.
    val context = LocalContext.current

    LogEventOnResumeEffect(event = AlertEditScreenAnalyticsEvent)

    // Whether the filter block under the alert_filter header is open; it starts collapsed and
    // resets if the screen leaves composition.
    var showPromo by remember { mutableStateOf(false) }
    // Kept as a MutableState holder rather than a delegated var, so the same object can be handed
    // to AlertEditActionsRow and flipped from the toolbar lambda through getMenuExpanded and
    // setMenuExpanded.
    val showDropdown = remember { mutableStateOf(false) }
    val title = stringResource(R.string.alert_title)
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so state
    // updates arrive only while the screen is visible.
    val screenState by viewModel.alertEditScreenState.collectAsStateWithLifecycle()

    // Set only when a signed-out user taps create; it lives outside the when below, so the sheet
    // stays up whatever the screen state changes to.
    var loginSheetVisible by remember { mutableStateOf(false) }

    when (val state = screenState) {
        is AlertEditViewModel.AlertEditScreenState.Ready -> {
            // The key is the boolean, not the state, so the effect restarts only when "either
            // succeeded" flips; the screen is closed once per flip to true, even while other state
            // fields keep changing. When the key flips back to false the effect reruns, but the
            // check inside does nothing.
            LaunchedEffect(state.isCreateSuccess == true || state.isDeleteSuccess == true) {
                if (state.isCreateSuccess == true || state.isDeleteSuccess == true)
                    onDismissWithResult(null)
            }

            // The toolbar click lambda toggles the delete menu only while state.alert is non-null,
            // and does nothing otherwise; the trailing content is built by AlertEditActionsRow and
            // invoked with the toolbar's receiver.
            toolbarUpdater.LaunchUpdate {
                ToolbarController.ToolbarState(
                    title,
                    true,
                    true,
                    { if (state.alert != null) showDropdown.setMenuExpanded(!showDropdown.getMenuExpanded()) },
                    trailingContent = {
                        AlertEditActionsRow(
                            menuExpanded = showDropdown,
                            model = viewModel,
                            onDelete = onDismiss
                        )(this)
                    }
                )
            }

            // Only a failed create with an error set reaches here. errorMessage is resolved first
            // because stringResource can only run in composition, not inside the effect's
            // coroutine. Keyed on the error, the close-and-Toast runs once per error value and
            // again for a new one.
            if (state.isCreateSuccess == false && state.error != null) {
                val errorMessage = stringResource(R.string.error_message)
                LaunchedEffect(state.error) {
                    onDismissWithResult(null)
                    Toast.makeText(
                        context,
                        errorMessage,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            Surface(
                modifier = Modifier.fillMaxSize(),
            ) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // weight(1f) gives this scrolling column all the height the button row leaves,
                    // so the cancel and create buttons stay pinned at the bottom while the form
                    // scrolls.
                    Column(
                        Modifier
                            .verticalScroll(rememberScrollState())
                            .padding(MaterialTheme.dimen.spacing050)
                            .weight(1f),
                        verticalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing100),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // An existing alert's product takes priority over state.product, and with
                        // neither set no product row is drawn. A tap only navigates for the
                        // alert's product, so a row built from state.product alone ignores taps.
                        val displayable = state.alert?.product?.asProduct()?.asProductDisplayable()
                            ?: state.product?.asProductDisplayable()
                        displayable?.let {
                            ProductListItem(
                                it,
                                onClick = { state.alert?.product?.let { product -> onProductClick(product) } },
                                onLongClick = {},
                                saveToList = {},
                                showHeart = false,
                            )
                        }
                        HorizontalDivider()
                        // Receives the whole screenState rather than the smart-cast Ready value;
                        // PriceDropSettings checks the type again and draws nothing for any other
                        // state. Each handler object forwards one kind of edit to the view model.
                        PriceDropSettings(
                            onPercentageChange = { viewModel.percentageValue(it) },
                            state = screenState,
                            onPercentageCalculated = PercentageCalculatedHandler(viewModel),
                            onPercentageValue = PercentageValueHandler(viewModel),
                            history = state.productPriceHistory?.getPriceHistoryUpdated(offer),
                            onPriceStepChange = PriceStepChangeHandler(viewModel),
                            onPriceStepChecked = PriceStepCheckedHandler(viewModel),
                        )

                        // animateContentSize makes the filter block grow and shrink over 300 ms
                        // when showPromo toggles, instead of jumping.
                        Column(
                            Modifier
                                .padding(horizontal = MaterialTheme.dimen.spacing050)
                                .fillMaxHeight()
                                .fillMaxWidth()
                                .animateContentSize(
                                    animationSpec = tween(durationMillis = 300, easing = LinearOutSlowInEasing)
                                )
                        ) {
                            // The whole header row is the tap target; the arrow points up while
                            // the block is open and down while it is closed.
                            Row(
                                Modifier
                                    .fillMaxWidth()
                                    .clickable { showPromo = !showPromo }
                                    .padding(bottom = MaterialTheme.dimen.spacing100),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Text(
                                    text = stringResource(R.string.alert_filter),
                                    style = MaterialTheme.typography.titleLarge
                                )
                                Icon(if (showPromo) Icons.Default.ArrowDropUp else Icons.Default.ArrowDropDown, null)
                            }

                            if (showPromo) {
                                // Remembered inside the if, so it goes back to false each time the
                                // block is collapsed and reopened.
                                var ratingSelected by remember { mutableStateOf(false) }
                                Column {
                                    ProductPreferences(
                                        modifier = Modifier,
                                        onShopPreferencesClick = onShopPreferencesClick,
                                        state = screenState,
                                        onInStockChange = InStockCheckHandler(viewModel),
                                        onRefurbishedChange = RefurbishedCheckHandler(viewModel),
                                        onShopPreferenceChange = ShopPreferenceHandler(viewModel),
                                        onRatingChange = {
                                            ratingSelected = true
                                            viewModel.onRatingChange(it)
                                        },
                                        onFeaturedChange = FeaturedShopCheckHandler(viewModel),
                                        context = context,
                                    )
                                }
                            }
                        }
                    }
                    // Placed outside the scrolling column, so these buttons never scroll out of
                    // view.
                    Row(
                        modifier = Modifier.padding(MaterialTheme.dimen.spacing050),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        MaterialTextButton(
                            onClick = onDismiss,
                            modifier = Modifier.weight(1f)
                        ) {
                            Text(stringResource(R.string.general_cancel).uppercase())
                        }
                        Spacer(Modifier.width(MaterialTheme.dimen.spacing050))
                        // Disabled while a save is in flight, and debounced by 500 ms, so a double
                        // tap cannot send the same alert twice. Alerts belong to an account, so a
                        // signed-out user gets the login sheet instead.
                        MaterialButton(
                            onClick = if (state.isLoggedIn) CreateAlertAction(state, viewModel) {} else ({ loginSheetVisible = true }),
                            modifier = Modifier.weight(1f),
                            enabled = !state.isLoading,
                            delayMillis = 500
                        ) {
                            Text(stringResource(R.string.alert_create))
                        }
                    }
                }
            }
            // Drawn after the Surface at full size, with the background color and a centred
            // loader, while isGraphLoading is true; in a stacking parent such as a Box it hides
            // the form beneath.
            if (state.isGraphLoading)
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colorScheme.background),
                    contentAlignment = Alignment.Center
                ) { RotatingLoader() }
        }

        is AlertEditViewModel.AlertEditScreenState.Loading -> LoadingScreen()

        else -> Unit
    }

    // DISMISS flips the flag, and because the sheet is only shown while the flag is true, that
    // always hides it. Every other login type goes to onLoginPromoClick and leaves the sheet open.
    if (loginSheetVisible) {
        LoginBottomModal(
            loginSheetType = LoginSheetType.FEATURE,
            onLoginSheetResult = { type: LoginType ->
                when (type) {
                    LoginType.DISMISS -> loginSheetVisible = !loginSheetVisible
                    else -> onLoginPromoClick(type)
                }
            })
    }
}

/**
 * Draws the price target controls: a percentage field, quick-pick chips, the price history graph
 * with last year's range, and an optional price step. Values come from the Ready state, and every
 * change goes back through the callbacks, so the fields show what the view model stores rather
 * than raw keystrokes. Draws nothing for a non-Ready state.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PriceDropSettings(
    modifier: Modifier = Modifier,
    onPercentageChange: (String) -> Unit,
    state: AlertEditViewModel.AlertEditScreenState,
    onPercentageCalculated: (BigDecimal) -> Unit,
    onPercentageValue: (String) -> Unit,
    history: PriceHistory? = null,
    onPriceStepChange: (String) -> Unit,
    onPriceStepChecked: (Boolean) -> Unit,
) {
    when (state) {
        is AlertEditViewModel.AlertEditScreenState.Ready -> {
            // An empty state map and an unset selection are handed to SmallPriceHistoryGraph;
            // selectedId is never assigned here, so the graph always gets null as its selected
            // position.
            val width = remember { mutableStateMapOf<String, Int>() }
            var selectedId: Int? by remember { mutableStateOf(null) }
            // Re-created whenever percentageConverted changes, so the Done action sends the
            // state's current value as its full text, which can carry a fraction the field hides.
            val percentageInput by remember(state.percentageConverted) {
                mutableStateOf(state.percentageConverted.toString())
            }

            Column(
                modifier = modifier.selectableGroup(),
                verticalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing050),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    stringResource(R.string.alert_title),
                    modifier = Modifier.fillMaxWidth(),
                    style = MaterialTheme.typography.titleMedium
                )
                Text(
                    stringResource(R.string.alert_notification),
                    style = MaterialTheme.typography.bodyMedium
                )

                Column {
                    // toInt drops any fraction, so 12.5 shows as "12"; a null value leaves the
                    // field empty.
                    val percentage = state.percentageConverted?.toInt()
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing050),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        TextField(
                            value = (percentage ?: "").toString(),
                            onValueChange = { if (it.length <= 9) onPercentageValue(it) },
                            modifier = Modifier.weight(0.6f),
                            enabled = true,
                            readOnly = false,
                            trailingIcon = { Text("%") },
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Number,
                                imeAction = ImeAction.Done
                            ),
                            keyboardActions = KeyboardActions(onAny = { onPercentageChange(percentageInput) }),
                            shape = MaterialTheme.shapes.medium,
                            colors = TextFieldDefaults.colors(
                                focusedContainerColor = MaterialTheme.colorScheme.background,
                                unfocusedContainerColor = MaterialTheme.colorScheme.background,
                                cursorColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f),
                                focusedIndicatorColor = Color.Transparent,
                                unfocusedIndicatorColor = Color.Transparent,
                            ),
                        )
                    }
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = MaterialTheme.dimen.spacing100),
                    ) {
                        // Each chip carries the share of the price left after the drop, 1 − p/100:
                        // 5% gives 0.95 and 25% gives 0.75. Building the BigDecimal from the
                        // Double's string makes it exactly 0.95, not the long binary expansion
                        // that BigDecimal(0.95) would hold.
                        val items = listOf(
                            AlertEditViewModel.PercentageValue("5%", BigDecimal(.95.toString())),
                            AlertEditViewModel.PercentageValue("10%", BigDecimal(.9.toString())),
                            AlertEditViewModel.PercentageValue("15%", BigDecimal(.85.toString())),
                            AlertEditViewModel.PercentageValue("25%", BigDecimal(.75.toString())),
                            AlertEditViewModel.PercentageValue("50%", BigDecimal(.5.toString())),
                        )

                        // Equal weights give the five chips equal shares of the row; a tap sends
                        // that chip's multiplier to onPercentageCalculated, for example 0.85 for
                        // "15%".
                        items.forEach { item ->
                            Box(
                                modifier = Modifier
                                    .padding(horizontal = 4.dp)
                                    .border(1.dp, MaterialTheme.colorScheme.surfaceVariant, RoundedCornerShape(18.dp))
                                    .weight(0.1f)
                                    .clip(RoundedCornerShape(18.dp))
                                    .clickable { onPercentageCalculated(item.percentageValue) },
                                contentAlignment = Alignment.Center,
                            ) { Text(item.title, modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp)) }
                        }
                    }
                }
            }

            Column(modifier = Modifier.fillMaxWidth()) {
                // Without a history no graph is drawn; with a history that has zero points, the
                // graph is told it is loading.
                if (history != null) {
                    SmallPriceHistoryGraph(
                        modifier = Modifier.height(150.dp),
                        priceHistory = history.copy(importantDates = history.importantDates.ifEmpty { emptyList() }),
                        selectedPosition = selectedId,
                        widths = width,
                        isLoading = state.isGraphLoading || history.priceHistory.isEmpty()
                    )
                }

                // Both prices are rounded up to whole units with CEILING, so 199.01 becomes 200
                // and 349.00 stays 349; a missing history or price gives null.
                val lowestPrice = history?.lowestPrice?.price?.toBigDecimal()
                    ?.setScale(0, RoundingMode.CEILING)?.toInt()
                val highestPrice = history?.highestPrice?.price?.toBigDecimal()
                    ?.setScale(0, RoundingMode.CEILING)?.toInt()
                Text(
                    buildAnnotatedString {
                        withStyle(MaterialTheme.typography.titleMedium.toSpanStyle()) {
                            // The lowest price is printed as a bare number, or nothing if null,
                            // while the highest goes through LocaleInfo.currencyFormat. Only this
                            // range carries the titleMedium span style; the last-year text after
                            // it keeps the default style.
                            append(" ${lowestPrice ?: ""} - ${LocaleInfo.currencyFormat(highestPrice?.toBigDecimal())}")
                        }
                        append(", ${stringResource(R.string.alert_price_last_year)}")
                    },
                    modifier = Modifier.padding(vertical = MaterialTheme.dimen.spacing100),
                )

                Column(verticalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing050)) {
                    // A null flag counts as unchecked, the same as false.
                    LeadingCheckbox(
                        checked = state.isPriceStepCheckChanged == true,
                        onValueChanged = onPriceStepChecked,
                    ) {
                        Text(stringResource(R.string.alert_price_step))
                    }
                }

                Row {
                    // Editable only while the price step box is checked. The field shows priceStep
                    // with any fraction dropped, and input over 8 characters is ignored. Unlike
                    // the percentage field, the keyboard action sends nothing here.
                    TextField(
                        modifier = Modifier.weight(0.6f),
                        value = state.priceStep?.toInt()?.toString() ?: "",
                        enabled = state.isPriceStepCheckChanged == true,
                        readOnly = state.isPriceStepCheckChanged == false,
                        trailingIcon = { Text(stringResource(R.string.alert_currency)) },
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.Done
                        ),
                        colors = TextFieldDefaults.colors(
                            focusedContainerColor = MaterialTheme.colorScheme.background,
                            unfocusedContainerColor = MaterialTheme.colorScheme.background,
                            cursorColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f),
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent,
                        ),
                        shape = MaterialTheme.shapes.medium,
                        onValueChange = { if (it.length <= 8) onPriceStepChange(it) },
                    )
                }
            }
        }
        else -> Unit
    }
}

/**
 * Draws the filter options: in-stock and refurbished checkboxes, a shop preference radio group
 * with an edit button, a minimum shop rating bar and a featured-shops checkbox. Each control reads
 * its value from the Ready state and reports changes through its own callback, and nothing is
 * drawn for other states. context is used only to look up the radio labels.
 */
@Composable
fun ProductPreferences(
    modifier: Modifier,
    onShopPreferencesClick: () -> Unit,
    state: AlertEditViewModel.AlertEditScreenState,
    onInStockChange: (Boolean) -> Unit,
    onRefurbishedChange: (Boolean) -> Unit,
    onShopPreferenceChange: (Alerts.ProductPriceAlertShopSettings) -> Unit,
    onRatingChange: (Int) -> Unit,
    onFeaturedChange: (Boolean) -> Unit,
    context: Context,
) {
    when (state) {
        is AlertEditViewModel.AlertEditScreenState.Ready -> {
            Column(
                modifier = modifier.selectableGroup(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                Box(
                    Modifier
                        .fillMaxWidth()
                        .padding(vertical = MaterialTheme.dimen.spacing050),
                    contentAlignment = Alignment.TopStart
                ) {
                    Column(
                        Modifier
                            .fillMaxWidth()
                            .background(MaterialTheme.colorScheme.background, MaterialTheme.shapes.medium)
                    ) {
                        Text(
                            text = stringResource(R.string.alert_product_settings),
                            modifier = Modifier.padding(MaterialTheme.dimen.spacing050),
                            style = MaterialTheme.typography.titleMedium
                        )

                        // Both checkboxes treat a null flag as unchecked.
                        LeadingCheckbox(
                            checked = state.isInStockCheckChange == true,
                            onValueChanged = onInStockChange,
                        ) {
                            Text(stringResource(R.string.alert_in_stock))
                        }

                        LeadingCheckbox(
                            checked = state.isRefurbishedCheckChange == true,
                            onValueChanged = onRefurbishedChange,
                        ) {
                            Text(stringResource(R.string.alert_refurbished))
                        }
                    }
                }

                Column(
                    Modifier
                        .fillMaxWidth()
                        .background(MaterialTheme.colorScheme.background, MaterialTheme.shapes.medium)
                ) {
                    Column(Modifier.fillMaxWidth()) {
                        Row(
                            Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                        ) {
                            Text(
                                text = stringResource(R.string.alert_shops_preferences),
                                modifier = Modifier.padding(MaterialTheme.dimen.spacing050),
                                style = MaterialTheme.typography.titleMedium
                            )
                            // Only calls onShopPreferencesClick; it does not change the radio
                            // choice below.
                            OutlinedButton(
                                onClick = onShopPreferencesClick,
                                shape = RoundedCornerShape(8.dp),
                            ) {
                                Text(text = stringResource(R.string.general_edit))
                            }
                        }

                        val items = listOf(
                            Alerts.ProductPriceAlertShopSettings.ALL,
                            Alerts.ProductPriceAlertShopSettings.ONLY_LIKED,
                            Alerts.ProductPriceAlertShopSettings.EXCLUDE_DISLIKED,
                        )
                        // The radios are marked from state.selectedShopPreference, not from this
                        // local value, so a tapped option shows as selected only once the view
                        // model reports it back.
                        var selectedShopPreferences by remember {
                            mutableStateOf(items[1])
                        }

                        items.forEach {
                            LeadingRadioButton(
                                selected = it == state.selectedShopPreference,
                                onSelect = {
                                    selectedShopPreferences = it
                                    onShopPreferenceChange(it)
                                },
                                content = { Text(shopPreferenceLabel(shopPreference = it.name, context) ?: "") }
                            )
                        }
                    }

                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Text(
                            text = stringResource(R.string.alert_only_shops_rating),
                            modifier = Modifier.padding(MaterialTheme.dimen.spacing100),
                            style = MaterialTheme.typography.titleMedium
                        )
                        // Five badge pairs, each a featured and an unfeatured drawable, labelled
                        // "1" to "5"; a badge's list index is its rating minus one.
                        val data = listOf(
                            IconRatingBarData(R.drawable.ic_shop_rating_badge_0, R.drawable.ic_shop_rating_badge_0_unfeatured, "1"),
                            IconRatingBarData(R.drawable.ic_shop_rating_badge_1, R.drawable.ic_shop_rating_badge_1_unfeatured, "2"),
                            IconRatingBarData(R.drawable.ic_shop_rating_badge_2, R.drawable.ic_shop_rating_badge_2_unfeatured, "3"),
                            IconRatingBarData(R.drawable.ic_shop_rating_badge_3, R.drawable.ic_shop_rating_badge_3_unfeatured, "4"),
                            IconRatingBarData(R.drawable.ic_shop_rating_badge_4, R.drawable.ic_shop_rating_badge_4_unfeatured, "5"),
                        )

                        // data.size / 2 is 5 / 2 = 2, so with no stored minimum the bar sits on
                        // index 2, the badge labelled "3".
                        val (startPosition, setStartPosition) = remember { mutableIntStateOf(data.size / 2) }
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            IconRatingBar(
                                data = data,
                                rating = state.minShopRating?.minus(1) ?: startPosition,
                                setRating = onRatingChange,
                                highlight = state.isRatingSelected
                            )
                        }
                        LeadingCheckbox(
                            checked = state.isFeaturedShop == true,
                            onValueChanged = onFeaturedChange
                        ) {
                            Text(stringResource(R.string.alert_featured_shops))
                        }
                    }
                }
            }
        }
        else -> Unit
    }
}

/**
 * Maps a shop preference constant's name to its localized label with context.getString. Any other
 * string, including a name in different case, returns null, so renaming an enum constant makes its
 * label fall through to null.
 */
fun shopPreferenceLabel(
    shopPreference: String,
    context: Context
): String? {
    return when (shopPreference) {
        "ALL" -> context.getString(R.string.alert_all_shops)
        "ONLY_LIKED" -> context.getString(R.string.alert_only_favourite_shops)
        "EXCLUDE_DISLIKED" -> context.getString(R.string.alert_exclude_disliked_shops)
        else -> null
    }
}

/**
 * Preview only: draws the mock price history graph and the filter block under a default Ready
 * state, with every callback a no-op.
 */
@Preview(showBackground = true)
@Composable
fun AlertPreview() {
    val context = LocalContext.current
    PjTheme {
        Column {
            val width = remember { mutableStateMapOf<String, Int>() }
            var selectedId: Int? by remember { mutableStateOf(null) }

            val priceHistory = PriceHistory.mockData

            val state = AlertEditViewModel.AlertEditScreenState.Ready()

            // Mirrors the graph call in PriceDropSettings, so the preview shows the loading look
            // only if the default state says graph loading or the mock history has no points.
            SmallPriceHistoryGraph(
                modifier = Modifier.height(150.dp),
                priceHistory = priceHistory.copy(importantDates = priceHistory.importantDates.ifEmpty { emptyList() }),
                selectedPosition = selectedId,
                widths = width,
                isLoading = state.isGraphLoading || priceHistory.priceHistory.isEmpty()
            )
            ProductPreferences(
                modifier = Modifier,
                onShopPreferencesClick = {},
                state = state,
                onInStockChange = {},
                onRefurbishedChange = {},
                onShopPreferenceChange = {},
                onRatingChange = {},
                onFeaturedChange = {},
                context = context,
            )
        }
    }
}

/** Whether the edit menu (delete) below the toolbar's button is open. */
internal fun MutableState<Boolean>.getMenuExpanded(): Boolean = value

/**
 * Writing value recomposes whatever reads it; the toolbar lambda flips it with getMenuExpanded,
 * and AlertEditActionsRow receives the same holder.
 */
internal fun MutableState<Boolean>.setMenuExpanded(expanded: Boolean) {
    value = expanded
}
