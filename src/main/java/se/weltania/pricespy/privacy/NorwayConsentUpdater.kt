/*
 * Fetches the analytics and product-development permission for a site and passes it to Firebase
 * Analytics as analytics-storage consent. Only the analytics-storage flag is set here.
 */
package se.weltania.pricespy.privacy

import com.google.firebase.analytics.ConsentBuilder
import com.google.firebase.analytics.FirebaseAnalytics

class NorwayConsentUpdater(
    private val manager: PrivacyManager,
    private val site: String,
) {
    /**
     * Suspends while the repository call runs. Because the Result is either a success or a
     * failure, exactly one of the two setConsent blocks below executes.
     */
    suspend operator fun invoke() {
        val result = manager.privacyPermissionsRepo.getAnalyticsAndProductDevelopment(site)

        // A true permission maps to GRANTED and a false one to DENIED.
        if (result.isSuccess) {
            result.getOrThrow().also {
                FirebaseAnalytics.getInstance(manager.context).setConsent(
                    ConsentBuilder().apply {
                        analyticsStorage = if (it) {
                            FirebaseAnalytics.ConsentStatus.GRANTED
                        } else {
                            FirebaseAnalytics.ConsentStatus.DENIED
                        }
                    }.asMap(),
                )
            }
        }

        // Deny analytics storage when the permission could not be fetched
        result.exceptionOrNull()?.also {
            FirebaseAnalytics.getInstance(manager.context).setConsent(
                ConsentBuilder().apply {
                    analyticsStorage = FirebaseAnalytics.ConsentStatus.DENIED
                }.asMap(),
            )
        }
    }
}
