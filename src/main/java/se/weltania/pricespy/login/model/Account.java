/*
 * Holds the account data used for registration, login, linking an external account and password
 * recovery, and sends it to the users API. Gson serializes it, maps each field to its JSON key,
 * and posts it through Request.postJson, with results going to Volley listeners. login() checks
 * two credential sets in order: the external network id and token from setExternal() first, then
 * email or username plus password. Each set is passed to Auth with the matching grant.
 * forgotPassword() builds its own small JSON body and leaves the rest of the account out.
 */
package se.weltania.pricespy.login.model;

import android.text.TextUtils;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.zip.CRC32;

import org.apache.amber.oauth2.common.message.types.GrantType;
import org.json.JSONException;
import org.json.JSONObject;

import se.weltania.pricespy.api.ApiUri;
import se.weltania.pricespy.api.Auth;
import se.weltania.pricespy.api.model.GsonBase;
import se.weltania.pricespy.api.model.ItemBase;
import se.weltania.pricespy.volley.Request;

public class Account extends ItemBase {
    public Account() {
    }

    @SerializedName("username")
    public String username = "";

    @SerializedName("email_address")
    public String emailAddress;

    @SerializedName("password")
    public String password;

    @SerializedName("opt_ins")
    public HashMap<String, Boolean> optIns = new HashMap();

    @SerializedName("autogenerate_username")
    public boolean autogenerateUsername = true;

    /**
     * Filled by setExternal(); once its id and token are both set, login() takes the external path
     * instead of the password path.
     */
    @SerializedName("external")
    public External external;

    public static class External {

        @SerializedName("network")
        public String network;

        @SerializedName("username")
        public String username = "";

        @SerializedName("id")
        public String id;

        @SerializedName("token")
        public String token;
    }

    @SerializedName("platform")
    public String platform;

    /**
     * Url of the users api endpoint.
     */
    public final String getUsersUrl() {
        return ApiUri.buildFrom("users");
    }

    /**
     * Connects the external account with an existing account.
     *
     * @param responseListener
     * @param errorListener
     */
    public void connectWithExisting(Response.Listener<GsonBase> responseListener, Response.ErrorListener errorListener) {
        // Gson writes every non-null field, including password, optIns and external, so the server
        // gets the whole account rather than only the external credentials.
        Gson gson = new Gson();
        String json = gson.toJson(this);
        final String url = ApiUri.buildFrom("users/connect_external");
        (new Request<GsonBase>(GsonBase.class)).postJson(url, json, responseListener, errorListener);
    }

    /**
     * Posts this account to the users api to create it.
     *
     * @param responseListener
     * @param errorListener
     */
    public void createAccount(Response.Listener<CreateAccountResponse> responseListener, Response.ErrorListener errorListener) {
        Gson gson = new Gson();
        String json = gson.toJson(this);
        // Same endpoint as getUsersUrl(); the reply is parsed as CreateAccountResponse rather than
        // the plain GsonBase used for connecting.
        final String url = getUsersUrl();
        (new Request<CreateAccountResponse>(CreateAccountResponse.class)).postJson(url, json, responseListener, errorListener);
    }

    /**
     * Requests a password recovery email for the email address of this account.
     * 
     * @param responseListener
     * @param errorListener
     */
    public void forgotPassword(Response.Listener<CreateAccountResponse> responseListener, Response.ErrorListener errorListener) {
        // The platform is stored on this object, not only in the request, so later serializations
        // of this account also carry it.
        platform = "responsive";

        JSONObject jsonObject = new JSONObject();
        try {
            // The username key is always sent empty, so recovery depends only on emailAddress.
            jsonObject.put("username", "");
            jsonObject.put("email_address", emailAddress);
            jsonObject.put("platform", platform);
        } catch (JSONException e) {
            // A JSONException is only printed; the request below is still sent with whatever keys
            // were added before the failure.
            e.printStackTrace();
        }

        final String url = ApiUri.buildFrom("users/password_recovery_email");
        (new Request<CreateAccountResponse>(CreateAccountResponse.class))
                .postJson(url, jsonObject.toString(), responseListener, errorListener);

    }

    public String getEmailCRC32hash() {
        try {
            if (TextUtils.isEmpty(emailAddress)) {
                return null;
            }

            // CRC32 yields an unsigned 32-bit value from 0 to 4294967295, returned as a decimal
            // string; the bytes use the platform default charset, and null comes back for a null
            // or empty email or any exception.
            CRC32 crc = new CRC32();
            crc.update(emailAddress.getBytes());
            long checksumValue = crc.getValue();
            return String.valueOf(checksumValue);
        } catch (Exception ex) {
        }
        return null;
    }

    public String getExternalNetwork() {
        if (external != null) {
            return external.network;
        }
        return null;
    }

    public boolean isEmailPassword() {
        // Needs a non-empty password plus either identifier; for example email null, username ""
        // and password "x" gives false.
        return (!TextUtils.isEmpty(this.emailAddress) || !TextUtils.isEmpty(this.username))
                && !TextUtils.isEmpty(this.password);
    }

    public boolean isExternal() {
        // Only id and token are required; a null network still counts as external and is passed to
        // Auth as is.
        return external != null && external.id != null && external.token != null;
    }

    public void login(Auth.OnCompleteListener listener) {
        // If neither check passes, no Auth task is started and the listener is never called.
        if (isExternal()) {
            new Auth(listener, "external", this)
                    .execute(external.network, external.id, external.token);
        } else if (isEmailPassword()) {
            // Try to login
            String mail = emailAddress;
            // The email address is preferred as the login name; the username is used only when the
            // email is null or empty.
            if (TextUtils.isEmpty(mail)) {
                mail = username;
            }
            (new Auth(listener, GrantType.PASSWORD, this)).execute(mail, password);
        }
    }

    public void setExternal(String external_name, String external_id, String token) {
        // A fresh External replaces any previous one, so its username goes back to "" on every
        // call.
        external = new External();
        external.network = external_name;
        external.id = external_id;
        external.token = token;
    }
}
