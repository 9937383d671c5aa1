/*
 * Draws the deal icon as a white-tinted drawable on a circular background color, with no content
 * description for accessibility.
 */
package se.weltania.pricespy.listrows

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import se.weltania.pricespy.R

object ModuleCampaignIconLambda {
    @Composable
    fun drawDealIcon() {
        // Modifier order matters: the outer 4dp pads outside the 32dp circle, making a 40dp
        // footprint, and the inner 4dp insets the drawable to 24dp within it.
        Icon(
            modifier = Modifier
                .padding(4.dp)
                .size(32.dp)
                .background(
                    color = colorResource(id = R.color.static_redio_500),
                    shape = CircleShape
                )
                .padding(4.dp),
            painter = painterResource(id = R.drawable.ic_deal),
            contentDescription = null,
            tint = Color.White
        )
    }
}
