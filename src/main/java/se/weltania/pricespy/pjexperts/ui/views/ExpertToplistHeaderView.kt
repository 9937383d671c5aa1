/*
 * Fills a toplist's header from a Data value on each setup call: the expert's name and avatar, a
 * line with date and likes, and the expandable description.
 */
package se.weltania.pricespy.pjexperts.ui.views

import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import coil.load
import java.util.Date
import se.weltania.pricespy.R
import se.weltania.pricespy.core.pjexperts.model.ExpertContent
import se.weltania.pricespy.databinding.ViewExpertToplistHeaderBinding

/** The top of a toplist: its expert (a tap opens the profile), date, likes and introduction. */
class ExpertToplistHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /**
     * A null expert leaves the name and avatar blank and makes a tap on the expert do nothing. The
     * timestamp is in epoch milliseconds.
     */
    data class Data(
        val expert: ExpertContent.ExpertProfile?,
        val likes: Int,
        val timestamp: Long?,
        val description: String?,
    )

    private val binding = ViewExpertToplistHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    fun setup(data: Data, onExpertClick: (ExpertContent.ExpertProfile) -> Unit) {
        val expert = data.expert
        binding.textExpertName.text = expert?.name
        binding.avatarExpert.avatarView.setText(expert?.name.orEmpty())
        expert?.avatarUrl?.takeIf { it.isNotEmpty() }?.let { binding.avatarExpert.avatarView.load(it) }
        /**
         * The tap uses the expert captured by this setup call.
         */
        binding.viewExpertProfileContainer.setOnClickListener { expert?.let(onExpertClick) }
        /**
         * Formatted with the device's medium date format; null when there is no timestamp.
         */
        val date = data.timestamp?.let { DateFormat.getMediumDateFormat(context).format(Date(it)) }
        val likes = context.getString(R.string.pj_experts_toplist_likes_count, data.likes)
        /**
         * listOfNotNull drops a missing date, so the line reads "date · likes" or just the likes
         * text.
         */
        binding.textToplistStats.text = listOfNotNull(date, likes).joinToString(" · ")
        binding.textExpertToplistDescription.setFullText(data.description.orEmpty())
    }
}
