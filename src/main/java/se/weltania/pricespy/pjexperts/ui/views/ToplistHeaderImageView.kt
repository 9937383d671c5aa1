/*
 * Lays the given images out in one horizontal row, each taking an equal share of the width.
 */
package se.weltania.pricespy.pjexperts.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import coil.load

/** A toplist's header: the images of its first products side by side. */
class ToplistHeaderImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    init {
        orientation = HORIZONTAL
    }

    fun load(imageUrls: List<String>) {
        // Clears the images of any earlier call.
        removeAllViews()
        // Width 0 with weight 1 splits the width equally, so three URLs give each image a third.
        imageUrls.forEach { url ->
            addView(ImageView(context).apply {
                scaleType = ImageView.ScaleType.FIT_CENTER
                load(url)
            }, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
    }
}
