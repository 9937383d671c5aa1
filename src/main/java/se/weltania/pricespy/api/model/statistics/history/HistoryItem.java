/*
 * Gson model for one point in a statistics history series. It pairs the value of the "time" key
 * with a BigDecimal amount from "value", and toString prints both.
 */
package se.weltania.pricespy.api.model.statistics.history;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

import se.weltania.pricespy.api.model.ItemBase;

public class HistoryItem extends ItemBase implements Serializable {
    @SerializedName("time")
    public long timestamp;

    @SerializedName("value")
    public BigDecimal value;

    @Override
    public String toString() {
        return "HistoryItem{" +
                "timestamp=" + timestamp +
                ", value=" + value +
                '}';
    }
}
