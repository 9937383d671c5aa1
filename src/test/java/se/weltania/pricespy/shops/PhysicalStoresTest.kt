/*
 * Checks the physical-stores list and map against the test backend. Most tests build a
 * PhysicalStoresViewModel or MapViewModel for a product or shop source, with fresh preferences and
 * a DefaultPhysicalStoresRepo, then report the location-permission outcome. They then wait through
 * awaitMain until the screen state leaves Loading. The Compose tests drive PhysicalStoresScreen
 * and MapScreen through the compose rule, clicking by visible text and reading the started
 * activity's intent back from Robolectric's shadow. TestBackend.setUp runs before each test and
 * supplies the context that preferences() reads.
 */
package se.weltania.pricespy.shops

import android.app.Application
import android.content.Context
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.weltania.pricespy.core.api.graphql.GqlClient
import se.weltania.pricespy.core.map.MapViewModel
import se.weltania.pricespy.core.products.physicalstores.PhysicalStoresViewModel
import se.weltania.pricespy.core.products.physicalstores.PhysicalStoresViewModel.ScreenState
import se.weltania.pricespy.core.products.physicalstores.Source
import se.weltania.pricespy.core.products.physicalstores.UserLocationStatus
import se.weltania.pricespy.products.physicalstores.PhysicalStoresScreen
import se.weltania.pricespy.products.repo.DefaultPhysicalStoresRepo
import se.weltania.pricespy.testing.TestBackend
import se.weltania.pricespy.testing.awaitMain
import se.weltania.pricespy.map.MapScreen
import se.weltania.pricespy.user.DefaultPreferencesRepo
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.view.composables.PjTheme

/** The shops selling a product (or a shop's own shops) near a position, nearest first. */
@RunWith(RobolectricTestRunner::class)
class PhysicalStoresTest {
    /**
     * Only the tests that call setContent use this rule; the view-model tests leave it idle.
     */
    @get:Rule val compose = createComposeRule()
    /**
     * Set in setUp from TestBackend.setUp and read by the preferences' context lambda, so
     * preferences() must not be called before setUp.
     */
    private lateinit var context: Context
    /**
     * Latitude-to-longitude pair given as the user's position; the same pair is expected back in
     * PermissionGranted and as the map centre.
     */
    private val stockholm = 59.3326 to 18.0649

    @Before fun setUp() {
        context = TestBackend.setUp()
    }

    /**
     * Each call builds new preferences with both location flags cleared, so a view model never
     * starts from a choice stored by an earlier test.
     */
    private fun preferences() = DefaultPreferencesRepo { context }.apply {
        shouldUseDefaultLocation = false
        hasUserMadeLocationPermissionChoice = false
    }

    /**
     * Waits until the state is anything but Loading and returns it as is, Ready or Error; callers
     * cast or compare it themselves.
     */
    private fun PhysicalStoresViewModel.awaitSettled(): ScreenState {
        awaitMain { screenState.value != ScreenState.Loading }
        return screenState.value
    }

    @Test fun aProductsShopsNearTheUsersPositionComeNearestFirst() {
        val viewModel = PhysicalStoresViewModel(Source.ProductId("1001"), preferences(), DefaultPhysicalStoresRepo())
        viewModel.onLocationPermissionChecked(granted = true, position = stockholm)

        // The cast fails the test with a ClassCastException if loading ended in Error instead of
        // Ready.
        val ready = viewModel.awaitSettled() as ScreenState.Ready
        // 1001 is sold by Beta Store (Malmö) and Delta Home (Uppsala); Gamma Online has no shop
        assertEquals(listOf("Uppsala", "Malmö"), ready.locations.map { it.location.address.city })
        // distance is nullable; with a granted position each location must carry one, and the !!
        // fails the test otherwise.
        val distances = ready.locations.map { it.location.distance!!.distanceMeter }
        // A list equal to its own sorted copy is already in ascending distance, which means
        // nearest first.
        assertEquals(distances.sorted(), distances)
        // A range rather than an exact figure, so small changes in the distance calculation do not
        // break the test; the message prints the actual value.
        assertTrue("Uppsala is about 64 km away: ${distances[0]}", distances[0] in 60_000.0..70_000.0)
        assertEquals(UserLocationStatus.PermissionGranted(stockholm), ready.userLocationStatus)

        // A second view model over the same product and position checks that the map shows the
        // same locations, in the same order, as the list.
        val map = MapViewModel("1001", preferences(), DefaultPhysicalStoresRepo())
        map.onLocationPermissionChecked(true, stockholm)
        awaitMain { map.screenState.value is MapViewModel.ScreenState.Ready }
        val mapReady = map.screenState.value as MapViewModel.ScreenState.Ready
        assertEquals(stockholm, mapReady.mapCenter)
        assertEquals(ready.locations.map { it.location.id }, mapReady.locations.map { it.location.id })
    }

    @Test fun aShopsOwnShopsAreListedNearestFirst() {
        val gothenburg = 57.7089 to 11.9746
        // A StoreId source lists the shop's own locations instead of the shops selling a product.
        val viewModel = PhysicalStoresViewModel(Source.StoreId("201"), preferences(), DefaultPhysicalStoresRepo())
        viewModel.onLocationPermissionChecked(true, gothenburg)

        val ready = viewModel.awaitSettled() as ScreenState.Ready
        assertEquals(listOf("Gothenburg", "Stockholm"), ready.locations.map { it.location.address.city })
    }

    @Test fun aShopsMapFromTheDefaultPlaceIsCentredWhereTheListSearched() {
        // No permission answer has been given, so the screen offers the default location.
        compose.setContent { PjTheme { PhysicalStoresScreen(PhysicalStoresViewModel(Source.StoreId("201"), preferences(), DefaultPhysicalStoresRepo())) } }
        compose.onNodeWithText("Use the default location").performClick()
        // The city is matched as a substring because it appears inside a longer address text; the
        // wait is bounded at ten seconds.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Gothenburg", substring = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Map").performClick()
        // The Map button starts an activity, and the shadow records its intent instead of
        // launching it.
        val map = shadowOf(context as Application).nextStartedActivity
        val place = LocaleInfo.getSite().defaultLatLng
        // The map intent carries the site's default coordinates as extras; 0.0 is only what
        // getDoubleExtra returns when an extra is missing.
        assertEquals(place.latitude to place.longitude, map.getDoubleExtra("latitude", 0.0) to map.getDoubleExtra("longitude", 0.0))
    }

    @Test fun withoutPermissionTheUserIsAskedFirstThenTheDefaultPlaceIsUsed() {
        val preferences = preferences()
        val viewModel = PhysicalStoresViewModel(Source.ProductId("1001"), preferences, DefaultPhysicalStoresRepo())
        // Denied with no position, the model asks to explain the request before loading anything,
        // so the state is checked at once without waiting.
        viewModel.onLocationPermissionChecked(granted = false, position = null)
        assertEquals(ScreenState.ExplainPermissionRequest, viewModel.screenState.value)

        viewModel.onUseDefaultLocation()
        val ready = viewModel.awaitSettled() as ScreenState.Ready
        assertEquals(UserLocationStatus.PermissionDenied, ready.userLocationStatus)
        // Two shops, the same two sellers of product 1001 that the first test finds around a
        // granted position.
        assertEquals(2, ready.locations.size)
        // The choice is written to the same preferences object that was passed to the view model.
        assertTrue(preferences.shouldUseDefaultLocation)
    }

    @Test fun anUnknownProductShowsTheErrorState() {
        // An id the backend does not know settles in Error rather than in an empty Ready.
        val viewModel = PhysicalStoresViewModel(Source.ProductId("999999"), preferences(), DefaultPhysicalStoresRepo())
        viewModel.onLocationPermissionChecked(true, stockholm)
        assertEquals(ScreenState.Error, viewModel.awaitSettled())
    }

    @Test fun theMapsTryAgainLoadsTheShopsAgain() {
        // Points the GraphQL client at a path with no endpoint, so the map's first load fails and
        // shows Try again.
        GqlClient.configure({ TestBackend.standIn.url + "/no-graphql-here" }) {}
        compose.setContent { PjTheme { MapScreen(MapViewModel("1001", preferences(), DefaultPhysicalStoresRepo()), null) } }
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Try again").fetchSemanticsNodes().isNotEmpty() }

        // Runs the backend set-up again before retrying; the wait for a shop name below passes
        // only if this makes the client reach the working backend.
        TestBackend.setUp()
        compose.onNodeWithText("Try again").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Beta Store").fetchSemanticsNodes().isNotEmpty() }
    }
}
