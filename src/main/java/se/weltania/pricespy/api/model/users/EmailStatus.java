/*
 * Asks the users email_status endpoint whether an address is available and valid. check builds the
 * query URL through getUrl and passes it to an ApiCaller that turns the reply into an EmailStatus,
 * which goes to the success listener or the error listener.
 */
package se.weltania.pricespy.api.model.users;

import com.android.volley.Response;
import com.google.gson.annotations.SerializedName;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import se.weltania.pricespy.api.ApiCaller;
import se.weltania.pricespy.api.ApiUri;
import se.weltania.pricespy.api.model.ItemBase;

/**
 * Email status support.
 */
public class EmailStatus extends ItemBase {

    @SerializedName("email_address")
    public String emailAddress;

    @SerializedName("available")
    public boolean available;

    @SerializedName("valid")
    public boolean valid;

    /**
     * Get email status information from the API.
     */
    public static void check(String email, Response.Listener<EmailStatus> onSuccess,
                             Response.ErrorListener onError)
    {
        // setRequest names EmailStatus as the type to build from the reply, and GETrawUrl receives
        // a URL that already includes its query string.
        new ApiCaller(null)
                .setRequest(EmailStatus.class)
                .GETrawUrl(getUrl(email), onSuccess, onError);
    }

    private static String getUrl(String email) {
        String url;
        try {
            url = ApiUri.buildFrom("users", "email_status") + "?email_address=" + URLEncoder.encode(email, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // If UTF-8 were refused, the URL would become null and be returned to check as it is.
            url = null;
        }

        return url;
    }
}
