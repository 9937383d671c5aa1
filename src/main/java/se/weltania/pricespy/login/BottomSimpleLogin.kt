/*
 * Shows a login prompt inside a modal bottom sheet. LoginBottomModal hosts the sheet,
 * BottomSimpleLogin picks a title from the sheet type and offers one sign-in button, and
 * BottomModalHeader draws the centred title with a close icon. Every user outcome goes to a single
 * callback as a LoginType: DISMISS from the close icon or from dismissing the sheet, and SIGN_IN
 * from the button. Apart from the sheet state, nothing here holds state, so whether the sheet
 * stays on screen is up to the caller.
 */
package se.weltania.pricespy.login

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import se.weltania.pricespy.R
import se.weltania.pricespy.view.composables.MaterialButton
import se.weltania.pricespy.view.composables.dimen
import se.weltania.pricespy.view.composables.modalBottomSheetInsets

/**
 * The title and the close icon share one Box, so the title is centred across the full width and
 * the icon sits over its end edge.
 */
@Composable
fun BottomModalHeader(title: String, onDismiss:() -> Unit) {
    Box(modifier = Modifier
        .fillMaxWidth()
        .padding(
            top = MaterialTheme.dimen.spacing100, bottom = MaterialTheme.dimen.spacing100
        )
    ) {
        Text(
            text = title,
            modifier = Modifier.padding(
                start = MaterialTheme.dimen.spacing125, end = MaterialTheme.dimen.spacing125
            ).align(Alignment.Center),
            style = MaterialTheme.typography.titleMedium, textAlign = TextAlign.Center
        )
        // X button
        Box(modifier = Modifier
            .align(Alignment.CenterEnd)
            .clickable { onDismiss()  }) {
            // The icon is the clickable Box's only content, so the string-resource description
            // gives screen readers a label for the close action.
            Icon(
                imageVector = Icons.Default.Close, contentDescription = stringResource(R.string.button_close),
                tint = MaterialTheme.colorScheme.onSurface,
            )
        }
    }
}
@Composable
fun BottomSimpleLogin(
    modifier: Modifier = Modifier,
    type: LoginSheetType? = null,
    onClick: (LoginType) -> Unit,
) {
    Surface() {

        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null type, or any type not listed here, falls to the first-time title, so calling
            // this with the default null shows login_sheet_title_first_time.
            val titleText = when (type) {
                LoginSheetType.SAVE -> R.string.login_sheet_title_save
                LoginSheetType.ALERT -> R.string.login_sheet_alert
                LoginSheetType.FEATURE -> R.string.login_required
                else -> R.string.login_sheet_title_first_time
            }

            // Closing from the header reports the same DISMISS as a sheet dismissal, so the caller
            // cannot tell the two apart.
            BottomModalHeader(stringResource(titleText)) {
                onClick(LoginType.DISMISS)
            }

            MaterialButton(
                onClick = { onClick(LoginType.SIGN_IN) },
                modifier = Modifier.fillMaxWidth(),
                delayMillis = 300
            ) {
                Text(stringResource(R.string.login_modal_sign_in))
            }

            Spacer(
                Modifier
                    .height(MaterialTheme.dimen.spacing100)
            )
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LoginBottomModal(
    loginSheetType: LoginSheetType?,
    onLoginSheetResult: (LoginType) -> Unit,
) {
    // With skipPartiallyExpanded set, the sheet has no half-open state and opens straight to full
    // height.
    val state = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // A back press, a scrim tap or a swipe down reports DISMISS, and the caller is expected to
    // stop composing this sheet.
    ModalBottomSheet(
        onDismissRequest = { onLoginSheetResult(LoginType.DISMISS) },
        sheetState = state,
        tonalElevation = 0.dp,
        dragHandle = null
    ) {
        // Window-inset padding is applied before the spacing padding, so the spacing is added
        // inside the system-bar insets.
        BottomSimpleLogin(
            modifier = Modifier
                .windowInsetsPadding(WindowInsets.modalBottomSheetInsets)
                .padding(MaterialTheme.dimen.spacing100), type = loginSheetType, onClick = onLoginSheetResult
        )
    }
}
