/*
 * Adds an offer's marker stripe to a path, converting its one-dp width to pixels with the given
 * density.
 */
package se.weltania.pricespy.offerlist

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

fun interface OfferRectPathBuilder {
    fun Path.drawOfferStripe(
        size: Size,
        layoutDirection: LayoutDirection,
    )
}

// Thin vertical stripe along the left edge, as tall as the shape.
fun offerStripeBuilder(
    density: Density,
): OfferRectPathBuilder = OfferRectPathBuilder { size, _ ->
    @Suppress("MagicNumber")
    val stripWidth = with(density) { 1.dp.toPx() }
    // The layout direction is ignored, so the stripe stays at x = 0 in right-to-left layouts too;
    // at density 2 it spans 0 to 2 px wide.
    addRect(Rect(0f, 0f, stripWidth, size.height))
}
