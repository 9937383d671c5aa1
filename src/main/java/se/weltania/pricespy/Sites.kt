/*
 * Builds the table of country sites and answers lookups on it by site code or by currency. Every
 * lookup goes through the private sites property, which rebuilds the whole map through buildSites
 * when the backend system property differs from the one the cached map was built for. The map
 * keeps insertion order, so getAll lists sites in that order and getForCurrency with "EUR" returns
 * fi before fr.
 */
package se.weltania.pricespy

import android.util.SparseBooleanArray
import com.oblera.account.webflows.client.Environment
import com.google.android.gms.maps.model.LatLng
import se.weltania.pricespy.auth.AuthManager
import se.weltania.pricespy.model.Site
import se.weltania.pricespy.model.SiteCurrency
import se.weltania.pricespy.tracking.trackers.PjAmplitude
import se.weltania.pricespy.tracking.trackers.PjAppsFlyer
import se.weltania.pricespy.tracking.trackers.PjBraze
import se.weltania.pricespy.tracking.trackers.PjFirebase
import se.weltania.pricespy.tracking.trackers.PjGoogleAnalytics
import se.weltania.pricespy.tracking.trackers.PjRateMeTracker
import se.weltania.pricespy.tracking.trackers.PjSPT
import se.weltania.pricespy.tracking.trackers.PjUserCategoryTracker
import java.net.URL

/**
 * The per-country sites the app can run against, keyed by their API site code (the code that
 * [se.weltania.pricespy.user.LocaleInfo] stores). Each [Site] carries its hosts, currency and
 * language.
 *
 * The hosts are the sites' own unless the system property `pj.backend.url` is set (for example
 * `http://127.0.0.1:8080`): then every site talks to that one server, with the web site at its
 * root, the REST API under `/api/<apiVersion>/`, the BFF GraphQL endpoint at `/bff/graphql`, the
 * image CDN under `/cdn` and the account service under `/account`.
 */
object Sites {

    /** Modules every site starts with; [Site] takes its own copy and may add or drop some. */
    @JvmField
    val defaultActiveModules = SparseBooleanArray().apply {
        // Each listed module is set to true. Any module not put here reads false from
        // SparseBooleanArray.get, so a site lacks it unless the site adds it, as se does with
        // addModule.
        for (module in intArrayOf(
            Modules.VISIBLE, Modules.PHYSICAL_STORES, Modules.EXPERT_REVIEWS, Modules.USER_AUTH,
            Modules.FEEDBACK_FORM, Modules.REVIEW_PURCHASE_DATE, Modules.REVIEW_HEADER_INFO_BTN,
            Modules.REVIEW_SHOW_EDIT_DATE, Modules.REVIEW_FOOTER_DISCLAIMER, Modules.ABOUT_TERMS_CONDITIONS
        )) put(module, true)
    }

    /**
     * Passed to each Site apart from the API base url, so the override and the real hosts share
     * one version.
     */
    private const val API_VERSION = "v1"

    /** The sites, built again when `pj.backend.url` changes (a test's own backend). */
    private val sites: LinkedHashMap<String, Site>
        get() {
            // Read on every access, so setting or clearing the property at runtime takes effect on
            // the next lookup.
            val backend = System.getProperty("pj.backend.url")
            return built?.takeIf { builtFor == backend } ?: buildSites().also { built = it; builtFor = backend }
        }
    /**
     * The cached map, null until the first access.
     */
    private var built: LinkedHashMap<String, Site>? = null
    /**
     * The property value the cached map was built with.
     */
    private var builtFor: String? = null

    /**
     * Returns a fresh map on each call. This order sets the rows of the site list.
     */
    private fun buildSites(): LinkedHashMap<String, Site> =
        linkedMapOf(
            "se" to site("se", R.string.site__country_se, R.drawable.flag_se, "sv-SE",
                SiteCurrency("Svenska kronor", "SEK", "%s kr", "kr", 0, false))
                .addModule(Modules.BOOKS, Modules.INTERNATIONAL_PRICES)
                .setCountryBounds(LatLng(55.3, 10.9), LatLng(69.1, 24.2))
                .setDefaultLatLng(LatLng(59.33, 18.07)),
            "no" to site("no", R.string.site__country_no, R.drawable.flag_no, "nb-NO",
                SiteCurrency("Norske kroner", "NOK", "%s kr", "kr", 0, false))
                .setCountryBounds(LatLng(57.9, 4.5), LatLng(71.2, 31.2))
                .setDefaultLatLng(LatLng(59.91, 10.75)),
            "dk" to site("dk", R.string.site__country_dk, R.drawable.flag_dk, "da-DK",
                SiteCurrency("Danske kroner", "DKK", "%s kr.", "kr.", 2, false))
                .setCountryBounds(LatLng(54.5, 8.0), LatLng(57.8, 15.2))
                .setDefaultLatLng(LatLng(55.68, 12.57)),
            "fi" to site("fi", R.string.site__country_fi, R.drawable.flag_fi, "fi-FI",
                SiteCurrency("Euro", "EUR", "%s €", "€", 2, false))
                .setCountryBounds(LatLng(59.8, 20.5), LatLng(70.1, 31.6))
                .setDefaultLatLng(LatLng(60.17, 24.94)),
            "fr" to site("fr", R.string.site__country_fr, R.drawable.flag_fr, "fr-FR",
                SiteCurrency("Euro", "EUR", "%s €", "€", 2, false))
                .setCountryBounds(LatLng(42.3, -4.8), LatLng(51.1, 8.2))
                .setDefaultLatLng(LatLng(48.86, 2.35)),
            "gb" to site("gb", R.string.site__country_gb, R.drawable.flag_gb, "en-GB",
                SiteCurrency("Pound sterling", "GBP", "£%s", "£", 2, true))
                .setCountryBounds(LatLng(49.9, -8.6), LatLng(60.9, 1.8))
                .setDefaultLatLng(LatLng(51.51, -0.13)),
            "nz" to site("nz", R.string.site__country_nz, R.drawable.flag_nz, "en-NZ",
                SiteCurrency("New Zealand dollar", "NZD", "$%s", "$", 2, true))
                .setCountryBounds(LatLng(-47.4, 166.3), LatLng(-34.3, 178.6))
                .setDefaultLatLng(LatLng(-36.85, 174.76))
        )

    private fun site(code: String, countryName: Int, flag: Int, language: String, currency: SiteCurrency): Site {
        // trimEnd drops every trailing slash, so the paths appended below never get a double
        // slash.
        val backend = System.getProperty("pj.backend.url")?.trimEnd('/')
        val siteUrl = backend ?: "https://www.weltania-$code.example"
        val apiBaseUrl = if (backend != null) "$backend/api" else "https://api.weltania-$code.example"
        val bffUrl = if (backend != null) "$backend/bff/graphql" else "https://bff.weltania-$code.example/graphql"
        val cdnUrl = if (backend != null) "$backend/cdn" else "https://cdn.weltania-$code.example"
        val accountUrl = if (backend != null) "$backend/account" else "https://account.weltania-$code.example"
        // The expert-about and privacy links are built from siteUrl and follow the override. The
        // support address, client ids and tracker ids stay per code. The account url goes through
        // java.net.URL, which throws MalformedURLException when the override has no scheme.
        return Site(
            code, apiBaseUrl, API_VERSION, bffUrl, siteUrl, "Weltania", "Weltania ${code.uppercase()}",
            countryName, R.drawable.ic_weltania_logo_dynamic, R.drawable.ic_weltania_logo_light,
            R.drawable.ic_weltania_logo_dark, flag, "support@weltania-$code.example", currency,
            language, "Weltania", code.uppercase(), cdnUrl,
            AuthManager.ObleraConfig(Environment(URL(accountUrl)), "weltania-android-$code", Config.AUTH_REDIRECT_URI, "weltania-$code"),
            null, Site.FacebookConfig("Weltania", "weltania-fb-$code", "weltania-fb-token-$code"),
            "expert/tests", "expert/toplists", "expert/guides", "expert/category", "expert",
            "$siteUrl/expert/about", "$siteUrl/info/privacy", "$siteUrl/info/privacy-settings"
        )
            .addTracker(PjGoogleAnalytics::class.java, "UA-weltania-$code")
            .addTracker(PjFirebase::class.java, "")
            .addTracker(PjAmplitude::class.java, "weltania-amplitude-$code")
            .addTracker(PjBraze::class.java, "")
            .addTracker(PjSPT::class.java, "weltania-$code")
            .addTracker(PjAppsFlyer::class.java, "")
            .addTracker(PjRateMeTracker::class.java, "")
            .addTracker(PjUserCategoryTracker::class.java, "")
    }

    /**
     * Keys are lowercase, so "SE" finds se. Null or an unknown code gives null.
     */
    @JvmStatic
    fun get(code: String?): Site? = code?.let { sites[it.lowercase()] }

    /**
     * Uses the same lowercasing as get. Null gives false instead of throwing.
     */
    @JvmStatic
    fun contains(code: String?): Boolean = code != null && sites.containsKey(code.lowercase())

    /** The first site (in the order above) whose currency has this short name, e.g. "EUR". */
    @JvmStatic
    fun getForCurrency(currencyCode: String?): Site? =
        sites.values.firstOrNull { it.currency.shortName.equals(currencyCode, ignoreCase = true) }

    /**
     * Returns the cached map itself. After a rebuild, a caller still holding the earlier map keeps
     * the earlier hosts.
     */
    @JvmStatic
    fun getAll(): Map<String, Site> = sites
}
