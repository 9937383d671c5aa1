package se.weltania.pricespy.settings

import android.app.Activity
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import se.weltania.pricespy.core.products.model.Product
import se.weltania.pricespy.products.ProductNavigator
import se.weltania.pricespy.testing.TestBackend
import se.weltania.pricespy.user.LocaleInfo

/** J42: sharing a product hands the system share sheet its name and its link. */
@RunWith(RobolectricTestRunner::class)
class ShareTest {

    @Before fun setUp() {
        TestBackend.setUp()
    }

    private fun shared(product: Product): Intent {
        val activity = Robolectric.setupActivity(Activity::class.java)
        val chooser = startedDuring { ProductNavigator { activity }.share(product) }!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    @Test fun aSharedProductCarriesItsNameAndItsPageOnTheSite() {
        val send = shared(Product(id = "1001", name = "Nordfon X1 128GB"))
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        assertEquals("Nordfon X1 128GB", send.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("Nordfon X1 128GB\n${LocaleInfo.getSite().siteUrl}/product/1001", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test fun aProductWithItsOwnWebPageSharesThatPage() {
        val send = shared(Product(id = "1001", name = "Nordfon X1 128GB", webUri = "https://shop.example/nordfon-x1"))
        assertEquals("Nordfon X1 128GB\nhttps://shop.example/nordfon-x1", send.getStringExtra(Intent.EXTRA_TEXT))
    }
}
