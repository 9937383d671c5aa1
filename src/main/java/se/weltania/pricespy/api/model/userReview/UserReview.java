/*
 * Gson model of a user review of either a product or a store, with rating, text, author, per-event
 * ratings, answers and translation details, plus helpers for display, editing and submission. The
 * reviewed entity is found at run time: isInstanceOf tests the product field and then the store
 * field. getGenericItem, getPlaceHolderImage and startEditActivity branch on it with product
 * first, and getItemUri, getName and getImage go through getGenericItem. The Writable create and
 * update values are the same form map. Timestamps are in seconds and are multiplied by 1000 before
 * formatting.
 */
package se.weltania.pricespy.api.model.userReview;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import se.weltania.pricespy.Icon;
import se.weltania.pricespy.PjApplication;
import se.weltania.pricespy.R;
import se.weltania.pricespy.SiteLanguages;
import se.weltania.pricespy.api.model.GenericItem;
import se.weltania.pricespy.api.model.ItemBase;
import se.weltania.pricespy.api.model.Writable;
import se.weltania.pricespy.api.model.product.Product;
import se.weltania.pricespy.api.model.store.Store;
import se.weltania.pricespy.api.model.user.User;
import se.weltania.pricespy.auth.AuthManager;
import se.weltania.pricespy.user.LocaleInfo;
import se.weltania.pricespy.user.UserData;
import se.weltania.pricespy.user.UserInfo;
import se.weltania.pricespy.util.HashString;
import se.weltania.pricespy.util.Navigation;
import se.weltania.pricespy.util.Resource;
import se.weltania.pricespy.util.TextHelper;
import se.weltania.pricespy.util.TextSpan;

public class UserReview extends ItemBase implements Serializable, Writable {

    @SerializedName("id")
    public String id;

    @SerializedName("created_at")
    public long createdAt;

    @SerializedName("purchase_date")
    public long purchaseDate;

    /**
     * getFiveStarRating halves this value for star display.
     */
    @SerializedName("rating")
    public int rating;

    @SerializedName("review_text")
    public String reviewText;

    /**
     * Its sign chooses the like or dislike icon in getLikeScoreText.
     */
    @SerializedName("like_score")
    public int likeScore;

    @SerializedName("user")
    public User user;

    @SerializedName("reply")
    public String reply;

    @SerializedName("uri")
    public String uri;

    @SerializedName("events")
    public Events events;

    @SerializedName("verified_purchase")
    public boolean verifiedPurchase;

    @SerializedName("product")
    public Product product;

    @SerializedName("store")
    public Store store;

    @SerializedName("email_address")
    public String emailAddress;

    @SerializedName("is_published")
    public boolean isPublished;

    /**
     * Null when the review was not translated; isTranslated and the text helpers test it.
     */
    @SerializedName("translation_information")
    public TranslationInformation translationInfo;

    @SerializedName("answers")
    public Answer[] answers;

    @SerializedName("under_investigation")
    public boolean underInvestigation = false;

    @SerializedName("updated_at")
    public long updatedAt;

    /**
     * Per-aspect ratings for delivery, purchase and return. The JSON key "return" maps to
     * returnHandling because return is a Java keyword.
     */
    public static class Events implements Serializable {
        @SerializedName("delivery")
        public Event delivery;

        @SerializedName("purchase")
        public Event purchase;

        @SerializedName("return")
        public Event returnHandling;

        public static class Event implements Serializable {
            @SerializedName("rating")
            public int rating;

            @SerializedName("created_at")
            public int createdAt;
        }
    }

    public static class Answer implements Serializable {
        @SerializedName("id")
        public String id;

        @SerializedName("answer")
        public String answer;
    }

    public static class TranslationInformation implements Serializable {
        @SerializedName("original_review_text")
        public String text;

        @SerializedName("original_language")
        public String language;

        @SerializedName("translation_service")
        public TranslationService translationService;

        /**
         * Chooses the "with" string variant when a translation service is set and formats it with
         * the language name resource id. A null context gives empty text.
         */
        public CharSequence getDescriptionText(Context ctx) {
            if (ctx == null) return "";
            int translationText = (translationService != null)
                    ? R.string.user_review__translated_from_x_with
                    : R.string.user_review__translated_from_x;
            return Resource.String(ctx, translationText, getOriginalLanguageStringId());
        }

        public int getOriginalLanguageStringId() {
            // Looks up the language by code through SiteLanguages and falls back to the generic
            // error string when there is no match.
            SiteLanguages.Language site = SiteLanguages.getLanguageByCountryCode(language);
            if (site != null) {
                return site.getName();
            }
            return R.string.error;
        }

        public static class TranslationService implements Serializable {
            @SerializedName("name")
            public String name;

            @SerializedName("external_uri")
            public String externalUri;
        }
    }

    @Override
    public Map<String, String> getCreateValues() {
        // Builds the form fields for submitting the review. Rating is sent as text, and a null
        // review text is sent as "". purchase_date is sent only when the site has module 100
        // active: empty when unset, otherwise converted by LocaleInfo.timestampToYmd.
        Map<String, String> values = new HashMap<>();

        values.put("rating", String.valueOf(rating));
        values.put("review_text", (reviewText == null) ? "" : reviewText);
        if (LocaleInfo.getSite().isModuleActive(100)) {
            values.put("purchase_date", (purchaseDate == 0) ? "" : LocaleInfo.timestampToYmd(purchaseDate));
        }
        return values;
    }

    @Override
    public Map<String, String> getUpdateValues() {
        // Updates send exactly the create fields, so an edit resends rating, text and purchase
        // date in full.
        return getCreateValues();
    }

    /**
     * Zero means no timestamp and gives empty text. When a user locale override is set, the shared
     * system Resources configuration is switched to that locale before formatting. The seconds
     * value is then multiplied by 1000 and formatted relative to now, with hours as the finest
     * unit.
     */
    private CharSequence getRelative(long timestamp) {
        if (timestamp == 0) return "";
        if (!TextUtils.isEmpty(PjApplication.Companion.getUserLocaleOverride())) {
            Configuration sysConfig = new Configuration(Resources.getSystem().getConfiguration());
            sysConfig.setLocale(new Locale(PjApplication.Companion.getUserLocaleOverride()));
            Resources.getSystem().updateConfiguration(sysConfig, null);
        }
        return DateUtils.getRelativeTimeSpanString(timestamp * 1000, System.currentTimeMillis(), DateUtils.HOUR_IN_MILLIS);
    }

    public CharSequence getCreatedAtRelative() {
        return getRelative(createdAt);
    }

    public CharSequence getUpdatedAtRelative() {
        return getRelative(updatedAt);
    }

    public CharSequence getPurchaseDateFormatted() {
        // Empty when there is no purchase date; otherwise the seconds value becomes a Date that
        // LocaleInfo formats.
        if (!hasPurchaseDate()) return "";
        return LocaleInfo.dateToLocaleText(new Date(this.purchaseDate * 1000));
    }

    public float getFiveStarRating() {
        // Halves the raw rating, so 7 gives 3.5 stars; a zero or negative rating gives 0.
        return this.rating > 0 ? ((float) this.rating) / 2f : 0f;
    }

    public TextSpan getLikeScoreText(Context ctx) {
        // Zero yields an empty span. Otherwise the text carries an explicit sign: 4 gives " +4"
        // with the green like icon, and -2 gives " -2" with the red dislike icon, because a
        // negative int already prints its minus.
        if (likeScore == 0) return new TextSpan.Builder(ctx).text("").build();
        Icon icon = (likeScore > 0) ? Icon.like : Icon.dislike;
        int colorRes = (likeScore > 0) ? R.color.icon_green : R.color.icon_red;
        String text = ((likeScore > 0) ? " +" : " ") + likeScore;
        return TextHelper.TextIconLeft(ctx, icon, Resource.Color(ctx, colorRes), text, 1.1F);
    }

    public GenericItem getGenericItem() {
        // Product wins when both product and store are set; returns null when neither matches.
        if (isInstanceOf(Product.class)) {
            return product;
        } else if (isInstanceOf(Store.class)) {
            return store;
        }
        return null;
    }

    /**
     * Returns the internal URI of the backing entity of this review.
     *
     * @return The URI object or null if the backing entity isn't supported.
     */
    public Uri getItemUri() {
        GenericItem item = getGenericItem();
        return item == null ? null : item.getInternalUri();
    }

    /**
     * True when a non-null product or store is an instance of T. The parameter is a raw Class, so
     * any type can be tested.
     */
    public boolean isInstanceOf(Class T) {
        if (product != null) {
            if (T.isInstance(product))
                return true;
        }

        if (store != null) {
            if (T.isInstance(store))
                return true;
        }

        return false;
    }

    //TODO this will only work for products and store for now
    public int getPlaceHolderImage() {
        if (isInstanceOf(Product.class)) {
            return R.drawable.placeholder_product;
        } else if (isInstanceOf(Store.class)) {
            return R.drawable.placeholder_store;
        }
        return R.drawable.placeholder_user;
    }

    public boolean hasPurchaseDate() {
        return purchaseDate != 0;
    }

    public boolean hasTranslationService() {
        return translationInfo != null && translationInfo.translationService != null;
    }

    public boolean isTranslated() {
        return translationInfo != null;
    }

    public boolean isTranslatedTextShowing() {
        // True only when the review is translated and its source language is not on the user's
        // no-translate list, which is exactly when getReviewText returns reviewText rather than
        // the original text.
        if (isTranslated()) {
            return !UserInfo.AppSettings.isInNotTranslateLanguages(this.translationInfo.language);
        }
        return false;
    }

    public String getReviewText() {
        // If the source language is one the user chose not to translate, the original text from
        // translationInfo is returned; in every other case reviewText is returned.
        if (isTranslated()) {
            if (UserInfo.AppSettings.isInNotTranslateLanguages(this.translationInfo.language)) {
                return this.translationInfo.text;
            }
            return this.reviewText;
        }
        return this.reviewText;
    }

    public boolean isMyReview() {
        // Requires a login and loaded user data. The author id, which is 0 when there is no user,
        // must equal the logged-in user's id.
        return AuthManager.isLoggedIn() && UserData.getUserData() != null && this.getUserId() == UserData.getUserData().id;
    }

    public int getUserId() {
        return (user != null) ? user.id : 0;
    }

    public String getName() {
        // With neither product nor store, getGenericItem returns null and the call throws; the
        // exception is caught and null returned. getImage below works the same way.
        try {
            return getGenericItem().getTitle();
        } catch (Exception e) {
            return null;
        }
    }

    public String getImage() {
        try {
            return getGenericItem().getImageUrl();
        } catch (Exception e) {
            return null;
        }
    }

    public String getReviewUserName(Context context) {
        // A review counts as anonymous when it has no user or its user has a null display name.
        // Anonymous reviews show the localized guest label.
        if (isAnonymous()) {
            return Resource.String(context, R.string.all_guest_user).toString();
        } else {
            return user.getDisplayName();
        }
    }

    public boolean isAnonymous() {
        return (user == null || user.displayName == null);
    }

    @Override
    public String toString() {
        return "UserReivew [" +
                "id=" + id +
                ", rating=" + rating +
                ", user=" + (user == null ? "" : user.getDisplayName()) +
                ", review=" + reviewText +
                "]";
    }

    /**
     * Opens the product or store review editor and passes allowsPurchaseDate through; does nothing
     * for any other target.
     */
    public void startEditActivity(Context ctx, boolean allowsPurchaseDate) {
        if (isInstanceOf(Product.class)) {
            Navigation.Helper.productUserReviewWrite(ctx, product, allowsPurchaseDate);
        } else if (isInstanceOf(Store.class)) {
            Navigation.Helper.storeUserReviewWrite(ctx, store, allowsPurchaseDate);
        }
    }

    @Override
    public long getIdHash() {
        // A null id hashes to 0; otherwise the id string is hashed with HashString.crc64.
        if (id == null) return 0;
        return HashString.crc64(id);
    }
}
