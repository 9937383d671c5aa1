/*
 * Builds the Compose screen for editing a price alert: trigger choice with price inputs, a minimum
 * shop rating, and how the user is notified, above a bottom bar with Save and optional Delete.
 * AlertEditViewContent reads the view model's flows, copies their first values into local
 * remembered state, and hands that state to stateless child composables that report edits back
 * only through callbacks. Nothing reaches the view model until Save, except rating picks, which
 * are also sent at once. Save sends the messages in a fixed order and then runs the suspend store
 * call, scrolling to the top if an error message is present afterwards.
 */
package se.weltania.pricespy.alerts.edit

import androidx.compose.foundation.*
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.*
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.*
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Error
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch
import java.math.BigDecimal
import se.weltania.pricespy.R
import se.weltania.pricespy.R.drawable.ic_shop_rating_badge_0
import se.weltania.pricespy.R.drawable.ic_shop_rating_badge_0_unfeatured
import se.weltania.pricespy.R.drawable.ic_shop_rating_badge_1
import se.weltania.pricespy.R.drawable.ic_shop_rating_badge_1_unfeatured
import se.weltania.pricespy.R.drawable.ic_shop_rating_badge_2
import se.weltania.pricespy.R.drawable.ic_shop_rating_badge_2_unfeatured
import se.weltania.pricespy.R.drawable.ic_shop_rating_badge_3
import se.weltania.pricespy.R.drawable.ic_shop_rating_badge_3_unfeatured
import se.weltania.pricespy.R.drawable.ic_shop_rating_badge_4
import se.weltania.pricespy.R.drawable.ic_shop_rating_badge_4_unfeatured
import se.weltania.pricespy.alerts.AlertTriggerOption
import se.weltania.pricespy.alerts.AlertTriggerOption.TRIGGER_BELOW_THRESHOLD
import se.weltania.pricespy.alerts.AlertTriggerOption.TRIGGER_STOCK_CHANGE
import se.weltania.pricespy.user.LocaleInfo

@Composable
fun AlertEditViewContent(viewModel: AlertsEditViewModel, onNotificationSettingsClicked: () -> Unit) {
    // Nothing is drawn while the view state is null; the whole screen sits inside this let block,
    // so its remembered values are dropped and seeded again if the state goes null and comes back.
    val currentViewState by viewModel.viewState.collectAsState()
    currentViewState?.let { viewState ->
        val coroutineScope = rememberCoroutineScope()
        val lazyListState = rememberLazyListState()
        val errorMessage by viewModel.errorMessage.collectAsState()
        val subscriptionPrefs by viewModel.subscriptionPrefs.collectAsState()
        // Rebuilt on every recomposition: the below-threshold trigger is always offered first, and
        // stock change is added only when watchGetInStockVisible is set, so the list holds one or
        // two entries.
        val alertTriggerOptions = mutableListOf(TRIGGER_BELOW_THRESHOLD)
        if (viewState.watchGetInStockVisible) {
            alertTriggerOptions.add(TRIGGER_STOCK_CHANGE)
        }

        // These remember calls have no keys, so they are seeded once from the first non-null view
        // state and later emissions do not overwrite what the user has typed or toggled.
        val watchPriceInputState = remember { mutableStateOf(viewState.watchBelowPriceInput) }
        val priceDropInputState = remember { mutableStateOf(viewState.priceDropInput) }
        // Holds the chosen badge as a pair of drawable ids (featured, unfeatured), or null when no
        // minimum rating is chosen; ShopRatingLayout compares it by pair equality.
        val selectedRating = remember { mutableStateOf(viewModel.editRatingDrawables) }
        val notifyWhenInStockChecked = remember { mutableStateOf(viewState.notifyWhenInStockChecked) }
        val priceDropChecked = remember { mutableStateOf(viewState.priceDropChecked) }
        val selectedTriggerOption = remember { mutableStateOf(viewModel.getSelectedEditWatchOption()) }
        // Keyed on the labels pair, so this state is recreated whenever the view state brings a
        // different pair, unlike the unkeyed states above.
        val shopRatingLabels = remember(viewState.storeRatingLabelsPair) { mutableStateOf(viewState.storeRatingLabelsPair) }
        val softwareKeyboardController = LocalSoftwareKeyboardController.current
        // The stored email may be null; the email field shows it as an empty string, and the raw
        // value, null included, is what store receives.
        val emailFromPrefs = remember { mutableStateOf(viewModel.storedEmail) }

        // The Scaffold's bottom bar keeps Save and Delete pinned below the scrolling list.
        Scaffold(bottomBar = {
            AlertEditButtonRow(viewModel.isLoggedIn,
                    onDeleteClick = { viewModel.onMessage(DeleteConfirmClick) },
                    onSaveClick = {
                        if (selectedTriggerOption.value == TRIGGER_STOCK_CHANGE) {
                            // Save sends its messages in a fixed order (trigger, in-stock flag,
                            // price policy, price, rating) and only then calls store. Choosing
                            // stock change maps to ANY_PRICE; any other selection maps to
                            // PRICE_BELOW.
                            viewModel.onMessage(SetPreferredTrigger(TriggerPreference.ANY_PRICE))
                        }
                        else
                            viewModel.onMessage(SetPreferredTrigger(TriggerPreference.PRICE_BELOW))

                        if (notifyWhenInStockChecked.value) {
                            // Both branches send a message, so the flag is always set explicitly
                            // on save rather than only when it is true.
                            viewModel.onMessage(NotifyWhenInStock(true))
                        } else {
                            viewModel.onMessage(NotifyWhenInStock(false))
                        }

                        if (priceDropChecked.value) {
                            // The price-drop switch picks which input is saved. With it on, the
                            // price-drop text goes under PRICE_DROP with the manual-input policy.
                            // With it off, the watch-below text goes under PRICE_BELOW with the
                            // subtract-one-percent policy. Either way the text is sent as typed.
                            viewModel.onMessage(SetPriceBelowOrder(POLICY_MANUAL_INPUT))
                            viewModel.onMessage(SetPriceBelow(PRICE_DROP, priceDropInputState.value))
                        } else {
                            viewModel.onMessage(SetPriceBelowOrder(POLICY_SUBTRACT_ONE_PERCENT))
                            viewModel.onMessage(SetPriceBelow(PRICE_BELOW, watchPriceInputState.value))
                        }

                        viewModel.onMessage(SetRating(selectedRating.value))

                        coroutineScope.launch {
                            // store is a suspend call, so it runs in the remembered scope. After
                            // it returns, the collected error state is read; if it is non-empty
                            // the list jumps to item 0, the trigger options.
                            viewModel.store(emailFromPrefs.value)
                            if (!errorMessage.isNullOrEmpty()) {
                                lazyListState.scrollToItem(0)
                            }
                        }
                    })
        }) { innerPadding ->
            LazyColumn(modifier = Modifier
                    .background(MaterialTheme.colors.surface)
                    .padding(horizontal = 16.dp)
                    .fillMaxSize(), state = lazyListState,
                    contentPadding = PaddingValues(bottom = 100.dp)) {
                // The list has five items in this order: trigger options, divider, shop rating,
                // divider, notify-by. The scroll-to-top on error depends on the trigger options
                // being item 0.
                item {
                    TriggerOptionsLayout(modifier = Modifier.padding(top = 16.dp),
                            options = alertTriggerOptions,
                            selectedOption = selectedTriggerOption.value,
                            onOptionSelected = { newSelection -> selectedTriggerOption.value = newSelection },
                            priceDropInput = priceDropInputState.value,
                            watchBelowPriceInput = watchPriceInputState.value,
                            watchBelowPriceInputEnabled = selectedTriggerOption.value == TRIGGER_BELOW_THRESHOLD,
                            priceDropChecked = priceDropChecked.value,
                            notifyWhenInStockChecked = notifyWhenInStockChecked.value,
                            onNotifyWhenInStockChanged = { newValue -> notifyWhenInStockChecked.value = newValue },
                            onWatchBelowPriceInputChanged = { newValue -> watchPriceInputState.value = newValue },
                            onPriceDropCheckedChanged = { newValue -> priceDropChecked.value = newValue },
                            onPriceDropInputChanged = { newValue -> priceDropInputState.value = newValue })
                }

                item {
                    Divider()
                }

                item {
                    // A rating tap updates local state and, for a non-null pick, messages the view
                    // model at once. Tapping the selected badge again yields null, which only
                    // clears the local state until Save sends it.
                    ShopRatingLayout(selectedRating.value, shopRatingLabels.value,
                            onRatingChanged = { newRatingDrawable ->
                                selectedRating.value = newRatingDrawable
                                newRatingDrawable?.let {
                                    viewModel.onMessage(SetRating(it))
                                }
                            },
                            modifier = Modifier.padding(top = 16.dp))
                }

                item {
                    Divider()
                }

                // The email error shown here is the same error state that Save checks to decide
                // whether to scroll.
                item {
                    // if email alerts are activated show email input, otherwise show how to
                    // change notification channels
                    NotifyMeByLayout(modifier = Modifier.padding(top = 16.dp),
                            showNotificationSettings = !viewState.editEmailEnabled,
                            notificationPreferences = subscriptionPrefs,
                            selectedEmail = emailFromPrefs.value ?: "",
                            emailError = errorMessage,
                            onNotificationSettingsClicked = onNotificationSettingsClicked,
                            onEmailValueChanged = { email ->
                                emailFromPrefs.value = email
                            }, onKeyboardDone = {
                        softwareKeyboardController?.hide()
                    }, onHowEmailIsUsedClick = {
                        viewModel.onMessage(HowEmailIsUsedClick)
                    }
                    )
                }
            }
        }
    }
}

/**
 * Stateless email field: it shows selectedEmail and reports every edit through
 * onEmailValueChanged. A null or empty emailError means no error; any other value turns on the
 * error colouring, the trailing icon and the caption below the field.
 */
@Composable
fun EmailLayout(modifier: Modifier = Modifier, selectedEmail: String, emailError: String?, onKeyboardDone: () -> Unit,
                onEmailValueChanged: (String) -> Unit, onHowEmailIsUsedClick: () -> Unit) {
    Column(modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()) {
        OutlinedTextField(
                value = selectedEmail,
                onValueChange = { onEmailValueChanged(it) },
                modifier = Modifier
                        .padding(top = 16.dp)
                        .fillMaxWidth()
                        .wrapContentHeight(),
                label = { Text(text = stringResource(id = R.string.email)) },
                trailingIcon = {
                    if (!emailError.isNullOrEmpty()) {
                        Icon(Icons.Filled.Error, "error", tint = MaterialTheme.colors.error)
                    }
                },
                isError = !emailError.isNullOrEmpty(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                keyboardActions = KeyboardActions(onAny = { onKeyboardDone() }),
                singleLine = true,
                colors = TextFieldDefaults.textFieldColors(backgroundColor = MaterialTheme.colors.surface)
        )
        // The same null-or-empty test drives the icon, the isError flag and this caption, so the
        // three always appear together.
        if (!emailError.isNullOrEmpty()) {
            Text(
                    text = emailError,
                    modifier = Modifier.padding(start = 16.dp, top = 4.dp),
                    color = MaterialTheme.colors.error,
                    style = MaterialTheme.typography.caption
            )
        }
        // The link explaining how the email is used is always shown under the field, whether or
        // not there is an error.
        Text(
                text = stringResource(id = R.string.gdpr__how_your_email_is_used),
                modifier = Modifier
                        .padding(top = 32.dp)
                        .clickable { onHowEmailIsUsedClick() },
                style = TextStyle(color = colorResource(id = R.color.normalLinkTextColor), fontSize = 16.sp)
        )
    }
}

/**
 * Draws the "notify by" header and then one of two branches: the notification preference text with
 * a settings link, or the email editor. The modifier given by the caller is applied only to the
 * header.
 */
@Composable
fun NotifyMeByLayout(modifier: Modifier, showNotificationSettings: Boolean, notificationPreferences: String,
                     selectedEmail: String, emailError: String?, onKeyboardDone: () -> Unit,
                     onHowEmailIsUsedClick: () -> Unit, onEmailValueChanged: (String) -> Unit,
                     onNotificationSettingsClicked: () -> Unit) {
    Text(
            text = stringResource(id = R.string.alert__notify_by),
            modifier = modifier,
            style = TextStyle(
                    color = colorResource(id = R.color.normalHeaderTextColor),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.SemiBold
            )
    )
    // Shown when email editing is disabled; notificationPreferences is displayed as given, and the
    // link hands control to onNotificationSettingsClicked.
    if (showNotificationSettings) {
        Text(
                text = notificationPreferences,
                modifier = Modifier.padding(top = 16.dp),
                style = TextStyle(color = colorResource(id = R.color.normalTextColor), fontSize = 16.sp)
        )
        Text(
                text = stringResource(id = R.string.alert__notification_settings),
                modifier = Modifier
                        .padding(top = 8.dp)
                        .clickable { onNotificationSettingsClicked() },
                style = TextStyle(
                        color = colorResource(id = R.color.normalLinkTextColor),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold
                )
        )
    } else {
        // EmailLayout gets its default modifier here; each callback is wrapped in a lambda that
        // simply forwards to the caller's callback.
        EmailLayout(
                selectedEmail = selectedEmail,
                emailError = emailError,
                onKeyboardDone = { onKeyboardDone() },
                onEmailValueChanged = { onEmailValueChanged(it) },
                onHowEmailIsUsedClick = { onHowEmailIsUsedClick() }
        )
    }
}

/**
 * Draws five rating badges in a row plus labels for the current choice. Each badge is a (featured,
 * unfeatured) drawable pair, and the selection is matched by pair equality. Example: with
 * badge_2's pair selected, the third image uses its featured drawable at full alpha, and the other
 * four use their unfeatured drawables at 0.55.
 */
@Composable
fun ShopRatingLayout(selectedRating: Pair<Int, Int>?, shopRatingLabels: Pair<String, String>?, onRatingChanged: (Pair<Int, Int>?) -> Unit, modifier: Modifier = Modifier) {
    Column(modifier = modifier) {
        // A colon is appended to the localized header text.
        Text(text = "${stringResource(id = R.string.alert__from_shops_with_higher_rating)}:", style = TextStyle(
                color = colorResource(id = R.color.normalTextColor),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
        ))
        Row(modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth()
                .wrapContentHeight(), horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically) {
            // A 4 dp spacer on each side of every badge leaves 8 dp between neighbours and 4 dp at
            // each end.
            listOf(ic_shop_rating_badge_0 to ic_shop_rating_badge_0_unfeatured,
                    ic_shop_rating_badge_1 to ic_shop_rating_badge_1_unfeatured,
                    ic_shop_rating_badge_2 to ic_shop_rating_badge_2_unfeatured,
                    ic_shop_rating_badge_3 to ic_shop_rating_badge_3_unfeatured,
                    ic_shop_rating_badge_4 to ic_shop_rating_badge_4_unfeatured).forEach { ratingDrawable ->
                Spacer(Modifier.size(4.dp))
                Image(painter = painterResource(id = if (selectedRating == ratingDrawable) ratingDrawable.first else ratingDrawable.second),
                        contentDescription = null,
                        modifier = Modifier
                                .size(40.dp)
                                .background(colorResource(id = R.color.normalBackground), RoundedCornerShape(2.dp))
                                .clickable {
                                    // Tapping any other badge reports that badge's pair; tapping
                                    // the selected one reports null, so a second tap clears the
                                    // choice.
                                    if (selectedRating != ratingDrawable) onRatingChanged(ratingDrawable) else onRatingChanged(null)
                                }
                                .alpha(if (selectedRating == ratingDrawable) 1.0f else 0.55f))
                Spacer(Modifier.size(4.dp))
            }
            // The two labels appear only while a badge is selected; a missing labels pair shows
            // both lines as empty text.
            if (selectedRating != null) {
                Column(modifier = Modifier
                        .padding(start = 12.dp)
                        .fillMaxHeight(), verticalArrangement = Arrangement.Center) {
                    Text(text = shopRatingLabels?.first ?: "", style = TextStyle(
                            color = colorResource(id = R.color.normalHeaderTextColor),
                            fontSize = 14.sp,
                    ))
                    Text(text = shopRatingLabels?.second ?: "", style = TextStyle(
                            color = colorResource(id = R.color.normalTextColor),
                            fontSize = 13.sp
                    ))
                }
            }
        }
    }
}

/**
 * Bottom bar with a thin divider and one row of buttons. Both buttons use weight 1f, so they split
 * the row evenly, and Save fills it alone when Delete is hidden.
 */
@Composable
private fun AlertEditButtonRow(isLoggedIn: Boolean, onDeleteClick: () -> Unit, onSaveClick: () -> Unit) {
    Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colors.surface)
                .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
    ) {
        Divider(
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colors.background, thickness = 1.5.dp
        )
        Row(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.spacing_normal)),
                verticalAlignment = Alignment.CenterVertically
        ) {
            // Delete is offered only to logged-in users.
            if (isLoggedIn) {
                OutlinedButton(
                        modifier = Modifier
                            .height(42.dp)
                            .weight(1f),
                        onClick = onDeleteClick
                ) {
                    Text(
                            text = stringResource(id = R.string.alert__remove_alert_button_hint),
                            style = TextStyle(
                                    color = colorResource(id = R.color.static_maybe_red_500),
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.SemiBold
                            )
                    )
                }
            }
            // Although this is an OutlinedButton, buttonColors gives it a filled blue background
            // behind the white label.
            OutlinedButton(
                    modifier = Modifier
                        .height(42.dp)
                        .weight(1f),
                    onClick = onSaveClick,
                    colors = ButtonDefaults.buttonColors(
                            backgroundColor = colorResource(id = R.color.static_maybe_blue_700)
                    ),
            ) {
                Text(
                        text = stringResource(id = R.string.save),
                        style = TextStyle(
                                color = Color.White,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.SemiBold
                        ),
                        maxLines = 1
                )
            }
        }
        Spacer(Modifier.size(4.dp))
    }
}

/**
 * A stateless checkbox with a label. Both the row's selectable click and the checkbox flip the
 * checked parameter, ignoring the value the checkbox passes back, so the box changes only when the
 * caller passes in the new value.
 */
@Composable
private fun CheckboxRow(checked: Boolean, label: String, onCheckedChange: (Boolean) -> Unit, modifier: Modifier = Modifier) {
    Row(
            modifier = modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .selectable(
                        selected = checked,
                        onClick = { onCheckedChange(!checked) },
                ),
            verticalAlignment = Alignment.CenterVertically
    ) {
        Checkbox(checked = checked, onCheckedChange = { onCheckedChange(!checked) },
                colors = CheckboxDefaults.colors(checkedColor = colorResource(id = R.color.static_maybe_blue_500)))
        Text(text = label, style = TextStyle(color = colorResource(id = R.color.normalTextColor), fontSize = 16.sp))
    }
}

/**
 * Draws one bordered card per trigger option. The selected card is drawn at full alpha and the
 * others at 0.55. Price inputs, the price-drop switch and the in-stock checkbox appear only inside
 * the selected below-threshold card. Every state change is reported up through the callbacks.
 */
@Composable
private fun TriggerOptionsLayout(modifier: Modifier = Modifier, options: List<AlertTriggerOption>, selectedOption: AlertTriggerOption,
                                 watchBelowPriceInput: String, priceDropInput: String,
                                 watchBelowPriceInputEnabled: Boolean, priceDropChecked: Boolean, notifyWhenInStockChecked: Boolean,
                                 onNotifyWhenInStockChanged: (Boolean) -> Unit, onPriceDropCheckedChanged: (Boolean) -> Unit,
                                 onWatchBelowPriceInputChanged: (String) -> Unit, onPriceDropInputChanged: (String) -> Unit,
                                 onOptionSelected: (AlertTriggerOption) -> Unit) {

    val softwareKeyboardController = LocalSoftwareKeyboardController.current
    Column(
            modifier = modifier
    ) {
        Text(
                text = stringResource(id = R.string.alert__notify_me),
                style = TextStyle(
                        color = colorResource(id = R.color.normalHeaderTextColor),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.SemiBold
                )
        )
        Spacer(Modifier.size(16.dp))
        // The card, the radio button and the label each apply alpha, and nested alphas multiply,
        // so an unselected label draws at about 0.55 × 0.55 ≈ 0.30.
        options.forEach { alert ->
            val selected = alert == selectedOption
            val alpha = if (selected) 1.0f else 0.55f
            Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .selectable(
                                selected = selected,
                                onClick = {
                                    if (alert != TRIGGER_BELOW_THRESHOLD) {
                                        // Choosing an option other than below-threshold hides the
                                        // keyboard, since the price fields exist only under
                                        // below-threshold.
                                        softwareKeyboardController?.hide()
                                    }
                                    onOptionSelected(alert)
                                },
                        )
                        .border(1.dp, colorResource(id = R.color.normalDarkerBackground), RoundedCornerShape(8.dp))
                        .padding(vertical = 8.dp)
                        .alpha(alpha)
            ) {
                Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight(),
                        verticalAlignment = Alignment.CenterVertically
                ) {
                    // With a single option there is no radio button to choose between, so it is
                    // omitted and the label is indented 16 dp instead.
                    val startPadding = if (options.size > 1) 0.dp else 16.dp
                    if (options.size > 1) {
                        RadioButton(
                                modifier = Modifier.alpha(alpha),
                                selected = selected,
                                onClick = {
                                    if (alert != TRIGGER_BELOW_THRESHOLD) {
                                        softwareKeyboardController?.hide()
                                    }
                                    onOptionSelected(alert)
                                },
                                colors = RadioButtonDefaults.colors(
                                        selectedColor = colorResource(
                                                id = R.color.static_maybe_blue_500
                                        )
                                )
                        )
                    }
                    Text(
                            modifier = Modifier
                                .padding(start = startPadding)
                                .alpha(alpha),
                            text = stringResource(id = alert.textResId),
                            style = TextStyle(
                                    color = colorResource(
                                            id = R.color.normalTextColor
                                    ),
                                    fontSize = 16.sp
                            )
                    )
                }

                // The extra controls are composed only under the below-threshold card, and only
                // while it is the selected option.
                if (alert == TRIGGER_BELOW_THRESHOLD && alert == selectedOption) {
                    PriceInputField(modifier = Modifier.padding(start = 16.dp, top = 8.dp),
                            controller = softwareKeyboardController,
                            value = watchBelowPriceInput, enabled = watchBelowPriceInputEnabled,
                            onValueChange = onWatchBelowPriceInputChanged)

                    // The price-drop switch and its field appear only while the watch-below field
                    // is enabled.
                    if (watchBelowPriceInputEnabled) {
                        SwitchRow(
                                checked = priceDropChecked,
                                label = stringResource(id = R.string.alert__price_step_bigger_than),
                                onCheckedChange = onPriceDropCheckedChanged,
                                modifier = Modifier.padding(start = 8.dp, top = 8.dp)
                        )
                        PriceInputField(modifier = Modifier.padding(start = 16.dp, top = 8.dp, bottom = 8.dp),
                                controller = softwareKeyboardController,
                                value = if (priceDropChecked) priceDropInput else "",
                                enabled = priceDropChecked, onValueChange = onPriceDropInputChanged)
                    }
                    // This checkbox sets whether the alert fires only when the product is in
                    // stock; it exists only under the selected below-threshold card.
                    CheckboxRow(
                            checked = notifyWhenInStockChecked,
                            label = stringResource(id = R.string.alert__notify_in_stock_only),
                            onCheckedChange = onNotifyWhenInStockChanged,
                            modifier = Modifier.padding(top = 8.dp)
                    )
                }
            }
            Spacer(Modifier.size(8.dp))
        }
    }
}

/**
 * Same pattern as CheckboxRow, with a switch: the row and the switch both report the inverse of
 * checked, and the caller owns the state.
 */
@Composable
private fun SwitchRow(checked: Boolean, label: String, onCheckedChange: (Boolean) -> Unit, modifier: Modifier = Modifier) {
    Row(
            modifier = modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .selectable(
                        selected = checked,
                        onClick = { onCheckedChange(!checked) },
                ),
            verticalAlignment = Alignment.CenterVertically
    ) {
        Switch(
                checked = checked,
                onCheckedChange = { onCheckedChange(!checked) },
                colors = SwitchDefaults.colors(
                        checkedThumbColor = colorResource(id = R.color.static_maybe_blue_500),
                        checkedTrackColor = colorResource(id = R.color.static_maybe_blue_300)
                )
        )
        Spacer(Modifier.size(8.dp))
        Text(text = label, style = TextStyle(color = colorResource(id = R.color.normalTextColor), fontSize = 16.sp))
    }
}

@Composable
private fun PriceInputField(modifier: Modifier, controller: SoftwareKeyboardController?, value: String,
                            enabled: Boolean = true, onValueChange: (String) -> Unit) {
    // Each field keeps its own requester across recompositions, so focus events scroll this
    // particular field into view.
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val scope = rememberCoroutineScope()
    Row(
            modifier = modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .alpha(if (enabled) 1.0f else 0.55f),
            verticalAlignment = Alignment.CenterVertically
    ) {
        // The field is 60% of the row width, leaving room for the currency label beside it.
        // KeyboardType.Number only chooses the keyboard layout and does not filter the characters
        // typed.
        OutlinedTextField(value = value, onValueChange = { newValue ->
        onValueChange(newValue)
    }, modifier = Modifier
            .fillMaxWidth(0.6f)
            .wrapContentHeight()
            .bringIntoViewRequester(bringIntoViewRequester)
            .onFocusEvent {
                // When the field gains focus, a coroutine asks its parents, such as the enclosing
                // lazy list, to scroll so the field is visible.
                if (it.isFocused) {
                    scope.launch {
                        bringIntoViewRequester.bringIntoView()
                    }
                }
            }, enabled = enabled, label = { Text(text = stringResource(id = R.string.alert__price)) },
            singleLine = true, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number), keyboardActions = KeyboardActions(onDone = {
            controller?.hide()
        }), colors = TextFieldDefaults.textFieldColors(backgroundColor = MaterialTheme.colors.surface))
        // The currency label is the short name of the current site's currency, read from
        // LocaleInfo on each composition.
        Text(
                modifier = Modifier.padding(start = 16.dp, top = 8.dp),
                text = LocaleInfo.getSite().currency.shortName,
                style = TextStyle(color = colorResource(R.color.normalTextColor), fontSize = 14.sp)
        )
    }
}

// Returns the price with one percent taken off, or null when the text is not a number.
private fun priceMinusOnePercent(price: String): String? {
    // Any exception yields null. For example, BigDecimal("12,5") throws NumberFormatException
    // because the string constructor accepts only a dot as the decimal separator.
    return try {
        val value = BigDecimal(price)
        value.minusOnePercent().toString()
    } catch (e: Exception) {
        null
    }
}
