/*
 * List response of about pages; Gson fills items from the JSON items array, and ListBase counts
 * them.
 */
package se.weltania.pricespy.api.model.about.campaigns;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import se.weltania.pricespy.api.model.ListBase;

public class AboutList extends ListBase<AboutPage> implements Serializable {
    @SerializedName("items") public AboutPage[] items;

    @Override
    public AboutPage[] getItems() {
        return items;
    }
}
