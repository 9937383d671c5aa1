package se.weltania.pricespy.products

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.StateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.weltania.pricespy.api.model.properties.PropertiesValue
import se.weltania.pricespy.api.model.properties.PropertyDefinitionChild
import se.weltania.pricespy.api.property_parsers.PropertyParser
import se.weltania.pricespy.api.property_parsers.PropertyParserBase
import se.weltania.pricespy.core.products.PropertiesViewModel
import se.weltania.pricespy.core.products.model.ProductPropertyDecimal
import se.weltania.pricespy.core.products.model.ProductPropertyString
import se.weltania.pricespy.testing.TestBackend

/** The specifications tab's view model loads the product's properties as a tree of groups. */
@RunWith(RobolectricTestRunner::class)
class ProductPropertiesTest {
    @Before fun start() {
        TestBackend.setUp()
    }

    /**
     * Polls for up to 10 s. Each round runs the main looper's queued work, tests the current
     * value, then sleeps 20 ms. On timeout it throws with the last state seen.
     */
    private fun <T> StateFlow<T>.await(done: (T) -> Boolean): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done(value)) return value
            Thread.sleep(20)
        }
        throw AssertionError("state stayed $value")
    }

    @Test fun propertiesOfTheDataFileAreGroupedUnderTheirHeadings() {
        val viewModel = PropertiesViewModel()
        viewModel.loadProperties("1001")
        // The cast is safe only because the await has just matched Ready.
        val ready = viewModel.screenState.await { it is PropertiesViewModel.ScreenState.Ready } as PropertiesViewModel.ScreenState.Ready

        val groups = ready.productProperties!!.items
        // The groups keep the data file's heading order.
        assertEquals(listOf("General", "Display", "Memory", "Battery"), groups.map { it.name })
        assertEquals("Black", (groups[0].items.single() as ProductPropertyString).value)
        val screen = groups[1].items.single() as ProductPropertyDecimal
        // Name and value are compared as one pair, so a failure shows both.
        assertEquals("Screen size" to 6.1, screen.name to screen.value)
        assertEquals("inch", screen.unit)
    }

    @Test fun anUnknownProductShowsTheErrorState() {
        val viewModel = PropertiesViewModel()
        viewModel.loadProperties("999999")
        // The first state that is no longer Loading must be Error; a Ready state for the unknown
        // id fails the test.
        assertTrue(viewModel.screenState.await { it !is PropertiesViewModel.ScreenState.Loading } is PropertiesViewModel.ScreenState.Error)
    }

    /** The product page's specifications summary asks for values without units. */
    @Test fun aValueAskedForWithoutUnitLeavesTheUnitOut() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // A decimal definition with a unit, and the value 6.1 to format with it.
        val child = PropertyDefinitionChild().apply { type = "decimal"; unit = "inch" }
        val value = PropertiesValue().apply { this.value = "6.1" }
        assertTrue(PropertyParser.getValue(context, child, value).toString().endsWith("inch"))
        // The same value formatted with the NO_UNIT flag must not contain the unit.
        assertFalse(PropertyParser.getValue(context, child, value, PropertyParserBase.Flags.NO_UNIT).toString().contains("inch"))
    }
}
