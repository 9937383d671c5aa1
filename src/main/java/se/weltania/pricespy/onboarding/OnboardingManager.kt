package se.weltania.pricespy.onboarding

import android.content.Context
import se.weltania.pricespy.user.Preferences

/**
 * One onboarding hint (a tooltip or a badge), shown while its criteria hold, at most [showCount]
 * times (once per app session with [onlyOnNewSession]) and never again once completed. The counts
 * are kept in the preferences under the hint's key.
 */
class OnboardingManager private constructor(private val context: Context, private val key: String) {
    private var criteria = true
    private var onlyOnNewSession = false
    private var maxCount = 1
    private var active = false

    fun criteria(criteria: Boolean) = apply { this.criteria = criteria }

    fun onlyOnNewSession() = apply { onlyOnNewSession = true }

    fun showCount(count: Int) = apply { maxCount = count }

    /**
     * Counts a showing and runs [onShow] when the hint is due; a repeat within the same session
     * keeps the hint showing without counting again.
     */
    fun show(onShow: (() -> Unit)?): OnboardingManager {
        if (!criteria || Preferences.getBoolean(context, completedKey, false)) {
            active = false
            return this
        }
        var count = Preferences.getInt(context, countKey, 0)
        val firstThisSession = shownThisSession.add(key)
        if (!onlyOnNewSession || firstThisSession) {
            count++
            Preferences.setInt(context, countKey, count)
            active = count <= maxCount
            if (active) onShow?.invoke()
        } else {
            active = count <= maxCount
        }
        return this
    }

    /** True when the hint is not to be shown now. */
    fun isCompleted(): Boolean = !active

    /** The user has seen what the hint points at; it never shows again. */
    fun completed() {
        active = false
        Preferences.setBoolean(context, completedKey, true)
    }

    private val countKey get() = "onboarding_count_$key"
    private val completedKey get() = "onboarding_completed_$key"

    companion object {
        private val shownThisSession = mutableSetOf<String>()

        @JvmStatic
        fun create(context: Context, key: String) = OnboardingManager(context.applicationContext ?: context, key)
    }
}
