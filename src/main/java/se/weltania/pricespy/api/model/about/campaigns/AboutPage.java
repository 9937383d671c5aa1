/*
 * One about page from the API, holding an id, title, uri, text body and an updated_at number, all
 * filled by Gson.
 */
package se.weltania.pricespy.api.model.about.campaigns;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import se.weltania.pricespy.api.model.ItemBase;

public class AboutPage extends ItemBase implements Serializable  {
    @SerializedName("id") public int id;
    @SerializedName("title") public String title;
    @SerializedName("uri") public String uri;
    @SerializedName("text") public String text;
    /**
     * Kept as a long in whatever unit the server sends; toString puts it in quotes like a string.
     */
    @SerializedName("updated_at") public long updated_at;

    @Override
    public String toString() {
        return "Campaign{" +
                "id=" + id +
                ", title=" + title +
                ", uri='" + uri + '\'' +
                ", text=" + text +
                ", updated_at='" + updated_at + '\'' +
                '}';
    }
}
