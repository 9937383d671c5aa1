package com.oblera.shared.events.schema.events;

import com.google.gson.annotations.SerializedName;
import com.oblera.shared.events.SDKGson;
import com.oblera.shared.events.schema.objects.Actor;
import com.oblera.shared.events.schema.objects.Device;
import com.oblera.shared.events.schema.objects.Provider;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * An event the collector routes by its provider: a fresh id, a creation time and who sent it from
 * which device.
 */
public abstract class BaseRoutableEvent {

    @SerializedName("@id")
    public String id = UUID.randomUUID().toString();

    @SerializedName("@type")
    public String type;

    public String schema;

    public String creationDate;

    public Provider provider;

    public Device device;

    public Actor actor;

    protected BaseRoutableEvent(String type, String schema, Provider provider, Device device) {
        this.type = type;
        this.schema = schema;
        this.provider = provider;
        this.device = device;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        this.creationDate = format.format(new Date());
    }

    /**
     * The event as the JSON the collector takes.
     */
    public String serialize() {
        return SDKGson.createDBGson().toJson(this);
    }

    @Override
    public String toString() {
        return serialize();
    }
}
