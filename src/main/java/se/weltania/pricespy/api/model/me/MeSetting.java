/*
 * Reads and writes one per-user key/value setting through the me/setting endpoint, using the
 * project's Volley Request wrapper. create builds the object and getUrl puts the key into the
 * path. get sends a GET and save sends a POST to that same URL, and both deliver the response
 * parsed as a MeSettingList to the given listener.
 */
package se.weltania.pricespy.api.model.me;

import com.android.volley.Response;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import se.weltania.pricespy.api.ApiUri;
import se.weltania.pricespy.api.model.Writable;
import se.weltania.pricespy.volley.Request;

public class MeSetting implements Writable, Serializable {
    private static final String API_ENDPOINT = "me/setting/%s";
    public String key;
    public String value;

    public static MeSetting create(String key, String value) {
        MeSetting setting = new MeSetting();
        setting.key = key;
        setting.value = value;
        return setting;
    }

    /**
     * The key fills the %s, so a key of "lang" yields the API base followed by "me/setting/lang".
     */
    private String getUrl() {
        return String.format(ApiUri.getApiBase() + API_ENDPOINT, key);
    }

    @Override
    public Map<String, String> getCreateValues() {
        Map<String, String> params = new HashMap<>();
        params.put("value", value);
        return params;
    }

    @Override
    public Map<String, String> getUpdateValues() {
        // Updates send the same single "value" parameter as creation.
        return getCreateValues();
    }

    public void get(Response.Listener<MeSettingList> listener, Response.ErrorListener errorListener) {
        Request<MeSettingList> request = new Request<>(MeSettingList.class);
        request.get(getUrl(), listener, errorListener);
    }

    public void save(Response.Listener<MeSettingList> listener, Response.ErrorListener errorListener) {
        Request<MeSettingList> request = new Request<>(MeSettingList.class);
        request.post(getUrl(), listener, errorListener, getCreateValues());
    }

    @Override
    public String toString() {
        return "Feedback{" +
                "key='" + key + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
