package se.weltania.pricespy.products

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.weltania.pricespy.core.products.repo.PriceHistoryRepo
import se.weltania.pricespy.testing.TestBackend

/** J14: the product's price history holds the data file's daily lowest prices and the sales periods. */
@RunWith(RobolectricTestRunner::class)
class PriceHistoryTest {
    @Before fun start() {
        TestBackend.setUp()
    }

    @Test fun historyPointsComeFromTheDataFile() = runBlocking {
        val history = PriceHistoryRepo.create().getPriceHistory("1001").getOrThrow()

        assertEquals(12, history.priceHistory.size)
        assertEquals(9988.0, history.priceHistory.first().price, 0.0)
        assertEquals(7990.0, history.lowestPrice!!.price, 0.0)
        assertEquals(7990.0, history.todayPrice!!.price, 0.0)
        assertTrue(history.priceHistory.zipWithNext().all { (a, b) -> a.date < b.date })
        assertTrue(history.importantDates.isNotEmpty())
    }

    @Test fun anUnknownProductFails() = runBlocking {
        assertTrue(PriceHistoryRepo.create().getPriceHistory("999999").isFailure)
    }
}
