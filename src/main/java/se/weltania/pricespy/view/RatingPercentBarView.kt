/*
 * Shows one row of a rating summary: a star label or a smiley for a rating level, plus a progress
 * bar for that level's share. Every constructor inflates the row layout into this frame. The child
 * views are looked up lazily, so setPercent and setRatingLevel reach them only after that
 * inflation.
 */
package se.weltania.pricespy.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import se.weltania.pricespy.R
import se.weltania.pricespy.util.getSmileyRatingResId

class RatingPercentBarView : FrameLayout {

    /**
     * The lazy lookup runs findViewById once, on first access after the constructor has inflated
     * the layout, and reuses the found view afterwards.
     */
    private val textLabel: TextView by lazy { findViewById<TextView>(R.id.text_rating_summary_star_label) }
    private val progressBarPercent: ProgressBar by lazy { findViewById<ProgressBar>(R.id.progress_bar_rating_summary_percent) }
    private val imageEmoji: ImageView by lazy { findViewById<ImageView>(R.id.image_rating_summary_emoji) }
    private val groupStarRating: Group by lazy { findViewById<Group>(R.id.group_rating_summary_star) }

    constructor(context: Context) : super(context) {
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        inflateLayout()
    }

    fun inflateLayout() {
        // Passing true for attachToRoot adds the inflated views directly as children of this
        // FrameLayout.
        LayoutInflater.from(context).inflate(R.layout.view_rating_summary_percent_bar, this, true)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, left, top, right, bottom)
    }

    fun setPercent(percent: Int) {
        // The value is passed on unchanged, and ProgressBar clamps it to its own range, which is 0
        // to 100 by default.
        progressBarPercent.progress = percent
    }

    fun setRatingLevel(levelKey: String, mode: Mode) {
        when (mode) {
            Mode.STARS -> {
                // Each branch hides the other mode's views, so a row switched between modes never
                // shows both.
                imageEmoji.visibility = View.GONE
                groupStarRating.visibility = View.VISIBLE
                textLabel.text = levelKey
            }
            Mode.EMOJI -> {
                groupStarRating.visibility = View.GONE
                imageEmoji.visibility = View.VISIBLE
                imageEmoji.setImageResource(getSmileyRatingResId(levelKey.toDouble(), true))
            }
        }
    }

    enum class Mode {
        STARS,
        EMOJI
    }
}
