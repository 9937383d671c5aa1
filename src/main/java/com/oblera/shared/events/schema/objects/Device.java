package com.oblera.shared.events.schema.objects;

import com.google.gson.annotations.SerializedName;

/**
 * The device the events come from, with the identifiers CIS handed out for it.
 */
public class Device {
    @SerializedName("@type")
    public String type = "Device";
    public String environmentId;
    public String jweIds;
    public String deviceType;
    public String manufacturer;
    public String model;
    public String osType;
    public String osVersion;
    public String screenSize;
    public String acceptLanguage;
    public String userAgent;
}
