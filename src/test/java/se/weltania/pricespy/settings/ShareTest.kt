/*
 * Checks the ACTION_SEND intent that ProductNavigator.share wraps in a chooser, both when share is
 * called directly and when it runs from the product page's share menu item. shared hands the
 * navigator a plain activity and captures the last started intent with startedDuring. sent checks
 * that this intent is a chooser and takes the wrapped intent out of it. The text is the product
 * name, a newline, then a link: by default the site's /product/<id> page, or the product's webUri
 * when it has one.
 */
package se.weltania.pricespy.settings

import android.app.Activity
import android.content.Intent
import androidx.appcompat.widget.Toolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.weltania.pricespy.R
import se.weltania.pricespy.core.products.model.Product
import se.weltania.pricespy.products.ProductActivity
import se.weltania.pricespy.products.ProductNavigator
import se.weltania.pricespy.testing.awaitMain
import se.weltania.pricespy.testing.TestBackend
import se.weltania.pricespy.user.LocaleInfo

/** Sharing a product hands the system share sheet its name and its link. */
@RunWith(RobolectricTestRunner::class)
class ShareTest {

    @Before fun setUp() {
        TestBackend.setUp()
    }

    private fun shared(product: Product): Intent {
        val activity = Robolectric.setupActivity(Activity::class.java)
        // The navigator gets a lambda that returns the activity. The non-null assertion fails the
        // test if share started nothing.
        return sent(startedDuring { ProductNavigator { activity }.share(product) }!!)
    }

    private fun sent(chooser: Intent): Intent {
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The untyped getParcelableExtra is deprecated on newer API levels. The !! fails the test
        // if the chooser carries no wrapped intent.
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

    @Test fun theProductPagesMenuSharesItsProduct() {
        val page = Robolectric.buildActivity(ProductActivity::class.java, startedBy("pj://activity/products/1001")).setup().get()
        awaitMain { page.getProductViewModel().product != null }

        // the action bar's menu, as the user sees it
        val menu = page.findViewById<Toolbar>(androidx.appcompat.R.id.action_bar).menu
        val share = menu.findItem(R.id.menu_item_share)
        assertNotNull(share)
        // onOptionsItemSelected is called with the menu's own item, the same path a tap on it
        // takes.
        val send = sent(startedDuring { page.onOptionsItemSelected(share!!) }!!)
        assertEquals("Nordfon X1 128GB", send.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("Nordfon X1 128GB\npj://activity/products/1001", send.getStringExtra(Intent.EXTRA_TEXT))
    }
}
