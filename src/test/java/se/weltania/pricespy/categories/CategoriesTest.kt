/*
 * Tests category browsing against the backend that TestBackend.setUp prepares before each test:
 * the category tree, a leaf category's products, the top 100 list and categories served as product
 * collections. The collection tests cover filters, sorting and section paging; other tests cover
 * failure states and where ads are placed in lists. Some tests launch CategoryActivity or
 * RootActivity from an intent and inspect views or compose nodes. Others build
 * LeafCategoryViewModel or ProductCollectionViewModel directly and poll their state with
 * awaitMain. Navigators and the favourites repo are recording fakes from one Recorder. The ad
 * tests write ad settings and a placement map into global singletons through withAds, which sets
 * both to null afterwards.
 */
package se.weltania.pricespy.categories

import android.app.Application
import android.content.Intent
import android.net.Uri
import java.io.IOException
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import se.weltania.pricespy.testing.Recorder
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import se.weltania.pricespy.R
import se.weltania.pricespy.ad.AdDisplayHelper
import se.weltania.pricespy.ad.AppNexusPlacements
import se.weltania.pricespy.api.ApiSettings
import se.weltania.pricespy.api.model.advert.AdvertPlacement
import se.weltania.pricespy.api.model.settings.Modules
import se.weltania.pricespy.fragment.FragmentBase
import se.weltania.pricespy.listrows.ListRowAdvertAppNexus
import se.weltania.pricespy.api.model.category.Category
import se.weltania.pricespy.categories.leaf.LeafCategoryNavigator
import se.weltania.pricespy.categories.leaf.LeafCategoryViewModel
import se.weltania.pricespy.categories.productcollection.ProductCollectionFragment
import se.weltania.pricespy.categories.productcollection.getSectionItemToggleState
import se.weltania.pricespy.categories.repo.CategoriesRepo
import se.weltania.pricespy.categories.repo.DefaultCategoriesRepo
import se.weltania.pricespy.core.favorites.FavoritesRepo
import se.weltania.pricespy.core.productcollections.ProductCollectionViewModel
import se.weltania.pricespy.core.productcollections.model.AggregationList
import se.weltania.pricespy.start.RootActivity
import se.weltania.pricespy.testing.TestBackend
import se.weltania.pricespy.testing.awaitMain
import se.weltania.pricespy.user.DefaultPreferencesRepo
import se.weltania.pricespy.util.Navigation

/** Browsing categories and the top 100 on the stand-in's data: the tree, a category's products, a product collection. */
@RunWith(RobolectricTestRunner::class)
class CategoriesTest {
    /**
     * A getter, so each use reads the application context anew.
     */
    private val context get() = ApplicationProvider.getApplicationContext<android.content.Context>()
    /**
     * One recorder per test instance, shared by every recording fake the test builds.
     */
    private val recorder = Recorder()

    @Before fun start() {
        TestBackend.setUp()
    }

    /**
     * Starts from a Category that carries only its id; the view model loads the rest itself, as
     * the name check on currentCategory shows.
     */
    private fun leafViewModel(id: String) = LeafCategoryViewModel(
        initialCategory = Category().apply { this.id = id },
        categoriesRepo = DefaultCategoriesRepo(),
        preferencesRepo = DefaultPreferencesRepo { context },
        favoritesRepo = recorder.recording<FavoritesRepo>(),
        appNavigator = recorder.recording<LeafCategoryNavigator>(),
    )

    @Test fun aCategoryLinkShowsItsSubcategoriesAndALeafCategoryItsProducts() {
        val intent = Navigation.Builder(context).uri(Uri.parse("pj://activity/categories/1")).getIntent()!!
        ActivityScenario.launch<CategoryActivity>(intent).use { scenario ->
            var shown = emptyList<String>()
            // onActivity runs on the main thread; the texts are collected again on each poll until
            // a subcategory name appears.
            awaitMain {
                scenario.onActivity { shown = texts(it.window.decorView) }
                "Mobile phones" in shown
            }
            assertTrue(shown.toString(), shown.containsAll(listOf("Headphones", "TVs")))
        }

        // Category 11 is the one the tree lists as Mobile phones, the name asserted below.
        val phones = leafViewModel("11")
        awaitMain { phones.productListState.value.productList != null }
        val names = phones.productListState.value.productList!!.items.map { it.name }
        // Category 11 of the data file, most popular first.
        assertEquals(5, names.size)
        assertTrue(names.toString(), names.containsAll(listOf("Nordfon X1 128GB", "Sonora Phone 5 Pro", "Nordfon Mini 64GB")))
        assertEquals("Mobile phones", phones.productListState.value.currentCategory?.name)
    }

    /**
     * An empty compose rule hosts no activity of its own; it queries the compose content of the
     * activities launched by ActivityScenario.
     */
    @get:Rule val compose = createEmptyComposeRule()

    @Test fun theTop100LinkOpensTheTop100RouteWithTheMostPopularProductsFirst() {
        // top100 starts an activity from the application context; Robolectric records it, and
        // nextStartedActivity hands back that intent to launch.
        Navigation.Helper.top100(context)
        ActivityScenario.launch<RootActivity>(shadowOf(context as Application).nextStartedActivity).use {
            // The wait is up to 15 seconds for the "20 products" text, the same total that is
            // asserted on the view model below.
            compose.waitUntil(15_000) { compose.onAllNodesWithText("20 products").fetchSemanticsNodes().isNotEmpty() }
        }

        // The top 100 is opened as a leaf category, using the id of top100Category.
        val top100 = leafViewModel(se.weltania.pricespy.categories.leaf.top100Category.id)
        awaitMain { top100.productListState.value.productList != null }
        val names = top100.productListState.value.productList!!.items.map { it.name }
        assertEquals("Nordfon X1 128GB", names.first()) // popularity 97, the highest of the data file
        assertEquals(20, top100.productListState.value.currentCategory?.productsTotal)
    }

    @Test fun aCategoryReplacedByAProductCollectionShowsTheCollection() {
        // The app's start on the chosen site loads which categories are product collections (the
        // app was created before the site was chosen, as on a first start); Headphones then opens as one.
        ActivityScenario.launch<RootActivity>(Intent(context, RootActivity::class.java)).close()
        // The category-to-collection mapping is global and filled by the app's start, so the test
        // waits until category 12 maps to a collection.
        awaitMain { ProductCollectionViewModel.productCollectionForCategory("12") != null }
        val intent = Navigation.Builder(context).uri(Uri.parse("pj://activity/categories/12")).getIntent()!!
        ActivityScenario.launch<CategoryActivity>(intent).use { scenario ->
            awaitMain {
                var fragments = emptyList<Any>()
                // Fragments are read again on each poll, because the collection fragment is
                // attached only after the mapping is consulted.
                scenario.onActivity { fragments = it.supportFragmentManager.fragments }
                fragments.any { it is ProductCollectionFragment }
            }
        }
        // Category 11 is not a collection, so no mapping exists for it.
        assertEquals(null, ProductCollectionViewModel.productCollectionForCategory("11"))
        // The mapping works both ways: from category 12 to its collection and back.
        assertEquals("12", ProductCollectionViewModel.categoryForProductCollection(ProductCollectionViewModel.productCollectionForCategory("12")!!))

        val model = collectionViewModel(context, recorder)
        model.showCollection(ProductCollectionViewModel.productCollectionForCategory("12"))
        awaitMain { model.screenState.value.productCollection != null }
        val collection = model.screenState.value.productCollection!!
        // The names are sorted, so only the set of products is checked, not their order.
        assertEquals(listOf("Nordfon Buds", "Sonora Buds Pro", "Sonora Studio Headphones", "Sonora WH-500 Wireless"), collection.products.map { it.name }.sorted())
        assertTrue(collection.availableFilters.flatMap { it.sections }.any { it.title == "Brand" })

        // Brand Sonora, then colour Black (Sonora's count drops from 3 to 2), then unticking Sonora.
        fun value(title: String, label: String) = model.screenState.value.productCollection!!.availableFilters.flatMap { it.sections }
            .filterIsInstance<AggregationList<*>>().first { it.title == title }.let { it to it.items.first { item -> item.label == label } }
        // After each toggle, the helper waits for the reload; value() reads the sections from the
        // current state because each reload replaces them.
        fun toggle(title: String, label: String, on: Boolean) = value(title, label).let { (section, item) ->
            model.toggleFilter(section, item, on)
            awaitMain { !model.screenState.value.isLoading }
        }
        toggle("Brand", "Sonora", true)
        toggle("Colour", "Black", true)
        // getSectionItemToggleState takes a MutableState, so the current screen state is wrapped
        // in one.
        assertEquals(ToggleableState.On, getSectionItemToggleState(mutableStateOf(model.screenState.value), value("Brand", "Sonora").second))
        toggle("Brand", "Sonora", false)
        // Once the brand is unticked, only the colour selection remains.
        assertEquals(listOf("Colour: Black"), model.screenState.value.selections.map { "${it.groupTitle}: ${it.label}" })
        // The total comes from pageInfo, so it counts every match, not only the products loaded on
        // the first page.
        assertEquals(3, model.screenState.value.productCollection!!.pageInfo.total)
    }

    @Test fun aPropertySortOrdersByThatPropertyAndIsTheCurrentSort() {
        // Headphones by the property column Playtime: its hours as numbers, least first, and the sort button names it.
        val model = collectionViewModel(context, recorder)
        model.showCollection("12")
        awaitMain { model.screenState.value.productCollection != null && !model.screenState.value.isLoading }
        // A property sort is named by a key with the prefix property. followed by the column.
        model.sortProducts("property.playtime")
        awaitMain { !model.screenState.value.isLoading }
        val collection = model.screenState.value.productCollection!!
        assertEquals(listOf("Sonora Studio Headphones", "Nordfon Buds", "Sonora Buds Pro", "Sonora WH-500 Wireless"), collection.products.map { it.name })
        // options maps sort keys to labels and current holds the chosen key, so the lookup gives
        // the label on the sort button.
        assertEquals("Playtime", collection.sortOptions.options[collection.sortOptions.current])
    }

    @Test fun aLongSectionGivesThreeValuesAndShowMoreAndItsDetailKeepsAllAfterATick() {
        // Each helper call reads the section from the current state, since every load replaces the
        // section objects.
        fun colour(model: ProductCollectionViewModel) = model.screenState.value.productCollection!!.availableFilters.flatMap { it.sections }
            .filterIsInstance<AggregationList<*>>().first { it.title == "Colour" }
        fun labels(section: Any?) = (section as AggregationList<*>).items.map { it.label }
        // Each call builds a new model, so the detail half of the test starts from an unexpanded
        // section.
        fun opened() = collectionViewModel(context, recorder).apply {
            showCollection("11")
            awaitMain { screenState.value.productCollection != null && !screenState.value.isLoading }
        }
        val all = listOf("Black", "Blue", "White", "Silver")
        // Mobile phones' Colour: its first 3 values and "Show more", which gives all 4.
        val model = opened()
        // The labels and hasMore are checked as one pair: 3 of the 4 values are shown and more are
        // available.
        assertEquals(all.take(3) to true, labels(colour(model)) to colour(model).hasMore)
        // loadMore fetches the rest of the section into the state; afterwards hasMore is false.
        model.loadMore(colour(model))
        awaitMain { !model.screenState.value.isLoading }
        assertEquals(all to false, labels(colour(model)) to colour(model).hasMore)

        // Its detail lists all 4 and keeps them after Silver is ticked there.
        val again = opened()
        // loadSectionDetail puts the whole section into selectedSection, the list the detail view
        // shows.
        again.loadSectionDetail(colour(again))
        awaitMain { labels(again.screenState.value.selectedSection) == all }
        // The last detail item is Silver, the fourth of the values listed above.
        val silver = (again.screenState.value.selectedSection as AggregationList<*>).items.last()
        again.toggleFilter(again.screenState.value.selectedSection!!, silver, true)
        awaitMain { !again.screenState.value.isLoading }
        // The detail keeps all 4 values after the tick, not only the selected one.
        assertEquals(all, labels(again.screenState.value.selectedSection))
        assertEquals(ToggleableState.On, getSectionItemToggleState(mutableStateOf(again.screenState.value), silver))
        assertEquals(listOf("Sonora Phone 5 Pro"), again.screenState.value.productCollection!!.products.map { it.name })
    }

    @Test fun aNextPageThatFailsEndsTheLoadingAndKeepsTheFirstPage() {
        // Mobile phones two at a time; the second page fails as without a network.
        val repo = DefaultCategoriesRepo()
        val offline = object : CategoriesRepo by repo {
            // The first page is requested with a null offset and passes through; any later page
            // fails with an IOException.
            override suspend fun getCategoryProducts(categoryId: String, offset: Int?, limit: Int?, sort: String?, sortDirection: String?, brandId: String?) =
                if (offset == null) repo.getCategoryProducts(categoryId, offset, limit, sort, sortDirection, brandId) else Result.failure(IOException("offline"))
        }
        // Built without initialCategory, so the test starts loading itself with loadProducts.
        val leaf = LeafCategoryViewModel(
            categoriesRepo = offline,
            preferencesRepo = DefaultPreferencesRepo { context },
            favoritesRepo = recorder.recording<FavoritesRepo>(),
            appNavigator = recorder.recording<LeafCategoryNavigator>(),
        )
        // A limit of 2 on a category of 5 products leaves pages still to load.
        leaf.loadProducts("11", limit = 2)
        awaitMain { leaf.productListState.value.productList != null && !leaf.productListState.value.isLoading }
        leaf.loadMoreProducts()
        awaitMain { !leaf.productListState.value.isLoading }
        // The failed page sets error, and the two products of the first page stay in the list.
        assertNotNull(leaf.productListState.value.error)
        assertEquals(2, leaf.productListState.value.productList!!.items.size)
    }

    @Test fun anUnknownCategoryEndsInTheErrorState() {
        // No category 999 exists, so the leaf view model, the collection view model and the
        // activity each take their failure path.
        val leaf = leafViewModel("999")
        awaitMain { !leaf.productListState.value.isLoading }
        assertNotNull(leaf.productListState.value.error)

        val model = collectionViewModel(context, recorder)
        model.showCollection("999")
        awaitMain { !model.screenState.value.isLoading }
        assertNotNull(model.screenState.value.error)

        val intent = Navigation.Builder(context).uri(Uri.parse("pj://activity/categories/999")).getIntent()!!
        ActivityScenario.launch<CategoryActivity>(intent).use { scenario ->
            awaitMain { ShowedToast.text() != null }
            assertEquals(context.getString(R.string.category_does_not_exist), ShowedToast.text())
        }
    }

    /** Runs [block] with the settings' ad module [module] and an ad for each of [containers]. */
    private fun withAds(module: String, vararg containers: String, block: () -> Unit) {
        // Settings must be loaded before the test changes their ad module in place.
        awaitMain { ApiSettings.hasSettings() }
        val modules = ApiSettings.get()!!.settings!!.modules
        // placementMap is a private static field, reached by reflection; static is why set takes
        // null as its object.
        val placementMap = AppNexusPlacements::class.java.getDeclaredField("placementMap").apply { isAccessible = true }
        modules.ads = Gson().fromJson(module, Modules.Ads::class.java)
        // Each container id gets a map with a single fallback placement whose containerId is that
        // id.
        placementMap.set(null, HashMap(containers.associateWith { hashMapOf("fallback" to AdvertPlacement().apply { containerId = it }) }))
        // finally sets both back to null even when block throws, so later tests see no ads
        // configured.
        try { block() } finally { modules.ads = null; placementMap.set(null, null) }
    }

    /** With one active ad placement, every ad down a list is of that placement, at listed positions or repeated. */
    @Test fun everyAdDownAListIsOfTheOnlyActivePlacement() = withAds(
        """{"network": "appnexus", "app_settings": {"minimum_distance_between_ads": "4"}, "additional_placements": [{"placement": "list",
            "placements": {"category": {"positions": {"products_list": [2, 5]}, "options": {"default_position": 2}}}}]}""",
        "ad_dubbelpanorama1"
    ) {
        // A plain FragmentActivity is enough to supply the context and lifecycle that
        // AdDisplayHelper takes.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val helper = AdDisplayHelper({ activity }, activity.lifecycle, placementName = "category", placementIdentifier = "products_list")
        val products = (1..12).map { "product $it" }
        // With 12 products and the listed positions 2 and 5, two ads are inserted, both of the one
        // container.
        val listed = helper.insertAds(products).filterIsInstance<AdDisplayHelper.AdViewConfig>()
        assertEquals(listOf("ad_dubbelpanorama1", "ad_dubbelpanorama1"), listed.map { it.placementString })
        // the grid has no positions of its own: an ad every 4 products from the default position
        val repeated = helper.insertAds(products, 2).filterIsInstance<AdDisplayHelper.AdViewConfig>()
        // The size is passed as the message, so a failure shows how many ads were inserted.
        assertTrue(repeated.size.toString(), repeated.size > 1)
        assertTrue(repeated.all { it.placementString == "ad_dubbelpanorama1" })
    }

    /** On a tablet narrower than the ad's placement width, the ad's height shrinks in proportion. */
    @Test @Config(qualifiers = "sw800dp-w800dp-h1280dp") fun aTabletAdWiderThanTheScreenIsMadeLower() = withAds(
        """{"network": "appnexus", "app_settings": {"placement_height": "160", "placement_width": "980"},
            "tablet_settings": {"enabled": "1", "placement_height": "120", "allow_height_minimizing": "1"}}""",
        "ad_panorama_top"
    ) {
        val fragment = AdPage()
        // commitNow attaches the fragment at once, before createAdvert needs it.
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get().supportFragmentManager.beginTransaction().add(fragment, "ads").commitNow()
        val advert = fragment.createAdvert(Modules.Ads.AdditionalPlacement(), 1, null) as ListRowAdvertAppNexus
        // The view holder is created with a null parent, and populateItem applies the height.
        val row = advert.createViewHolder(null).also { advert.populateItem(it) }
        // 120 high at 980 wide is 98 high at the screen's 800
        assertEquals(98, row.itemView.minimumHeight)
    }

    /** A page with the ad key value that the app's list pages give. */
    class AdPage : FragmentBase() {
        /**
         * Gives the key value that selects the "category" ad settings.
         */
        override fun getAdKeyValue() = "category"
    }

    private object ShowedToast {
        /**
         * Robolectric keeps the latest toast's text; it stays null until a toast is shown.
         */
        fun text(): String? = ShadowToast.getTextOfLatestToast()
    }
}
