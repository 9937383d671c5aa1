package se.weltania.pricespy.promotions

import android.content.Context
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.weltania.pricespy.core.api.graphql.GqlClient
import se.weltania.pricespy.core.clickloggerdata.ClickLoggerDataRepo
import se.weltania.pricespy.core.promotions.AppNavigator
import se.weltania.pricespy.core.promotions.AppTracking
import se.weltania.pricespy.core.promotions.PromotionsViewModel
import se.weltania.pricespy.testing.Recorder
import se.weltania.pricespy.testing.TestBackend
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.util.Navigation
import android.net.Uri
import androidx.test.core.app.ActivityScenario
import java.lang.ref.WeakReference
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import se.weltania.pricespy.view.composables.PjTheme

/** The promotions hub on the backend stand-in's data. */
@RunWith(RobolectricTestRunner::class)
class PromotionsTest {
    /**
     * createComposeRule hosts the content set by show in its own activity.
     */
    @get:Rule val compose = createComposeRule()
    private lateinit var context: Context
    /**
     * One recorder serves both the navigator and tracking, so its calls list holds both in the
     * order they were made.
     */
    private val recorder = Recorder()

    /**
     * The context returned by TestBackend.setUp, used to build the deep link intent and to read
     * the started activity.
     */
    @Before fun setUp() { context = TestBackend.setUp() }

    private fun show() = compose.setContent {
        PjTheme {
            PromotionsScreen(
                promotionsViewModel = PromotionsViewModel(
                    navigator = recorder.recording<AppNavigator>(),
                    tracking = recorder.recording<AppTracking>(),
                    clickLoggerDataRepo = ClickLoggerDataRepo.create(),
                ),
                onBackPressed = {},
            )
        }
    }

    /**
     * Polls until at least one node shows the text. fetchSemanticsNodes does not fail on an empty
     * match, unlike an assertion on a single node.
     */
    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test fun theActivePromotionsShowAndAnOfferOpensThePromotionsPage() {
        show()
        waitForText("10% off headphones")
        // The ended promotion must be missing from the list, not merely hidden.
        assertEquals(0, compose.onAllNodesWithText("Black Week 20%").fetchSemanticsNodes().size) // ended
        compose.onNodeWithText("10% off headphones").performClick()
        // The sheet opens half way; the offer button sits below its fold.
        compose.onNodeWithContentDescription("Drag handle").performSemanticsAction(SemanticsActions.Expand)
        compose.onNodeWithText("Go to offer").performScrollTo().performClick()
        // Only the call names before the opening parenthesis are compared: the click-out, then the
        // showing of the promotion.
        assertEquals(listOf("promotionClickout", "showPromotion"), recorder.calls.map { it.substringBefore('(') })
        // The last call carries the offer's shop URL among its arguments.
        assert(recorder.calls.last().contains("https://alpha.shop.example/promo/sound10"))
    }

    @Test fun thePromotionsLinkOpensTheHubOnTheBackendsPromotions() {
        // The !! fails the test if the builder gives no intent for the link.
        val intent = Navigation.Builder(context).uri(Uri.parse("pj://activity/promotions")).getIntent()!!
        // use closes the scenario, and with it the activity, when the block ends.
        ActivityScenario.launch<PromotionsActivity>(intent).use { waitForText("10% off headphones") }
    }

    @Test fun aTurnedHubLetsGoOfTheOldScreenAndOpensOffersFromTheNewOne() {
        val intent = Navigation.Builder(context).uri(Uri.parse("pj://activity/promotions")).getIntent()!!
        ActivityScenario.launch<PromotionsActivity>(intent).use { scenario ->
            waitForText("10% off headphones")
            var old: WeakReference<PromotionsActivity>? = null
            // onActivity hands over the current activity. Only a weak reference to it is kept.
            scenario.onActivity { old = WeakReference(it) }
            scenario.recreate()
            waitForText("10% off headphones")
            compose.onNodeWithText("10% off headphones").performClick()
            compose.onNodeWithContentDescription("Drag handle").performSemanticsAction(SemanticsActions.Expand)
            compose.onNodeWithText("Go to offer").performScrollTo().performClick()
            // The offer opened from the recreated screen starts an activity through the
            // application.
            assert(shadowOf(context as android.app.Application).nextStartedActivity != null)
            // Five rounds of idling, collection and finalization give the old activity time to be
            // collected.
            repeat(5) { shadowOf(Looper.getMainLooper()).idle(); System.gc(); System.runFinalization() }
            assertNull(old!!.get())
        }
    }

    @Test fun aFailedRequestShowsTheErrorAndTryAgainLoadsThePromotions() {
        // Port 1 on the loopback address has nothing listening, so the hub's request fails.
        GqlClient.configure({ "http://127.0.0.1:1/bff/graphql" }) {}
        show()
        waitForText("Try again")
        GqlClient.configure({ LocaleInfo.getSite().bffUrl }) {}
        compose.onNodeWithText("Try again").performClick()
        waitForText("10% off headphones")
    }
}
