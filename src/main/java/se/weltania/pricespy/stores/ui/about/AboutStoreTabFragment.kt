/*
 * Fills a store's "about" tab with its marketplace, payment, delivery, contact, company, awards
 * and authorized-dealer sections, using a StoreViewData passed in the fragment arguments.
 * newInstance serializes that data into the arguments, and onViewCreated reads it back, sets the
 * shared view binding and then calls each bind or show method once. Every section method sets its
 * own visibility, so missing or empty store data hides that section rather than leaving
 * placeholders. Link and grid clicks go to the activity-scoped StoreViewModel, and the feedback
 * link opens FeedbackActivity directly.
 */
package se.weltania.pricespy.stores.ui.about

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import coil.load
import java.util.Locale
import se.weltania.pricespy.activity.FeedbackActivity
import se.weltania.pricespy.api.model.store.Store
import se.weltania.pricespy.products.R
import se.weltania.pricespy.products.databinding.FragmentAboutStoreBinding
import se.weltania.pricespy.products.databinding.IconAdditionalInfoBinding
import se.weltania.pricespy.products.databinding.TextAdditionalInfoBinding
import se.weltania.pricespy.products.ui.setLinkText
import se.weltania.pricespy.stores.ui.StoreViewData
import se.weltania.pricespy.stores.ui.StoreViewModel
import se.weltania.pricespy.storeapi.model.AuthorizedBy
import se.weltania.pricespy.api.model.store.PaymentOption
import se.weltania.pricespy.api.model.store.PaymentProvider
import se.weltania.pricespy.api.model.store.StoreOfTheYearAward
import se.weltania.pricespy.util.RemoteConfigUtils
import se.weltania.pricespy.util.isDarkMode

@SuppressLint("InflateParams")
class AboutStoreTabFragment : Fragment() {

    /**
     * Set only in onViewCreated. All the bind methods and getContentWidth read it, so calling any
     * of them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var fragmentBinding: FragmentAboutStoreBinding

    /**
     * Resolves to null when there are no arguments or the stored value is not a StoreViewData, and
     * in that case onViewCreated binds nothing.
     */
    private val storeViewData: StoreViewData? by lazy {
        arguments?.getSerializable(ARG_STORE_VIEW_DATA) as? StoreViewData
    }

    /**
     * Lazy, so requireActivity is only called on first use, which must come while the fragment is
     * attached.
     */
    private val storeViewModel by lazy { StoreViewModel.get(requireActivity()) }

    /**
     * Adds a row, with the given string [text].
     * Adds a default dash or a special icon if the row is enabled or not.
     * Used in 'delivery' and 'payments'.
     */
    private fun addInfoRow(layout: ViewGroup, text: String?, isActive: Boolean) {
        // Inflated with attachToRoot true, so each call appends one more row to the layout;
        // callers clear the layout first to avoid duplicate rows.
        val rowBinding = TextAdditionalInfoBinding.inflate(layoutInflater, layout, true)
        with(rowBinding) {
            this.text.text = text
            this.text.isEnabled = isActive
            icon.isEnabled = isActive
            // An active row keeps the dash INVISIBLE rather than GONE, so its space is kept and
            // active and inactive row texts stay aligned.
            dash.visibility = if (isActive) View.INVISIBLE else View.VISIBLE
        }
    }

    /**
     * Gets the content width of the list
     */
    private fun getContentWidth(): Int {
        // Uses the full display width rather than the view's measured width, so it can run before
        // layout has measured the scroll container.
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        val paddingH = fragmentBinding.layoutScrollContainer.paddingStart + fragmentBinding.layoutScrollContainer.paddingEnd
        // For example, a 1080 px wide display with 32 px start and end padding gives 1080 - 64 =
        // 1016 px for the grids.
        return displayMetrics.widthPixels - paddingH
    }

    /**
     * Opens the 'allabolag' link
     */
    private fun onAllaBolagLinkClick(store: Store, text: View) {
        storeViewModel.onAllaBolagLinkClicked(store.allabolagUri)
    }

    /**
     * Opens the store website link
     */
    private fun onStoreLinkClick(store: Store, text: View) {
        storeViewModel.onStoreLinkClicked(store.externalUri)
    }

    /**
     * Opens the feedback screen
     */
    private fun onFeedbackClick(text: View) {
        startActivity(Intent(context, FeedbackActivity::class.java))
    }

    private fun bindMarketplaceInfo(data: StoreViewData) {
        val layout = fragmentBinding.layoutMarketplaceInfo
        val context = context ?: return
        // A Locale with an empty language and only a region gives the country name in the default
        // locale. For example, "SE" shows as "Sweden" in an English locale.
        val countryName = Locale("", data.store.countryCode).displayCountry
        layout.icon.visibility = View.GONE
        if (data.store.marketplace) {
            layout.text.text = context.getString(R.string.store_about_section_marketplace_marketplace, data.store.name, countryName)
            // Only the marketplace text lifts the line limit. The shop branch keeps whatever
            // maxLines the layout defines.
            layout.text.maxLines = Integer.MAX_VALUE
        } else {
            layout.text.text = context.getString(R.string.store_about_section_marketplace_shop, countryName, data.store.currency)
        }
    }

    private fun bindPaymentInfo(paymentOptions: List<PaymentOption>?, paymentProviders: List<PaymentProvider>?) {
        val layout = fragmentBinding.layoutPayment
        // The whole section is hidden if either list is null or empty, even when the other one has
        // entries.
        if (paymentOptions.isNullOrEmpty() || paymentProviders.isNullOrEmpty()) {
            layout.root.visibility = View.GONE
            return
        }
        layout.header.text = getString(R.string.store_about_section_payment_payment_options)

        // Populating text rows
        layout.textLayout.removeAllViews()
        paymentOptions.forEach {
            addInfoRow(layout.textLayout, it.name, it.active)
        }

        // Populating icons
        layout.iconsLayout.removeAllViews()
        paymentProviders.forEach { provider ->
            val iconBinding = IconAdditionalInfoBinding.inflate(layoutInflater, layout.iconsLayout, true)
            val imageUrl = provider.logo.imageUrl
            // Each provider gets its own inflated icon view, and its logo URL is loaded into it
            // with default request options.
            iconBinding.root.load(imageUrl) {}
        }
    }

    private fun bindDeliveryInfo(deliveryOptions: List<String>?) {
        val layout = fragmentBinding.layoutDelivery
        // Visibility depends only on whether the list is null or empty. The rows below do not read
        // its entries.
        layout.root.visibility = if (deliveryOptions.isNullOrEmpty()) View.GONE else View.VISIBLE

        layout.header.text = getString(R.string.store_about_section_delivery_delivery_options)

        // Icons are not used for delivery
        with(layout.iconsLayout) {
            visibility = View.GONE
        }

        // Adding rows
        layout.textLayout.removeAllViews()
        // Falls back to an empty string when the fragment has no context.
        val pickupText = context?.getString(R.string.store_about_section_delivery_option_pickup) ?: ""
        addInfoRow(layout.textLayout, pickupText, true)
    }

    private fun showAwards(awards: List<StoreOfTheYearAward>) {
        // Visibility is set before the grid is filled, so an empty list hides the grid and skips
        // setItems.
        fragmentBinding.gridLayoutAwards.visibility = if (awards.isNotEmpty()) View.VISIBLE else View.GONE

        // Null award fields become empty strings, so each grid item always has non-null title,
        // logo and subtitle.
        val items = awards.map {
            AboutStoreGridItem(
                title = it.name ?: "",
                logo = it.logo ?: "",
                subtitle = it.year?.toString() ?: ""
            )
        }

        if (awards.isNotEmpty()) {
            // The position passed to the click lambda indexes back into awards. This only holds
            // because items is mapped one-to-one and in the same order.
            fragmentBinding.gridLayoutAwards.setItems(getString(R.string.store_awards), R.layout.grid_layout_award, items, getContentWidth()) { position ->
                if (RemoteConfigUtils.sotyInfoUri?.toString()?.isNotEmpty() == true) {
                    // Clicks do nothing unless a SOTY info URI is configured and non-empty, and
                    // the award has a year. A year of 2021 is passed on as the Int 2021.
                    awards[position].year?.let { year ->
                        storeViewModel.onSOTYClicked(year.toInt())
                    } ?: Unit
                }
            }
        }
    }

    private fun showAuthorizedDealers(authorizedBy: List<AuthorizedBy>?) {
        // Checked before the null return, so a null list also leaves the grid hidden.
        fragmentBinding.gridLayoutAuthorizedDealer.visibility = if (authorizedBy?.isNotEmpty() == true) View.VISIBLE else View.GONE
        if (authorizedBy == null) return

        val items = authorizedBy.map {
            AboutStoreGridItem(
                title = it.name ?: "",
                logo = it.logo ?: ""
            )
        }
        if (authorizedBy.isNotEmpty()) {
            fragmentBinding.gridLayoutAuthorizedDealer.setItems(
                    getString(R.string.authorized_dealer),
                    R.layout.grid_layout_authorized_dealer,
                    items,
                    getContentWidth(),
                    requireActivity().isDarkMode
            )
        }
    }

    private fun bindCompanyInfo(store: Store) {
        val companyInfoBinding = fragmentBinding.layoutCompanyInfo
        with(companyInfoBinding) {
            // The header is shown if any one of the three company fields is present.
            val hasData = store.companyName != null || store.companyNumber != null || store.allabolagUri != null

            // Header
            header.visibility = if (hasData) View.VISIBLE else View.GONE
            header.text = getString(R.string.store_about_section_selllers_company_info)

            // Company name
            textFirstLabel.visibility = if (store.companyName != null) View.VISIBLE else View.GONE
            // The text is always formatted, but the label stays hidden when companyName is null.
            textFirstLabel.text = getString(R.string.store_about_section_sellers_company_name, store.companyName)

            // Company number
            textSecondLabel.visibility = if (store.companyNumber != null) View.VISIBLE else View.GONE
            textSecondLabel.text = getString(R.string.store_about_section_sellers_company_number, store.companyNumber)

            // 'Allabolag' link
            textThirdLabel.visibility = if (store.allabolagUri != null) View.VISIBLE else View.GONE
            val linkName = getString(R.string.store_alla_bolag)
            val sourceText = getString(R.string.store_information_at)
            // The full sentence is the source text followed by the link name, and setLinkText
            // makes only linkName clickable.
            val allabolagText = "$sourceText $linkName"

            // The link is attached even when the label is hidden because allabolagUri is null.
            textThirdLabel.setLinkText(allabolagText, linkName) {
                onAllaBolagLinkClick(store, it)
            }
        }
    }

    private fun bindContactInfo(store: Store) {
        val contactInfoBinding = fragmentBinding.layoutContactInfo
        with(contactInfoBinding) {
            // Hide if store has no data
            val hasText = store.languages?.support?.isNotEmpty() == true
            // The whole contact block is shown if any text-support language exists or if phone or
            // onsite support is flagged. The website row alone does not affect this.
            root.visibility = if (hasText || store.supportTelephone || store.supportOnsite) View.VISIBLE else View.GONE

            // Header
            header.text = getString(R.string.store_about_section_sellers_contact_info)

            // Text support
            textFirstLabel.visibility = if (hasText) View.VISIBLE else View.GONE
            if (hasText) {
                // Just taking the first text support language
                val supportLanguage = store.languages?.support?.get(0) ?: ""
                contactInfoBinding.textFirstLabel.text = getString(R.string.store_about_section_seller_text_support, supportLanguage)
            }

            // Phone support
            textSecondLabel.visibility = if (store.supportTelephone) View.VISIBLE else View.GONE
            if (store.supportTelephone) {
                contactInfoBinding.textSecondLabel.text = getString(R.string.store_about_section_seller_phone_support)
            }

            // Onsite support
            textThirdLabel.visibility = if (store.supportOnsite) View.VISIBLE else View.GONE
            if (store.supportOnsite) {
                contactInfoBinding.textThirdLabel.text = getString(R.string.store_about_section_seller_onsite_support)
            }

            // Website
            textFourthLabel.visibility = if (store.webUri.isNotEmpty()) View.VISIBLE else View.GONE
            if (store.webUri.isNotEmpty()) {
                textFourthLabel.setLinkText(store.webUri) {
                    onStoreLinkClick(store, it)
                }
            }
        }

        // Feedback
        val feedbackSourceText = getString(R.string.store_is_something_wrong)
        val feedbackLinkText = getString(R.string.store_report_store)
        val feedbackText = "$feedbackSourceText $feedbackLinkText"
        // Sits outside the contact block's with, so the feedback link is bound even when the
        // contact section is hidden.
        fragmentBinding.textFeedback.setLinkText(feedbackText, feedbackLinkText) {
            onFeedbackClick(it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching to the container, leaving the fragment manager to add the
        // view. The binding is created from it later, in onViewCreated.
        return inflater.inflate(R.layout.fragment_about_store, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this tab counts as a new about-page view.
        storeViewModel.trackAboutPageViewed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fragmentBinding = FragmentAboutStoreBinding.bind(view)

        // Bind the views, if we have the given data object passed as an argument.
        storeViewData?.let { data ->
            bindMarketplaceInfo(data)
            // Payment is optional on the store, so a null payment object passes two nulls and
            // hides the section.
            bindPaymentInfo(data.store.payment?.options, data.store.payment?.providers)
            bindDeliveryInfo(data.store.deliveryOptionsList)
            bindContactInfo(data.store)
            bindCompanyInfo(data.store)
            // Awards come from the view data rather than the store, and the list is non-null, so
            // it is passed straight through.
            showAwards(data.awards)
            showAuthorizedDealers(data.store.authorizedByList)
        }
    }

    companion object {
        private const val ARG_STORE_VIEW_DATA = "arg_store_view_data"

        /**
         * Storing the data in arguments lets the fragment be recreated with the same data after a
         * configuration change or process restore.
         */
        fun newInstance(viewData: StoreViewData): AboutStoreTabFragment =
             AboutStoreTabFragment().apply {
                 arguments = Bundle().apply {
                     putSerializable(ARG_STORE_VIEW_DATA, viewData)
                 }
             }
    }
}
