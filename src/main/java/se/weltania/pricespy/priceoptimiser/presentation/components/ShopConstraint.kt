/*
 * Keeps the shop block between the parent's start and the rating's start, centred vertically and
 * sized to its own content.
 */
package se.weltania.pricespy.priceoptimiser.presentation.components

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ShopConstraint(private val rating: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        start.linkTo(parent.start)
        top.linkTo(parent.top)
        bottom.linkTo(parent.bottom)
        end.linkTo(rating.start)
        // A bias of 0 pushes the content against the start edge when the space before the rating
        // is wider than the content.
        horizontalBias = 0f
        width = Dimension.wrapContent
        height = Dimension.wrapContent
    }
}
