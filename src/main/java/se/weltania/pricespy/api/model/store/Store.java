/*
 * Gson model of a store as returned by the API, with identity, company, market, logo, review
 * summary and support details, some of them in nested types. It plugs into list and navigation
 * code: getId and getTitle serve GenericItem, getRecycleRow builds a ListRowStore for recycler
 * lists, and getInternalUri builds a "stores" activity URI. Logo access goes through StoreLogo,
 * and getImageUrl turns any failure into null. The delivery options and authorized-by lists have
 * no SerializedName and are filled through their setters.
 */
package se.weltania.pricespy.api.model.store;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import se.weltania.pricespy.api.model.GenericItem;
import se.weltania.pricespy.api.model.ItemBase;
import se.weltania.pricespy.api.model.userReview.UserReviewsSummary;
import se.weltania.pricespy.listrows.ListRowStore;
import se.weltania.pricespy.model.RecycleRowable;
import se.weltania.pricespy.storeapi.model.AuthorizedBy;
import se.weltania.pricespy.util.Navigation;

public class Store extends ItemBase implements Serializable, GenericItem, RecycleRowable<ListRowStore> {
    @SerializedName("id")
    public int id;

    @SerializedName("semantic_id")
    public String semanticId;

    @SerializedName("name")
    public String name;

    @SerializedName("company_name")
    public String companyName;

    @SerializedName("company_number")
    public String companyNumber;

    @SerializedName("currency")
    public String currency;

    @SerializedName("featured")
    public boolean featured = false;

    @SerializedName("allabolag_uri")
    @Nullable
    public String allabolagUri;

    /**
     * Filled through setDeliveryOptionsList; the getter returns this same list object, not a copy.
     */
    private List<String> deliveryOptionsList;

    private List<AuthorizedBy> authorizedByList;

    /**
     * Private, so callers read it through getLogo and getSmallLogo, which both return null when no
     * logo object was set.
     */
    @SerializedName("logo")
    private StoreLogo logo;

    @SerializedName("marketplace")
    public boolean marketplace;

    @SerializedName("primary_market")
    public String primaryMarket;

    @SerializedName("market")
    public String market;

    @SerializedName("country_code")
    public String countryCode;

    @SerializedName("products_total")
    public int productsTotal;

    @SerializedName("uri")
    public String uri;

    @SerializedName("plaintext_store_uri")
    public String webUri;

    @SerializedName("external_uri")
    public String externalUri;

    @SerializedName("user_reviews")
    public UserReviewsSummary userReviews;

    @SerializedName("languages")
    public Languages languages;

    @SerializedName("provided_by_store")
    public Info providedByStore;

    @SerializedName("consumer_information")
    public ConsumerInformation[] consumerInformation;

    @SerializedName("store_locations")
    public StoreLocations storeLocations;

    @SerializedName("support_onsite")
    public boolean supportOnsite;

    @SerializedName("support_telephone")
    public boolean supportTelephone;


    @SerializedName("payment")
    @Nullable
    public PaymentInfo payment;

    @Override
    public String getId() {
        // Converts the int id to text for the GenericItem contract, e.g. 42 becomes "42".
        return id + "";
    }

    @Override
    public String getTitle() {
        return name;
    }

    public String toStringSimple() {
        return "Category [id=" + id + ", name=" + name + "]";
    }

    @Override
    public String getImageUrl() {
        // Any exception from the logo lookup is swallowed and reported as a missing image.
        try {
            return getLogo();
        } catch (Exception e) {
            return null;
        }
    }

    public void setDeliveryOptionsList(List<String> list) {
        deliveryOptionsList = list;
    }

    public void setAuthorizedByList(List<AuthorizedBy> list) {
        authorizedByList = list;
    }

    public List<String> getDeliveryOptionsList() {
        return deliveryOptionsList;
    }

    public List<AuthorizedBy> getAuthorizedByList() {
        return authorizedByList;
    }

    public void setLogo(StoreLogo logo) {
        this.logo = logo;
    }

    public String getLogo() {
        // Delegates to StoreLogo.getLogo, which prefers the larger entry; null when there is no
        // logo object.
        return logo == null ? null : logo.getLogo();
    }

    public String getSmallLogo() {
        // Returns only the small entry, with no fallback to the larger one.
        return logo == null ? null : logo.getSmallLogo();
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Store [");
        b.append("id=").append(id);
        b.append(", name=").append(name);
        b.append(", productsTotal=").append(productsTotal);
        b.append(", featured=").append(featured);
        b.append(", countryCode=").append(countryCode);
        // Appends StoreLogo's own toString output.
        b.append(", logo=").append(logo);
        b.append(", uri=").append(uri);
        b.append(", userReviews=").append(userReviews);
        b.append("]");
        return b.toString();
    }

    @Override
    public ListRowStore getRecycleRow(Context ctx) {
        // A new row is created on every call and is given this Store.
        return new ListRowStore(ctx, this);
    }

    @Override
    public Uri getInternalUri() {
        // Returns null for empty id text; otherwise builds a "stores" activity URI keyed by the
        // id.
        String id = getId();
        if (TextUtils.isEmpty(id)) return null;
        return Navigation.buildActivityUri("stores", id);
    }

    /**
     * Count and URI of this store's physical locations.
     */
    public static class StoreLocations implements Serializable {
        @SerializedName("count")
        public int count;

        @SerializedName("uri")
        public String uri;
    }

    /**
     * Free-text information supplied by the store itself.
     */
    public static class Info implements Serializable {
        @SerializedName("general_information")
        public String generalInformation;

        @SerializedName("store_location_price_same_as_web")
        public String PricesSameAsWeb;
    }

    /**
     * A consumer-facing notice; time is kept as the raw JSON string.
     */
    public static class ConsumerInformation implements Serializable {
        @SerializedName("time")
        public String time;

        @SerializedName("message")
        public String message;
    }


    /**
     * Non-static inner class holding the language lists for the site and for support.
     */
    public class Languages implements Serializable {
        @SerializedName("site")
        public List<String> site;

        @SerializedName("support")
        public List<String> support;
    }

}
