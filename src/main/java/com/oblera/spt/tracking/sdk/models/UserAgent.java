/*
 * Builds the User-Agent string for the SDK's HTTP requests from a fixed SDK version, device build
 * fields and the app name. Device strings that contain non-ASCII characters are swapped for fixed
 * placeholders, and toString assembles the parts in one fixed format.
 */
package com.oblera.spt.tracking.sdk.models;

import android.os.Build;

public class UserAgent {
    private String versionName = "5.1.2_playservices_11_0_1";
    private int versionCode = 1401;
    /**
     * These initializers run for every instance before either constructor body, and the
     * seven-argument constructor then overwrites them.
     */
    private String manufacturer = asciiOrDefault(Build.MANUFACTURER, "NonAsciiManufacturer");
    private String model = asciiOrDefault(Build.MODEL, "NonAsciiModel");
    private String hardware = asciiOrDefault(Build.HARDWARE, "NonAsciiHardware");
    private int sdkInt = Build.VERSION.SDK_INT;
    private String appName;

    /**
     * Sets the appName part of the User agent header.
     *
     * @param appName to be used.
     */
    public UserAgent(String appName) {
        this.appName = appName;
    }

    /**
     * Returns the source when every character is ASCII and the default otherwise, while a null
     * source is returned as null; for example, "Pixel" stays, but a model name containing é
     * becomes the default.
     */
    public static String asciiOrDefault(String sourceString, String defaultString) {
        if (sourceString == null) {
            return sourceString;
        } else {
            return sourceString.matches("\\A\\p{ASCII}*\\z") ? sourceString : defaultString;
        }
    }

    @Override
    public String toString() {
        // Example result: Android SPT Tracker <versionName> <versionCode> - MyApp
        // (maker,model,hardware,sdkInt), with no spaces inside the parentheses.
        return "Android SPT Tracker " + this.versionName + " "
                + this.versionCode + " - "
                + this.appName
                + " (" + manufacturer
                + "," + model
                + "," + hardware
                + "," + sdkInt
                + ")";
    }

    @SuppressWarnings("unused")
    public UserAgent(String versionName, int versionCode, String manufacturer, String model, String hardware, int sdkInt, String appName) {
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.manufacturer = manufacturer;
        this.model = model;
        this.hardware = hardware;
        this.sdkInt = sdkInt;
        this.appName = appName;
    }
}
