/*
 * A platform Location subclass that the SDK can pass through a Parcel, carrying only longitude,
 * latitude, accuracy and time. writeToParcel and the Parcel constructor must keep the same field
 * order, and CREATOR uses that constructor to rebuild instances.
 */
package com.oblera.spt.tracking.sdk.models;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

public class SDKLocation extends Location {

    public static final Parcelable.Creator<SDKLocation> CREATOR = new Parcelable.Creator<SDKLocation>() {
        public SDKLocation createFromParcel(Parcel in) {
            return new SDKLocation(in);
        }

        public SDKLocation[] newArray(int size) {
            return new SDKLocation[size];
        }
    };

    @Override
    public String toString() {
        return "SDKLocation {" +
                "latitude='" + this.getLatitude() + "'" +
                ", longitude='" + this.getLongitude() + "'" +
                ", accuracy='" + this.getAccuracy() + "'" +
                ", time='" + this.getTime() + "'" +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Order here is longitude, latitude, accuracy, time; the Parcel constructor reads in
        // exactly this order, so changing one side alone swaps values between fields.
        out.writeDouble(this.getLongitude());
        out.writeDouble(this.getLatitude());
        out.writeFloat(this.getAccuracy());
        out.writeLong(this.getTime());
    }

    public SDKLocation(Parcel in) {
        // Rebuilt objects get a fixed provider name, and any Location fields not written to the
        // parcel keep their defaults.
        super("SPT Tracking");
        this.setLongitude(in.readDouble());
        this.setLatitude(in.readDouble());
        this.setAccuracy(in.readFloat());
        this.setTime(in.readLong());
    }

    public SDKLocation(Location location) {
        super(location);
    }
}
