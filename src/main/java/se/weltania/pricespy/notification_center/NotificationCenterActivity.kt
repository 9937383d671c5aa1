/*
 * Hosts the notification center, a Compose screen backed by a ContentCardsViewModel that Koin
 * builds with two callback objects as parameters. One object turns navigation requests into
 * deep-link starts or the system notification settings page, and the other turns screen events
 * into tracking events. onCreate sets up static classes, then composes the screen. onStart marks
 * and reports the current tracking screen, and onResume logs a screen view to Analytics.
 */
package se.weltania.pricespy.notification_center

import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import com.braze.support.toBundle
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import se.weltania.pricespy.activity.BaseActivity
import se.weltania.pricespy.core.analytics.Analytics
import se.weltania.pricespy.core.analytics.data.ScreenViewData
import se.weltania.pricespy.core.notificationcenter.AppNavigator
import se.weltania.pricespy.core.notificationcenter.AppTracking
import se.weltania.pricespy.core.notificationcenter.ContentCardsViewModel
import se.weltania.pricespy.tracking.TrackerEvent
import se.weltania.pricespy.tracking.Tracking
import se.weltania.pricespy.util.Navigation
import se.weltania.pricespy.util.initializeStaticClasses
import se.weltania.pricespy.view.composables.PjTheme

class NotificationCenterActivity : BaseActivity() {
    /**
     * Koin runs this block only when it creates the view model, not on every access of the
     * property, so both objects are made once per view model.
     */
    private val viewModel: ContentCardsViewModel by viewModel {
        parametersOf(
            object : AppNavigator {
                override fun navigate(deeplinkUrl: String, extras: Map<String, String>?) {
                    // A null extras map gives a null bundle. Otherwise Braze's toBundle turns the
                    // string map into a Bundle, and then the deep link is parsed and started.
                    Navigation.Builder(this@NotificationCenterActivity, extras?.toBundle())
                        .uri(Uri.parse(deeplinkUrl))
                        .start()
                }

                override fun openSystemSettings() {
                    Navigation.Helper.systemAppNotificationSettings(this@NotificationCenterActivity)
                }
            },
            object : AppTracking {
                override fun emptyStateViewed(isNotificationsOn: Boolean) {
                    // The empty-state event depends on whether notifications are on. On gives the
                    // no-result event, and off gives the event for the view that offers the
                    // settings option.
                    if (isNotificationsOn) {
                        Tracking.trackEvent(
                            TrackerEvent(
                                category = "Notification Center No Result Viewed"
                            )
                        )
                    } else {
                        Tracking.trackEvent(
                            TrackerEvent(
                                category = "Notification Center Settings Option Viewed",
                            )
                        )
                    }
                }

                override fun itemClicked() {
                    Tracking.trackEvent(TrackerEvent(category = "Notification Center Item Clicked"))
                }

                override fun itemDeleted() {
                    Tracking.trackEvent(TrackerEvent(category = "Notification Center Item Deleted"))
                }
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initializeStaticClasses()

        setContent {
            PjTheme {
                NotificationCenterScreen(
                    viewModel = viewModel,
                    navigateUp = { onBackPressedDispatcher.onBackPressed() }
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // onResume runs on every return to the foreground, so a screen view is logged each time,
        // not only when the activity is created.
        Analytics.logEvent(ScreenViewData.notificationCenter(
            screenName = "Notification Center"
        ))
    }

    override fun onStart() {
        super.onStart()
        // The current screen has to be set before the next line reports Tracking.currentScreen.
        Tracking.setCurrentScreen(Tracking.startScreen("Notification Center"))
        Tracking.trackScreenViewEvent(Tracking.currentScreen)
    }
}
