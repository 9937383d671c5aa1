/*
 * Wraps the project's volley Request for create, read, update and delete calls against the API,
 * and fills in default listeners when callers give none. The static methods use GsonBase
 * responses, while the instance methods of the generic class do the same for a response type the
 * caller chooses. Request bodies come from a Writable: getCreateValues feeds a POST,
 * getUpdateValues a PUT. The default success listener shows an optional toast and forwards the
 * response to an ActivityBase context. The default error listener toasts a message with an error
 * icon, and Helpers chains these into actions screens use.
 */
package se.weltania.pricespy.api;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.Map;

import se.weltania.pricespy.Config;
import se.weltania.pricespy.Icon;
import se.weltania.pricespy.R;
import se.weltania.pricespy.activity.ActivityBase;
import se.weltania.pricespy.api.model.GsonBase;
import se.weltania.pricespy.api.model.Writable;
import se.weltania.pricespy.api.model.WritableMap;
import se.weltania.pricespy.util.Resource;
import se.weltania.pricespy.util.TextHelper;
import se.weltania.pricespy.volley.ListCaches;

public class ApiHelper<T extends GsonBase>
{
    private static final String LOG_TAG = "API_HELPER";


    public static void create(Context context, Writable writable, String url)
    {
        Response.Listener<GsonBase> response = defaultListener(context, Resource.String(context, R.string.saved).toString());
        create(context, writable, url, response);
    }

    public static void create(final Context context, Writable writable, String url, Response.Listener<GsonBase> response)
    {
        Response.ErrorListener error = defaultErrorListener(context, Resource.String(context, R.string.error__could_not_create_item).toString());
        create(null, writable, url, response, error);
    }

    public static void create(final Context context, Writable writable, String url, Response.Listener<GsonBase> response,
            Response.ErrorListener error)
    {
        // The writable must be non-null; its create values become the POST form data.
        Map<String,String> data = writable.getCreateValues();

        data.toString();

        // A new Request is built for each call, typed to GsonBase like every static helper here.
        se.weltania.pricespy.volley.Request<GsonBase> request = new se.weltania.pricespy.volley.Request<>(GsonBase.class);
        request.post(url, response, error, data);
    }


    public static void delete(final Context context, String url)
    {
        Response.Listener<GsonBase> response = defaultListener(context);
        delete(context, url, response);
    }

    public static void delete(final Context context, String url, Response.Listener<GsonBase> response)
    {
         String errorMessage = Resource.String(context, R.string.error__could_not_delete_item).toString();
         delete(context, url, response, errorMessage);
    }

    public static void delete(final Context context, String url, Response.Listener<GsonBase> response,String errorMessage)
    {
        // A null listener is replaced by the default one with no message, so the response still
        // reaches an ActivityBase context without a toast.
        if(response == null) response = defaultListener(context);
        Response.ErrorListener error = defaultErrorListener(context, errorMessage);
        se.weltania.pricespy.volley.Request<GsonBase> request = new se.weltania.pricespy.volley.Request<>(GsonBase.class);
        request.delete(url, response, error);
    }

    public static void update(final Context context, String url, String message)
    {
        Response.Listener<GsonBase> response = defaultListener(context, message);
        // No writable is passed, so the PUT goes out with an empty JSON object body.
        update(context, null, url, response);
    }


//////////////////////////////// error result

    public static Response.ErrorListener defaultErrorListener(final Context context, final String errorText)
    {
        return new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                if(Config.isDeveloperMode()) {
                    if(error.networkResponse != null)
                        if(error.networkResponse.data != null)
                        {
                            byte[] data = error.networkResponse.data;

                            int         len     = data.length;
                            String      tmpStr  = "";

                            for (int i = 0; i < len; i++) tmpStr += (char) data[i];
                        }
                }

                // A null errorText makes the listener silent; readGeneric's context overload
                // relies on this to fail without a toast.
                if(errorText != null)
                {
                    Toast.makeText(context,
                            TextHelper.TextIconLeft(context, Icon.error, " " + errorText),
                            Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

//////////////////////////////// update

    public static void update(final Context context, Writable writable, String uri)
    {
        // The success toast uses the saved string; the overload below lets the caller choose the
        // text instead.
        Response.Listener<GsonBase> response = defaultListener(context, Resource.String(context, R.string.saved).toString());
        update(context, writable, uri, response);
    }


    public static void update(final Context context, Writable writable, String url, String message)
    {
        Response.Listener<GsonBase> response = defaultListener(context, message);
        update(context, writable, url, response);
    }


    public static void update(final Context context, Writable writable, String url, Response.Listener<GsonBase> response)
    {
        Map<String,String> data = null;
        // Update values are read only when a writable is given; the body choice further down
        // depends on data being null.
        if(writable != null)
        {
            data = writable.getUpdateValues();
            data.toString();
        }

        // The callers' message only affects the success toast; the error text here is always the
        // could-not-update string.
        Response.ErrorListener err = defaultErrorListener(context, Resource.String(context, R.string.error__could_not_update_item).toString());

        // without a writable the body is sent as an empty JSON object
        se.weltania.pricespy.volley.Request<GsonBase> request = new se.weltania.pricespy.volley.Request<>(GsonBase.class);
        if(data != null) request.put(url, response, err, data);
        else request.putJson(url, "{}", response, err);
    }

//////////////////////////////// default response

    public static Response.Listener<GsonBase> defaultListener(final Context context)
    {
        return defaultListener(context, null);
    }

    public static Response.Listener<GsonBase> defaultListener(final Context context, final String successMessage)
    {
        // The lambda keeps context and message and runs once per successful response.
        return response -> {

            // Null and empty messages both skip the toast, which is how defaultListener(context)
            // stays quiet.
            if(TextUtils.isEmpty(successMessage) == false)
            {
                Toast toast = Toast.makeText(context, successMessage, Toast.LENGTH_SHORT);

                // getView may return null on newer platform versions, so centering the text is
                // best effort and the toast is shown either way.
                android.view.View toastView = toast.getView();
                TextView v = toastView != null ? (TextView) toastView.findViewById(android.R.id.message) : null;
                if( v != null) v.setGravity(Gravity.CENTER);

                toast.show();
            }


            // Forwarding runs whether or not a toast was shown, so an ActivityBase context
            // receives every successful response.
            if(context instanceof ActivityBase)
            {
                ((ActivityBase) context).onResponse(response);
            }
        };
    }



    public static void read(final Context context, String url, Response.Listener<GsonBase> response)
    {
        // A failed read toasts the item-not-found text, while the success side is entirely the
        // caller's listener.
        Response.ErrorListener error = defaultErrorListener(context, Resource.String(context, R.string.error__item_not_found).toString());

        se.weltania.pricespy.volley.Request<GsonBase> request = new se.weltania.pricespy.volley.Request<>(GsonBase.class);
        request.get(url, response, error);
    }

    /**
     * T is fixed by the ApiHelper instance while clazz supplies the runtime class handed to the
     * Request; the two have to agree.
     */
    public void readGeneric(final Context context, String url, Response.Listener<T> response, Class<T> clazz)
    {
        readGeneric(context, url, response, clazz, null);
    }

    public void readGeneric(final Context context, String url, Response.Listener<T> response, Class<T> clazz,
            Request.Priority priority)
    {
        // No error text, so failures on this path produce no toast.
        Response.ErrorListener error = defaultErrorListener(context, null);
        readGeneric(url, response, error, clazz, priority);
    }

    /**
     * Priority may be null, as the four-argument overload passes; the request is sent as given.
     */
    public void readGeneric(String url, Response.Listener<T> response, Response.ErrorListener error, Class<T> clazz,
            Request.Priority priority)
    {
        se.weltania.pricespy.volley.Request<T> request = new se.weltania.pricespy.volley.Request<>(clazz);
        request.get(url, response, error, priority);
    }

    public void createGeneric(final Context context, Writable writable, String url, Response.Listener<T> response,
            Class<T> clazz)
    {
        String message = Resource.String(context, R.string.error__could_not_create_item).toString();
        // The string resolved here becomes the error toast text, not a success message.
        createGeneric(context, writable, url, response, message, clazz);
    }

    public void createGeneric(final Context context, Writable writable, String url, Response.Listener<T> response,
            String message, Class<T> clazz)
    {
        Response.ErrorListener error = defaultErrorListener(context, message);
        createGeneric(writable, url, response, error, clazz);
    }

    public void createGeneric(Writable writable, String url, Response.Listener<T> response,
            Response.ErrorListener error, Class<T> clazz)
    {
        // The writable must not be null here, unlike the static update path, which falls back to
        // an empty JSON body.
        Map<String,String> data = writable.getCreateValues();

        se.weltania.pricespy.volley.Request<T> request = new se.weltania.pricespy.volley.Request<>(clazz);
        request.post(url, response, error, data);
    }

    public void updateGeneric(final Context context, Writable writable, String url, Response.Listener<T> response,
            Class<T> clazz)
    {
        String message = Resource.String(context, R.string.error__could_not_update_item).toString();
        updateGeneric(context, writable, url, response, message, clazz);
    }

    public void updateGeneric(final Context context, Writable writable, String url, Response.Listener<T> response,
            String message, Class<T> clazz)
    {
        // Here the message is the error toast text, unlike the static update overloads, where a
        // message is the success text.
        Response.ErrorListener error = defaultErrorListener(context, message);
        updateGeneric(writable, url, response, error, clazz);
    }

    public void updateGeneric(Writable writable, String url, Response.Listener<T> response,
            Response.ErrorListener error, Class<T> clazz)
    {
        // Update values, not create values, form the PUT body.
        Map<String,String> data = writable.getUpdateValues();

        if(Config.isDeveloperMode())
        {
            new StringBuilder()
            .append("PUT ")
            .append(url)
            .append(" : ")
            .append(new Gson().toJson(data));
        }

        se.weltania.pricespy.volley.Request<T> request = new se.weltania.pricespy.volley.Request<>(clazz);
        // This sends the writable's update values, as the static update methods do when given a
        // writable.
        request.put(url, response, error, data);
    }

    /**
     * Shortcuts for API changes that screens make.
     */
    public static class Helpers
    {
        /**
         * Adds the products to one of the user's lists (POST me/lists/<id>/items with the ids
         * comma-joined); the list's cached pages are dropped once it is saved.
         */
        public static void addProductsToList(final Context context, final se.weltania.pricespy.api.model.lists.List list,
                String[] productIds)
        {
            // item_id carries every product id joined with commas, e.g. ids {"12","34"} give
            // "12,34", so one POST adds them all.
            WritableMap params = new WritableMap();
            params.put("item_type", "product");
            params.put("item_id", TextUtils.join(",", productIds));
            // Built before the call so the wrapping lambda can forward to it after the cache
            // flush.
            final Response.Listener<GsonBase> saved = defaultListener(context, Resource.String(context, R.string.saved).toString());
            // Going through the four-argument create, a failure toasts the could-not-create text.
            create(context, params, ApiUri.buildFrom("me", "lists", String.valueOf(list.id), "items"), response -> {
                // The flush runs before the default listener, so this list's cached item pages are
                // gone before the response reaches an ActivityBase context.
                ListCaches.flush(ApiUri.LISTS_ME_ITEMS, list.id);
                saved.onResponse(response);
            });
        }
    }

}
