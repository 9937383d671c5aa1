/*
 * Static helpers that decide whether the device is online. isConnectedOrRecentAndroidNoProbe asks
 * ConnectivityManager before Android 8.0 and assumes a connection from 8.0 on.
 * internetIsReachableAndSafe makes a real HTTP request to the SDK config URL, which
 * localBackendUrl may redirect. isConnectedOrRecentAndroid requires both checks to pass.
 */
package com.oblera.spt.tracking.sdk.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class NetworkUtil
{
    private static final String TAG = "NetworkUtil";

    public static boolean internetIsReachableAndSafe() {
        // The probe target goes through localBackendUrl with endpoint "config", so local runs
        // probe the local backend instead.
        return internetIsReachableAndSafe(localBackendUrl("https://sdk-config.example/android-config.json", "config"));
    }

    /**
     * With the setting pj.backend.url (runs and tests on this machine), a fixed SDK URL goes to that
     * backend's tracking endpoint instead, keeping its path: "https://host/a/b" becomes
     * "{backend}/tracking/{endpoint}/a/b". Without it the URL is returned as is.
     */
    public static String localBackendUrl(String url, String endpoint)
    {
        String backend = System.getProperty("pj.backend.url");
        if (backend == null || backend.isEmpty())
        {
            return url;
        }
        // Strips the scheme, the host and one following slash; a URL with no path leaves an empty
        // path, so the result ends in a slash after the endpoint.
        String path = url.replaceFirst("^[a-z]+://[^/]*/?", "");
        // Trailing slashes are removed from the backend so exactly one slash precedes "tracking".
        return backend.replaceAll("/+$", "") + "/tracking/" + endpoint + "/" + path;
    }

    public static boolean isConnectedOrRecentAndroid(Context context) {
        // The cheap check runs first; the HTTP probe runs only when it passes, because &&
        // short-circuits.
        return isConnectedOrRecentAndroidNoProbe(context) && internetIsReachableAndSafe();
    }

    public static boolean isConnectedOrRecentAndroidNoProbe(Context context) {
        // From Android 8.0 on the connection is not checked
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) return true;

        ConnectivityManager cm =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo currNet = null;
        try {
            currNet = cm.getActiveNetworkInfo();
        } catch (java.lang.SecurityException e) {
            // Treated as not connected
        }

        if(currNet != null && currNet.isConnected())
        {
            return true;
        }
        return false;
    }

    public static boolean internetIsReachableAndSafe(String urlString)
    {
        HttpURLConnection urlConnection = null;
        try
        {
            URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            // A DELETE is sent for the server to reject: only a 403 or 405 reply counts as
            // reachable, and any other status returns false.
            urlConnection.setRequestMethod("DELETE");
            urlConnection.connect();
            if(urlConnection.getResponseCode() == 403 || urlConnection.getResponseCode() == 405)
            {
                return true;
            }
        }
        catch (MalformedURLException error)
        {
            // A malformed URL is treated as a programming error and thrown, not read as offline.
            throw new RuntimeException(error);
        }
        catch (IOException error)
        {
            return false;
        }
        catch (SecurityException error)
        {
            return false;
        }
        finally
        {
            // Disconnect runs on every path, including the early return of true.
            if (urlConnection != null)
            {
                urlConnection.disconnect();
            }
        }
        return false;
    }

}
