/*
 * Independent Android helpers for the soft keyboard, locking the current orientation, fetching a
 * bitmap over the network, time and date stamps, package version data and a toast placed near a
 * view. No state is kept between calls. Most failures become false, null, an empty string or a
 * fallback value instead of an exception.
 */
package se.weltania.pricespy.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import se.weltania.pricespy.util.debug.Log;

@SuppressLint("SimpleDateFormat")
public class UIUtils {

    public static boolean hideSoftKeyboard(Activity activity) {
        try {
            // getCurrentFocus is null when no view has focus, and the exception that follows is
            // caught like any other, giving false.
            return hideSoftKeyboard(activity, activity.getCurrentFocus().getWindowToken());
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean hideSoftKeyboard(Context context, IBinder windowToken) {
        try {
            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
            return inputManager.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Disable activity rotation
     *
     * @param activity the activity to set locked
     */
    public static void disableRotation(Activity activity) {
        Configuration config = activity.getResources().getConfiguration();
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int orientation = config.orientation;
        // Rotation 0 or 90 maps the current orientation to the normal portrait or landscape lock,
        // and 180 or 270 maps it to the reverse lock, so the screen stays as it is. For example,
        // ROTATION_180 in portrait locks to reverse portrait. Any other orientation leaves the
        // request unchanged.
        if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else if (rotation == Surface.ROTATION_180 || rotation == Surface.ROTATION_270) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            }
        }
    }

    public static Bitmap getBitmap(String url) {

        if (url == null || url.isEmpty()) {
            return null;
        }
        try {
            URL urlItem = new URL(url);
            // The URL content is fetched through Firebase Performance's wrapper of
            // URLConnection.getContent and treated as a stream.
            InputStream input = (InputStream) FirebasePerfUrlConnection.getContent(urlItem);
            try {
                // decodeStream gives null for data it cannot decode, and the finally closes the
                // stream either way.
                return BitmapFactory.decodeStream(input);
            } finally {
                if (input != null) {
                    input.close();
                }
            }
        } catch (MalformedURLException e) {
            Log.printStackTrace(e);
        } catch (IOException e) {
            Log.printStackTrace(e);
        }
        return null;
    }

    /**
     * Returns current time in a millisecond format
     */
    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * Returns current time in a unix timestamp format Warning: Casts
     * System.currentTimeMillis() / 1000 to int
     */
    public static int getCurrentTimestamp() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    public static int getDimensionDP(Context context, int dimension) {
        // dp are converted to pixels by multiplying by density and truncating, so 10 dp at density
        // 2.75 gives 27.
        return (int) (context.getResources().getDisplayMetrics().density * dimension);
    }

    public static Long getMicrosecondsForTiming() {
        // nanoTime divided by 1,000,000 is in milliseconds on a monotonic clock, so it is
        // meaningful only as a difference between two calls.
        return System.nanoTime() / (1000 * 1000);
    }

    public static String getVersionName(Context context) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The literal "Unknown" is returned instead of throwing.
            versionName = "Unknown";
        }

        return versionName;
    }

    public static long getVersionUpdateTime(Context context) {
        long version;
        try {
            version = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            // Zero stands for an unknown update time.
            version = 0L;
        }
        return version;
    }

    public static String getYYYY_mm_dd(long time) {
        String formattedTime = "";
        try {
            // The default time zone and locale are used, so the day can differ from UTC near
            // midnight.
            formattedTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
        } catch (Exception ex) {
        }
        return formattedTime;
    }

    public static String getYYYY_mm_dd_daysBack(int daysBack) {
        // 24L keeps the product in long: 30 days is 2,592,000,000 ms, beyond int range. Days are
        // fixed 24-hour spans.
        return getYYYY_mm_dd(System.currentTimeMillis() - daysBack * 24L * 60 * 60 * 1000);
    }

    public static void showHintPopup(Context context, View anchorView, CharSequence text) {
        if (context != null && anchorView != null && text != null) {
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);
            int width = anchorView.getWidth();
            int height = anchorView.getHeight();
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

            Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);

            // Show the toast just above the view
            toast.setGravity(
                    Gravity.END | Gravity.TOP,
                    screenWidth - location[0] - width / 2,
                    location[1] - height * 2
            );
            toast.show();
        }
    }

    public static boolean showSoftKeyboard(Activity activity) {
        try {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_IMPLICIT asks without forcing, and any exception here yields false.
            return inputManager.showSoftInput(activity.getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
            return false;
        }
    }
}
