/*
 * Shows the alerts screen in Compose from a product and alert list carried in the launching
 * intent, plus today's offer for that product. AlertsListViewModel handles the alert list, while
 * OfferListViewModel is keyed by the product id and an optional promotion id, and its screen state
 * feeds the offer into AlertsCoordinatorScreen. The UI callbacks open other screens, show dialogs,
 * or return an edit result to the caller. The compare container is shown on resume and removed on
 * pause.
 */
package se.weltania.pricespy.alerts

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.android.ext.android.inject
import se.weltania.pricespy.activity.ActivityBase
import se.weltania.pricespy.activity.BaseActivity
import se.weltania.pricespy.api.model.product.Product
import se.weltania.pricespy.api.model.product.asProduct
import se.weltania.pricespy.core.alerts.model.Alerts
import se.weltania.pricespy.core.alerts.repo.AlertsRepo
import se.weltania.pricespy.core.clickloggerdata.ClickLoggerDataRepo
import se.weltania.pricespy.core.offers.OfferListViewModel
import se.weltania.pricespy.fragment.CompareContainerFragment
import se.weltania.pricespy.model.Feedback
import se.weltania.pricespy.offerlist.DefaultFeedbackRepo
import se.weltania.pricespy.offerlist.OfferListNavigator
import se.weltania.pricespy.offerlist.OfferListTracking
import se.weltania.pricespy.tracking.TrackerScreen
import se.weltania.pricespy.tracking.Tracking
import se.weltania.pricespy.user.DefaultPreferencesRepo
import se.weltania.pricespy.user.DefaultUserRepo
import se.weltania.pricespy.util.Navigation
import se.weltania.pricespy.util.getBundleItemBase
import se.weltania.pricespy.util.initializeStaticClasses
import se.weltania.pricespy.util.viewModels
import se.weltania.pricespy.view.composables.PjTheme
import se.weltania.pricespy.login.BottomSheetSimpleLoginFragment
import se.weltania.pricespy.login.LoginSheetType
import se.weltania.pricespy.login.LoginType
import se.weltania.pricespy.auth.AuthManager
import se.weltania.pricespy.experiments.ExperimentManager

class AlertsActivity : BaseActivity() {

    private val alertsRepo: AlertsRepo by inject()
    private val clickLoggerDataRepo: ClickLoggerDataRepo by inject()
    /**
     * Read from the intent extras on first access and then cached. It can be null, which is why
     * the offer view model reads the id with safe calls.
     */
    private val product by lazy { getBundleItemBase(intent, Product::class.java) }
    private val alerts by lazy { getBundleItemBase(intent, Alerts::class.java) }
    /**
     * A getter, not a cached value, so it reads the intent again on each access. It is null when
     * no "promotion_id" extra was sent.
     */
    private val promotionId: String? get() = intent.getStringExtra("promotion_id")

    private val userRepo by lazy { DefaultUserRepo { this } }
    private val preferencesRepo by lazy { DefaultPreferencesRepo { this } }

    /**
     * The factory lambda builds the view model with the injected alerts repo and the two lazily
     * created repos, which take the activity as their context provider.
     */
    private val alertsListViewModel by viewModels {
        AlertsListViewModel(alertsRepo, userRepo, preferencesRepo)
    }

    /**
     * The navigator gets a lambda that returns the application context rather than the activity. A
     * missing product turns into an empty product id.
     */
    private val offerListViewModel by viewModels {
        val appContext = applicationContext
        OfferListViewModel(
            productId = product?.id?.toString().orEmpty(),
            offerId = promotionId,
            feedbackRepo = DefaultFeedbackRepo(Feedback.getDefaultAdditionalInfo(this@AlertsActivity)),
            clickLoggerDataRepo = clickLoggerDataRepo,
            navigator = OfferListNavigator { appContext },
            tracking = OfferListTracking(),
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Tracking
        val screen = TrackerScreen("User alerts")
        // The current screen is set before the view event is tracked, so the event is logged under
        // "User alerts".
        Tracking.setCurrentScreen(screen)
        Tracking.trackScreenViewEvent(screen)

        initializeStaticClasses()

        setContent {
            // Collecting with the lifecycle pauses while the activity is below STARTED. Each new
            // state recomposes the screen with the latest todaysOffer.
            val offerListState by offerListViewModel.screenState.collectAsStateWithLifecycle()
            PjTheme {
                AlertsCoordinatorScreen(
                    alertsListViewModel = alertsListViewModel,
                    alertsState = alerts,
                    productState = product,
                    onAlertSettingsClick = {
                        AlertSubscriptionSettingsDialog.newInstance()
                            .show(supportFragmentManager, "AlertSubscriptionSettingsDialog")
                    },
                    onProductClick = { Navigation.Helper.products(this, it.asProduct()) },
                    onLoginPromoClick = { type ->
                        if (type == LoginType.SIGN_IN) {
                            // Only SIGN_IN starts the login UI; any other LoginType is ignored
                            // here.
                            Navigation.Helper.startLoginUi(this)
                        }
                    },
                    onAlertEditResult = ::handleAlertResult,
                    productOffer = offerListState.todaysOffer,
                    onShopPreferencesClick = { openShopPreferences() },
                    onBackClick = { onBackPressedDispatcher.onBackPressed() },
                )
            }
        }
    }

    override fun onPause() {
        // The container is removed before super.onPause and shown after super.onResume, so it is
        // present only while the activity is resumed.
        CompareContainerFragment.remove(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        CompareContainerFragment.show(this)
    }

    /**
     * The result code can be the custom RESULT_OK_DELETE, which lint does not accept as a standard
     * result constant.
     */
    @SuppressLint("WrongConstant")
    private fun handleAlertResult(result: AlertEditResult, canFinish: Boolean) {
        // When canFinish is false the result is dropped: no result is set and the activity stays
        // open.
        if (canFinish) {
            val data = Intent().also {
                it.putExtra("edited_item", result.alert)
            }
            // For example, a Deleted result sends RESULT_OK_DELETE and any other result sends
            // RESULT_OK. Either way the edited alert travels in "edited_item".
            val resultCode = if (result is AlertEditResult.Deleted) ActivityBase.RESULT_OK_DELETE else Activity.RESULT_OK
            setResult(resultCode, data)
            finish()
        }
    }

    private fun showShopPreferences() {
        Navigation.Helper.showShopPreferences(this)
    }

    private fun openShopPreferences() {
        // Only when the login experiment is on and the user is signed out does a login sheet come
        // first. Continuing without an account still opens shop preferences, so the user is never
        // blocked.
        if (ExperimentManager.isLoginEnabled() && !AuthManager.isLoggedIn()) {
            val bottomSheetLogin =
                BottomSheetSimpleLoginFragment.newInstance(
                    type = LoginSheetType.ALERT,
                    onContinueWithoutAccount = { showShopPreferences() },
                )
            // The sheet is tagged with its class name in the fragment manager.
            bottomSheetLogin.show(supportFragmentManager, BottomSheetSimpleLoginFragment::class.java.name)
        } else {
            showShopPreferences()
        }
    }

    companion object {
        const val EDIT_PRODUCT_ALERT = 3215
        const val NON_LOGGED_IN_PRODUCT_ALERT = 3216
    }
}
