/*
 * Renders a full-width footer with the total price and a shipping line stacked on the left and a
 * "Go to shops" button on the right. The price text and the shipping text each sit in their own
 * AnimatedContent, so a change to either one cross-fades instead of swapping abruptly. The caller
 * owns all the values and the click handling. The preview functions render fixed and interactive
 * examples of the footer.
 */
package se.weltania.pricespy.priceoptimiser.presentation.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import se.weltania.pricespy.user.currencyFormat
import se.weltania.pricespy.view.composables.MaterialButton
import se.weltania.pricespy.view.composables.PjTheme

/**
 * The footer keeps no state: it shows whatever totalPrice and shippingCost it receives, and the
 * button only forwards clicks to onGoToShopsClicked.
 */
@Composable
fun ProductOptimisationFooter(
    totalPrice: Double,
    shippingCost: Double?,
    onGoToShopsClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // SpaceBetween pushes the price column to the start and the button to the end, and both are
    // centred vertically.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Using the formatted string as the target means the fade runs only when the displayed
            // text changes, not on every change to the raw Double. Fade-in and fade-out share one
            // 220 ms spec and run together, so the old and new prices overlap.
            AnimatedContent(
                targetState = totalPrice.currencyFormat(),
                label = "total price",
                transitionSpec = {
                    val spec = tween<Float>(
                        durationMillis = 220,
                    )
                    fadeIn(animationSpec = spec) togetherWith fadeOut(animationSpec = spec)
                },
            ) { price ->
                Text(
                    price,
                    style = PjTheme.typography.heading300,
                )
            }
            // This uses the default AnimatedContent transition, keyed on the nullable value
            // itself, so switching between null, zero and a positive cost animates.
            AnimatedContent(
                targetState = shippingCost,
                label = "shipping cost",
            ) { targetShippingCost ->
                Text(
                    when {
                        // Null means no free shipping, zero means free shipping, and any other
                        // value is formatted after "Incl. shp. from".
                        targetShippingCost == null -> "No free shipping"
                        targetShippingCost == 0.0 -> "Free shipping"
                        else -> "Incl. shp. from ${targetShippingCost.currencyFormat()}"
                    }
                )
            }
        }
        MaterialButton(
            onClick = onGoToShopsClicked,
        ) {
            Text(
                text = "Go to shops"
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun ProductOptimisationFooter_Preview() {
    PjTheme {
        // Each click adds 1 to the total (103.0 becomes 104.0) and cycles shipping through 399.0,
        // null, 0.0 and back to 399.0. This lets the interactive preview show all three shipping
        // texts and the price fade.
        var totalPrice by remember { mutableDoubleStateOf(103.0) }
        var shippingCost by remember { mutableStateOf<Double?>(399.0) }
        ProductOptimisationFooter(
            totalPrice = totalPrice,
            shippingCost = shippingCost,
            onGoToShopsClicked = {
                totalPrice += 1
                shippingCost = if(shippingCost == null) 0.0 else if(shippingCost == 0.0) 399.0 else null
            },
        )
    }
}

@Preview(showBackground = true)
@Composable
fun ProductOptimisationFooter_NoShipping_Preview() {
    PjTheme {
        // Fixed values with a positive cost of 399.0 render the "Incl. shp. from" branch, and
        // clicking does nothing.
        ProductOptimisationFooter(
            totalPrice = 103.0,
            shippingCost = 399.0,
            onGoToShopsClicked = {

            },
        )
    }
}

@Preview(showBackground = true)
@Composable
fun ProductOptimisationFooter_FreeShipping_Preview() {
    PjTheme {
        // A cost of exactly 0.0 selects the "Free shipping" text.
        ProductOptimisationFooter(
            totalPrice = 103.0,
            shippingCost = 0.0,
            onGoToShopsClicked = {

            },
        )
    }
}
