package se.weltania.pricespy.start

import android.content.Context
import se.weltania.pricespy.core.alerts.repo.DefaultAlertsRepo
import se.weltania.pricespy.core.favorites.DefaultFavoritesRepo
import se.weltania.pricespy.core.start.AppNavigator
import se.weltania.pricespy.core.start.AppTracking
import se.weltania.pricespy.core.start.DynamicStartScreenViewModel
import se.weltania.pricespy.core.start.repo.DefaultStartScreenRepo
import se.weltania.pricespy.core.start.repo.StartScreenRepo
import se.weltania.pricespy.user.DefaultPreferencesRepo
import se.weltania.pricespy.user.DefaultUserRepo
import se.weltania.pricespy.testing.Recorder

/** The start page's view model as the app's Koin definition builds it, with a recording navigator and tracker. */
internal fun startViewModel(context: Context, recorder: Recorder, repo: StartScreenRepo = DefaultStartScreenRepo()) =
    DynamicStartScreenViewModel(
        startScreenRepo = repo,
        recentsRepo = DefaultRecentsRepo { context },
        alertsRepo = DefaultAlertsRepo(DefaultUserRepo { context }),
        newsletterRepo = DefaultNewsletterRepo(),
        favoritesRepo = DefaultFavoritesRepo(),
        appNavigator = recorder.recording<AppNavigator>(),
        appTracking = recorder.recording<AppTracking>(),
        preferencesRepo = DefaultPreferencesRepo { context },
        userRepo = DefaultUserRepo { context },
    )

