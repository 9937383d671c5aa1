/*
 * Lets a user who followed a password-reset link choose a new password. newInstance stores the
 * link's "user" and "key" values as arguments. On submit, validate enforces
 * CreateAccountFragment.MIN_PASSWORD_LENGTH on the trimmed text, and changePassword sends a PATCH
 * to users/change_password with the key as "hash". A 204 reply is turned into {"success": true},
 * after which the host activity, if it implements Auth.OnCompleteListener, is logged in with the
 * new credentials. A text watcher keeps a live length counter in the helper text.
 */
package se.weltania.pricespy.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import se.weltania.pricespy.PjApplication;
import se.weltania.pricespy.R;
import se.weltania.pricespy.activity.ActivityBase;
import se.weltania.pricespy.api.ApiUri;
import se.weltania.pricespy.api.Auth;
import se.weltania.pricespy.interfaces.DebouncedOnClickListener;
import se.weltania.pricespy.login.model.Account;
import se.weltania.pricespy.tracking.TrackerEvent;
import se.weltania.pricespy.view.MessageBar;
import se.weltania.pricespy.web.RequestHeaders;

public class ForgotPasswordSetPasswordFragment extends AccountFragmentBase {

    /**
     * Builds the counter used as both helper text and error. If the minimum were 8 and 5
     * characters were typed, it would read "<min-length text> (5 / 8)".
     */
    public String getPasswordLengthText(int count){
        return getString(R.string.create_account__passwords_min_length) + " (" + count + " / " + CreateAccountFragment.MIN_PASSWORD_LENGTH + ")";
    }
    /**
     * readKey and readUser both read the same argument bundle and differ only in the key their
     * callers pass.
     */
    private String readKey(String key, String def){
        return getBundleString(key, def);
    }
    private String readUser(String key, String def){
        return getBundleString(key, def);
    }
    /**
     * The "user" and "key" names must match the ones read in the submit handler.
     */
    public static ForgotPasswordSetPasswordFragment newInstance(String user, String key) {
        ForgotPasswordSetPasswordFragment fragment = new ForgotPasswordSetPasswordFragment();
        Bundle args = new Bundle();
        args.putString("user", user);
        args.putString("key", key);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * The reset key is sent as "hash", and email_address always goes out empty. A JSONException
     * from put is only logged, so the request is still sent with whatever fields were added.
     */
    private void changePassword(final String hash, final String username, final String password) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("hash", hash);
            obj.put("password", password);
            obj.put("username", username);
            obj.put("email_address", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String uri = ApiUri.buildFrom("users", "change_password");
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.PATCH, uri, obj,
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // The reply may arrive after the fragment has left its activity, so nothing is
                    // done in that case.
                    if (getLifecycleActivity() == null)
                        return;
                    try {
                        // For a 204 this object comes from parseNetworkResponse below; for other
                        // replies "success" is read from the body. A missing field throws
                        // JSONException, which falls through to the generic error bar.
                        if(response.getBoolean("success")){
                            if (getLifecycleActivity() instanceof ActivityBase) {
                                getActivityBase().screenTrackEvent(new TrackerEvent("Account", "Forgot Password", "Password set"));
                            }

                            // Logs in with the username from the link and the new password, with
                            // the host activity as the completion listener. If the activity does
                            // not implement Auth.OnCompleteListener, no login starts but the
                            // method still returns without an error.
                            Account account = new Account();
                            account.username = username;
                            account.password = password;
                            if (getLifecycleActivity() instanceof Auth.OnCompleteListener) {

                                account.login((Auth.OnCompleteListener) getLifecycleActivity());

                            }

                            // This return skips the error bar below. Every other path (success
                            // false, a missing field or a parse failure) reaches it.
                            return;
                        }
                    } catch (JSONException e) {
                    }
                    MessageBar.Helper.showErrorWithSupport(getLifecycleActivity(), R.string.error_message, true);
                }
            },
            new Response.ErrorListener() {
                @Override public void onErrorResponse(VolleyError error){
                        // Without a network response there is no error body to read, so nothing is
                        // shown or tracked.
                        if(error.networkResponse == null)
                            return;
                        se.weltania.pricespy.api.model.Error err = null;
                        try {
                            // Any failure while parsing the body leaves err null, which selects
                            // the generic message below.
                            err = Auth.byteToError(error.networkResponse.data);
                        }catch(Exception e){}
                        // Only an invalid-parameter error whose message starts with the hash text
                        // gets the specific message about the reset key. Every other code, or an
                        // unreadable body, gets the generic one.
                        if (err != null && "request.invalid-parameter".equals(err.code) && err.message.startsWith("Invalid parameter: hash with value")) {
                            MessageBar.Helper.showErrorWithSupport(getLifecycleActivity(), R.string.forgot_password__hash_invalid, true);
                        } else {
                            MessageBar.Helper.showErrorWithSupport(getLifecycleActivity(), R.string.error_message, true);
                        }
                        // Track error response from submit
                        if (err != null && getLifecycleActivity() instanceof ActivityBase) {
                            getActivityBase().screenTrackEvent(new TrackerEvent("Account", "Forgot Password Errors", err.code));
                        }
                }
            }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        // Copies the common request headers into a new map and adds the JSON
                        // content type to that copy only.
                        HashMap<String, String> headers = new HashMap<>(RequestHeaders.getInstance().getAll());
                        headers.put("Content-Type", "application/json; charset=utf-8");
                        return headers;
                    }

                    // The endpoint answers 204 without a body on success
                    @Override
                    public Response<JSONObject> parseNetworkResponse(NetworkResponse response) {

                        // A 204 has no body, so the default JSON parsing cannot produce an object.
                        // This builds {"success": true} instead, so onResponse takes the success
                        // path.
                        if (response.statusCode == 204) {
                            final JSONObject successJsonData = new JSONObject();

                            try {
                                successJsonData.put(
                                        "success",
                                        true);

                                Response<JSONObject> successJsonDataResponse = Response.success(
                                        successJsonData,
                                        HttpHeaderParser.parseCacheHeaders(response));

                                return successJsonDataResponse;

                            } catch (JSONException e) {
                            }
                        }

                        // Every other status uses the normal JSON parsing.
                        return super.parseNetworkResponse(response);
                    }
                };

        // The request goes on the application-wide queue, and the callbacks above run when it
        // completes.
        PjApplication.getInstance().addToRequestQueue(jsonObjReq);
    }
    private TextInputLayout passwordLayout;
    @Override public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup v = (ViewGroup)inflater.inflate(R.layout.account_forgot_password_set_password, container, false);

        passwordLayout = v.findViewById(R.id.txtPassword);

        Button btnSubmit = v.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new DebouncedOnClickListener(1000) {
            @Override public void onDebouncedClick(View view) {
                if(validate()) {
                    // Key and user default to "" when the argument is absent. The password is
                    // trimmed here as in validate and the watcher, so outer spaces neither count
                    // toward the minimum nor get sent.
                    changePassword(
                            readKey("key", ""),
                            readUser("user", ""),
                            passwordLayout.getEditText().getText().toString().trim());
                }
            }
        });

        passwordLayout.getEditText().addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts trimmed characters so the live counter matches what validate checks.
                int length = s.toString().trim().length();
                passwordLayout.setHelperText(getPasswordLengthText(length));
            }
            @Override public void afterTextChanged(Editable s) {
            }
        });
        return super.onCreateView(inflater, v, savedInstanceState);
    }
    @Override
    public boolean validate() {
        boolean result = super.validate();

        // Once the length reaches the minimum, the error is cleared here; a shorter password shows
        // the counter text as the error.
        int length = passwordLayout.getEditText().getText().toString().trim().length();
        if(length < CreateAccountFragment.MIN_PASSWORD_LENGTH){
            passwordLayout.setError(getPasswordLengthText(length));
            result = false;
        }else{
            passwordLayout.setError(null);
        }
        return result;
    }
}
