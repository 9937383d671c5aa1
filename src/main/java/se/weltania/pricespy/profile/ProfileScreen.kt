package se.weltania.pricespy.profile

import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlin.math.min
import se.weltania.pricespy.R
import se.weltania.pricespy.core.profile.ProfileViewModel
import se.weltania.pricespy.core.profile.ProfileViewModel.ScreenState
import se.weltania.pricespy.experiments.MultiPassPopup
import se.weltania.pricespy.util.Navigation
import se.weltania.pricespy.util.ToolbarController
import se.weltania.pricespy.util.ToolbarUpdater
import se.weltania.pricespy.view.composables.LoadingScreen
import se.weltania.pricespy.view.composables.PjTheme
import se.weltania.pricespy.view.composables.customColorScheme
import se.weltania.pricespy.view.composables.dimen

@Composable
fun ProfileScreen(
    toolbarUpdater: ToolbarUpdater,
    viewModel: ProfileViewModel,
    navigateToShopsPreferences: () -> Unit,
    navigateToNotificationCenter: () -> Unit,
) {
    val title = stringResource(R.string.user_profile_title)
    toolbarUpdater.LaunchUpdate {
        ToolbarController.ToolbarState(title = title)
    }
    ProfileContent(
        screenState = viewModel.screenState.collectAsStateWithLifecycle().value,
        navigateToShopsPreferences = navigateToShopsPreferences,
        navigateToNotificationCenter = navigateToNotificationCenter,
    )
}

@Composable
fun IconRowItem(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int,
    title: String,
    onClick: () -> Unit,
) {
    RowItem(
        modifier = modifier,
        leadingContent = iconLeadingContent(icon, title),
        title = title,
        onClick = onClick,
    )
}

@Composable
private fun ProfileContent(
    screenState: ScreenState,
    navigateToShopsPreferences: () -> Unit,
    navigateToNotificationCenter: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.background,
    ) {
        when (screenState) {
            is ScreenState.Loading -> LoadingScreen(modifier)
            is ScreenState.Ready -> ProfileReadyContent(screenState, navigateToShopsPreferences, navigateToNotificationCenter, modifier)
            else -> {}
        }
    }
}

@Preview
@Composable
private fun ProfileContent_Preview() {
    PjTheme {
        ProfileContent(
            screenState = ScreenState.Ready(
                isLoggedIn = true,
                isLoginEnabled = true,
                aboutPriceComparisonUri = null,
                registrationDate = "15 maj 2021",
                displayName = "Anna",
                photoUrl = null,
                notificationNumber = 0,
                points = 10,
                pointsToNextBadge = 20,
                isMultipassVisible = true,
            ),
            navigateToShopsPreferences = {},
            navigateToNotificationCenter = {},
        )
    }
}

@Composable
private fun ProfileReadyContent(
    screenState: ScreenState.Ready,
    navigateToShopsPreferences: () -> Unit,
    navigateToNotificationCenter: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .background(MaterialTheme.colorScheme.primaryContainer)
    ) {
        if (screenState.isLoginEnabled) {
            if (screenState.isLoggedIn) {
                val displayName = screenState.displayName
                if (!displayName.isNullOrBlank()) {
                    val initial = remember(screenState.displayName) { displayName.first().toString().uppercase() }
                    RowItem(
                        leadingContent = { Text(initial) },
                        title = displayName,
                    ) {
                        Navigation.start(context, Uri.parse("pj://activity/me"))
                    }
                } else {
                    RowItem(
                        leadingContent = { },
                        title = ""
                    ) {
                        Navigation.start(context, Uri.parse("pj://activity/me"))
                    }
                }
                val label = stringResource(R.string.notification_center_title)
                RowItem(
                    leadingContent = iconLeadingContent(
                        icon = R.drawable.ic_outline_message_24,
                        title = label,
                    ),
                    title = label,
                    trailingContent = if (screenState.notificationNumber > 0) {
                        unreadMessageBadge(screenState.notificationNumber)
                    } else null,
                    onClick = navigateToNotificationCenter,
                )
            } else {
                IconRowItem(
                    icon = R.drawable.ic_person_outline,
                    title = stringResource(R.string.navigation__login),
                ) {
                    Navigation.Helper.startLoginUi(context)
                }
            }
        }
        if (screenState.isLoggedIn) {
            IconRowItem(
                icon = R.drawable.ic_placeholder_shop,
                title = stringResource(R.string.shop_pref_title),
                onClick = navigateToShopsPreferences,
            )
        }
        IconRowItem(
            icon = R.drawable.baseline_settings_24,
            title = stringResource(R.string.navigation__settings),
        ) {
            Navigation.start(context, Uri.parse("pj://activity/settings"))
        }
        IconRowItem(
            icon = R.drawable.ic_mail,
            title = stringResource(R.string.navigation__contact),
        ) {
            Navigation.start(context, Uri.parse("pj://feedback"))
        }
        IconRowItem(
            icon = R.drawable.ic_info,
            title = stringResource(R.string.navigation__about),
        ) {
            Navigation.start(context, Uri.parse("pj://activity/about"))
        }
        if (screenState.aboutPriceComparisonUri != null) {
            IconRowItem(
                icon = R.drawable.ic_info,
                title = stringResource(R.string.price_comparison_information),
            ) {
                Navigation.start(context, screenState.aboutPriceComparisonUri)
            }
        }
        if (screenState.isMultipassVisible) {
            IconRowItem(
                icon = R.drawable.baseline_android_24,
                title = "Multipass",
            ) {
                MultiPassPopup.showDialog(context, null)
            }
        }
    }
}

@Composable
private fun RowItem(
    modifier: Modifier = Modifier,
    leadingContent: @Composable () -> Unit,
    title: String,
    trailingContent: (@Composable () -> Unit)? = null,
    onClick: () -> Unit
) {
    val dimen = MaterialTheme.dimen
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = dimen.spacing025, bottom = dimen.spacing025)
            .background(MaterialTheme.colorScheme.surface)
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .padding(dimen.spacing050)
                .size(dimen.icon133)
                .border(1.dp, MaterialTheme.colorScheme.onPrimaryContainer, CircleShape)
                .clip(CircleShape),
            contentAlignment = Alignment.Center
        ) {
            leadingContent()
        }
        Text(
            modifier = Modifier
                .padding(start = dimen.spacing025)
                .weight(1f),
            text = title,
            color = MaterialTheme.customColorScheme.textColorPrimary,
        )
        trailingContent?.invoke()
    }
}


@Composable
private fun calculateBadgeFontSize(
    text: String,
    width: Dp,
    padding: Dp,
    minFontSize: TextUnit = 6.sp, // Minimum font size (adjust as needed)
    maxFontSize: TextUnit = 12.sp, // Maximum font size (adjust as needed)
): TextUnit {
    val textMeasurer = rememberTextMeasurer()
    val textLayoutResult = textMeasurer.measure(text, style = TextStyle(fontSize = maxFontSize), maxLines = 1)

    val density = LocalDensity.current

    val availableWidth = with(density) { (width - padding * 2).toPx() }
    val textWidth = textLayoutResult.size.width
    val textHeight = textLayoutResult.size.height

    val calculatedFontSize = min(availableWidth / textWidth, availableWidth / textHeight)
    val fontSize = with(density) { (maxFontSize.toPx() * calculatedFontSize).toSp() }

    return when {
        fontSize < minFontSize -> minFontSize
        fontSize >= maxFontSize -> maxFontSize
        else -> fontSize
    }
}

private fun iconLeadingContent(
    @DrawableRes icon: Int,
    title: String
): @Composable () -> Unit = {
    Image(
        painter = painterResource(icon),
        contentDescription = title,
        modifier = Modifier.size(16.dp),
        colorFilter = ColorFilter.tint(MaterialTheme.customColorScheme.textColorPrimary),
    )
}

private fun unreadMessageBadge(
    notificationNumber: Int
): @Composable () -> Unit = {
    val dimen = MaterialTheme.dimen
    val customColors = MaterialTheme.customColorScheme
    val calculatedFontSize = calculateBadgeFontSize(
        text = notificationNumber.toString(),
        width = dimen.icon100,
        padding = dimen.spacing025,
    )
    // Keep the size computed for this count until the count changes
    val fontSize = remember(notificationNumber) { calculatedFontSize }
    Box(
        modifier = Modifier
            .padding(dimen.spacing050)
            .size(dimen.icon100)
            .border(1.dp, customColors.memberPriceBadgeForeground, CircleShape)
            .clip(CircleShape)
            .background(customColors.memberPriceBadgeForeground),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = notificationNumber.toString(),
            color = MaterialTheme.customColorScheme.memberPriceBadgeBackground,
            maxLines = 1,
            style = TextStyle(fontSize = fontSize),
        )
    }
}
