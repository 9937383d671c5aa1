/*
 * Checks the product's price history twice: once through PriceHistoryRepo directly, and once
 * through the history screen opened from the product's /history deep link. The repository tests
 * compare point count, first, lowest and today's prices against fixed values and require rising
 * dates. The screen tests read the today price, select every time tab and check the graph's start
 * date, and for an unknown product expect a toast with a retry button that hides on click and
 * returns when the retry fails.
 */
package se.weltania.pricespy.products

import android.app.Application
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import se.weltania.pricespy.R
import se.weltania.pricespy.activity.ChartNewActivity
import se.weltania.pricespy.core.products.repo.PriceHistoryRepo
import se.weltania.pricespy.graph.DateGraphView
import se.weltania.pricespy.testing.TestBackend
import se.weltania.pricespy.testing.awaitMain
import se.weltania.pricespy.util.Navigation

/** The product's price history holds the data file's daily lowest prices and the sales periods. */
@RunWith(RobolectricTestRunner::class)
class PriceHistoryTest {
    /**
     * Set in start before each test, from the Application that TestBackend.setUp returns.
     */
    private lateinit var app: Application

    @Before fun start() {
        app = TestBackend.setUp()
    }

    /** The history screen as the product link's /history opens it. */
    private fun openHistory(productId: String): ChartNewActivity {
        // Navigation.start only records the started intent. The activity is then built from that
        // intent, as the system would start it.
        Navigation.start(app, Uri.parse("pj://activity/products/$productId/history"))
        return Robolectric.buildActivity(ChartNewActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    /**
     * runBlocking lets the suspending repository call run inside a plain JUnit test.
     */
    @Test fun historyPointsComeFromTheDataFile() = runBlocking {
        val history = PriceHistoryRepo.create().getPriceHistory("1001").getOrThrow()

        assertEquals(12, history.priceHistory.size)
        assertEquals(9988.0, history.priceHistory.first().price, 0.0)
        assertEquals(7990.0, history.lowestPrice!!.price, 0.0)
        assertEquals(7990.0, history.todayPrice!!.price, 0.0)
        // Each date must be strictly later than the one before, so no two points share a date.
        assertTrue(history.priceHistory.zipWithNext().all { (a, b) -> a.date < b.date })
        assertTrue(history.importantDates.isNotEmpty())
    }

    @Test fun anUnknownProductFails() = runBlocking {
        // An unknown product ID must come back as a failed Result rather than throw.
        assertTrue(PriceHistoryRepo.create().getPriceHistory("999999").isFailure)
    }

    @Test fun theHistoryScreenShowsTheProductForEachTimeTab() {
        val activity = openHistory("1001")
        val todayPrice = activity.findViewById<TextView>(R.id.today_price)
        awaitMain { todayPrice.text.isNotEmpty() }
        // The expected text depends on the app's price format and the site's currency.
        assertEquals("7,990 kr", todayPrice.text.toString())

        val tabs = activity.findViewById<TabLayout>(R.id.time_tabs)
        val graph = activity.findViewById<DateGraphView>(R.id.graph)
        // Each tab is selected in turn. The graph's inner start date is read after each selection,
        // and every tab must show a period lowest price.
        val starts = (0 until tabs.tabCount).map { position ->
            tabs.getTabAt(position)!!.select()
            assertTrue(activity.findViewById<TextView>(R.id.period_lowest_price).text.isNotEmpty())
            graph.innerStartDate.time
        }
        // 1, 3, 6 and 12 months back, then all of the history: each tab reaches further back
        assertEquals(5, starts.size)
        // Each start must be strictly earlier than the one before, so no two tabs cover the same
        // span.
        assertTrue(starts.toString(), starts.zipWithNext().all { (a, b) -> b < a })
        assertEquals(View.GONE, activity.findViewById<View>(R.id.button_retry).visibility)
    }

    @Test fun anUnknownProductShowsTheErrorAndTheRetryButton() {
        val activity = openHistory("999999")
        val retry = activity.findViewById<TextView>(R.id.button_retry)
        awaitMain { retry.visibility == View.VISIBLE }
        // The failure shows both the generic error toast and the retry button.
        assertEquals(app.getString(R.string.error_message), ShadowToast.getTextOfLatestToast())
        assertEquals(app.getString(R.string.all_retry), retry.text.toString())

        retry.performClick()
        // Clicking hides the button at once. The retry fails again for the unknown product, so the
        // button comes back.
        assertEquals(View.GONE, retry.visibility)
        awaitMain { retry.visibility == View.VISIBLE }
    }
}
