/*
 * Shows a modal onboarding dialog for the price optimiser's shops flow as a rounded card with a
 * title, a divider, a centred description and two equal-width buttons. The caller owns visibility:
 * the dialog never hides itself and only reports actions through its two callbacks. Cancel calls
 * goBack, while OK and any dismissal by the system call onDismissRequest.
 */
package se.weltania.pricespy.priceoptimiser.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import se.weltania.pricespy.R
import se.weltania.pricespy.view.composables.MaterialButton
import se.weltania.pricespy.view.composables.MaterialOutlinedButton
import se.weltania.pricespy.view.composables.PjTheme
import se.weltania.pricespy.view.composables.getDimen

@Composable
fun ShopsFlowOnboardingDialog(
    onDismissRequest: () -> Unit,
    goBack: () -> Unit,
) {
    // With default dialog properties, a back press or a tap outside the card calls
    // onDismissRequest. The OK button calls the same callback, so the caller cannot tell those
    // dismissals apart from OK, and goBack is reached only through Cancel.
    Dialog(onDismissRequest = onDismissRequest) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.surface,
            ),
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(
                    text = stringResource(R.string.price_optimiser_shops_flow_onboarding_title),
                    modifier = Modifier.padding(MaterialTheme.getDimen().spacing100),
                    style = MaterialTheme.typography.titleMedium,
                )
                HorizontalDivider()
                Text(
                    text = stringResource(R.string.price_optimiser_shops_flow_onboarding_description),
                    modifier = Modifier.padding(MaterialTheme.getDimen().spacing100),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium,
                )
                // Setting the row's height to IntrinsicSize.Max and giving each button
                // fillMaxHeight keeps both buttons as tall as the taller one. For example, if one
                // label wraps to two lines, the other button stretches to match rather than
                // staying one line tall.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(MaterialTheme.getDimen().spacing100)
                        .height(IntrinsicSize.Max),
                    horizontalArrangement = Arrangement.spacedBy(MaterialTheme.getDimen().spacing100),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Giving both buttons weight(1f) splits the width left after the spacedBy gap
                    // equally, so each takes half whatever the label lengths.
                    MaterialOutlinedButton(
                        onClick = goBack,
                        modifier = Modifier.weight(1f).fillMaxHeight(),
                    ) {
                        Text(text = stringResource(id = R.string.general_cancel))
                    }
                    MaterialButton(
                        onClick = onDismissRequest,
                        modifier = Modifier.weight(1f).fillMaxHeight(),
                    ) {
                        Text(text = stringResource(id = R.string.general_ok))
                    }
                }
            }
        }
    }
}

/**
 * Renders the dialog for the IDE preview with no-op callbacks, so the buttons do nothing there.
 */
@Preview
@Composable
fun ShopsFlowOnboardingDialog_Preview() {
    PjTheme {
        ShopsFlowOnboardingDialog(
            onDismissRequest = {},
            goBack = {},
        )
    }
}
