/*
 * Base of the response models: Gson fills the shared url, error, meta and debug fields, and toJson
 * writes the object back out with a new Gson instance.
 */
package se.weltania.pricespy.api.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class GsonBase implements Serializable {

    public static final String HEADER_X_UNDO_DELETE_LOCATION = "x-undo-delete-location";

    @SerializedName("url") public String url;
    @SerializedName("error") public Error error;
    @SerializedName("meta") public Meta meta;
    @SerializedName("debug") public HashMap<String, Object> debug;
    @SerializedName("headers") public Map<String, String> headers = new HashMap<>();

    /**
     * toJson(this) uses the runtime class, so the fields a subclass adds are written as well.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }
}
