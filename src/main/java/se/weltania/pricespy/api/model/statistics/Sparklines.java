/*
 * Carries lowest-price sparkline data, either parsed by Gson from "lowest_price" or built in code
 * through setValues, and prints a short summary of it.
 */
package se.weltania.pricespy.api.model.statistics;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

import se.weltania.pricespy.api.model.ItemBase;

public class Sparklines extends ItemBase {

    @SerializedName("lowest_price")
    public Values lowestPrice;

    /**
     * Replaces any existing lowestPrice with a fresh Values object, so a previous series is
     * discarded rather than merged.
     */
    public void setValues(BigDecimal[] values, int numberOfDays) {
        lowestPrice = new Values();
        lowestPrice.values = values;
        lowestPrice.numberOfDays = numberOfDays;
    }

    public class Values implements Serializable {
        @SerializedName("values")
        public BigDecimal[] values;
        @SerializedName("number_of_days")
        public int numberOfDays;
    }

    @Override
    public String toString() {
        // Prints the value count, or "null" when either the Values object or its array is missing.
        return "Sparkline{" +
                "lowest_price=" + lowestPrice +
                ", count: " + (lowestPrice != null && lowestPrice.values != null ? lowestPrice.values.length : "null") +
                '}';
    }
}
