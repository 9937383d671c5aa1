/*
 * Collects a user's feedback message, with optional product, price, store and stock details, and
 * flattens it into a string map of request fields. getCreateValues builds that map, and
 * getUpdateValues returns the same map. getDefaultAdditionalInfo returns a multi-line text
 * describing the API base URL, app version and device.
 */
package se.weltania.pricespy.model;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import se.weltania.pricespy.api.model.Writable;
import se.weltania.pricespy.user.DeviceInfo;
import se.weltania.pricespy.user.LocaleInfo;

public class Feedback implements Writable, Serializable {

    /**
     * Type keys for feedback. agentTypeKey starts with the same text as TYPE_OTHER.
     */
    public static final String TYPE_OTHER = "other";
    public static final String TYPE_WRONG_PRODUCT = "wrong_product";
    public static final String TYPE_PRICE = "price";
    public static final String TYPE_STOCK = "stock";

    public String message;
    public String uri;
    public String subject;
    public String email;
    public String priceValue;
    public String stockStatus;
    public String productId;
    public String priceId;
    public String storeId;
    public String additionalInfo;
    public String agentTypeKey = "other";

    public Feedback() {
    }

    @Override
    @NonNull
    public String toString() {
        return "Feedback{" +
                "message='" + message + '\'' +
                ", uri='" + uri + '\'' +
                ", email='" + email + '\'' +
                ", additionalInfo='" + additionalInfo + '\'' +
                ", subject='" + subject + '\'' +
                '}';
    }

    public static String getDefaultAdditionalInfo(Context context) {
        String deviceOS = "Android";
        String deviceName = DeviceInfo.getDeviceName();
        String systemVersion = android.os.Build.VERSION.RELEASE;
        int sdkVersion = Build.VERSION.SDK_INT;
        String appVersion = DeviceInfo.getVersionName(context);
        // Reads the current site from LocaleInfo, so the text reflects whichever site is active at
        // call time.
        String api = LocaleInfo.getSite().apiBaseUrl;

        // One "Label: value" line per item, each ending in a newline. The Android line also
        // carries the SDK level in parentheses.
        return "Api: " + api + "\n" +
                "Platform: " + deviceOS + "\n" +
                "App version: " + appVersion + "\n" +
                "Android device: " + deviceName + "\n" +
                "Android version: " + systemVersion + " (SDK " + sdkVersion + ")\n";
    }

    public Map<String, String> getCreateValues() {
        // When a subject is set, it becomes the first line of the message. For example, subject
        // "Price" and message "Wrong" give "Price\nWrong".
        String comment = "";
        if (subject != null) {
            comment += subject + "\n";
        }
        comment += message;

        Map<String, String> v = new HashMap<>();
        v.put("message", comment);
        // message and uri are always put, even when uri is null. The later fields are added only
        // when non-null.
        v.put("uri", uri);

        if (additionalInfo != null) {
            v.put("additional_info", additionalInfo);
        }

        if (email != null) {
            v.put("email", email);
        }

        if (productId != null) {
            v.put("product_id", productId);
        }

        if (priceId != null) {
            v.put("price_id", priceId);
        }

        if (storeId != null) {
            v.put("store_id", storeId);
        }

        if (priceValue != null) {
            v.put("price_value", priceValue);
        }

        if (stockStatus != null) {
            v.put("stock_status", stockStatus);
        }

        // agentTypeKey is non-null by default, so it is sent unless a caller clears it.
        if (agentTypeKey != null) {
            v.put("agent_type_key", agentTypeKey);
        }


        // Falls back to "se" when LocaleInfo has no API site.
        v.put("country_code", LocaleInfo.getApiSite() != null ? LocaleInfo.getApiSite() : "se");

        return v;
    }

    public Map<String, String> getUpdateValues() {
        return getCreateValues();
    }

}
