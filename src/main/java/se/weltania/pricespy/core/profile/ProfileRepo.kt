package se.weltania.pricespy.core.profile

import android.net.Uri
import kotlinx.coroutines.flow.Flow

/**
 * What the profile tab shows besides the log-in state: the user's name and which rows are offered.
 */
interface ProfileRepo {
    /** The info page about price comparison, when the site has one. */
    fun getAboutPriceComparisonUri(): Uri?

    fun isLoginEnabled(): Boolean

    fun isMultipassVisible(): Boolean

    /** The logged-in user's display name, then each change of it; null when there is none. */
    fun subscribeDisplayName(): Flow<String?>
}
