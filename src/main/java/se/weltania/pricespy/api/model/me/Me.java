/*
 * Holds the signed-in user's own profile as parsed by Gson from JSON, adding e-mail, likes,
 * reviews, alerts, notification channels and terms to accept to the shared User model. Nested
 * containers start as empty maps and arrays. The counting and alert helpers treat a null map or a
 * null alertBy as empty, so callers get zero or false instead of an exception. getDisplayName and
 * doesUserNeedsToSetDisplayName both read the inherited displayName and nameIsGenerated fields.
 * getUser copies the inherited identity fields into a plain User.
 */
package se.weltania.pricespy.api.model.me;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

import se.weltania.pricespy.api.model.about.campaigns.AboutPage;
import se.weltania.pricespy.api.model.user.User;

public class Me extends User implements Serializable {
    @SerializedName("email")
    public String email;

    @SerializedName("has_active_push_tokens")
    public boolean hasActivePushTokens;

    @SerializedName("likes")
    public Likes likes = new Likes();

    @SerializedName("user_reviews")
    public UserReviews userReviews = new UserReviews();

    @SerializedName("alerts")
    public Alerts alerts = new Alerts();

    @SerializedName("social_networks")
    public String[] socialNetworks = new String[0];

    @SerializedName("active_push_tokens")
    public String[] pushTokens;


    @SerializedName("privacy_settings")
    public HashMap<String, String> privacySettings = new HashMap<>();

    @SerializedName("alert_by")
    public AlertBy alertBy;

    @SerializedName("updated_terms")
    public UpdatedTerms[] updatedTerms;

    /**
     * True only when the name was generated and no display name is set, which is the same state in
     * which getDisplayName falls back to the e-mail.
     */
    public boolean doesUserNeedsToSetDisplayName() {
        return nameIsGenerated && android.text.TextUtils.isEmpty(displayName);
    }

    @Override
    public String getDisplayName() {
        if (!android.text.TextUtils.isEmpty(displayName)) {
            return displayName;
        }


        // With a generated name the inherited name is skipped and the text before the first "@" is
        // used. An e-mail without "@" is returned whole. A null e-mail gives null, and so does an
        // e-mail that is just "@", because split then yields no parts.
        if (nameIsGenerated) {

            if (email != null) {

                // Fall back to the local part of the e-mail address
                String[] parts = email.split("@");
                if (parts.length > 0) {
                    return parts[0];
                }

            }

            return null;

        }

        return name;

    }

    /**
     * Copies only id, name and avatar into a new plain User; every other inherited field keeps its
     * default on the copy.
     */
    public User getUser() {
        User user = new User();
        user.id = id;
        user.name = name;
        user.avatar = avatar;
        return user;
    }

    static public class Likes implements Serializable {
        @SerializedName("user_reviews")
        public HashMap<String, Integer> userReviews = new HashMap<>();

        @SerializedName("stores")
        public HashMap<String, Integer> stores = new HashMap<>();

        @SerializedName("lists")
        public HashMap<String, Integer> lists = new HashMap<>();

    }

    static public class UserReviews implements Serializable {
        @SerializedName("stores")
        public HashMap<Integer, Integer> stores = new HashMap<>();

        @SerializedName("products")
        public HashMap<Integer, Integer> products = new HashMap<>();

        /**
         * Sums the store and product review maps, counting a null map as zero; for example 2
         * stores and 3 products give 5.
         */
        public int count() {
            int count = 0;

            if (stores != null) {
                count += stores.size();
            }

            if (products != null) {
                count += products.size();
            }

            return count;
        }
    }

    static public class Alerts implements Serializable {
        @SerializedName("products")
        public HashMap<Integer, String> products = new HashMap<>();

        @SerializedName("search")
        public HashMap<Integer, Integer> search = new HashMap<>();

        /**
         * Makes the same sum over search and product alerts, so 4 product alerts and a null search
         * map count as 4.
         */
        public int count() {
            int count = 0;

            if (search != null) {
                count += search.size();
            }

            if (products != null) {
                count += products.size();
            }

            return count;
        }
    }

    static public class AlertBy implements Serializable {
        @SerializedName("push")
        public boolean push;

        @SerializedName("email")
        public boolean email;

        @SerializedName("sms")
        public boolean sms;
    }

    static public class UpdatedTerms implements Serializable {
        @SerializedName("policy_version_id")
        public int policyVersionId;

        @SerializedName("version_number")
        public String versionNumber;

        @SerializedName("policy_type")
        public String policyType;

        @SerializedName("active_from")
        public Long activeFrom;

        @SerializedName("date_added")
        public Long dateAdded;

        @SerializedName("date_accepted")
        public Long dateAccepted;

        @SerializedName("content")
        public AboutPage content;

        @SerializedName("accepted")
        public boolean accepted;
    }

    /**
     * Both alert checks return false when the alert_by object is absent instead of failing.
     */
    public boolean hasAlertByEmail() {
        return alertBy != null && alertBy.email;
    }

    public boolean hasAlertByPush() {
        return alertBy != null && alertBy.push;
    }


}
