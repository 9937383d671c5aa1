/*
 * Mutable holder of the identify fields returned by the Tracking API, all stored as strings, that
 * can be sent through a Parcel and compared by value. writeToParcel and the Parcel constructor
 * handle the ten fields in the same order, and CREATOR rebuilds instances through that
 * constructor.
 */
package com.oblera.spt.tracking.sdk.rest.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/*
 * Data model for the Tracking API
 */
public class IdentifyData implements Parcelable{

     public String cisCookieSet;
     public String environmentId;
     public String anSyncUrl;
     public String anId;
     public String jwe;
     public String userId;
     public String doTracking;
     public String doAnSync;
     public String deviceId;
     public String adId;

    public IdentifyData(){

    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (o == null || getClass() != o.getClass())
            return false;

        IdentifyData that = (IdentifyData) o;
        // Compares nine of the ten fields null-safely with Objects.equals; environmentId is not
        // among them, so two objects that differ only there are equal.
        return Objects.equals(cisCookieSet, that.cisCookieSet)
                && Objects.equals(anSyncUrl, that.anSyncUrl)
                && Objects.equals(anId, that.anId)
                && Objects.equals(jwe, that.jwe)
                && Objects.equals(userId, that.userId)
                && Objects.equals(doTracking, that.doTracking)
                && Objects.equals(doAnSync, that.doAnSync)
                && Objects.equals(deviceId, that.deviceId)
                && Objects.equals(adId, that.adId);
    }

    @Override
    public int hashCode() {
        // Hashes the same nine fields as equals, so equal objects get equal hash codes.
        return Objects.hash(cisCookieSet, anSyncUrl, anId, jwe, userId, doTracking, doAnSync, deviceId, adId);
    }

    @Override
    public String toString() {
        return "IdentifyData{" +
                "cisCookieSet='" + cisCookieSet + '\'' +
                ", environmentId='" + environmentId + '\'' +
                ", anSyncUrl='" + anSyncUrl + '\'' +
                ", anId='" + anId + '\'' +
                ", jwe='" + jwe + '\'' +
                ", userId='" + userId + '\'' +
                ", doTracking='" + doTracking + '\'' +
                ", doAnSync='" + doAnSync + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", adId='" + adId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order here must match the read order in the Parcel constructor; parcelled
        // strings carry no names, so a mismatch silently shifts values into the wrong fields.
        out.writeString(cisCookieSet);
        out.writeString(environmentId);
        out.writeString(anSyncUrl);
        out.writeString(anId);
        out.writeString(jwe);
        out.writeString(userId);
        out.writeString(doTracking);
        out.writeString(doAnSync);
        out.writeString(deviceId);
        out.writeString(adId);
    }

    @SuppressWarnings("WeakerAccess")
    public IdentifyData(Parcel in) {
        // Reads in the same order as writeToParcel; null strings written there come back as null.
        cisCookieSet = in.readString();
        environmentId = in.readString();
        anSyncUrl = in.readString();
        anId = in.readString();
        jwe = in.readString();
        userId = in.readString();
        doTracking = in.readString();
        doAnSync = in.readString();
        deviceId = in.readString();
        adId =  in.readString();
    }

    /**
     * The Parcelable contract requires this static field, which Android uses to recreate
     * IdentifyData objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<IdentifyData> CREATOR = new Parcelable.Creator<IdentifyData>() {
        @Override
        public IdentifyData createFromParcel(Parcel in) {
            return new IdentifyData(in);
        }

        @Override
        public IdentifyData[] newArray(int size) {
            return new IdentifyData[size];
        }
    };


}
