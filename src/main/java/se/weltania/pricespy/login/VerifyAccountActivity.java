/*
 * Handles an account-verification URI whose last path segment is the user id and whose "code"
 * query parameter is the hash. onCreate sends a PATCH to users/<id>/verify. On success or a 404,
 * it decrypts the "auto_login_up" preference with the hash as passphrase and logs in with the
 * stored "email:password". Any other failure, or a missing or undecodable saved value, sends the
 * user to the "index" screen and finishes this activity. Login results come back through the
 * ActivityBase hooks overridden here, and an invalid-credentials error also returns to index.
 */
package se.weltania.pricespy.login;

import android.net.Uri;
import android.os.Bundle;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pvryan.easycrypt.ECResultListener;

import java.util.HashMap;
import java.util.Map;

import org.apache.amber.oauth2.common.message.types.GrantType;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import se.weltania.pricespy.PjApplication;
import se.weltania.pricespy.R;
import se.weltania.pricespy.activity.ActivityBase;
import se.weltania.pricespy.api.ApiUri;
import se.weltania.pricespy.login.model.Account;
import se.weltania.pricespy.model.AuthErrorMessage;
import se.weltania.pricespy.tracking.TrackerEvent;
import se.weltania.pricespy.user.Preferences;
import se.weltania.pricespy.util.Navigation;
import se.weltania.pricespy.web.RequestHeaders;

public class VerifyAccountActivity extends ActivityBase {

    @Override
    public boolean activityStartedFromExternalSource() {
        return false;
    }

    @Override
    public Uri getExternallyStartedInternalUri() {
        return null;
    }

    private void autoLoginSavedUser(String passphrase){
        // Decryption runs through the listener, and its result arrives in onSuccess or onFailure.
        Preferences.encryptedGetUsingPassphrase(this, "auto_login_up", passphrase, new ECResultListener() {
            @Override
            public void onFailure(@NotNull String message, @NotNull Exception e) {
                // On failure the event is tracked, the user is sent to index and this activity
                // finishes; no login is attempted.
                screenTrackEvent(new TrackerEvent("Account", "Sign Up Errors", "saved user could not be found/decrypted"));
                Navigation.startActivity(VerifyAccountActivity.this, "index");
                VerifyAccountActivity.this.finish();
            }

            @Override
            public void onProgress(int newBytes, long bytesProcessed, long totalBytes) {
            }

            @Override
            public <T> void onSuccess(T result) {
                // The saved value has the form "email:password"
                String parts[] = result.toString().split(":", 2);
                if (parts.length == 2) {
                    Account account = new Account();
                    account.emailAddress = parts[0];
                    account.password = parts[1];
                    // The activity itself is passed as the login callback target.
                    account.login(VerifyAccountActivity.this);
                }else {
                    Navigation.startActivity(VerifyAccountActivity.this, "index");
                    VerifyAccountActivity.this.finish();
                }
            }
        });
    }


    @Override
    public int getOnAuthSuccessPrefix(){
        // String resource this activity supplies as the success prefix after an automatic login.
        return R.string.create_account__ready_to_use;
    }


    @Override
    public void onAuthError(@NotNull AuthErrorMessage msg, @org.jetbrains.annotations.Nullable GrantType grantType, @org.jetbrains.annotations.Nullable String strongPass, @org.jetbrains.annotations.Nullable Account account) {
        String errorCode = msg.errorMsg;
        // Only invalid credentials navigate to index, and this activity is not finished here;
        // other codes leave the screen as it is.
        switch (errorCode) {
            case "auth.invalid-user-credentials":
                Navigation.startActivity(this, "index");
                break;
            default:
                // Ignore unhandled auth errors
                break;
        }
    }
    private void verifyAccount(final String userId, final String hash) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("hash", hash);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // For a user id of "42", this yields the users/42/verify endpoint.
        String uri = ApiUri.buildFrom("users", userId, "verify");
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.PATCH, uri, obj,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The hash doubles as the decryption passphrase, so it must equal the code
                        // used when the saved value was encrypted.
                        screenTrackEvent(new TrackerEvent("Account", "Sign Up", "Email: Success"));

                        triggerAutoLogin(VerifyAccountActivity.this, hash);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A 404 still proceeds to auto-login and is tracked under the label "404".
                        // Any other failure, including one with no network response, goes to index
                        // and finishes this activity.
                        if(error.networkResponse != null && error.networkResponse.statusCode == 404){
                            triggerAutoLogin(VerifyAccountActivity.this, hash);
                            screenTrackEvent(new TrackerEvent("Account", "Sign Up Errors", "404"));
                        } else {
                            Navigation.startActivity(VerifyAccountActivity.this, "index");
                            VerifyAccountActivity.this.finish();
                            screenTrackEvent(new TrackerEvent("Account", "Sign Up Errors", "unknown"));
                        }
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        HashMap<String, String> headers = new HashMap<>(RequestHeaders.getInstance().getAll());
                        headers.put("Content-Type", "application/json; charset=utf-8");
                        return headers;
                    }

                    @Override
                    public Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                        return super.parseNetworkResponse(response);
                    }
                };
        PjApplication.getInstance().addToRequestQueue(jsonObjReq);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent must carry a data URI. For ".../verify/42?code=abc", userId is "42"
        // and hash is "abc". A missing code gives null, which JSONObject.put leaves out of the
        // body.
        Uri uri = Uri.parse(getIntent().getData().toString());
        String userId = uri.getLastPathSegment();
        String hash = uri.getQueryParameter("code");
        verifyAccount(userId, hash);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onStart() {
        super.onStart();
        // Reports the screen under the "Create account" name each time the activity starts.
        screenStart("Create account");
    }
    /**
     * Lets the anonymous request callbacks start auto-login on the activity instance they belong
     * to.
     */
    private static void triggerAutoLogin(VerifyAccountActivity self, String passphrase){
        self.autoLoginSavedUser(passphrase);
    }
}
