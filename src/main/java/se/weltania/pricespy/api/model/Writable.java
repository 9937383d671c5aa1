package se.weltania.pricespy.api.model;

import java.util.Map;

public interface Writable  {
    /**
     * Values sent when creating the item; getUpdateValues supplies those for an update.
     */
    public Map<String, String> getCreateValues();

    public Map<String, String> getUpdateValues();

}
