/*
 * Tests the notification centre's Compose screen, backed by ContentCardsViewModel over a
 * repository built on the Braze SDK. Its cards are either sent by TestBackend or written straight
 * into Braze's card storage. A recording AppNavigator and AppTracking collect opened links and
 * tracking events in lists, so each test can compare the exact order of calls. Cards load
 * asynchronously, so every step waits on Compose semantics nodes with a timeout before it clicks
 * or asserts.
 */
package se.weltania.pricespy.notification_center

import android.app.Application
import android.app.NotificationManager
import android.content.pm.ActivityInfo
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onChildren
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.braze.Braze
import com.braze.BrazeInternal
import com.braze.enums.CardKey
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.weltania.pricespy.core.notificationcenter.AppNavigator
import se.weltania.pricespy.core.notificationcenter.AppTracking
import se.weltania.pricespy.core.notificationcenter.ContentCardsViewModel
import se.weltania.pricespy.testing.TestBackend
import se.weltania.pricespy.view.composables.PjTheme
import standin.backend.BackendStandIn
import standin.backend.sendContentCards

/**
 * The notification centre over the served Braze SDK, fed the data file's cards by the stand-in of
 * Braze's servers.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationCenterTest {
    /**
     * An empty rule, because the activities are launched through ActivityScenario and not by the
     * rule.
     */
    @get:Rule val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val backend: BackendStandIn get() = TestBackend.standIn
    /**
     * JUnit makes a new test instance for each test, so these lists start empty in every case.
     */
    private val opened = mutableListOf<String>()
    private val tracked = mutableListOf<String>()

    /**
     * navigate records the deep link. openSystemSettings records the marker "settings", so one
     * list shows both kinds of navigation.
     */
    private val navigator = object : AppNavigator {
        override fun navigate(deeplinkUrl: String, extras: Map<String, String>?) { opened += deeplinkUrl }
        override fun openSystemSettings() { opened += "settings" }
    }
    private val tracking = object : AppTracking {
        override fun emptyStateViewed(isNotificationsOn: Boolean) { tracked += "empty $isNotificationsOn" }
        override fun itemClicked() { tracked += "clicked" }
        override fun itemDeleted() { tracked += "deleted" }
    }

    @Before
    fun setUp() {
        TestBackend.setUp()
        // Registers ComponentActivity with the shadow package manager, so ActivityScenario can
        // resolve and launch it as a bare host for setContent.
        shadowOf(context.packageManager).addOrUpdateActivity(
            ActivityInfo().apply { name = ComponentActivity::class.java.name; packageName = context.packageName }
        )
    }

    @Test
    fun listsTheCardsPinnedFirstOpensAndDeletesThem() {
        // The repository receives a lambda that fetches the Braze instance for the application
        // context.
        val viewModel = ContentCardsViewModel(BrazeCardsRepo { Braze.getInstance(context) }, navigator, tracking)
        ActivityScenario.launch(ComponentActivity::class.java).onActivity {
            it.setContent { PjTheme { NotificationCenterScreen(viewModel, navigateUp = {}) } }
        }

        // No cards yet: the empty centre, with notifications on.
        // The centre loads the cards first: it shows its loading state until then.
        compose.waitUntil(5_000) { runCatching { compose.onNodeWithText("You have no messages.").assertIsDisplayed() }.isSuccess }
        // Exactly one empty-state view is expected, tracked with notifications on.
        assertEquals(listOf("empty true"), tracked)

        // Sending the cards can take a while, so the wait allows up to 30 s for the last title.
        backend.sendContentCards(context)
        compose.waitUntil(30_000) { compose.onAllNodesWithText("New price alerts").fetchSemanticsNodes().isNotEmpty() }

        val titles = listOf("Black Week deals", "Price drop on your wish list", "New price alerts")
        val rows = compose.onNodeWithTag("notificationCenter").onChildren().fetchSemanticsNodes()
        // Each of the first three rows maps to the title its semantics contain, so the list shows
        // the row order. first throws if a row holds none of the titles.
        assertEquals(titles, rows.take(3).map { row -> titles.first { title -> row.config.toString().contains(title) } })

        compose.onNodeWithText("Price drop on your wish list").performClick()
        // The click goes through the navigator, so only the card's deep link is recorded.
        assertEquals(listOf("pj://activity/products/1001"), opened)

        // The first Delete button belongs to the top row, so the row that disappears is the first
        // title's.
        compose.onAllNodesWithContentDescription("Delete")[0].performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Black Week deals").fetchSemanticsNodes().isEmpty() }
        assertEquals(listOf("empty true", "clicked", "deleted"), tracked)
    }

    @Test
    fun notificationsTurnedOnInTheSystemSettingsShowOnReturn() {
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        // Notifications start disabled, so the screen offers to turn them on.
        notifications.setNotificationsEnabled(false)
        val viewModel = ContentCardsViewModel(BrazeCardsRepo { Braze.getInstance(context) }, navigator, tracking)
        val scenario = ActivityScenario.launch(ComponentActivity::class.java).onActivity {
            it.setContent { PjTheme { NotificationCenterScreen(viewModel, navigateUp = {}) } }
        }
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Turn on notifications").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Turn on notifications").performClick()
        assertEquals(listOf("settings"), opened)

        // The user turns them on in the system settings and comes back to the centre.
        scenario.moveToState(Lifecycle.State.STARTED)
        notifications.setNotificationsEnabled(true)
        scenario.moveToState(Lifecycle.State.RESUMED)
        compose.waitUntil(5_000) { compose.onAllNodesWithText("You have no messages.").fetchSemanticsNodes().isNotEmpty() }
        assertEquals(0, compose.onAllNodesWithText("Turn on notifications").fetchSemanticsNodes().size)
    }

    @Test
    fun aCardsExtrasReachTheScreenItOpens() {
        // use closes the scenario when the block ends, even if an assertion fails.
        ActivityScenario.launch(NotificationCenterActivity::class.java).use {
            // A text-announcement card in Braze's stored form, whose extras hold a campaign value
            // to follow through to the opened screen.
            val card = JSONObject()
                .put(CardKey.ID.contentCardsKey, "card-extras")
                .put(CardKey.TYPE.contentCardsKey, "text_announcement")
                .put(CardKey.CREATED.contentCardsKey, 1732000000L)
                .put(CardKey.EXPIRES_AT.contentCardsKey, -1L)
                .put(CardKey.VIEWED.contentCardsKey, false)
                .put(CardKey.PINNED.contentCardsKey, false)
                .put(CardKey.DISMISSIBLE.contentCardsKey, true)
                .put(CardKey.EXTRAS.contentCardsKey, JSONObject().put("campaign", "black-week"))
                .put(CardKey.TEXT_ANNOUNCEMENT_TITLE.contentCardsKey, "Your Black Week code")
                .put(CardKey.TEXT_ANNOUNCEMENT_DESCRIPTION.contentCardsKey, "Ten percent off phones.")
                .put(CardKey.TEXT_ANNOUNCEMENT_URL.contentCardsKey, "pj://activity/products/1001")
            // The card goes straight into Braze's storage instead of coming from the backend.
            BrazeInternal.addSerializedContentCardToStorage(context, card.toString(), null)
            compose.waitUntil(30_000) { compose.onAllNodesWithText("Your Black Week code").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Your Black Week code").performClick()
            // The started intent is taken before the card is deleted, and checked only after the
            // clean-up has finished.
            val opened = shadowOf(context).nextStartedActivity
            // The card is deleted again, so the other cases start on an empty centre.
            compose.onAllNodesWithContentDescription("Delete")[0].performClick()
            compose.waitUntil(5_000) { compose.onAllNodesWithText("Your Black Week code").fetchSemanticsNodes().isEmpty() }
            assertEquals("black-week", opened.getStringExtra("campaign"))
        }
    }
}
