package se.weltania.pricespy.products

import android.app.Application
import android.content.Intent
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import java.lang.ref.WeakReference
import java.time.Duration
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import se.weltania.pricespy.R
import se.weltania.pricespy.activity.ProductCompareActivity
import se.weltania.pricespy.alerts.AlertsActivity
import se.weltania.pricespy.api.ApiSettings
import se.weltania.pricespy.api.model.campaigns.Campaign
import se.weltania.pricespy.api.model.campaigns.ProductIsDealList
import se.weltania.pricespy.api.model.Meta
import se.weltania.pricespy.api.model.product.ProductList
import se.weltania.pricespy.api.model.productprice.ProductPrice
import se.weltania.pricespy.core.api.rest.clickloggerdata.DefaultClickLoggerDataApi
import se.weltania.pricespy.fragment.CompareContainerFragment
import se.weltania.pricespy.products.data.api.CampaignApi
import se.weltania.pricespy.products.data.api.ProductApi
import se.weltania.pricespy.products.data.repository.ProductRepositoryImpl
import se.weltania.pricespy.products.data.wrappers.AppApiWrapperImpl
import se.weltania.pricespy.products.glue.repository.ProductRepository
import se.weltania.pricespy.products.images.ProductImageViewerActivity
import se.weltania.pricespy.products.images.ProductImagesViewModel
import se.weltania.pricespy.products.productlist.RelatedProductsFragment
import se.weltania.pricespy.products.productlist.RelatedProductsViewModel
import se.weltania.pricespy.products.ui.pricelist.fragment.PriceListErrorReportBottomSheet
import se.weltania.pricespy.products.ui.pricelist.fragment.PriceListFragment
import se.weltania.pricespy.products.ui.pricelist.fragment.PriceListViewModel
import se.weltania.pricespy.products.ui.pricelist.listrows.ListRowPrice
import se.weltania.pricespy.products.ui.pricelist.listrows.ListRowPriceErrorReport
import se.weltania.pricespy.products.ui.pricelist.listrows.ListRowPriceExpandInfo
import se.weltania.pricespy.products.ui.wrappers.ContextWrapperImpl
import se.weltania.pricespy.start.DefaultRecentsRepo
import se.weltania.pricespy.testing.TestBackend
import se.weltania.pricespy.testing.awaitMain
import se.weltania.pricespy.util.CampaignManager
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.util.CompareContainer
import se.weltania.pricespy.util.Navigation
import se.weltania.pricespy.view.RelativeLayoutSelectorOnTop

/** The product page opened by its link, on the data file's product 1001. */
@RunWith(RobolectricTestRunner::class)
class ProductPageTest {
    /**
     * The application returned by TestBackend.setUp. It gives the shadow queue of started
     * activities and the string resources the assertions compare against.
     */
    private lateinit var app: Application

    @Before fun setUp() {
        app = TestBackend.setUp()
        // The compare products live on the CompareContainer object and so outlast a single test.
        // Without this clear, the compare test would not find exactly 1001 and 1002 in its list.
        CompareContainer.clear(null)
        // as on Android, unbinding the custom tabs service does not call onServiceDisconnected
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false)
    }

    /**
     * Pops the oldest started intent from the shadow application. A second call returns the next
     * one, or null once the queue is empty, so each started screen must be read exactly once and
     * in order.
     */
    private fun nextStarted(): Intent = shadowOf(app).nextStartedActivity

    /** The product page as the app opens it for the id, once its product has loaded. */
    private fun openProduct(id: String): ActivityController<ProductActivity> {
        // Starts the product intent just as the app does, so the activity below is built from the
        // app's real extras rather than from hand-made ones.
        Navigation.Helper.products(app, id)
        // setup() drives the activity through create, start, resume and visible before any
        // assertion.
        val controller = Robolectric.buildActivity(ProductActivity::class.java, nextStarted()).setup()
        // The product loads asynchronously; this waits until the view model holds it, so callers
        // can read the title and header at once.
        awaitMain { controller.get().getProductViewModel().product != null }
        return controller
    }

    /**
     * singleOrNull gives null while no price list fragment is attached, and the chain then ends in
     * an empty list. That lets awaitMain poll for the offers before the tab has been built,
     * without throwing.
     */
    private fun ProductActivity.offerRows(): List<ListRowPrice> =
        supportFragmentManager.fragments.filterIsInstance<PriceListFragment>().singleOrNull()
            ?.getAdapter()?.items.orEmpty().filterIsInstance<ListRowPrice>()

    @Test fun theProductPageShowsTheProductWithItsTabs() {
        val activity = openProduct("1001").get()

        assertEquals("Nordfon X1 128GB", activity.title.toString())
        val tabs = activity.activityBinding.tabLayout
        assertEquals(5, tabs.tabCount)
        // Index 1 means the page opens on its second tab, not its first.
        assertEquals(1, tabs.selectedTabPosition)
        assertEquals(View.VISIBLE, activity.headerBinding.btnProductHeaderAlert.visibility)
        // the favourite and compare buttons show their icons
        assertTrue(activity.headerBinding.btnProductHeaderAddToList.text.isNotEmpty())
        assertTrue(activity.headerBinding.btnAddToBall.text.isNotEmpty())
        // and so does the alert button, with its word, opening the alert editor
        val alert = activity.headerBinding.btnProductHeaderAlert
        assertTrue(alert.text.isNotEmpty())
        assertEquals(app.getString(R.string.tooltip_product_alert), alert.contentDescription)
        alert.performClick()
        val editor = nextStarted()
        assertEquals(AlertsActivity::class.java.name, editor.component?.className)
        assertTrue(editor.hasExtra("ItemBase_Product"))
    }

    @Test fun theOffersAreListedCheapestFirstAndOpenTheShop() {
        // The API settings arrive asynchronously. The page is opened only once they report price
        // error reporting active, so it is built with those settings in place.
        awaitMain { ApiSettings.isPriceErrorReportingActive() }
        val activity = openProduct("1001").get()
        // The data file gives product 1001 three offers. Waiting for all three keeps the order
        // check from running on a partly filled list.
        awaitMain { activity.offerRows().size == 3 }
        // the shop filter shows its default choice
        assertEquals("Local shops", (activity.findViewById<Spinner>(R.id.spinnerShopMode).selectedView as TextView).text.toString())
        val offers = activity.offerRows().map { it.item as ProductPrice }
        assertEquals(listOf("Beta Store", "Delta Home", "Gamma Online"), offers.map { it.store.name })
        // an offer is a row of the list, not a screen of its own
        awaitMain { activity.offerRows().first().getViewHolder() != null }
        val row = activity.offerRows().first().getViewHolder().itemView
        // For example, a list 1000 px high allows a row of at most 499 px. A row laid out as a
        // full-screen item would fail here.
        assertTrue(row.height < (row.parent as View).height / 2)

        // No view is passed, so the click-out starts its intent without one.
        activity.offerRows().first().onRowClick(null)

        val shop = nextStarted()
        // The shop's URL is accepted either as the intent's data or as a url extra, whichever way
        // the click-out carries it.
        assertEquals("https://beta.shop.example/p/1001", shop.dataString ?: shop.getStringExtra("url"))
    }

    /** The click logger knows nothing of the shop or offer of a click-out: its lookups give null. */
    @Test fun clickLoggerDataOfAnUnknownShopOrOfferIsNull() = runBlocking {
        // A local HTTP server stands in for the API. It answers the click logger's three lookups
        // with an empty item list, one queued response each.
        val server = MockWebServer()
        repeat(3) { server.enqueue(MockResponse().setHeader("Content-Type", "application/json").setBody("""{"items":[]}""")) }
        // The site object is shared by the whole app, so its base URL is saved here and put back
        // in the finally block.
        val site = LocaleInfo.getSite()
        val api = site.apiBaseUrl
        site.apiBaseUrl = server.url("/api").toString()
        try {
            val clickLogger = DefaultClickLoggerDataApi()
            assertNull(clickLogger.getShopData("201"))
            assertNull(clickLogger.getOfferData("201", "9"))
            assertNull(clickLogger.getRawOfferData("9"))
        } finally {
            site.apiBaseUrl = api
            server.shutdown()
        }
    }

    /** Back from the shop within 15 s: the error row appears under the offer, and its report is posted. */
    @Test fun aWrongPriceIsReportedAfterReturningFromTheShop() {
        awaitMain { ApiSettings.isPriceErrorReportingActive() }
        val controller = openProduct("1001")
        val activity = controller.get()
        awaitMain { activity.offerRows().size == 3 }
        activity.offerRows().first().onRowClick(null)
        // Leaving for the shop and coming straight back, with no idling between the steps. The
        // return therefore falls well inside the 15 s window.
        controller.pause().stop().restart().start().resume()

        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<PriceListFragment>().single()
        awaitMain { fragment.errorPriceReportRow != null }
        // the error row stands right under the offer it is about
        val items = fragment.getAdapter()!!.items
        // The error row's index must be the offer's index plus one. For an offer at 0, the row
        // must sit at 1.
        assertEquals(items.indexOf(activity.offerRows().first()) + 1, items.indexOf(fragment.errorPriceReportRow))
        (fragment.getAdapter()!!.items.filterIsInstance<ListRowPriceErrorReport>().single()).onRowClick(null)
        awaitMain { activity.supportFragmentManager.fragments.any { it is PriceListErrorReportBottomSheet } }
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<PriceListErrorReportBottomSheet>().single()
        val wrongPrice = sheet.requireView().findViewById<TextView>(R.id.btnWrongPrice)
        assertEquals(app.getString(R.string.feedback__wrong_price), wrongPrice.text.toString())
        wrongPrice.performClick()
        // After a report the sheet swaps its options for the success view. The next line checks
        // that the options are hidden.
        assertEquals(View.VISIBLE, sheet.requireView().findViewById<View>(R.id.reportSuccess).visibility)
        assertEquals(View.GONE, sheet.requireView().findViewById<View>(R.id.reportOptions).visibility)
        // the error row goes, the offers stay
        assertEquals(null, fragment.errorPriceReportRow)
        assertEquals(3, activity.offerRows().size)

        awaitMain { TestBackend.standIn.data.feedback.any { it["price_id"] == "90001" } }
        val report = TestBackend.standIn.data.feedback.last { it["price_id"] == "90001" }
        assertEquals("1001", report["product_id"])
        assertEquals("price", report["agent_type_key"])
        assertEquals("202", report["store_id"])
    }

    /** With price error reporting off, an offer still opens its shop, and no error row follows the return. */
    @Test fun anOfferOpensTheShopWithErrorReportingOff() {
        awaitMain { ApiSettings.isPriceErrorReportingActive() }
        // This settings object is shared, so switching it off here affects every later reader
        // until the finally block turns it back on.
        val reporting = ApiSettings.get()!!.settings!!.modules.priceErrorReporting
        reporting.active = false
        try {
            val controller = openProduct("1001")
            val activity = controller.get()
            awaitMain { activity.offerRows().size == 3 }
            activity.offerRows().first().onRowClick(null)

            // Nullable, since with nothing started the queue gives null. The assertion then fails
            // on the URL rather than with a null pointer.
            val shop: Intent? = nextStarted()
            assertEquals("https://beta.shop.example/p/1001", shop?.dataString ?: shop?.getStringExtra("url"))
            controller.pause().stop().restart().start().resume()
            // One second of main-looper time lets any delayed work from the return run before the
            // absence of an error row is asserted.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertNull(activity.supportFragmentManager.fragments.filterIsInstance<PriceListFragment>().single().errorPriceReportRow)
        } finally {
            reporting.active = true
        }
    }

    /** An offer of a shop that has no reviews summary opens out to its details. */
    @Test fun anOfferOfAShopWithoutReviewsOpensOut() {
        val activity = openProduct("1001").get()
        // The expand button lives on the view holder, so the test waits until the first row is
        // bound as well as listed.
        awaitMain { activity.offerRows().size == 3 && activity.offerRows().first().getViewHolder() != null }
        val offer = activity.offerRows().first()
        (offer.item as ProductPrice).store.userReviews = null
        offer.getViewHolder().expandButton.performClick()

        // A lambda rather than a value, so each call reads the adapter's current items after the
        // expand has changed the list.
        val items = { activity.supportFragmentManager.fragments.filterIsInstance<PriceListFragment>().single().getAdapter()!!.items }
        awaitMain { items().filterIsInstance<ListRowPriceExpandInfo>().singleOrNull()?.getViewHolder() != null }
        val info = items().filterIsInstance<ListRowPriceExpandInfo>().single().getViewHolder()
        assertEquals("Beta Store", info.textStoreName.text.toString())
        // With no reviews summary the shop's rating line still shows, with a count of 0.
        assertEquals("Rating from 0 reviews", info.textNumberOfRatings.text.toString())
    }

    /** The related products, kept across a turn of the screen, still open their product page. */
    @Test fun aRelatedProductOpensItsPageAfterTheScreenTurns() {
        // A bare FragmentActivity hosts the fragment alone, with no product page around it.
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        controller.get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, RelatedProductsFragment.newInstance("1001")).commitNow()
        awaitMain { true }
        // recreate() destroys the activity and builds a new one. The fragment manager restores the
        // fragment, and the view model outlives the turn.
        controller.recreate()

        val fragment = controller.get().supportFragmentManager.fragments.filterIsInstance<RelatedProductsFragment>().single()
        // Scoped to the restored fragment, so this yields the view model the fragment uses after
        // the turn.
        val viewModel = ViewModelProvider(fragment)[RelatedProductsViewModel::class.java]
        awaitMain { viewModel.screenState.value.products.isNotEmpty() }
        viewModel.showProduct(viewModel.screenState.value.products.first())
        // The product page is started through the application, so the app's shadow queue holds it.
        assertEquals(ProductActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }

    @Test fun theProductImageOpensTheImageViewerWithTheProductsImages() {
        val activity = openProduct("1001").get()
        activity.headerBinding.imageProductImage.performClick()

        val viewer = nextStarted()
        assertEquals(ProductImageViewerActivity::class.java.name, viewer.component?.className)
        // The viewer is built from the very intent the header click started, so it reads the
        // product id the page passed it.
        val imageViewer = Robolectric.buildActivity(ProductImageViewerActivity::class.java, viewer).setup().get()
        val viewModel = ViewModelProvider(imageViewer)[ProductImagesViewModel::class.java]
        awaitMain { viewModel.productImagesScreenState.value.images != null }
        val images = viewModel.productImagesScreenState.value.images!!.items!!.size800!!
        // Only the file name after the last slash is compared, so the image host in the URLs does
        // not matter.
        assertEquals(listOf("p1001-1.png", "p1001-2.png"), images.map { it.substringAfterLast('/') })
    }

    @Test fun twoProductsPutInTheCompareBallAreComparedByTheirProperties() {
        // Both pages stay open; each click of its compare button adds its product to the shared
        // compare container, in the order clicked.
        val pages = listOf("1001", "1002").map { id -> openProduct(id).get().also { it.headerBinding.btnAddToBall.performClick() } }
        assertEquals(listOf(1001, 1002), CompareContainer.compareProducts.map { it.id })

        // the compare ball opens its list of the two products, whose compare button opens the compare page
        val page = pages.last()
        // The ball is found by its content description inside the compare container view. single()
        // fails if there is none or more than one.
        val ball = ArrayList<View>().also {
            page.findViewById<View>(CompareContainerFragment.CONTAINER_ID).findViewsWithText(it, app.getString(R.string.compare), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        }.single()
        ball.performClick()
        awaitMain { true }
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.listView).visibility)
        page.findViewById<View>(R.id.buttonCompare).performClick()
        val intent = nextStarted()
        assertEquals(ProductCompareActivity::class.java.name, intent.component?.className)
        val compare = Robolectric.buildActivity(ProductCompareActivity::class.java, intent).setup().get()
        // The compare fragment loads its property data asynchronously; dataInitiated marks the end
        // of that load.
        awaitMain { compare.getFragment().dataInitiated }
        val names = compare.getFragment().getItems().map { it.toString() }
        // The message is the full list of names, so a failure shows what the table held.
        assertTrue(names.toString(), names.containsAll(listOf("Colour", "Screen size", "Storage", "Capacity")))
        assertEquals(listOf(1001, 1002), compare.getProductList().map { it.id })
        // each product's name heads its column, under a selector that is clear until pressed
        val cells = compare.findViewById<ViewGroup>(R.id.titleHeader).children.map { it as RelativeLayoutSelectorOnTop }.toList()
        assertEquals(listOf("Nordfon X1 128GB", "Nordfon X1 256GB"), cells.map { it.findViewById<TextView>(R.id.textView).text.toString() })
        // The foreground's current drawable follows the view's state. It is transparent while
        // unpressed, and pressing the cell must switch it to a visible one.
        assertEquals(PixelFormat.TRANSPARENT, cells[0].foregroundDrawable.current.opacity)
        cells[0].isPressed = true
        assertTrue(cells[0].foregroundDrawable.current.opacity != PixelFormat.TRANSPARENT)
    }

    /** When the compare data arrives while the user is away, the page shows it on return. */
    @Test fun theCompareDataThatArrivedWhileAwayShowsOnReturn() {
        // A deep link naming two products, separated by a comma, for the compare page.
        Navigation.start(app, Uri.parse("pj://activity/products/1001,1002/compare"))
        // no idling between the steps: the answers come in while the page is stopped
        val controller = Robolectric.buildActivity(ProductCompareActivity::class.java, nextStarted()).create().start().resume().pause().stop()
        val compare = controller.get()
        // The loads are run and their answers delivered while the page is still stopped.
        awaitMain { compare.getFragment().dataInitiated && compare.getProductList()?.size == 2 }
        // visible() attaches the window, so the views below are checked as a user would see them.
        controller.restart().start().resume().visible()

        assertEquals(View.GONE, compare.findViewById<View>(R.id.loadingContentProgressBar).visibility)
        assertTrue(compare.getFragment().isVisible)
    }

    /** A link row, which the table leaves out, costs its own group a row and no later group any. */
    @Test fun aLinkInAnEarlyGroupLeavesTheLaterGroupsWhole() {
        Navigation.start(app, Uri.parse("pj://activity/products/1001,1002/compare"))
        val fragment = Robolectric.buildActivity(ProductCompareActivity::class.java, nextStarted()).setup().get().getFragment()
        awaitMain { fragment.dataInitiated }
        // Hand-made metadata: General holds a link child between two string children, and two
        // later groups hold one child each.
        val meta = Gson().fromJson("""{"property_definitions": [
            {"name": "General", "children": [{"name": "Colour", "type": "string"}, {"name": "Shop", "type": "link"}, {"name": "Model", "type": "string"}]},
            {"name": "Display", "children": [{"name": "Screen size", "type": "decimal"}]},
            {"name": "Memory", "children": [{"name": "Storage", "type": "decimal"}]}]}""", Meta::class.java)
        // The flag set by the first load is cleared, so the fragment treats the hand-made metadata
        // as a fresh load.
        fragment.dataInitiated = false
        fragment.initAllData(meta)
        val names = fragment.getItems().map { it.toString() }
        // Properties of the groups after General must all survive the dropped link row.
        assertTrue(names.toString(), names.containsAll(listOf("Colour", "Screen size", "Storage")))
    }

    /** A load that a newer one replaces, as when the page is turned while it loads, is no error that closes the page. */
    @Test fun aReplacedLoadIsNoError() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val served = ProductRepositoryImpl(ProductApi.create(), CampaignApi.create(), AppApiWrapperImpl())
        // Delegates every call to the real repository except the product list.
        val slow = object : ProductRepository by served {
            // The deferred is never completed, so this call stays suspended and the first load
            // never finishes on its own.
            override suspend fun getProductList(productId: String): ProductList? = CompletableDeferred<ProductList?>().await()
        }
        val viewModel = ProductViewModel(ContextWrapperImpl(activity), "1001", slow, DefaultRecentsRepo { activity })
        viewModel.loadProduct()
        // The second load starts while the first is still suspended in getProductList.
        viewModel.loadProduct()
        awaitMain { true }
        // Null means the first load ending under the second did not set the error that closes the
        // page.
        assertNull(viewModel.onProductErrorResponse.value)
    }

    /** The product and price list models, kept across a turn of the screen, let the old screen go. */
    @Test fun theKeptProductModelsLetTheTurnedScreenGo() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // A weak reference, so the test itself does not keep the old activity alive.
        val old = WeakReference(controller.get())
        ProductViewModel.get(controller.get(), "1001")
        // Both view models are fetched for the first activity, and again for the new one after the
        // turn.
        PriceListViewModel.get(controller.get(), null, null, 1001)
        controller.recreate()
        ProductViewModel.get(controller.get(), "1001")
        PriceListViewModel.get(controller.get(), null, null, 1001)
        // Up to 20 rounds of garbage collection with a 50 ms pause, at most about one second. The
        // rounds stop doing work once the activity has been collected.
        repeat(20) { if (old.get() != null) { System.gc(); Thread.sleep(50) } }
        // If either kept view model still referenced the old activity, it could not be collected
        // and this would fail.
        assertNull(old.get())
    }

    @Test fun anUnknownProductShowsTheErrorMessageAndClosesThePage() {
        // An id the data file does not hold.
        Navigation.Helper.products(app, "999999")
        val activity = Robolectric.buildActivity(ProductActivity::class.java, nextStarted()).setup().get()

        // The failed load finishes the activity, after showing the general error message as a
        // toast.
        awaitMain { activity.isFinishing }
        assertEquals(app.getString(R.string.error_message), ShadowToast.getTextOfLatestToast())
    }

    /** The deal check's answer is read as Retrofit's Gson converter reads it; the deal's campaign is the active one. */
    @Test fun aDealReadFromJsonKnowsItsActiveCampaign() {
        // The campaign is registered as active under id 61 before the JSON is read.
        val winterSale = Campaign().apply { id = 61 }
        // The active campaigns map is shared, so the put is made while holding its lock.
        synchronized(CampaignManager.getInstance().activeCampaigns) { CampaignManager.getInstance().activeCampaigns.put(61, winterSale) }
        // Parsed with plain Gson, the same reader Retrofit's converter uses. fullCampaign is then
        // matched by the id 61 in the deal's campaigns list.
        val deals = Gson().fromJson("""{"items":[{"product":{"id":1001},"campaigns":[{"id":61}]}]}""", ProductIsDealList::class.java)
        assertEquals(61, deals.items.single().fullCampaign?.id)
    }
}
