package se.weltania.pricespy.push

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowLog
import se.weltania.pricespy.R
import se.weltania.pricespy.model.SiteTracker
import se.weltania.pricespy.start.RootActivity
import se.weltania.pricespy.testing.TestBackend
import se.weltania.pricespy.testing.awaitMain
import se.weltania.pricespy.tracking.Tracking
import se.weltania.pricespy.tracking.trackers.PjGoogleAnalytics
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.user.UserInfo

/** Opening a push notification opens its deep link, and the TrackingWorker tracks the open. */
@RunWith(RobolectricTestRunner::class)
class BrazeBroadcastReceiverTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    @get:Rule val compose = createEmptyComposeRule()
    private lateinit var siteTrackers: List<SiteTracker<*>>

    @Before
    fun setUp() {
        // Robolectric names no process; WorkManager schedules only in the app's own (default) one.
        ShadowApplication.setProcessName(context.applicationInfo.processName)
        // The app's WorkManager, running its work at once on the calling thread.
        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        LocaleInfo.setApiLocale(context, "se", true)
        LocaleInfo.clear()
        LocaleInfo.init(context)
        siteTrackers = ArrayList(LocaleInfo.getSite().trackers)
        LocaleInfo.getSite().trackers.clear()
        LocaleInfo.getSite().addTracker(PjGoogleAnalytics::class.java, "UA-TEST-1")
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putBoolean(context.getString(R.string.pref_privacy_setting__product_improvement), true).commit()
        UserInfo.getAppSettings(context).loadFromPreferences(context)
        ShadowLog.clear()
    }

    @After
    fun tearDown() {
        Tracking.unsetAllTrackers()
        LocaleInfo.getSite().trackers.apply { clear(); addAll(siteTrackers) }
    }

    private fun openedPush(extras: Bundle.() -> Unit) = Intent("com.braze.push.intent.NOTIFICATION_OPENED").apply {
        putExtras(Bundle().apply(extras))
    }

    /** The first hit sent: WorkManager starts the worker from the main looper, so that runs meanwhile. */
    private fun waitForHit(): String {
        awaitMain { ShadowLog.getLogsForTag("GAv4").isNotEmpty() }
        return ShadowLog.getLogsForTag("GAv4").first().msg
    }

    @Test
    fun openedPushOpensItsDeepLinkAndIsTracked() {
        BrazeBroadcastReceiver().onReceive(context, openedPush {
            putString("t", "Weekend deals")
            putString("uri", "pj://activity/promotions")
            putBundle("extra", Bundle().apply { putString("push_type", "marketing") })
        })

        val link = shadowOf(context).nextStartedActivity
        assertEquals(Uri.parse("pj://activity/promotions"), link.data)
        val hit = waitForHit()
        assertEquals(true, hit.contains("&ec=Push Notification") && hit.contains("&ea=Open marketing push"))

        // Below the link's page, the root started with the push's extras: going back shows the start page, not a spinner.
        TestBackend.setUp()
        // With the app not running, the link reaches that root (singleTask) by onNewIntent before its first frame: it opens its page.
        val root = Robolectric.buildActivity(RootActivity::class.java, shadowOf(context).nextStartedActivity)
            .create().start().postCreate(null).newIntent(link).resume().visible()
        val startPage = { compose.waitUntil(15_000) { compose.onAllNodesWithText("Winter Sale").fetchSemanticsNodes().isNotEmpty() } }
        startPage()
        assertEquals(link.dataString, shadowOf(root.get()).nextStartedActivity.getStringExtra("uri"))
        // With the root drawn, the link reaches it by onNewIntent, as does a link from another app: each opens its page.
        for (next in listOf(Intent(link), Intent(Intent.ACTION_VIEW, Uri.parse("pj://activity/stores/204")))) {
            root.newIntent(next)
            compose.waitForIdle()
            assertEquals(next.dataString, shadowOf(root.get()).nextStartedActivity.getStringExtra("uri"))
            startPage()
        }
        // A top-100 push brings the top 100 twice (the root's uri extra, then its link): one page, so one Back shows the start page.
        BrazeBroadcastReceiver().onReceive(context, openedPush { putString("uri", "pj://activity/index/top100") })
        val top100 = shadowOf(context).nextStartedActivity
        for (next in listOf(shadowOf(context).nextStartedActivity, top100)) { root.newIntent(next); compose.waitForIdle() }
        compose.waitUntil(15_000) { compose.onAllNodesWithText("20 products").fetchSemanticsNodes().isNotEmpty() }
        root.get().onBackPressedDispatcher.onBackPressed()
        startPage()
    }

    @Test
    fun onlyAnOpenedPushWithItsDataIsTracked() {
        val receiver = BrazeBroadcastReceiver()
        receiver.onReceive(context, Intent("com.braze.push.intent.NOTIFICATION_RECEIVED").putExtra("t", "Weekend deals"))
        receiver.onReceive(context, Intent("com.braze.push.intent.NOTIFICATION_OPENED"))

        val work = WorkManager.getInstance(context)
            .getWorkInfosByTag(BrazeBroadcastReceiver.TrackingWorker::class.java.name).get()
        assertEquals(emptyList<WorkInfo>(), work)
    }
}
