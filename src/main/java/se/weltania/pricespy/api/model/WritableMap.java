/*
 * A string map that is its own Writable payload: create and update both return this same map.
 */
package se.weltania.pricespy.api.model;

import java.util.HashMap;
import java.util.Map;

public class WritableMap extends HashMap<String,String> implements Writable {
    @Override
    public Map<String, String> getCreateValues() {
        return this;
    }

    @Override
    public Map<String, String> getUpdateValues() {
        return this;
    }

}
