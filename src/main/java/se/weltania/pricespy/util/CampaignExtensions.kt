/*
 * Styles an ImageView as a campaign badge by tinting a background shape and a deal icon.
 * tintDrawable mutates the drawable and sets its color according to its concrete drawable type.
 * setupCampaignDrawable loads both drawables and tints each with a fixed design-token color.
 */
package se.weltania.pricespy.util

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.VectorDrawable
import android.widget.ImageView

import androidx.core.content.ContextCompat

import se.weltania.pricespy.R
import se.weltania.pricespy.api.model.campaigns.Campaign

/**
 * Tint a drawable with the given color, or with the fallback color if the color is null.
 */
fun tintDrawable(drawable: Drawable, color: Int?, fallbackColor: Int) {
    val tintColor = color ?: fallbackColor
    // mutate() keeps the tint from spreading to other drawables that share the same loaded state.
    // Drawable types not listed here are left unchanged.
    when (val unwrappedDrawable = drawable.mutate()) {
        is GradientDrawable -> unwrappedDrawable.setColor(tintColor)
        is ShapeDrawable -> unwrappedDrawable.paint.color = tintColor
        is ColorDrawable -> unwrappedDrawable.color = tintColor
        is VectorDrawable -> unwrappedDrawable.setTint(tintColor)
    }
}

/**
 * Setup the campaign drawable
 */
fun ImageView.setupCampaignDrawable(campaign: Campaign?) {
    // A null campaign returns early and leaves the view's current background and image as they
    // were.
    campaign ?: return
    val backgroundDrawable = ContextCompat.getDrawable(context, R.drawable.campaign_badge)?.apply {
        // Because null is passed as the color, the fallback color is always the one applied.
        tintDrawable(this,
            null,
            ContextCompat.getColor(context, io.weltania.designtokens.R.color.light_scheme_redio_500)
        )
    }

    val tagDrawable = ContextCompat.getDrawable(context, R.drawable.ic_deal)?.apply {
        tintDrawable(this,
            null,
            ContextCompat.getColor(context, io.weltania.designtokens.R.color.light_scheme_base_0)
        )
    }

    background = backgroundDrawable
    setImageDrawable(tagDrawable)
}
