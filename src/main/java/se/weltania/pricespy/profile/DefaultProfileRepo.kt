/*
 * Answers profile questions by forwarding to settings, experiment and user-data singletons,
 * calling the context lambda at each use instead of storing a Context.
 */
package se.weltania.pricespy.profile

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import se.weltania.pricespy.api.ApiSettings
import se.weltania.pricespy.core.profile.ProfileRepo
import se.weltania.pricespy.experiments.ExperimentManager
import se.weltania.pricespy.experiments.MultiPassPopup
import se.weltania.pricespy.user.UserData

class DefaultProfileRepo(private val contextProvider: () -> Context) : ProfileRepo {

    override fun getAboutPriceComparisonUri(): Uri? {
        // Both conditions must hold: the placement must be visible and have a positive aboutId, so
        // an aboutId of 0 yields null.
        return if (ApiSettings.isInfoPlacementVisible("about_price_comparison")) {
            ApiSettings.getInfoPlacement("about_price_comparison")?.let { infoPlacement ->
                if (infoPlacement.aboutId > 0) infoPlacement.activityUri
                else null
            }
        } else {
            // Placement not visible, so the feature stays disabled
            null
        }
    }

    override fun isLoginEnabled(): Boolean {
        return ExperimentManager.isLoginEnabled()
    }

    override fun isMultipassVisible(): Boolean {
        return MultiPassPopup.isMultipassVisible(contextProvider())
    }

    /**
     * onStart emits the current display name first, so collectors get a value before any user-data
     * update arrives.
     */
    override fun subscribeDisplayName(): Flow<String?> =
        UserData.subscribeToUserData(contextProvider()).map {
            it?.displayName
        }.onStart {
            emit(UserData.getDisplayName())
        }
}
