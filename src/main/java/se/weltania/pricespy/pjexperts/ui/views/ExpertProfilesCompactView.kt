/*
 * Rebuilds a row of expert avatars on each setup call, at most MAX_AVATARS of them, plus a "+n"
 * badge for the rest and a line of names.
 */
package se.weltania.pricespy.pjexperts.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import coil.load
import se.weltania.pricespy.core.pjexperts.model.ExpertContent
import se.weltania.pricespy.databinding.ViewExpertProfileAvatarBinding
import se.weltania.pricespy.databinding.ViewExpertProfilesCompactBinding

/**
 * The experts behind a piece of content: up to [MAX_AVATARS] avatars, a "+n" for the rest, and
 * the expert's name (or the experts' first names).
 */
class ExpertProfilesCompactView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val binding = ViewExpertProfilesCompactBinding.inflate(LayoutInflater.from(context), this, true)

    fun setup(experts: List<ExpertContent.ExpertProfile>) {
        // Clears the avatars of the previous call, so repeated setup calls do not stack them.
        binding.viewExpertAvatarsContainer.removeAllViews()
        experts.take(MAX_AVATARS).forEach { expert ->
            val avatar = ViewExpertProfileAvatarBinding.inflate(LayoutInflater.from(context), binding.viewExpertAvatarsContainer, true)
            avatar.avatarView.setText(expert.name)
            if (expert.avatarUrl.isNotEmpty()) avatar.avatarView.load(expert.avatarUrl)
        }
        // With 5 experts, 3 avatars show and the badge reads "+2"; with 3 or fewer, the badge is
        // hidden.
        val hidden = experts.size - MAX_AVATARS
        binding.viewExpertsOverflow.root.isVisible = hidden > 0
        binding.viewExpertsOverflow.textExpertsCount.text = "+$hidden"
        // Exactly one expert shows the full name. Otherwise every expert's first name is joined
        // with ", ", using the full name where firstName is null. An empty list gives empty text.
        binding.textExpertInfo.text = experts.singleOrNull()?.name ?: experts.joinToString(", ") { it.firstName ?: it.name }
    }

    companion object {
        const val MAX_AVATARS = 3
    }
}
