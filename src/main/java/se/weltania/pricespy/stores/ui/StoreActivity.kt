/*
 * Shows a store's page. The store comes from a JSON intent extra, or else from a numeric id taken
 * out of a "uri" extra. The activity asks StoreViewModel for the view data and, when it arrives,
 * binds a header and a tabbed pager. onCreate first initializes device, locale, user and API
 * settings; when no API site or site is configured, it opens an API-select settings screen and
 * finishes early. Observers route Success, Error and Loading results to binding, the error layout
 * and the progress bar. Tab title counts are applied only once setupPager has created storeTabs
 * and the tab views.
 */
package se.weltania.pricespy.stores.ui

import android.annotation.SuppressLint
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import coil.load
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import se.weltania.pricespy.api.ApiSettings
import se.weltania.pricespy.api.model.store.Store
import se.weltania.pricespy.products.data.model.Result
import se.weltania.pricespy.products.databinding.ActivityStoreBinding
import se.weltania.pricespy.products.databinding.LayoutStoreInfoHeaderBinding
import se.weltania.pricespy.databinding.TabItemStoreBinding
import se.weltania.pricespy.products.ui.flagUrl
import se.weltania.pricespy.products.ui.tabs.PagerAdapter
import se.weltania.pricespy.api.model.store.getPrimaryAward
import se.weltania.pricespy.user.DeviceInfo
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.user.UserInfo
import se.weltania.pricespy.userreviews.UserReviewsViewModel
import se.weltania.pricespy.util.Navigation
import se.weltania.pricespy.util.calculateRating
import se.weltania.pricespy.util.formatRatingCount
import se.weltania.pricespy.util.getSmileyRatingResId
import se.weltania.pricespy.util.isDarkMode

class StoreActivity : AppCompatActivity() {

    lateinit var activityBinding: ActivityStoreBinding
    lateinit var headerBinding: LayoutStoreInfoHeaderBinding
    /**
     * Stays null until the first successful result, so the count-title updaters return early until
     * then.
     */
    private var storeTabs: StoreTabs? = null

    /**
     * Parsed lazily on first access. A missing extra gives Gson a null string, which yields null,
     * so every later use must handle a null store.
     */
    private val store: Store? by lazy {
        Gson().fromJson(intent?.getStringExtra("ItemBase_Store"), Store::class.java)
    }

    private val storeViewModel: StoreViewModel by lazy {
        StoreViewModel.get(this)
    }

    /**
     * The inline factory supplies the application to the view model. ViewModelProvider keeps one
     * instance per activity scope.
     */
    private val userReviewsViewModel: UserReviewsViewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return UserReviewsViewModel(application) as T
            }
        })[UserReviewsViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityBinding = ActivityStoreBinding.inflate(layoutInflater)
        headerBinding = activityBinding.headerLayout

        // initApiSettings may call finish(). The isFinishing check then stops setup before any
        // content view or observer exists.
        initApiSettings()
        if (isFinishing) return

        setContentView(activityBinding.root)

        setupActionBar()

        observeViewModel()

        // The uri fallback takes the first run of digits anywhere in the string. For example,
        // "shop/1234/x" gives 1234. No digits gives null, and a run past Int range makes toInt
        // throw.
        val shopId = if (store == null) {
            Regex("[0-9]+").find(intent.getStringExtra("uri") ?: "")?.value?.toInt()
        } else {
            store?.id
        }

        storeViewModel.apply {
            // Tracking runs before the load on every onCreate, including recreation after a
            // configuration change.
            trackShopPageViewed()
            getViewData(shopId)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Makes the toolbar Up arrow act like the back button.
        onBackPressed()
        return true
    }

    @SuppressLint("SetTextI18n", "DefaultLocale")
    private fun bindViewData(viewData: StoreViewData) {

        bindHeader(viewData)

        // TabLayout
        setupPager(viewData)
    }

    private fun initApiSettings() {
        DeviceInfo.init(this)
        LocaleInfo.init(this)
        val apiSite = LocaleInfo.getApiSite()

        // A blank API site or a null site sends the user to API selection; either one alone is
        // enough.
        if (apiSite.isNullOrBlank() || LocaleInfo.getSite() == null) {
            Navigation.Builder(this)
                    .uri(Navigation.buildActivityUri(
                            "settings",
                            "api_select"
                    ))
                    .start()
            finish()
            return
        }
        // Reached only when locale settings are present, so user and API setup never run for the
        // redirected case.
        UserInfo.init(applicationContext)
        ApiSettings.init(this)
    }

    private fun setupActionBar() {
        title = store?.name ?: ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(se.weltania.pricespy.products.R.drawable.ic_arrow_back)
    }

    private fun bindHeader(viewData: StoreViewData) {
        val headerBinding = headerBinding
        val store = viewData.store

        title = store.name ?: ""

        //Store logo
        val logo = store.logo

        // The name text is shown when there is no logo or the store is not featured. The logo load
        // is still attempted, and a load error shows the name as well.
        if (logo == null || logo.isEmpty() || store.featured.not()) {
            bindStoreName(store, headerBinding)
        }
        headerBinding.imageStoreLogo.load(store.logo) {
            listener(
                    onSuccess = { _, _ ->
                        if (this@StoreActivity.isDarkMode) {
                            headerBinding.imageStoreLogo.setBackgroundResource(se.weltania.pricespy.products.R.drawable.bg_store_logo_featured)
                        }
                    },
                    onError = { _, _ ->
                        bindStoreName(store, headerBinding)
                    }
            )
        }

        //Country flag
        headerBinding.iconCountry.load(flagUrl(store.countryCode)) {
            // If the remote flag fails, a bundled asset named flags/<countryCode>.png is tried.
            // Any failure there is ignored and leaves the flag empty.
            listener(
                    onError = { _, _ ->
                        try {
                            val inputStream = assets.open("flags/${store.countryCode}.png")
                            headerBinding.iconCountry.setImageBitmap(BitmapFactory.decodeStream(inputStream))
                            inputStream.close()
                        } catch (exception : Exception) {
                            //ignore
                        }
                    }
            )
        }
        headerBinding.textCountry.text = store.countryCode

        //Awards
        if (viewData.awards.isNotEmpty()) {
            // The award icon is set only when the awards list is non-empty. A failed load shows
            // the avatar placeholder.
            val logoUrl = viewData.awards.getPrimaryAward()?.logo
            headerBinding.iconAward.load(logoUrl) {
                error(se.weltania.pricespy.products.R.drawable.ic_avatar_placeholder)
            }
        }

        //Web link
        if (store.webUri.isNotEmpty()) {
            headerBinding.textStoreLink.text = store.webUri
            headerBinding.textStoreLink.isVisible = true
            headerBinding.textStoreLink.setOnClickListener { onStoreLinkClick(store, it) }
        }

        // General information
        val info = store.providedByStore.generalInformation
        // Worked example: "• Fast\n• Free returns" loses its bullets, is trimmed and capitalized,
        // and becomes "Fast  •   Free returns". The space that followed each removed bullet stays.
        headerBinding.textStoreInfo.isVisible = info.isNotEmpty()
        if (info.isNotEmpty()) {
            headerBinding.textStoreInfo.text = info
                    .replace("•", "")
                    .trim().capitalize()
                    .replace("\n", "  •  ")
        }

        //Ratings
        if ((store.userReviews.rating?.signum() ?: 0) != 0) {
            val ratingValue = calculateRating(store.userReviews.rating)
            val ratingRes = getSmileyRatingResId(ratingValue, store.featured)
            headerBinding.imageRating.setImageResource(ratingRes)
            headerBinding.textTotalRating.text = ratingValue.toString()
            // The formatted count is wrapped in parentheses after the rating, e.g. "(12)".
            headerBinding.textTotalRatingCount.text = "(${formatRatingCount(store.userReviews.count)})"
        }
    }

    private fun bindStoreName(store: Store, binding: LayoutStoreInfoHeaderBinding) {
        binding.textStoreName.isVisible = true
        binding.textStoreName.text = store.name
    }

    private fun observeViewModel() {
        // All three LiveData sources are bound to this activity's lifecycle. Their values reach
        // the views only while it is started.
        storeViewModel.viewDataResult.observe(this, Observer { result -> handleViewDataResult(result) })
        storeViewModel.physicalShopsCount.observe(this, Observer { updatePhysicalShopsTitle(it) })
        storeViewModel.lowestPricesCount.observe(this, Observer { updateLowestPricesTitle(it) })
    }

    @SuppressLint("InflateParams")
    private fun setupPager(viewData: StoreViewData) {
        // Rebuilt on every Success, such as after a retry. configureTab then recreates each tab
        // view with its plain title, so earlier counts are replaced.
        storeTabs = StoreTabs(viewData)
        val pagerAdapter = PagerAdapter(this, storeTabs!!)
        with(activityBinding.viewPager) {
            adapter = pagerAdapter
            TabLayoutMediator(activityBinding.tabLayout, this) { tab, position ->
                configureTab(tab, position)
            }.attach()

            // Opens the About tab only when the "destination" extra equals DESTINATION_ABOUT.
            // Otherwise it opens user reviews.
            val destinationTab = if (intent?.getStringExtra("destination") == DESTINATION_ABOUT) {
                StoreTabs.ABOUT_STORE_TAB
            } else {
                StoreTabs.USER_REVIEWS_TAB
            }
            currentItem = storeTabs!!.getPositionForTab(destinationTab)
            // Keeps every page alive, so switching tabs does not recreate their fragments.
            offscreenPageLimit = storeTabs!!.count
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateLowestPricesTitle(count: Int) {
        // A count emitted before the pager exists is dropped here.
        val tabs = storeTabs ?: return

        val positionForTab = tabs.getPositionForTab(StoreTabs.LOWEST_PRICES_TAB)
        val title = tabs.getTabAtPosition(positionForTab).title
        val tab = activityBinding.tabLayout.getTabAt(positionForTab)
        // Returns when the tab or its custom view is missing, so a count never creates a tab view.
        val tabItemStoreBinding = TabItemStoreBinding.bind(tab?.customView ?: return)
        // Appends the count to the localized title, e.g. "<title> (3)".
        tabItemStoreBinding.title.text = "${getString(title)} ($count)"
    }

    @SuppressLint("SetTextI18n")
    private fun updatePhysicalShopsTitle(count: Int) {
        val tabs = storeTabs ?: return

        val positionForTab = tabs.getPositionForTab(StoreTabs.PHYSICAL_STORE_TAB)
        val title = tabs.getTabAtPosition(positionForTab).title
        val tab = activityBinding.tabLayout.getTabAt(positionForTab)
        val tabItemStoreBinding = TabItemStoreBinding.bind(tab?.customView ?: return)
        tabItemStoreBinding.title.text = "${getString(title)} ($count)"
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        // Inflated without a parent. The root is then handed to the tab as its custom view, which
        // the count updaters later rebind.
        val tabItemStoreBinding = TabItemStoreBinding.inflate(layoutInflater)
        val tabResId = storeTabs!!.getTabAtPosition(position).title
        tabItemStoreBinding.title.text = getString(tabResId)
        tab.customView = tabItemStoreBinding.root
    }

    private fun handleViewDataResult(result: Result?) {
        if (result is Result.Success) {
            // The response is cast directly, so any other type in a Success would throw
            // ClassCastException.
            val viewData: StoreViewData = result.response as StoreViewData
            bindViewData(viewData)
            // Gives the review view model the loaded store once the data has arrived.
            userReviewsViewModel.store = viewData.store
            activityBinding.layoutError.isVisible = false
        } else if (result is Result.Error) {
            activityBinding.layoutError.isVisible = true
            // The refresh listener is reassigned on every Error, replacing the earlier one.
            activityBinding.layoutError.findViewById<View>(se.weltania.pricespy.products.R.id.btn_refresh_data)
                    .setOnClickListener { view -> reloadStoreData(view) }
        }
        // The progress bar shows only for Loading. Success, Error and null all hide it.
        activityBinding.progressBar.isVisible = result is Result.Loading
    }

    private fun reloadStoreData(view: View) {
        // Retries with the store extra's id, or else with the id parsed from the "uri" extra.
        (store?.id ?: Regex("[0-9]+").find(intent.getStringExtra("uri") ?: "")?.value?.toInt())
                ?.let { storeViewModel.getViewData(it) }
    }

    private fun onStoreLinkClick(store: Store, view: View) {
        storeViewModel.onStoreLinkClicked(store.externalUri)
    }

    companion object {
        /**
         * Compared against the "destination" intent extra to choose the starting tab.
         */
        const val DESTINATION_ABOUT = "destination_about"
    }
}
