/*
 * Static helpers that read screen, orientation, installed-app, package and build facts from a
 * Context. The no-argument forms use the context kept by init() and answer false until it has been
 * called. The no-argument Play services answer is cached after its first real check; every other
 * method reads its answer afresh on each call.
 */
package se.weltania.pricespy.user;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.speech.RecognizerIntent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Facts about the device the app runs on. init() keeps the application context for the methods
 * that take none.
 */
public final class DeviceInfo {
    private static Context appContext;
    /**
     * Null means not yet checked, so the answer is stored only once a context is available.
     */
    private static Boolean googlePlay;

    private DeviceInfo() {
    }

    public static void init(Context context) {
        if (context != null) {
            // Keeps the application context when there is one, so this static field holds no
            // activity; a null argument leaves the stored context unchanged.
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /**
     * A screen whose smallest width is at least 600dp; false before init().
     */
    public static boolean isTablet() {
        return appContext != null && isTablet(appContext);
    }

    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    public static boolean isPortrait(Context context) {
        return getOrientation(context) == Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean isLandscape(Context context) {
        return getOrientation(context) == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Whether Google Play services are usable; checked once and remembered. False before init().
     */
    public static boolean hasGooglePlay() {
        // Before init(), nothing is cached and false is returned, so a call after init() still
        // runs the check.
        if (googlePlay == null && appContext != null) {
            googlePlay = hasGooglePlay(appContext);
        }
        return googlePlay != null && googlePlay;
    }

    public static boolean hasGooglePlay(Context context) {
        try {
            // Any exception from the check counts as no Play services.
            return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean hasSpeechRecognition(Context context) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /**
     * Manufacturer and model, e.g. "Google Pixel 7"; the model alone when it already names the
     * maker.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        String model = Build.MODEL == null ? "" : Build.MODEL;
        // The prefix test ignores case. "samsung" with "SM-G991B" gives "Samsung SM-G991B", while
        // an empty manufacturer matches every model and gives the model alone.
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return capitalize(model);
        }
        return capitalize(manufacturer) + " " + model;
    }

    private static String capitalize(String s) {
        // Only the first character is upper-cased; the rest keep their case.
        return s.isEmpty() ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // A package the manager cannot find gives 0 here and an empty name below.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * A device of an automated test lab, which must not send user feedback.
     */
    public static boolean isTestDevice(Context context) {
        // Reads the system setting under that key and counts only the exact string "true"; a
        // missing setting means not a test device.
        return "true".equals(Settings.System.getString(context.getContentResolver(), "firebase.test.lab"));
    }

    /**
     * Each of these checks is true on the named API level and every later one.
     */
    public static boolean hasKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean hasM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean hasOreo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
