/*
 * Shows one expert toplist as a recycler list. The list has a header, a product index, an
 * experts-info row, and then each product, with ads mixed in by the adapter's ad helper. The
 * toplist is set directly by newInstance, or looked up by id from the activity-scoped
 * ToplistViewModel in onCreate when the field is empty. onCreateView builds the adapter and
 * onViewCreated fills the shared items list, which the adapter reads, types, creates views for and
 * binds. Product rows route clicks to product pages, the favourites sheet, login or alert editing,
 * and alert results return through the two launchers.
 */
package se.weltania.pricespy.pjexperts.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.IntDef
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import kotlin.annotation.AnnotationRetention
import org.koin.android.ext.android.inject
import se.weltania.pricespy.activity.AlertResultHandler
import se.weltania.pricespy.activity.NonLoggedInAlertResultHandler
import se.weltania.pricespy.ad.AdDisplayHelper
import se.weltania.pricespy.adapter.MinimalAdRecyclerAdapter
import se.weltania.pricespy.api.model.alerts.Alert
import se.weltania.pricespy.auth.AuthManager
import se.weltania.pricespy.core.alerts.repo.AlertsRepo
import se.weltania.pricespy.core.analytics.Analytics
import se.weltania.pricespy.core.analytics.data.ContentGroup
import se.weltania.pricespy.core.analytics.data.NavigationClickData
import se.weltania.pricespy.core.pjexperts.model.ExpertContent
import se.weltania.pricespy.core.uimodel.ProductDisplayable
import se.weltania.pricespy.databinding.FragmentMinimalRecyclerBinding
import se.weltania.pricespy.fragment.MinimalRecyclerFragment
import se.weltania.pricespy.login.LoginSheetType
import se.weltania.pricespy.pjexperts.ToplistViewModel
import se.weltania.pricespy.pjexperts.asPjProduct
import se.weltania.pricespy.pjexperts.ui.views.ExpertToplistHeaderView
import se.weltania.pricespy.pjexperts.ui.views.ExpertToplistProductsIndexView
import se.weltania.pricespy.pjexperts.ui.views.ExpertsInfoView
import se.weltania.pricespy.pjexperts.ui.views.ToplistProductItemView
import se.weltania.pricespy.tracking.TrackerEvent
import se.weltania.pricespy.tracking.TrackerScreen
import se.weltania.pricespy.tracking.Tracking
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.util.Navigation

class ExpertToplistFragment : MinimalRecyclerFragment<Any>(), AlertResultHandler, NonLoggedInAlertResultHandler {

    /**
     * Set only by newInstance. A recreated fragment starts with null here, so onCreate rebuilds it
     * from the id kept in the arguments.
     */
    private var toplist: ExpertContent.Toplist? = null

    companion object {
        fun newInstance(toplist: ExpertContent.Toplist): ExpertToplistFragment =
            ExpertToplistFragment().apply {
                this.toplist = toplist
                arguments = Bundle().apply {
                    // Only the id is put in the bundle. The Toplist object itself is held in the
                    // field above.
                    putString(KEY_LIST_ID, toplist.id)
                }
            }

        private const val KEY_LIST_ID = "key_toplist_id"

        /**
         * Limits the result of itemViewType to these four constants for lint. Source retention
         * means nothing is checked at run time.
         */
        @IntDef(TYPE_HEADER, TYPE_INDEX, TYPE_EXPERT_INFO, TYPE_TOPLISTPRODUCT)
        @Retention(AnnotationRetention.SOURCE)
        annotation class ItemViewType
        private const val TYPE_HEADER = 1
        private const val TYPE_INDEX = 2
        private const val TYPE_EXPERT_INFO = 3
        private const val TYPE_TOPLISTPRODUCT = 4
    }

    private val screen = TrackerScreen("Expert Toplist Page")

    private val toplistViewModel: ToplistViewModel by activityViewModels()
    private val alertsRepo: AlertsRepo by inject()

    /**
     * The single list instance the adapter reads through itemsProvider. It is refilled in place so
     * the adapter always sees the current content.
     */
    private val items: MutableList<Any> = mutableListOf()

    /**
     * Launchers must be registered while the fragment is being created, so they are field
     * initializers rather than being made on click.
     */
    private val nonLoggedInAlertLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), getNonLoggedInAlertCallback())
    private val alertLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), getAlertCallback())

    /**
     * Made in onCreateView for each view, because requireContext and viewLifecycleOwner are only
     * usable once the fragment is attached and its view exists, and its ads follow that view.
     */
    override lateinit var adapter: MinimalAdRecyclerAdapter<Any>

    /**
     * Wires the adapter to this fragment. Items come from the shared list, types from
     * itemViewType, views from initItemView, and binding from bindItem with an extra alert flag.
     */
    private fun createAdapter(): MinimalAdRecyclerAdapter<Any> {
        val context = requireContext()
        return MinimalAdRecyclerAdapter(
            adDisplayHelper = AdDisplayHelper(
                { context },
                viewLifecycleOwner.lifecycle,
                "product_user_review_list",
                pageType = "list",
            ),
            itemsProvider = { items },
            viewFactory = this::initItemView,
            bindView = { holder, item, position ->
                bindItem(holder, item, position, (item as? ExpertContent.Toplist.Product)?.let {
                    // The flag is true only when the alert cache holds an entry for the product's
                    // converted id. Non-product rows always get false.
                    alertsRepo.getCachedAlertForProductId(getPjProduct(it).id.toString()) != null
                } ?: false)
            },
            typeProvider = this::itemViewType,
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A fresh adapter per view, made before super builds the view, so its ad helper follows
        // this view's lifecycle.
        adapter = createAdapter()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lookup happens only when newInstance did not set the toplist. If the id is missing or
        // unknown, the toplist stays null and onViewCreated adds no rows.
        if (toplist == null) {
            arguments?.getString(KEY_LIST_ID)
                ?.let { toplistId -> toplist = toplistViewModel.expertToplistForId(toplistId) }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onResume() {
        super.onResume()
        // A full rebind on resume re-reads the alert cache. Alerts changed on another screen then
        // show the right state.
        adapter.notifyDataSetChanged()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to this screen records a new screen view.
        Tracking.setCurrentScreen(screen)
        Tracking.trackScreenViewEvent(screen)
    }

    override fun onUndoDelete(alert: Alert) {
        // not implemented
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Rows before ads are header at 0, index at 1, info at 2, then products from 3. A null
        // product list gives an empty index and no product rows.
        toplist?.let { toplist ->
            val items = mutableListOf<Any>().apply {
                add(ExpertToplistHeaderView.Data(toplist.expert, toplist.likes, toplist.timestamp, toplist.description))
                add(ExpertToplistProductsIndexView.Data(toplist.products ?: listOf()))
                add(ExpertsInfoView.Data)
                addAll(toplist.products ?: listOf())
            }
            // Clearing first keeps rows from doubling when the view is created again for the same
            // fragment.
            this.items.clear()
            // The list passed to the adapter is the one returned by insertAds, not the plain rows
            // built above.
            this.items.addAll(adapter.adDisplayHelper.insertAds(items))
        }
    }

    private fun getPjProduct(product: ExpertContent.Toplist.Product) = product.asPjProduct()

    /**
     * Any type other than the first three, including product rows, gets a ToplistProductItemView.
     */
    fun initItemView(parent: ViewGroup, viewType: Int): View {
        val view = when (viewType) {
            TYPE_HEADER -> ExpertToplistHeaderView(requireContext())
            TYPE_INDEX -> ExpertToplistProductsIndexView(requireContext())
            TYPE_EXPERT_INFO -> ExpertsInfoView(requireContext())
            else -> ToplistProductItemView(requireContext())
        }
        // Rows fill the list's width and size their height to content.
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return view
    }

    /**
     * Anything not matched by the first three cases, such as a Product, maps to the product type.
     */
    @ItemViewType
    fun itemViewType(itemData: Any): Int = when (itemData) {
        is ExpertToplistHeaderView.Data -> TYPE_HEADER
        is ExpertToplistProductsIndexView.Data -> TYPE_INDEX
        is ExpertsInfoView.Data -> TYPE_EXPERT_INFO
        else -> TYPE_TOPLISTPRODUCT
    }

    private fun bindExpertsInfo(view: ExpertsInfoView) {
        view.setup {
            // The link target depends on the current site from LocaleInfo. The click is also
            // tracked as an event.
            Navigation.openWebUrl(context, "other", LocaleInfo.getSite().expertsInfoUrl)
            Tracking.trackEvent(TrackerEvent("Expert Start Page Summary Guarantee Clicked"))
        }
    }

    private fun bindHeader(view: ExpertToplistHeaderView, data: ExpertToplistHeaderView.Data?) {
        data?.let {
            view.setup(data) {
                Navigation.Helper.expert(context, it)
            }
        }
    }

    /**
     * Dispatch is by the view's class, not the item's. The header uses a hard cast that throws on
     * a mismatched item, while the other casts yield null and setup is skipped.
     */
    fun bindItem(holder: RecyclerView.ViewHolder, item: Any, position: Int, hasAlertForProduct: Boolean) {
        val view = holder.itemView

        when (view) {
            is ExpertToplistHeaderView -> bindHeader(view, item as ExpertToplistHeaderView.Data)
            is ExpertToplistProductsIndexView -> bindProductsIndex(view, item as? ExpertToplistProductsIndexView.Data)
            is ExpertsInfoView -> bindExpertsInfo(view)
            is ToplistProductItemView -> bindProductItem(view, item as? ExpertContent.Toplist.Product, position, hasAlertForProduct)
        }
    }

    private fun bindProductsIndex(view: ExpertToplistProductsIndexView, data: ExpertToplistProductsIndexView.Data?) {
        data?.let {
            view.setup(
                data,
                { productsToCompare -> Navigation.Helper.compareProducts(requireContext(), ArrayList(productsToCompare.map { getPjProduct(it) })) },
                { _, position -> (contentBinding as? FragmentMinimalRecyclerBinding)?.recyclerContent?.smoothScrollToPosition(position + 3) }
            )
        }
    }

    /**
     * The four callbacks, in order, open the product, handle saving to favourites, open alert
     * editing, and open the expert.
     */
    private fun bindProductItem(view: ToplistProductItemView, product: ExpertContent.Toplist.Product?, position: Int, hasAlertForProduct: Boolean) {
        product?.let {
            view.setup(
                viewLifecycleOwner,
                product,
                hasAlertForProduct,
                {
                    // The logged position is the adapter position, so it counts the three leading
                    // rows and any ads.
                    Analytics.logEvent(NavigationClickData.productList(ContentGroup.EXPERTS, position))
                    Navigation.Helper.products(context, it.pjId)
                },
                { toplistProduct ->
                    if (AuthManager.isLoggedIn()) {
                        // The favourites sheet gets a ProductDisplayable built from the toplist
                        // product. A missing name becomes empty, the same image URL serves both
                        // sizes, and choosing a price opens alert editing.
                        toplistViewModel.showAddToFavoriteBottomSheet(
                            object : ProductDisplayable {
                                override val id = toplistProduct.pjId.toString()
                                override val name = toplistProduct.name ?: ""
                                override val firstImage = object : ProductDisplayable.FirstImageDisplayable {
                                    override val medium = toplistProduct.imageUrl
                                    override val small = toplistProduct.imageUrl
                                }
                            },
                            { priceId: String ->
                                Navigation.Helper.alertEdit(requireContext(), getPjProduct(toplistProduct), if (AuthManager.isLoggedIn()) alertLauncher else nonLoggedInAlertLauncher)
                            },
                        )
                    } else {
                        // Logged-out users get the login sheet instead. This cast requires the
                        // host activity to be an AppCompatActivity.
                        Navigation.Helper.startLoginSheet(requireActivity() as AppCompatActivity, LoginSheetType.SAVE)
                    }
                },
                { clickedProduct ->
                    Navigation.Helper.alertEdit(requireContext(), getPjProduct(clickedProduct), if (AuthManager.isLoggedIn()) alertLauncher else nonLoggedInAlertLauncher)
                },
                { test -> Navigation.Helper.expert(context, test) },
            )
        }
    }
}
