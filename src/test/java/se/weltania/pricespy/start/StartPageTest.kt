/*
 * Drives the Compose start page and its view model against the shared test backend: the sections
 * it shows, recovery after a failed request, and the recently visited products. Recents live in
 * DefaultRecentsRepo, which setUp empties before each test so that earlier visits do not leak into
 * later tests. Product visits are made by opening ProductActivity through its navigation link, so
 * the app records them itself before the start page reads them back.
 */
package se.weltania.pricespy.start

import android.app.Application
import android.content.Context
import se.weltania.pricespy.testing.Recorder
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.weltania.pricespy.core.api.graphql.GqlClient
import se.weltania.pricespy.core.start.model.StartPageSection
import se.weltania.pricespy.products.ProductActivity
import se.weltania.pricespy.testing.TestBackend
import se.weltania.pricespy.testing.awaitMain
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.util.Navigation
import se.weltania.pricespy.view.composables.ModuleType
import se.weltania.pricespy.view.composables.PjTheme

/** The start page and its recently visited products on the backend stand-in's data. */
@RunWith(RobolectricTestRunner::class)
class StartPageTest {
    @get:Rule val compose = createComposeRule()
    private lateinit var context: Context
    private val recorder = Recorder()
    /**
     * Built on first use, by which time setUp has set context.
     */
    private val recents by lazy { DefaultRecentsRepo { context } }

    @Before fun setUp() {
        context = TestBackend.setUp()
        // Clearing the recents first keeps visits from earlier tests out of this test's sections.
        runBlocking { recents.removeAll() }
    }

    /**
     * Polls for up to ten seconds; fetchSemanticsNodes returns an empty list while nothing
     * matches, so no assertion fails during the wait.
     */
    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test fun theStartPageShowsTheBackendsSections() {
        compose.setContent { PjTheme { DynamicStartScreen(0, ModuleType.None, viewModel = startViewModel(context, recorder)) } }
        waitForText("Winter Sale") // the deals section's campaign
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("Nordfon X1 128GB")) // the most popular product
        compose.onAllNodesWithText("Nordfon X1 128GB").onLast().performClick()
        // Only the one click-tracking call is expected, for section "Popular Products" at index 0,
        // and navigation to the product must come after it as the last call.
        assertEquals(listOf("clickedItemInModule(Popular Products, 0)"), recorder.calls.filter { it.startsWith("clicked") })
        assertEquals("showProduct", recorder.calls.last().substringBefore('('))
    }

    @Test fun aFailedRequestShowsTheErrorAndTryAgainLoadsThePage() {
        // Port 1 on the local host normally has nothing listening, so the first load fails and
        // "Try again" shows; the client is pointed back at the site's bff URL before the tap, so
        // the retry loads the page.
        GqlClient.configure({ "http://127.0.0.1:1/bff/graphql" }) {}
        compose.setContent { PjTheme { DynamicStartScreen(0, ModuleType.None, viewModel = startViewModel(context, recorder)) } }
        waitForText("Try again")
        GqlClient.configure({ LocaleInfo.getSite().bffUrl }) {}
        compose.onNodeWithText("Try again").performClick()
        waitForText("Winter Sale")
    }

    /** The product page opened by its link, until it has loaded its product. */
    private fun viewProduct(id: String) {
        // The link starts the activity through the context; Robolectric only records the intent,
        // so the next started intent is taken and built into an activity by hand.
        Navigation.Helper.products(context, id)
        val page = Robolectric.buildActivity(ProductActivity::class.java, shadowOf(context as Application).nextStartedActivity).setup().get()
        // The page counts as opened once its view model holds the product; the recents are awaited
        // separately afterwards.
        awaitMain { page.getProductViewModel().product != null }
    }

    @Test fun viewedProductsAppearAmongTheRecents() {
        viewProduct("1013")
        viewProduct("1001")
        // Both visits are awaited in the repo before the screen is built, so the page reads both
        // entries on its first load.
        awaitMain { runBlocking { recents.entries.first() }.size == 2 }
        compose.setContent { PjTheme { DynamicStartScreen(0, ModuleType.None, viewModel = startViewModel(context, recorder)) } }
        waitForText("Recently visited")
        waitForText("Kaffeo Espresso One")
        // The later visit, 1001, comes first.
        assertEquals(listOf("1001", "1013"), runBlocking { recents.entries.first() }.map { it.id })
    }

    @Test fun recentsKeepTheLatestVisitFirstOnceAndAreClearedByRemoveAll() {
        // 1013 is saved twice with 1001 in between: the repeat moves 1013 back to the front and
        // keeps it once, giving 1013 then 1001.
        runBlocking { listOf("1013", "1001", "1013").forEach { recents.saveProductId(it) } }
        val model = startViewModel(context, recorder)
        awaitMain { model.screenState.value.sections.isNotEmpty() }
        val shown = model.screenState.value.sections.filterIsInstance<StartPageSection.Recents>().single().nodes
        assertEquals(listOf("1013", "1001"), shown.map { it.id })

        // After removeAll the sections must be loaded again; the recents section still exists but
        // with no nodes, and single() fails if there are zero or several of them.
        runBlocking { recents.removeAll() }
        model.loadSections()
        awaitMain { !model.screenState.value.isLoading }
        assertEquals(emptyList<Any>(), model.screenState.value.sections.filterIsInstance<StartPageSection.Recents>().single().nodes)
    }
}
