/*
 * Composes the one editor item: the trigger-option and shop-rating body, followed by the "Notify
 * me by" section. Login status from the view model decides how the body appears. When logged in,
 * the body is shown as is. Otherwise it is drawn at half opacity under a transparent overlay that
 * routes taps to the login flow. The notify section sits outside that wrapper. It reads its text
 * from the email, title and subtitle states and gets handler objects built from the model,
 * emailState and the keyboard controller.
 */
package se.weltania.pricespy.alerts.edit

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp
import se.weltania.pricespy.alerts.AlertTriggerOption

internal class AlertEditLazyItemLambda(
    private val model: AlertsEditViewModel,
    private val emailState: MutableState<String?>,
    private val onSubmit: () -> Unit,
    private val triggerOption: MutableState<AlertTriggerOption>,
    private val price: MutableState<String>,
    private val percent: MutableState<String>,
    private val watchBelowChecked: MutableState<Boolean>,
    private val viewState: AlertEditViewState,
    private val priceDropChecked: MutableState<Boolean>,
    private val options: List<AlertTriggerOption>,
    private val shopRating: MutableState<Pair<String, String>>,
    private val ratingSelection: MutableState<Pair<Int, Int>>,
    private val titleState: State<String>,
    private val subtitleState: State<String>,
    private val keyboard: SoftwareKeyboardController
    ) {
    @Composable
    operator fun invoke() {
        // Read once per composition; the notify section below calls isLoggedIn again itself.
        val hasConsent = model.isLoggedIn()
        // The body lambda is built the same way in both branches, so only the surrounding wrapper
        // differs with login status.
        val contentSection = AlertEditViewBodyLambda(
            triggerOption,
            price,
            percent,
            watchBelowChecked,
            viewState,
            priceDropChecked,
            options,
            shopRating,
            ratingSelection,
            model
        )
        if (hasConsent) {
            // When logged in, the body sits directly in the item with no overlay, so its inputs
            // take touches normally.
            contentSection.invoke()
        } else {
            // When not logged in, dim the content and cover it with a box that sends the user to login
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .alpha(0.5f),
                contentAlignment = Alignment.TopStart
            ) {
                // The body is drawn first so that the Box stacks the following overlay on top of
                // it.
                contentSection.invoke()
                // The overlay covers the full width but only the top 490 dp of the wrapper. Taps
                // there go to NavigateToLogin instead of the controls beneath. A null indication
                // shows no ripple, and the remembered interaction source survives recomposition.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(490.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = NavigateToLogin(model)
                        )
                )
            }
        }

        // Keep the "Notify me by" section always enabled (outside the dimmed wrapper)
        NotifyMeByLayout(
            modifier = Modifier.padding(top = 32.dp),
            isLoggedIn = model.isLoggedIn(),
            buttonText = titleState.value,
            email = emailState.value ?: "",
            descriptionText = subtitleState.value,
            onEmailComplete = ValidateEmailAndHide(model, emailState, keyboard),
            onInfoClicked = NavigateToInfoPage(model),
            onEmailChanged = EmailChangedHandler(emailState, model),
            onSubmitClicked = onSubmit,
        )
    }
}
