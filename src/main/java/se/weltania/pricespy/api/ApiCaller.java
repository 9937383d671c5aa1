/*
 * Sends GET requests on behalf of a screen object that is also the response listener. The
 * constructor records which listener roles the given object implements. setRequest must run before
 * any call, because it creates the Request that every GET overload finally hands the URL to,
 * through the private string-URL GET. Overloads without a URI ask the listener for its own URI,
 * and calls through GET(Uri, ...) pass the URI through ApiUri.get and register it with ListCaches.
 * The preventApiCalls flag or a missing listener drops a call silently, and a fragment listener is
 * told about each URL that is actually sent.
 */
package se.weltania.pricespy.api;

import android.net.Uri;

import com.android.volley.Response;

import se.weltania.pricespy.activity.ActivityBase;
import se.weltania.pricespy.fragment.FragmentBase;
import se.weltania.pricespy.volley.ListCaches;
import se.weltania.pricespy.volley.Request;

public class ApiCaller
{
    /**
     * Created by setRequest and null until then; isReadyToRun refuses to send while it is null.
     */
    private Request          apiRequest;
    private String           defaultSortKey;

    /**
     * Passed with every request; null until a priority overload stores it, after which it stays
     * for later calls on this instance.
     */
    private com.android.volley.Request.Priority priority        = null;
    private boolean          ignoreApiCalls  = false;


    private Class            clazz           = null;

    private Response.Listener            responseListener;
    private Response.ErrorListener       errorListener;

    /**
     * Set only when the constructor argument is a FragmentBase; it receives onApiCall for each
     * sent URL.
     */
    private FragmentBase fragment;


    public ApiCaller(Object returnObject)
    {
        // A null object leaves both listeners unset, so a later GET on this instance without
        // explicit listeners returns without sending.
        if(returnObject == null) return;

        if(returnObject instanceof Response.Listener)
        {
            responseListener = (Response.Listener) returnObject;
        }
        else
            new StringBuilder()
               .append(returnObject.getClass().getSimpleName())
               .append(" not a child of a Response.Listener. We dont care but we will show an error later if it tries to use this anyway");


        if(returnObject instanceof Response.ErrorListener)
            errorListener = (Response.ErrorListener) returnObject;
        else
        new StringBuilder()
                .append(returnObject.getClass().getSimpleName())
                .append(" not a child of a Response.ErrorListener. Thats weird, it should have it since we have it in ActivityBase");


        if(returnObject instanceof FragmentBase) fragment = (FragmentBase)returnObject;
    }

    //////////////////////////////////////////////////////////////////////////////////
    /// GET
    //////////////////////////////////////////////////////////////////////////////////
    public void GET(Class clazz)
    {
        setRequest(clazz);
        GET();
    }

    public void GETrawUrl(String url)
    {
          GET(url, responseListener, errorListener);
    }

    public void GETrawUrl(String relativeUrl, Response.Listener responseListener,
                          Response.ErrorListener errorListener)
    {
        String url = relativeUrl;
        GET(url, responseListener, errorListener);
    }


    public void GET(Class clazz, String apiKeyUrl)
    {
        setRequest(clazz);
        Uri parentUri = getParentUri();
        // Without a URI from the listener nothing is sent.
        if (parentUri == null) return;
        // The given string replaces the whole query part of the parent URI; any query the parent
        // had is dropped.
        GET(parentUri.buildUpon().query(apiKeyUrl).build());
    }

    public void GET(Class clazz, com.android.volley.Request.Priority priority)
    {
        this.priority = priority;
        GET(clazz);
    }

    public void GET(Class clazz, Response.Listener responseListener, Response.ErrorListener errorListener)
    {
        setRequest(clazz);
        GET(getParentUri(), responseListener, errorListener);
    }

    public void GET()
    {
        GET(getParentUri());
    }

    public void GET(Uri uri)
    {
        GET(uri, responseListener, errorListener);
    }

    public void GET(Uri uri, com.android.volley.Request.Priority priority)
    {
        this.priority = priority;
        GET(uri);
    }


    public void GET(Uri uri, Response.Listener responseListener, Response.ErrorListener errorListener)
    {
        GET(ApiUri.get(uri), responseListener, errorListener);
        // Registration happens after the request is handed over, and also when the private GET
        // declined to send it.
        ListCaches.add(uri);
    }


    private void GET(String url, Response.Listener responseListener, Response.ErrorListener errorListener)
    {
        // Dropped calls are not reported to the caller; the method just returns.
        if (isReadyToRun() == false)
        {
            new StringBuilder()
               .append("isReadyToRun() == false ")
               .append(url);
            return;
        }


        // Checks the argument, not the field, so explicit listeners work even on an instance built
        // with null.
        if (responseListener == null)
        {
            return;
        }

        apiRequest.get(url, responseListener, errorListener, this.priority);
        // Reached only after the request went to apiRequest, so the fragment hears only about URLs
        // actually sent.
        notifyFragmentOnApiCall(url);
    }

    public static <T> void GET(Class<T> clazz, String absoluteUrl, Response.Listener<T> response,
            Response.ErrorListener errorListener)
    {
        // A throwaway instance with no listener fields; the listeners passed to GETrawUrl carry
        // the response.
        ApiCaller api = new ApiCaller(null);
        api.setRequest(clazz);
        api.GETrawUrl(absoluteUrl, response, errorListener);
    }


    ////////////////// misc functions /////////////////////////////////////

    private Uri getParentUri()
    {
        // The listener is expected to be the screen itself, whose getUri gives the default request
        // URI; any other listener type yields null.
        if (responseListener instanceof FragmentBase)
        {
            return ((FragmentBase) responseListener).getUri();
        }
        else if (responseListener instanceof ActivityBase)
        {
            return ((ActivityBase) responseListener).getUri();
        }
        else
            {
            new StringBuilder()
            .append("No getUri() in parent ")
            .append(responseListener == null ? "null" : responseListener.getClass().getSimpleName());
        }


        return null;
    }

    private boolean isResponseListenerSet()
    {
        return (responseListener != null);
    }

    public boolean isPreventApiCalls()
    {
        return ignoreApiCalls;
    }

    public boolean isReadyToRun()
    {
        if (ignoreApiCalls)
            return false;
        return apiRequest != null;
    }

    public void notifyFragmentOnApiCall(String url)
    {
        if (fragment != null) fragment.onApiCall(url);
    }


    //////////////// setters

    public void preventApiCalls(boolean prevent)
    {
        // Read only by isReadyToRun, so it gates every GET that reaches the private overload.
        ignoreApiCalls = prevent;
    }

    public void setDefaultSortKey(String sortKey)
    {
        this.defaultSortKey = sortKey;
    }



    /////// internal setters
    public ApiCaller setRequest(Class clazz)
    {
        // Replaces any earlier Request, so a tag set before through setRequestTag is lost; set
        // tags after this.
        apiRequest = new Request(clazz);
        this.clazz = clazz;
        return this;
    }




    public void setRequestTag(String tag)
    {
        // Before setRequest there is no request to tag, and the tag is dropped.
        if (apiRequest != null)
        {
            apiRequest.setTag(tag);
        }
    }
}
