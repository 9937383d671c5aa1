/*
 * Holds one country site's configuration: API, BFF and site URLs, branding resources, currency,
 * language, optional account and consent settings, Facebook settings and experts paths. The
 * constructor copies its arguments. The methods for trackers, bounds, default location and modules
 * return this, so they can be chained after construction. Module state is kept per site and
 * checked through isModuleActive.
 */
package se.weltania.pricespy.model;

import android.text.TextUtils;
import android.util.SparseBooleanArray;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;

import javax.annotation.Nullable;

import se.weltania.pricespy.Sites;
import se.weltania.pricespy.auth.AuthManager;
import se.weltania.pricespy.tracking.BaseTracker;

public class Site {

    /**
     * Maps module ids to true when active. A key that is absent counts as inactive.
     */
    public final SparseBooleanArray activeModules;

    /**
     * Tracker classes with their tracking ids, appended in call order by addTracker.
     */
    public ArrayList<SiteTracker> trackers = new ArrayList<SiteTracker>();
    public LatLngBounds countryBounds;
    public LatLng defaultLatLng = null;
    public String countryCode;
    public String apiBaseUrl;
    public String bffUrl;
    /**
     * Base of the search and deals services, ending in "/"; the API's host without its version.
     */
    public String searchDomain;
    public String apiVersion;
    public String siteUrl;
    public String siteName;
    public String fullSiteName;
    public int countryName;
    public int logo;
    public @DrawableRes
    int drawableLogoDynamic;
    public @DrawableRes int drawableLogoLight;
    public @DrawableRes int drawableLogoDark;
    public int flag;
    public String supportEmail;
    public @Nullable
    String privacyPolicyUrl;
    public @Nullable
    String privacySettingsUrl;
    public SiteCurrency currency;
    public String fullLanguageCode;
    public String appName;
    public String adCountryName;
    public String imagesCdnBaseUrl;

    public @Nullable
    AuthManager.ObleraConfig obleraAccountConfig;
    public @Nullable
    CMPConfig cmpConfig;
    public FacebookConfig fbAppConfig;
    public String expertsTestsPath;
    public String expertsToplistsPath;
    public String expertsGuidesPath;
    public String expertsCategoryPath;
    public String expertsPath;
    public String expertsInfoUrl;

    public Site(String countryCode, String apiBaseUrl, String apiVersion, String bffUrl, String siteUrl, String siteName, String fullSiteName,
                @StringRes int countryName, @DrawableRes int drawableLogoDynamic, @DrawableRes int drawableLogoLight,
                @DrawableRes int drawableLogoDark, @DrawableRes int flag, String supportEmail, SiteCurrency currency,
                String fullLanguageCode, String appName, String adCountryName, String imagesCdnBaseUrl,
                @Nullable AuthManager.ObleraConfig obleraAccountConfig, @Nullable CMPConfig cmpConfig,
                FacebookConfig fbAppConfig, String expertsTestsPath, String expertsToplistsPath,
                String expertsGuidesPath, String expertsCategoryPath, String expertsPath, String expertsInfoUrl,
                @Nullable String privacyPolicyUrl, @Nullable String privacySettingsUrl) {
        this.countryCode = countryCode;
        this.apiBaseUrl = apiBaseUrl;
        this.apiVersion = apiVersion;
        this.bffUrl = bffUrl;
        // Adds a trailing slash when missing, so "x/v1" becomes "x/v1/". apiBaseUrl must be
        // non-null, or this line throws.
        this.searchDomain = apiBaseUrl.endsWith("/") ? apiBaseUrl : apiBaseUrl + "/";
        this.siteUrl = siteUrl;
        this.siteName = siteName;
        this.fullSiteName = fullSiteName;
        this.countryName = countryName;
        this.drawableLogoDynamic = drawableLogoDynamic;
        this.drawableLogoLight = drawableLogoLight;
        this.drawableLogoDark = drawableLogoDark;
        this.flag = flag;
        this.supportEmail = supportEmail;
        this.currency = currency;
        this.fullLanguageCode = fullLanguageCode;
        this.appName = appName;
        this.adCountryName = adCountryName;
        this.imagesCdnBaseUrl = imagesCdnBaseUrl;
        this.obleraAccountConfig = obleraAccountConfig;
        this.fbAppConfig = fbAppConfig;
        this.cmpConfig = cmpConfig;
        this.expertsGuidesPath = expertsGuidesPath;
        this.expertsInfoUrl = expertsInfoUrl;
        this.expertsPath = expertsPath;
        this.expertsTestsPath = expertsTestsPath;
        this.expertsToplistsPath = expertsToplistsPath;
        this.expertsCategoryPath = expertsCategoryPath;
        this.privacyPolicyUrl = privacyPolicyUrl;
        this.privacySettingsUrl = privacySettingsUrl;
        // The clone gives this site its own copy, so disableModule and addModule never change
        // Sites.defaultActiveModules or other sites.
        activeModules = Sites.defaultActiveModules.clone();
    }

    @Override
    public String toString() {
        return "Site{" +
                "apiBaseUrl='" + apiBaseUrl + '\'' +
                ", apiVersion='" + apiVersion + '\'' +
                ", siteUrl='" + siteUrl + '\'' +
                ", siteName='" + siteName + '\'' +
                ", currency='" + currency + '\'' +
                ", appName=" + appName +
                '}';
    }

    /**
     * Returns the mobile url for the site
     */
    public String getMobileSite() {
        return siteUrl.replaceFirst("(://www\\.|://)", "://m.");
    }

    /**
     * Returns a short language code, ignoring region
     */
    public String getShortLanguageCode() {
        // For example, "sv-SE" gives "sv", and a code with no hyphen is returned whole.
        // fullLanguageCode must be non-null.
        int index = fullLanguageCode.indexOf("-");
        if (index == -1) {
            return fullLanguageCode;
        } else {
            return fullLanguageCode.substring(0, index);
        }
    }

    /**
     * Duplicates are not checked, so adding the same tracker twice lists it twice.
     */
    public <T extends BaseTracker> Site addTracker(Class<T> trackerClass, String trackingId) {
        trackers.add(new SiteTracker(trackerClass, trackingId));
        return this;
    }

    // Sets the country bounds; null if the corners are invalid
    public Site setCountryBounds(LatLng southwest, LatLng northeast) {
        // Any exception from the LatLngBounds constructor is caught here, so a chained setup
        // continues instead of failing.
        try {
            countryBounds = new LatLngBounds(southwest, northeast);
        } catch (Exception e) {
            countryBounds = null;
        }

        return this;
    }

    public Site setDefaultLatLng(LatLng location) {
        try {
            defaultLatLng = location;
        } catch (Exception e) {
            defaultLatLng = null;
        }

        return this;
    }

    public Site disableModule(int... modules) {
        for (int module : modules) {
            // Deleting an id that was never active does nothing.
            activeModules.delete(module);
        }
        return this;
    }

    public Site addModule(int... module) {
        for (int m : module) {
            // Ids that are already active are skipped. Repeated ids in one call have no extra
            // effect.
            if (!isModuleActive(m)) {
                activeModules.put(m, true);
            }
        }
        return this;
    }

    public boolean isModuleActive(int module) {
        // Returns false for ids never added or later deleted.
        return activeModules.get(module, false);
    }


    public boolean hasObleraAccount() {
        // Any config counts as having an account, whatever it contains.
        return this.obleraAccountConfig != null;
    }

    public boolean hasLegacyObleraAccount() {
        // Also needs a non-empty server id. TextUtils.isEmpty treats null and "" alike.
        return this.obleraAccountConfig != null && !TextUtils.isEmpty(this.obleraAccountConfig.getServerId());
    }

    /**
     * Facebook app name, app id and client token, supplied per site through the constructor.
     */
    public static class FacebookConfig {
        public String appName;
        public String appId;
        public String clientToken;

        public FacebookConfig(String appName, String appId, String clientToken) {
            this.appName = appName;
            this.appId = appId;
            this.clientToken = clientToken;
        }
    }

    /**
     * Property id, property name and privacy manager id. A site may have none, since cmpConfig is
     * nullable.
     */
    public static class CMPConfig {
        public int propertyId;
        public String propertyName;
        public String privacyManagerId;

        public CMPConfig(int propertyId, String propertyName, String privacyManagerId) {
            this.propertyId = propertyId;
            this.propertyName = propertyName;
            this.privacyManagerId = privacyManagerId;
        }

    }
}
