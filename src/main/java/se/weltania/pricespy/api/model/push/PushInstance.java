/*
 * Carries a tracking token and a push token parsed by Gson, and supplies the form values for
 * creating or updating it through Writable.
 */
package se.weltania.pricespy.api.model.push;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

import se.weltania.pricespy.api.model.GsonBase;
import se.weltania.pricespy.api.model.Writable;

public class PushInstance extends GsonBase implements Writable {
    @SerializedName("tracking_token")
    public String trackingToken;

    @SerializedName("push_token")
    public String pushToken;

    /**
     * Only push_token goes into the map, and trackingToken is never sent.
     */
    @Override
    public Map<String, String> getCreateValues() {
        Map<String, String> map = new HashMap<>();
        map.put("push_token", pushToken);
        return map;
    }

    /**
     * Updates send exactly the same map as creation.
     */
    @Override
    public Map<String, String> getUpdateValues() {
        return getCreateValues();
    }
}
