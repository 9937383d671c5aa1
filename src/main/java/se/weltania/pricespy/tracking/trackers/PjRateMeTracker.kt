package se.weltania.pricespy.tracking.trackers

import android.content.Context
import android.text.TextUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import se.weltania.pricespy.api.ApiSettings
import se.weltania.pricespy.api.model.settings.Modules
import se.weltania.pricespy.api.model.settings.Settings
import se.weltania.pricespy.tracking.BaseTracker
import se.weltania.pricespy.util.AskForRateHelper
import se.weltania.pricespy.util.TextUtil

/**
 * Intercepts the tracked events and adds their configured scores to the rate-me score
 */
class PjRateMeTracker : BaseTracker() {
    companion object {
        private val tag = "Tracking|RateMe"
    }

    private lateinit var rateHelper: AskForRateHelper
    private var bufferedCommands: ArrayList<String>? = null

    override val privacyCategory: Int
        get() = 0

    /**
     * There is no privacy purpose and no privacy category (0), so this tracker isn't tied to a
     * consent setting.
     */
    override val purpose: Nothing? = null

    override fun init(activityContext: Context, trackingId: String) {
        super.init(activityContext, trackingId)
        rateHelper = AskForRateHelper.getInstance(activityContext)

        // Nothing is buffered when rate tracking is off; trackEvent returns early in that case
        // too.
        if (!rateHelper.isTracking) {
            isInitialized = true
            return
        }

        // Tell the parent that we've begun tracking the user's viewing activity
        startTrackingScreen()

        // We're going to queue up the tracking commands until we have access to the API and grab
        // the module JSON with the event / score map for RateMe requests
        bufferedCommands = ArrayList()

        // Without an app context, or later without an ApiSettings instance, init returns before
        // setInitialized.
        if (appContext == null) return

        // A subscription is only needed while settings are missing; otherwise events are scored
        // directly in trackEvent.
        if (ApiSettings.hasSettings() === false) {
            if (ApiSettings.get() == null) {
                return
            }
            GlobalScope.launch(context = Dispatchers.IO) {
                ApiSettings.get()?.subscribeToSettings()?.collect {
                    // When settings are returned, flush out all buffered tracking commands and add their score
                    if (it != Settings.NONE && it.hasModules() && bufferedCommands!!.isEmpty() === false) {
                        val rateMeModule = ApiSettings.getRateMeModule() ?: return@collect

                        // First tally up all buffered commands
                        synchronized(bufferedCommands!!) {
                            var accumulatedScores = 0
                            // Buffered actions without a placement add nothing. Two buffered "A:B"
                            // with placement 2 add 4 in one increase call.
                            for (command in bufferedCommands!!) {
                                if (rateMeModule.placements.containsKey(command)) {
                                    logD(tag, "Log Buffered Command: $command | Value: ${rateMeModule.placements[command]}")
                                    accumulatedScores += rateMeModule.placements[command]!!.toInt()
                                }
                            }

                            // If there are scores, track 'em
                            if (accumulatedScores > 0) {
                                val totalScore = rateHelper.increaseRateScore(appContext, accumulatedScores)
                                logD(tag, "Added accumulatedScores: $accumulatedScores | Total score: $totalScore")
                            }

                            // Clear the command queue
                            bufferedCommands!!.clear()
                        }
                    }
                }
            }
        }

        isInitialized = true
    }

    private fun logScore(action: String, rateMeModule: Modules.RateMe?) {
        if (rateMeModule == null) return

        // Actions missing from placements score nothing.
        if (rateMeModule.placements.containsKey(action)) {
            val ratingScore = rateHelper.increaseRateScore(appContext, rateMeModule.placements[action]!!)
            logD(tag, "Log Score: $action | Value: ${rateMeModule.placements[action]} | Total score: $ratingScore")
        }
    }

    override fun trackEvent(category: String?, action: String?, label: String?, value: String?, nonInteractive: Boolean) {
        if (rateHelper.isTracking == false) {
            return
        }

        // If it's a PageView command, track that
        if ("Pageview" == category) {
            // Pageviews only notify the helper and are never looked up in placements.
            rateHelper.pageShown()
        } else {
            // Otherwise, we're tracking an event...
            // Implode the cat, act, and label into a string
            val actionList = ArrayList<String>()
            // Empty parts are skipped, so category "A", action "" and label "C" give "A:C".
            if (TextUtils.isEmpty(category) === false) {
                actionList.add(category!!)
            }
            if (TextUtils.isEmpty(action) === false) {
                actionList.add(action!!)
            }
            if (TextUtils.isEmpty(label) === false) {
                actionList.add(label!!)
            }
            val actionString = TextUtil.implode(actionList, ":")

            // If we have the API settings grab the JSON module with the action to score mapping otherwise,
            // add the event to the buffer.
            val rateMeModule = ApiSettings.getRateMeModule()
            // Until settings exist, actions wait in the buffer for the collector in init to score
            // them.
            if (ApiSettings.hasSettings()) {
                logScore(actionString!!, rateMeModule)
            } else {
                synchronized(bufferedCommands!!) { bufferedCommands!!.add(actionString) }
            }
        }
    }
}
