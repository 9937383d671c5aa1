package se.weltania.pricespy.view.composables

import androidx.annotation.DrawableRes

/**
 * One choice of an IconRatingBar: its picture when selected and when not, and its label.
 */
data class IconRatingBarData(
    @DrawableRes val image: Int,
    @DrawableRes val unSelectedImage: Int,
    val label: String,
)
