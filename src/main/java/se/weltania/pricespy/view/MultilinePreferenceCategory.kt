/*
 * Lets a preference category header wrap. After the base class binds the row, it looks up the
 * standard title and summary TextViews and removes their single-line limit.
 */
package se.weltania.pricespy.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceViewHolder

/**
 * A preference category whose title and summary wrap over several lines instead of being cut.
 */
class MultilinePreferenceCategory @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null
) : PreferenceCategory(context!!, attrs) {

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        (holder.findViewById(android.R.id.title) as? TextView)?.apply {
            // A view that is missing or is not a TextView is skipped by the as? cast. Otherwise
            // line wrapping is turned on and the line cap is raised to the largest int.
            isSingleLine = false
            maxLines = Int.MAX_VALUE
        }
        (holder.findViewById(android.R.id.summary) as? TextView)?.apply {
            isSingleLine = false
            maxLines = Int.MAX_VALUE
        }
    }
}
