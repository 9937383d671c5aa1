/*
 * Gson model of one news item, with helpers that turn its raw fields into display values: a
 * relative publish time and a decoded image URL.
 */
package se.weltania.pricespy.api.model.news;

import android.text.format.DateUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.net.URLDecoder;

import se.weltania.pricespy.api.model.ItemBase;

public class News extends ItemBase implements Serializable {
    @SerializedName("id")
    public int id;

    @SerializedName("title")
    public String title;

    @SerializedName("uri")
    public String uri;

    @SerializedName("text")
    public String text;

    @SerializedName("summary")
    public String summary;

    @SerializedName("publish_date")
    public long publishDate;

    @SerializedName("image")
    public String image;

    public CharSequence getPublishedSince() {
        return getPublishedSince(publishDate);
    }

    /**
     * @param timestamp in Unix time, (seconds since epoch), not milliseconds
     */
    private CharSequence getPublishedSince(long timestamp) {
        // A zero timestamp means no date and gives empty text. Otherwise seconds are scaled to
        // milliseconds, so 1,700 becomes 1,700,000, and compared to now with a one-hour minimum
        // resolution, so anything under an hour old is reported in hours.
        if (timestamp == 0) {
            return "";
        }
        long now = System.currentTimeMillis();
        return DateUtils.getRelativeTimeSpanString(timestamp * 1000, now, 60 * 60 * 1000);
    }

    public String getImageUrl() {
        if (image == null) {
            return null;
        }

        // The image url is delivered URL-encoded
        try {
            // Decoding as UTF-8 turns "%2F" into "/"; a malformed escape sequence throws and
            // yields null, just as a missing image does.
            return URLDecoder.decode(image, "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }


    @Override
    public String toString() {
        return "News{" +
                "id=" + id +
                ", title=" + title +
                ", uri='" + uri + '\'' +
                ", text=" + text +
                ", summary=" + summary +
                ", publish_date='" + publishDate + '\'' +
                '}';
    }

}
