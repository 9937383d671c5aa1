/*
 * Places the rating at the parent's end, centred vertically because both top and bottom link to
 * the parent.
 */
package se.weltania.pricespy.priceoptimiser.presentation.components

import androidx.constraintlayout.compose.ConstrainScope

object RatingConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        end.linkTo(parent.end)
        top.linkTo(parent.top)
        bottom.linkTo(parent.bottom)
    }
}
