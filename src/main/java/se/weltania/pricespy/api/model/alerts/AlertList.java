/*
 * List response of alerts; Gson fills items from the JSON items array, and ListBase counts them.
 */
package se.weltania.pricespy.api.model.alerts;

import com.google.gson.annotations.SerializedName;

import se.weltania.pricespy.api.model.ListBase;

public class AlertList extends ListBase<Alert> {
    @SerializedName("items") public Alert[] items;

    @Override
    public Alert[] getItems() {
        return items;
    }
}
