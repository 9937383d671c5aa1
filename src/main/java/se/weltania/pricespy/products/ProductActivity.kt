/*
 * Shows one product's page: a header with images, a price chart, a campaign badge and alert, list
 * and compare buttons, above a ViewPager2 of tabs. onCreate inflates the bindings and leaves at
 * once when there is no launch uri. Otherwise it subscribes to the ProductViewModel streams and
 * then calls create(). Each ProductViewData the view model emits goes through bindViewData, which
 * updates the title, menu, tabs, header and buttons. selectedTab is first set in setupViewPager
 * during the first bind, so the helpers that read it must not run earlier. Lifecycle callbacks and
 * header clicks are forwarded to the view model.
 */
package se.weltania.pricespy.products

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.TooltipCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.android.volley.VolleyError
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import it.sephiroth.android.library.xtooltip.ClosePolicy
import it.sephiroth.android.library.xtooltip.Tooltip
import kotlin.math.min
import se.weltania.pricespy.Icon
import se.weltania.pricespy.activity.ActivityBase
import se.weltania.pricespy.activity.AlertResultHandler
import se.weltania.pricespy.alerts.edit.AlertEditActivity
import se.weltania.pricespy.api.model.alerts.Alert
import se.weltania.pricespy.api.model.campaigns.ProductIsDeal
import se.weltania.pricespy.api.model.category.Category
import se.weltania.pricespy.api.model.lists.ListCreateItem
import se.weltania.pricespy.api.model.lists.List as ListModel
import se.weltania.pricespy.api.model.product.Product
import se.weltania.pricespy.api.model.product.ProductImagesList
import se.weltania.pricespy.api.model.productprice.ProductPrice
import se.weltania.pricespy.api.model.statistics.history.HistoryItem
import se.weltania.pricespy.api.model.store.Location
import se.weltania.pricespy.fragment.FragmentBase
import se.weltania.pricespy.fragment.PhysicalStoreFragmentNew
import se.weltania.pricespy.interfaces.IconChangeInterface
import se.weltania.pricespy.onboarding.OnboardingManager
import se.weltania.pricespy.products.R
import se.weltania.pricespy.products.databinding.ActivityProductBinding
import se.weltania.pricespy.products.databinding.ActivityProductHeaderBinding
import se.weltania.pricespy.databinding.TabItemStoreBinding
import se.weltania.pricespy.products.ui.pricelist.fragment.PriceListErrorReportBottomSheet
import se.weltania.pricespy.products.ui.pricelist.fragment.PriceListFragment
import se.weltania.pricespy.products.ui.pricelist.listrows.PriceRowClickListener
import se.weltania.pricespy.products.ui.tabs.PagerAdapter
import se.weltania.pricespy.products.ui.tabs.Tabs
import se.weltania.pricespy.products.ui.viewdata.ProductViewData
import se.weltania.pricespy.tracking.TrackerEvent
import se.weltania.pricespy.tracking.Tracking
import se.weltania.pricespy.user.DeviceInfo
import se.weltania.pricespy.user.UserData
import se.weltania.pricespy.user.UserInfo
import se.weltania.pricespy.userlists.ListsActivity
import se.weltania.pricespy.userreviews.UserReviewsViewModel
import se.weltania.pricespy.util.Navigation
import se.weltania.pricespy.util.Resource
import se.weltania.pricespy.util.TextSpan
import se.weltania.pricespy.util.ViewHelper
import se.weltania.pricespy.util.debug.PjCrashLog
import se.weltania.pricespy.util.setupCampaignDrawable
import se.weltania.pricespy.view.MessageBar
import se.weltania.pricespy.volley.MyVolley

/**
 * Implements OnFragmentDataResponseListener so PhysicalStoreFragmentNew can report its location
 * for the stores tab subtitle. Implements PriceRowClickListener so price list rows send their
 * clicks here, and they are forwarded to the view model.
 */
class ProductActivity : ActivityBase(), FragmentBase.OnFragmentDataResponseListener, PriceRowClickListener {

    override fun screenAllowReusedDataWithinActivity() = true

    override fun showActionBarSearch() = true

    override fun showShareProvider() = true

    /**
     * Lazy, so the view model is built on first use, after the launching intent and its bundle are
     * available to createProductViewModel.
     */
    internal val productViewModel by lazy { createProductViewModel() }

    fun getProductViewModel(): ProductViewModel = productViewModel

    /**
     * The factory ignores modelClass and always builds a UserReviewsViewModel from the
     * application, so the unchecked cast holds only because UserReviewsViewModel is the only class
     * requested. ViewModelProvider keeps one instance per activity across configuration changes.
     */
    internal val userReviewsViewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = UserReviewsViewModel(application) as T
        }).get(UserReviewsViewModel::class.java)
    }

    fun getUserReviewsViewModel(): UserReviewsViewModel = userReviewsViewModel

    /**
     * Both are set at the start of onCreate; headerBinding is the header layout included in
     * activityBinding, not a separate inflation.
     */
    lateinit var activityBinding: ActivityProductBinding
    lateinit var headerBinding: ActivityProductHeaderBinding

    /**
     * Stays null until the first setupViewPager; getTabSubTitle returns null until then.
     */
    private var productTabs: ProductTabs? = null
    /**
     * Kept so setupTabs can detach the previous mediator before attaching a new one on every bind,
     * leaving only one attached.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null
    /**
     * Initialised in setupOnboarding during onCreate; onAlertClick calls completed() on both, so
     * header clicks must not be wired before that.
     */
    private lateinit var alertOnBoarding: OnboardingManager
    private lateinit var alertMyProductsOnboarding: OnboardingManager

    /**
     * A product passed in the launch bundle is used when present; the safe cast turns any other
     * type into null, leaving the view model with only the page name.
     */
    private fun createProductViewModel(): ProductViewModel {
        val product = getBundleItemBase(Product::class.java)

        return ProductViewModel.get(this, getPageName(), product as? Product)
    }

    /**
     * Takes the text after the last slash of the launch uri, so a uri ending in /p/123 gives 123.
     * split always returns at least one element, so last() does not throw; any other exception
     * falls back to an empty name.
     */
    private fun getPageName(): String {
        return try {
            uri.toString().split("/").last() // parse Product page name from link
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * What PhysicalStoreFragmentNew last reported. location may be null while hasLocation tells
     * setDistanceText whether to show "no position" or the search text.
     */
    data class LocationData(
        val location: Location?,
        val hasLocation: Boolean
    )

    /**
     * Assigned on the first setupViewPager and again on each page change. trackScreen,
     * getCurrentFragment and the PriceListFragment helpers read it; before the first assignment a
     * read throws UninitializedPropertyAccessException.
     */
    private lateinit var selectedTab: Tabs.Tab

    private var locationData: LocationData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The bindings must exist before setContentView and before anything below touches
        // headerBinding.
        activityBinding = ActivityProductBinding.inflate(layoutInflater)
        headerBinding = activityBinding.headerLayout

        setContentView(activityBinding.root)

        setupActionBar()

        // Stops setup of an activity that is already finishing, so no observers are registered and
        // no view model work starts.
        if (isFinishing) return

        if (uri == null) {
            // No product link; go to the start page when launched from outside the app
            if (activityStartedFromExternalSource())
                Navigation.Helper.index(this)

            finish()
            return
        }

        // Runs here and again in onConfigurationChanged, so the thumbnail column follows rotation.
        updateSmallImageVisibility()

        // Observers are registered before create() so every result create() triggers has a
        // receiver.
        observeViewModel()
        // Must come before any view data is bound, because bindViewData wires the alert button
        // whose handler uses the onboarding managers.
        setupOnboarding()

        getProductViewModel().create()
    }

    /**
     * Null until the view model holds a product; onPrepareOptionsMenu then adds only the list
     * menu.
     */
    override fun getPrimaryData(): Product? {
        return getProductViewModel().product
    }

    /**
     * Returns true for the two category items handled here; every other item goes to ActivityBase.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_category -> { // category button
                getProductViewModel().categoryButtonClicked()
            }
            R.id.menu_category_brand -> { // category brand button
                getProductViewModel().categoryBrandButtonClicked()
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }

        return true
    }

    /**
     * Runs again after each invalidateOptionsMenu in bindViewData. The findItem checks keep the
     * list and product menus from being inflated twice.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        super.onPrepareOptionsMenu(menu)

        // move search to the overflow menu in portrait mode
        if (menu.findItem(R.id.menu_search) != null) {
            val searchItem = menu.findItem(R.id.menu_search)
            if (DeviceInfo.isPortrait(this) && searchItem != null) {
                searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
            }
        }

        // The list menu does not depend on the product, so it is added even before data arrives.
        if (menu.findItem(R.id.menu_list) == null) {
            menuInflater.inflate(R.menu.list, menu)
        }

        // Without a product, stop here; a later invalidate from bindViewData adds the product
        // menu.
        val product = getPrimaryData() ?: return true

        // TextUtils.isEmpty treats a null name as empty, so a product with no category never gets
        // the category menu.
        if (menu.findItem(R.id.menu_category) == null && !TextUtils.isEmpty(product.category?.name)) {
            menuInflater.inflate(R.menu.product, menu)

            val menuItem = menu.findItem(R.id.menu_category)
            if (menuItem != null) {
                menuItem.title = Resource.String(this, R.string.menu_category, product.category?.name).toString()
            }

            val menuItemBrand = menu.findItem(R.id.menu_category_brand)
            if (menuItemBrand != null) {
                // The brand item is shown only when the product has a brand; its title combines
                // brand and category names.
                if (product.brand != null) {
                    menuItemBrand.isVisible = true
                    menuItemBrand.title = Resource.String(this, R.string.menu_category_brand, product.brand?.name, product.category?.name).toString()
                } else {
                    menuItemBrand.isVisible = false
                }
            }
        }

        return true
    }

    /**
     * The up arrow acts like back, returning to the previous screen.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Called for each view data emission. setupViewPager must run before updateCampaign and
     * updateAlertState, because those reach the PriceListFragment through selectedTab, which the
     * first setupViewPager assigns.
     */
    private fun bindViewData(productViewData: ProductViewData) {
        setTitle(productViewData.title)

        // Makes onPrepareOptionsMenu run again, now that the product is known, so the category
        // menu can be added.
        invalidateOptionsMenu()

        if (supportActionBar != null) {
            supportActionBar!!.setDisplayShowTitleEnabled(false)
            supportActionBar!!.setDisplayShowCustomEnabled(true)
            // A new title view replaces the action bar custom view on every bind, so the title
            // always matches the latest data.
            val actionBarTitle = layoutInflater.inflate(R.layout.actionbar_productpage_title, null) as TextView
            actionBarTitle.text = productViewData.title
            supportActionBar!!.customView = actionBarTitle
        }

        setupViewPager(productViewData)
        updateCampaign(productViewData)
        updateAlertState(productViewData)
        updateImages(productViewData)
        setupButtons(productViewData)

        // update UserReviewsViewModel too
        getUserReviewsViewModel().product = getProductViewModel().product
    }

    /**
     * With no network response, a generic error toast is shown and the page closes; otherwise
     * ActivityBase's error handling receives the VolleyError.
     */
    private fun onProductError(e: Exception) {
        val volleyError = VolleyError(e)
        if (volleyError.networkResponse == null) {
            Toast.makeText(this, Resource.String(this, R.string.error_message), Toast.LENGTH_SHORT).show()
            finish()
        } else {
            onErrorResponse(volleyError)
        }
    }

    /**
     * The screen name is "Product - " plus the selected tab's analytics name. If selectedTab is
     * not yet assigned, the catch logs "Product - ?" instead and skips product tracking.
     */
    private fun trackScreen(log: Boolean) {
        try {
            screenStart("Product - " + selectedTab.analyticsName, Product::class.java, Category::class.java)
            // Only the price list tab also tracks the product itself.
            if (selectedTab.id == ProductTabs.PRICE_LIST_TAB) {
                getProductViewModel().trackProduct()
            }
        } catch (e: Exception) {
            screenStart("Product - ?", Product::class.java, Category::class.java)
        }
    }

    /**
     * Uses three cases. When a medium image exists but only the small one is cached, both URLs are
     * passed. When a medium image exists otherwise, only the medium URL is passed. With no medium
     * URL, the small URL is loaded into the large view.
     */
    private fun updateImages(productViewData: ProductViewData) {
        if (productViewData.imagesData.imageMedium != null) {
            if (productViewData.imagesData.hasCachedSmallImage && !productViewData.imagesData.hasCachedMediumImage) {
                MyVolley.getImage(
                    headerBinding.imageProductImage,
                    productViewData.imagesData.imageMedium,
                    productViewData.imagesData.imageSmall,
                    R.drawable.pp_image_placeholder_largeimage,
                    false
                )
            } else {
                MyVolley.getImage(
                    headerBinding.imageProductImage,
                    productViewData.imagesData.imageMedium,
                    null,
                    R.drawable.pp_image_placeholder_largeimage,
                    false
                )
            }
        } else {
            MyVolley.getImage(
                headerBinding.imageProductImage,
                productViewData.imagesData.imageSmall,
                null,
                R.drawable.pp_image_placeholder_largeimage,
                false
            )
        }
        // Get images
        if ((productViewData.imagesData.numberOfProductImages ?: 0) <= 1) {
            headerBinding.imageProductImageSmallTop.visibility = View.GONE
        } else {
            getProductViewModel().getProductImagesList()
        }
    }

    /**
     * Rebuilt on every bind so the tab headers show the current price text, rating and properties.
     */
    @SuppressLint("InflateParams")
    private fun setupTabs(productTabs: ProductTabs, productViewData: ProductViewData) {
        val tabLayout = activityBinding.tabLayout
        val viewPager = activityBinding.viewPager

        val tabConfigurationStrategy = TabLayoutMediator.TabConfigurationStrategy { tab, position ->
            configureTab(this, productTabs, productViewData, tab, position)
        }

        tabLayoutMediator?.detach()
        tabLayoutMediator = TabLayoutMediator(tabLayout, viewPager, tabConfigurationStrategy).also { it.attach() }
    }

    /**
     * Inflates a fresh tab view for each position; the tab kind at that position decides which
     * subtitle or rating bar is shown. The title is set for every kind.
     */
    private fun configureTab(activity: ProductActivity, productTabs: ProductTabs, productViewData: ProductViewData, tab: TabLayout.Tab, position: Int) {
        val tabItem = TabItemStoreBinding.inflate(activity.layoutInflater)

        when (productTabs.getTabAtPosition(position).id) {
            ProductTabs.PHYSICAL_STORES_TAB -> {
                tabItem.subTitle.visibility = View.VISIBLE
                // Uses locationData if the stores fragment has already reported it; otherwise the
                // subtitle shows the search text.
                activity.setDistanceText(tabItem.subTitle)
            }
            ProductTabs.PRICE_LIST_TAB -> {
                tabItem.subTitle.visibility = View.VISIBLE
                tabItem.subTitle.text = productViewData.priceText
            }
            ProductTabs.USER_REVIEWS_TAB -> {
                val userRating = productViewData.userRating
                if (userRating != null) {
                    tabItem.ratingBar.visibility = View.VISIBLE
                    tabItem.ratingBar.setMax(10)
                    tabItem.ratingBar.setRating(userRating.getRating().toFloat())
                    tabItem.ratingBar.setRatingCount(userRating.count, userRating.rating)
                }
            }
            ProductTabs.PRODUCT_PROPERTIES_TAB -> {
                tabItem.subTitle.visibility = View.VISIBLE
                // A single space instead of null keeps a blank line of subtitle text.
                tabItem.subTitle.text = productViewData.propertiesText ?: " "
            }
            ProductTabs.PRODUCT_LIST_TAB -> {
                tabItem.title.setMaxLines(2)
            }
        }

        tabItem.title.text = activity.getString(productTabs.getTabAtPosition(position).title)

        tab.setCustomView(tabItem.root)
        // Makes the tab remeasure now that its custom view has new text.
        tab.customView?.requestLayout()
    }

    private fun setupActionBar() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp)
    }

    /**
     * Called on every bind, so listeners are replaced, and the add-to-list listener captures the
     * current productViewData.
     */
    private fun setupButtons(productViewData: ProductViewData) {
        TooltipCompat.setTooltipText(headerBinding.btnProductHeaderAlert, getString(R.string.tooltip_product_alert))
        TooltipCompat.setTooltipText(headerBinding.btnProductHeaderAddToList, getString(R.string.tooltip_create_list))
        TooltipCompat.setTooltipText(headerBinding.btnAddToBall, getString(R.string.tooltip_add_to_ball))

        val activity = this

        headerBinding.btnAddToBall.setOnClickListener { onCompareClick(activity, it) }
        headerBinding.btnProductHeaderAddToList.setOnClickListener { onAddToListClick(activity, productViewData, it) }
        headerBinding.btnProductHeaderAlert.setOnClickListener { onAlertClick(activity, it) }
        headerBinding.imageProductImage.setOnClickListener { onProductImageClick(activity, it) }
        headerBinding.imageProductImageSmallTop.setOnClickListener { onProductImageSmallTopClick(activity, it) }
        headerBinding.imageProductImageSmallBottom.setOnClickListener { onProductImageSmallBottomClick(activity, it) }
        headerBinding.imageProductImage.setOnLongClickListener { onCompareLongClick(activity, it) }
    }

    /**
     * The small images show on tablets, in landscape or on screens at least 480dp wide. For
     * example, a portrait phone with a smallest width of 360dp that is not a tablet hides them.
     */
    private fun updateSmallImageVisibility() {
        // Show the small images on tablets, in landscape or on screens at least 480dp wide
        val isVisible = DeviceInfo.isTablet(this) || DeviceInfo.isLandscape(this) || resources.configuration.smallestScreenWidthDp >= 480

        ViewHelper.setVisible(isVisible, headerBinding.smallImageWrapper)
    }

    /**
     * With no deal the header is left as it was. With a deal, the campaign image is shown only
     * when the deal carries a full campaign.
     */
    private fun updateCampaign(productViewData: ProductViewData) {
        val productDeal = productViewData.productDeal ?: return
        updateProductDeal(productDeal)
        val campaign = productDeal.fullCampaign
        headerBinding.imageCampaign.visibility = if (campaign != null) View.VISIBLE else View.GONE
        headerBinding.imageCampaign.setupCampaignDrawable(campaign)
    }

    /**
     * Also sets the image count text. The button's selected state and its bell icon both follow
     * isAlertSelected.
     */
    private fun updateAlertState(productViewData: ProductViewData) {
        headerBinding.textImageCount.text = productViewData.imageCountText
        headerBinding.btnProductHeaderAlert.isSelected = productViewData.isAlertSelected

        setIconOnView(headerBinding.btnProductHeaderAlert, if (productViewData.isAlertSelected) Icon.bell_ring else Icon.bell_outline)

        // Update product store/offer list with new state in case anything changed.
        updateProduct(getProductViewModel().product)
    }

    /**
     * The alert hint is for users who are logged out or have no alerts, and the list hint is for
     * logged-in users. Both criteria are evaluated once here, in onCreate. onAlertClick marks both
     * hints completed.
     */
    private fun setupOnboarding() {
        val factory = OnboardingManager.create(this, "Product header alert")
        val isLoggedOut = !UserInfo.isLoggedIn() || !UserData.hasAlerts()
        alertOnBoarding = factory.criteria(isLoggedOut).onlyOnNewSession().showCount(3).show {
            showAlertTooltip(this)
        }

        alertMyProductsOnboarding = OnboardingManager.create(
            this,
            "List inventory product header tooltip"
        ).criteria(UserInfo.isLoggedIn()).onlyOnNewSession().showCount(3).show {
            showAddToListTooltip(this)
        }
    }

    /**
     * Every stream is observed with this activity as owner, so callbacks arrive only while it is
     * started and stop when it is destroyed.
     */
    private fun observeViewModel() {
        getProductViewModel().onViewData.observe(this) {
            bindViewData(it)
        }

        getProductViewModel().onProductErrorResponse.observe(this) {
            onProductError(it)
        }

        getProductViewModel().onLog.observe(this) {
            trackScreen(it)
        }

        getProductViewModel().onClickOutBounced.observe(this) {
            showReportErrorRow(it)
        }

        getProductViewModel().onNewGraph.observe(this) {
            displayPriceChart(it)
        }

        getProductViewModel().onProductImagesListFetched.observe(this) {
            loadImages(it)
        }

        getProductViewModel().onAddScreenData.observe(this) {
            addScreenData(it)
        }

        getProductViewModel().onShowPriceListErrorReportBottomSheet.observe(this) {
            showPriceListErrorReportSheet(it)
        }
    }

    /**
     * The pair holds the product and the reported price row; either may be null and is passed on
     * as is.
     */
    private fun showPriceListErrorReportSheet(priceListData: Pair<Product?, ProductPrice?>) {
        val bottomSheet = PriceListErrorReportBottomSheet.newInstance(priceListData.first, priceListData.second)
        bottomSheet.show(supportFragmentManager, bottomSheet.tag)
    }

    /**
     * Adds each item to the current screen. Once the screen has all required data it is tracked
     * once, and the observers are removed so later emissions do not track it again.
     */
    private fun addScreenData(list: List<*>) {
        list.forEach { screenAddData(it) }
        if (currentScreen.hasAllRequiredData) {
            Tracking.trackScreenViewEvent(currentScreen)
            getProductViewModel().onAddScreenData.removeObservers(this)
        }
    }

    /**
     * Starts at index 1 of the 80px thumbnails. With 3 or more entries, index 1 goes to the top
     * view and index 2 to the bottom one. With 2 entries only the top view loads and the second
     * loop hides the bottom view. A null list hides both views.
     */
    private fun loadImages(productImagesList: ProductImagesList?) {
        // Load up to 2 extra thumbnail images, hide the unused image views
        val smallImages = arrayOf(R.id.imageProductImageSmallTop, R.id.imageProductImageSmallBottom)
        var count = 1
        val thumbnailImages = productImagesList?.items?.size80
        if (thumbnailImages != null) {
            while (count < min(3, thumbnailImages.size)) {
                // smallImages[count - 1] maps thumbnail 1 to the top view and 2 to the bottom one,
                // the same indexes the small image click handlers pass to the view model.
                MyVolley.getImage(findViewById<ImageView>(smallImages[count - 1]), thumbnailImages[count], 0, 0, false)
                count++
            }
        }

        while (count < 3) {
            findViewById<View>(smallImages[count - 1]).visibility = View.GONE
            count++
        }
    }

    private fun displayPriceChart(historyItemList: List<HistoryItem>) {
        headerBinding.productPriceChart.displayNewGraph(historyItemList)
        // Set again for each new graph; it goes through the companion handler to the view model.
        headerBinding.productPriceChart.setOnClickListener {
            onPriceChartClick(this, it)
        }
    }

    /**
     * Null when the selected tab's fragment is absent or is not a FragmentBase; throws if
     * selectedTab was never assigned.
     */
    fun getCurrentFragment(): FragmentBase? {
        return selectedTab.fragment as? FragmentBase
    }

    /**
     * Only an undone Alert is handled; the view model gets it and the pending object is cleared so
     * it is not handled twice.
     */
    override fun undoDeleteSuccess() {
        if (undoDeleteObject is Alert) {
            getProductViewModel().undoDeleteSuccess(undoDeleteObject as Alert)
            undoDeleteObject = null
        }
    }

    override fun onPriceErrorRowClick(item: ProductPrice) {
        getProductViewModel().priceErrorRowClick(item)
    }

    override fun onPriceErrorRowClose() {
        hideErrorPriceReportRow()
    }

    override fun onPriceRowClick(item: ProductPrice) {
        getProductViewModel().priceRowClicked(item)
    }

    /**
     * This and the next three helpers act only when the selected tab's fragment is a
     * PriceListFragment; on any other tab they do nothing.
     */
    private fun showReportErrorRow(productPriceId: Long) {
        (selectedTab.fragment as? PriceListFragment)?.showReportErrorRow(productPriceId)
    }

    private fun updateProductDeal(productDeal: ProductIsDeal) {
        (selectedTab.fragment as? PriceListFragment)?.productDeal = productDeal
    }

    private fun updateProduct(product: Product?) {
        (selectedTab.fragment as? PriceListFragment)?.product = product
    }

    private fun hideErrorPriceReportRow() {
        (selectedTab.fragment as? PriceListFragment)?.removeErrorPriceReportRow()
    }

    /**
     * Returns null when the tabs are not built yet, the tab id has no position, or the tab has no
     * custom view. Otherwise it binds to the view configureTab inflated.
     */
    private fun getTabSubTitle(tabId: Int): TextView? {
        val tabPos = productTabs?.getPositionForTab(tabId) ?: return null
        val tab = activityBinding.tabLayout.getTabAt(tabPos)
        val binding = tab?.customView?.let {
            TabItemStoreBinding.bind(it)
        }
        return binding?.subTitle
    }

    /**
     * For example, a reported Location gives LocationData(location, hasLocation); a tabData of
     * another type is stored as a null location.
     */
    override fun onFragmentDataResponse(fragment: FragmentBase?) {
        when (fragment) {
            is PhysicalStoreFragmentNew -> {
                val tabData = fragment.tabData
                // Stored even when the tabs do not exist yet, so configureTab picks it up when it
                // builds the physical stores tab.
                locationData = LocationData(tabData as? Location, fragment.hasLocation())
                val subTitle = getTabSubTitle(ProductTabs.PHYSICAL_STORES_TAB) ?: return
                setDistanceText(subTitle)
                subTitle.requestLayout()
            }
        }
    }

    /**
     * Has three cases. Nothing reported yet shows the search text. A null location shows "no
     * position" when hasLocation is false and the search text otherwise. A known location shows
     * its distance in km.
     */
    private fun setDistanceText(view: TextView) {
        val lData = locationData
        if (lData == null) {
            view.setText(R.string.search)
            return
        }

        val location = lData.location
        if (location == null) {
            view.setText(if (!lData.hasLocation) R.string.state_no_position else R.string.search)
            return
        }

        view.text = getString(R.string.distance_in_km, location.getCleanDistance(true).toString())
    }

    /**
     * Views that do not implement IconChangeInterface are left unchanged.
     */
    private fun setIconOnView(view: View, icon: Icon) {
        if (view is IconChangeInterface) {
            view.setIcon(icon)
        }
    }

    /**
     * The adapter and page callback are created once, on the first bind. The tab headers are
     * rebuilt by setupTabs on every bind.
     */
    private fun setupViewPager(productViewData: ProductViewData) {
        val binding = activityBinding

        // only update the tabs adapter when first created
        if (binding.viewPager.adapter == null) {
            // The last path segment of the uri picks the tab set; a null uri passes null.
            val tabName = uri?.lastPathSegment
            productTabs = ProductTabs(tabName).also { tabs ->
                binding.viewPager.adapter = PagerAdapter(this, tabs)
                // ProductTabs must contain the price list tab, or this throws. The initial page is set
                // before selectedTab is read, so the two agree.
                binding.viewPager.setCurrentItem(tabs.getPositionForTab(ProductTabs.PRICE_LIST_TAB)!!, false)
                // Keeps two pages on each side of the current one alive.
                binding.viewPager.offscreenPageLimit = 2
                selectedTab = tabs.getTabAtPosition(binding.viewPager.currentItem)
                binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        // The elvis return leaves selectedTab unchanged if productTabs has been
                        // cleared. Each page change logs the newly selected tab.
                        selectedTab = productTabs?.getTabAtPosition(position) ?: return
                        getProductViewModel().analyticsLogCurrentTab()
                    }
                })
            }
        }

        // productTabs is non-null here because the first call assigns it inside the adapter check.
        setupTabs(productTabs!!, productViewData)
    }

    override fun onStart() {
        super.onStart()

        // The view model is started after the base class, and stopped below before the base class
        // stops.
        getProductViewModel().start()
    }

    override fun onResume() {
        super.onResume()

        getProductViewModel().resume()
    }

    override fun onStop() {
        getProductViewModel().stop()

        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The view model writes its state into the bundle before the base class saves its own.
        getProductViewModel().saveInstanceState(outState)

        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Restored after super, so the base class state is in place first.
        getProductViewModel().restoreInstanceState(savedInstanceState)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateSmallImageVisibility()
    }

    /**
     * Null text is ignored. The price list subtitle is updated only once the tabs and that tab's
     * custom view exist.
     */
    fun updateLowestPrice(lowestPrice: TextSpan?) {
        if (lowestPrice == null) return

        val subTitle = getTabSubTitle(ProductTabs.PRICE_LIST_TAB) ?: return
        subTitle.setText(lowestPrice)
        subTitle.requestLayout()
    }

    override fun onUserLoggedInStateChanged(isLoggedIn: Boolean) {
        // nothing to update here
    }

    /**
     * Skipped when the activity is finishing or destroyed, since the onboarding callback may fire
     * late. Any exception from building or showing the tooltip is logged instead of thrown.
     */
    private fun showAlertTooltip(activity: ProductActivity) {
        if (activity.isDestroyed || activity.isFinishing) return
        try {
            Tooltip.Builder(activity).text(TextSpan.Builder(activity).textWithBoldify(R.string.product_alert_tooltip).build())
                .anchor(activity.headerBinding.btnProductHeaderAlert, 0, 0, true).overlay(false)
                .maxWidth(Resource.DimensionPX(activity, R.dimen.tooltip_middle_max_widths))
                .styleId(R.style.TooltipLayoutCustomStyle).closePolicy(ClosePolicy.TOUCH_ANYWHERE_CONSUME)
                .create()
                .show(activity.activityBinding.viewPager, Tooltip.Gravity.TOP, true)
        } catch (e: Exception) {
            PjCrashLog.logException(e)
        }
    }

    /**
     * Same as showAlertTooltip, but anchored to the add-to-list button with the list message.
     */
    private fun showAddToListTooltip(activity: ProductActivity) {
        if (activity.isDestroyed || activity.isFinishing) return
        try {
            Tooltip.Builder(activity).text(TextSpan.Builder(activity).textWithBoldify(R.string.tooltip_create_list_message).build())
                .anchor(activity.headerBinding.btnProductHeaderAddToList, 0, 0, true).overlay(false)
                .maxWidth(Resource.DimensionPX(activity, R.dimen.tooltip_middle_max_widths))
                .styleId(R.style.TooltipLayoutCustomStyle).closePolicy(ClosePolicy.TOUCH_ANYWHERE_CONSUME)
                .create()
                .show(activity.activityBinding.viewPager, Tooltip.Gravity.TOP, true)
        } catch (e: Exception) {
            PjCrashLog.logException(e)
        }
    }

    /**
     * Reads the list from "list" and its items from "list_items". With several items, a count
     * message is shown. With one item, an add_item event is tracked, and the message appears only
     * if the item id equals the product id as a string, for example 123 and "123".
     */
    private fun handleAddToListResult(intent: Intent?) {
        val list = intent?.getSerializableExtra("list") as? ListModel
        @Suppress("UNCHECKED_CAST")
        val items = intent?.getSerializableExtra("list_items") as? Array<ListCreateItem>
        if (items?.isNotEmpty() == true && list != null) {
            if (items.size > 1) {
                val message = Resource.String(this, R.string.added_number_of_items_to_list, items.size.toString(), list.name)
                MessageBar.Helper.addedToList(this, list, null, message)
            } else {
                screenTrackEvent(TrackerEvent("Products", "add_item"))
                val productName = getProductViewModel().onViewData.value?.title
                if (items.firstOrNull()?.itemId == getProductViewModel().onViewData.value?.productId.toString()) {
                    val message = Resource.String(this, R.string.added_item_to_list, productName, list.name)
                    MessageBar.Helper.addedToList(this, list, null, message)
                }
            }
        }
    }

    /**
     * Only list screen results are handled: added products show a message bar, and a deleted list
     * offers undo before the view model deletes it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // result from the list screens
        if (requestCode == ListsActivity.LIST_EDIT_REQUEST_CODE) {
            if (resultCode == ListsActivity.RESULT_OK_PRODUCTS_ADDED) {
                handleAddToListResult(data)
            } else if (resultCode == RESULT_OK_DELETE) { // list deleted
                val list = data?.getSerializableExtra("delete_list") as? ListModel ?: return

                startOnUndoDeleteSuccess(uri, 450, list.name, list)

                getProductViewModel().deleteList(list)
            }
        }
    }

    /**
     * A created or edited alert selects the button. A deleted alert deselects it and restores the
     * outline bell.
     */
    override fun onActivityResultAlert(requestCode: Int, resultCode: Int, alert: Alert?) {
        if (requestCode == AlertEditActivity.EDIT_PRODUCT_ALERT) {
            if (resultCode == RESULT_OK) { // did create/edit alert
                headerBinding.btnProductHeaderAlert.isSelected = true
            }
            if (resultCode == AlertResultHandler.RESULT_ALERT_DELETED) {
                setIconOnView(headerBinding.btnProductHeaderAlert, Icon.bell_outline)
                headerBinding.btnProductHeaderAlert.isSelected = false
            }
        }
    }

    /**
     * The handlers take the activity explicitly and only forward to the view model or navigation.
     * Indexes 1 and 2 for the small images match the views filled by loadImages.
     */
    companion object {
        fun onCompareClick(activity: ProductActivity, view: View) {
            activity.getProductViewModel().compareButtonClicked()
        }

        fun onCompareLongClick(activity: ProductActivity, view: View): Boolean {
            activity.getProductViewModel().compareButtonClicked()
            return true
        }

        fun onPriceChartClick(activity: ProductActivity, view: View) {
            activity.getProductViewModel().priceChartClicked()
        }

        fun onProductImageClick(activity: ProductActivity, view: View) {
            activity.getProductViewModel().productImageClicked(view as? ImageView)
        }

        fun onProductImageSmallTopClick(activity: ProductActivity, view: View) {
            activity.getProductViewModel().productImageClicked(view as? ImageView, 1)
        }

        fun onProductImageSmallBottomClick(activity: ProductActivity, view: View) {
            activity.getProductViewModel().productImageClicked(view as? ImageView, 2)
        }

        fun onAlertClick(activity: ProductActivity, view: View) {
            // Tapping the alert button counts as finishing both onboarding hints, not just the
            // alert one.
            activity.alertOnBoarding.completed()
            activity.alertMyProductsOnboarding.completed()
            activity.getProductViewModel().productAlertButtonClicked()
        }

        fun onAddToListClick(activity: ProductActivity, productViewData: ProductViewData, view: View) {
            // Logged-in users go to list selection with the current product as the only item;
            // others see a login-required message.
            if (UserInfo.isLoggedIn()) {
                Navigation.Helper.myListsSelect(activity, arrayOf(ListCreateItem.createProduct(productViewData.productId)))
            } else {
                MessageBar.Helper.loginRequired(activity, R.string.loginRequired_AddItemToList)
            }
        }
    }
}
