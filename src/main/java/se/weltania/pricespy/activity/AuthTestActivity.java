/*
 * Provides a screen that drives the API layer into authorization failures by hand. One button
 * replaces the auth token header with a bogus value, and another fires three category requests at
 * once. Two more buttons store a fabricated auth error in the static PjRetryPolicy.overrideError
 * field. createError builds that error from a JSON body carrying the chosen code, and
 * RetryPolicyAsync passes the same kind of error straight to a new PjRetryPolicy off the main
 * thread.
 */
package se.weltania.pricespy.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.nio.charset.Charset;

import se.weltania.pricespy.Config;
import se.weltania.pricespy.R;
import se.weltania.pricespy.api.ApiUri;
import se.weltania.pricespy.api.Auth;
import se.weltania.pricespy.api.model.category.CategoryList;
import se.weltania.pricespy.util.MathUtil;
import se.weltania.pricespy.volley.PjRetryPolicy;
import se.weltania.pricespy.volley.Request;

/**
 * Testing Authorization error codes
 */
public class AuthTestActivity extends ActivityBase
{
    /**
     * Maps the two grant buttons to error codes; any other view id leaves code null, so nothing is
     * overridden. The override lives in a static field, so it is not tied to this activity's
     * lifecycle.
     */
    public View.OnClickListener errorClickListener = new View.OnClickListener()
    {
        @Override public void onClick(View v)
        {
            String code = null;
            switch (v.getId())
            {
                case R.id.invalid_grant:
                    code = "auth.invalid-grant";
                    break;
                case R.id.expired_grant:
                    code = "auth.expired-grant";
                    break;
            }
            if (code != null)
            {
                // override with a fake error
                PjRetryPolicy.overrideError = createError(code);
            }
        }
    };

    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        boolean isDevelopment = Config.isDeveloperMode();
        setContentView(R.layout.activity_auth_test);

        findViewById(R.id.invalidateButton).setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                // change to an invalid token
                Auth.setTokenHeader("1nv4l1d70k3n_f0_sh1zzl3");
            }
        });

        findViewById(R.id.apiCall).setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                // Each call asks for one category (limit=1) at a random offset from
                // MathUtil.random(0, 1040). For example, 517 gives
                // "categories?limit=1&offset=517". The three requests are issued back to back
                // without waiting for each other.
                int categoryOffset = MathUtil.random(0, 1040);
                new Request<>(CategoryList.class).get(ApiUri.buildFrom("categories?limit=1&offset=" + categoryOffset), new Response.Listener<CategoryList>()
                {
                    @Override public void onResponse(CategoryList response)
                    {
                        // Reads the first item only when the page is non-empty, since an offset
                        // past the last category yields zero items.
                        if (response.getItemsCount() > 0)
                        {
                            String msg = "random category call #1: " + response.getItems()[0].id;
                        }
                    }
                });

                int categoryOffset2 = MathUtil.random(0, 1040);
                new Request<>(CategoryList.class).get(ApiUri.buildFrom("categories?limit=1&offset=" + categoryOffset2), new Response.Listener<CategoryList>()
                {
                    @Override public void onResponse(CategoryList response)
                    {
                        if (response.getItemsCount() > 0)
                        {
                            String msg = "random category call #2: " + response.getItems()[0].id;
                        }
                    }
                });

                int categoryOffset3 = MathUtil.random(0, 1040);
                new Request<>(CategoryList.class).get(ApiUri.buildFrom("categories?limit=1&offset=" + categoryOffset3), new Response.Listener<CategoryList>()
                {
                    @Override public void onResponse(CategoryList response)
                    {
                        if (response.getItemsCount() > 0)
                        {
                            String msg = "random category call #3: " + response.getItems()[0].id;
                        }
                    }
                });
            }
        });

        findViewById(R.id.invalid_grant).setOnClickListener(errorClickListener);
        findViewById(R.id.expired_grant).setOnClickListener(errorClickListener);
    }

    /**
     * Delegates the actual error handling to ActivityBase.
     */
    @Override public void onErrorResponse(VolleyError error)
    {
        String test = "OnCameraViewError: " + error;
        super.onErrorResponse(error);
    }

    /**
     * Puts the JSON error body, as raw bytes of a NetworkResponse, inside an AuthFailureError so
     * it has the shape of a server reply. errorCode is concatenated as is, so it must not contain
     * characters that need JSON escaping.
     */
    public VolleyError createError(String errorCode)
    {
        String message = "{\"error\":{" +
                "\"code\":\"" + errorCode + "\"," +
                "\"message\":\"Authorization grant (code or credentials) is invalid\"," +
                "\"user_message\":null," +
                "\"see_more\":\"https:\\/\\/api-docs.example\\/doc\\/api\\/v1\\/error_codes.html#auth-invalid-grant\"" +
                "}}";

        // Encodes explicitly as UTF-8 so the bytes do not depend on the platform default charset.
        return new AuthFailureError(new NetworkResponse(message.getBytes(Charset.forName("UTF-8"))));
    }

    /**
     * Runs PjRetryPolicy.retry on a background thread with an error built from the first
     * parameter; any further parameters are ignored.
     */
    public class RetryPolicyAsync extends AsyncTask<String, Void, Void>
    {
        @Override public Void doInBackground(String ... params)
        {
            // Without a code there is nothing to simulate, so it returns before creating a policy.
            if (params == null || params.length == 0)
                return null;

            PjRetryPolicy policy = new PjRetryPolicy();
            try
            {
                // retry is declared to throw VolleyError; any such error is printed and swallowed,
                // so doInBackground returns null either way.
                policy.retry(createError(params[0]));
            }
            catch (VolleyError error)
            {
                error.printStackTrace();
            }

            return null;
        }
    }
}
