package com.oblera.shared.events.schema.objects;

import com.google.gson.annotations.SerializedName;

/**
 * Who the events belong to: the client id and the product that sends them.
 */
public class Provider {
    @SerializedName("@type")
    public final String type = "Organization";
    @SerializedName("@id")
    public String id;
    public String product;

    public Provider(String id, String product) {
        this.id = id;
        this.product = product;
    }
}
