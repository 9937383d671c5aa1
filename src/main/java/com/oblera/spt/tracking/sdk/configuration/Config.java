/*
 * Holds immutable, parcelable settings: cis and datacollector strings, a minimum API level, a
 * timestamp and a CIS refresh interval in milliseconds. Every constructor except the Parcel one
 * derives isEnabled from the running API level and whether both strings are set, while the Parcel
 * constructor restores the flag as it was written. A mutable Builder gathers values for build().
 */
package com.oblera.spt.tracking.sdk.configuration;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.concurrent.TimeUnit;

public final class Config implements Parcelable {

    /**
     * createFromParcel reads fields in the same order that writeToParcel writes them.
     */
    public static final Creator<Config> CREATOR = new Creator<Config>() {
        @Override
        public Config createFromParcel(Parcel source) {
            return new Config(source);
        }

        @Override
        public Config[] newArray(int size) {
            return new Config[size];
        }
    };

    public final String cis;
    public final long cisRefreshInterval;

    public final String comment;
    public final String datacollector;
    /**
     * Boxed so that null can be represented; among the constructors, only the Parcel one can
     * produce null, via the marker byte 2.
     */
    public final Boolean isEnabled;
    public final int minVersion;
    public final long timestamp;
    public Config(){
        // Integer.MAX_VALUE as minVersion, together with null strings, makes isEnabled false; the
        // refresh interval is one day, 86,400,000 ms, and the timestamp is the current time.
        this(Integer.MAX_VALUE, null, null, null, System.currentTimeMillis(), TimeUnit.DAYS.toMillis(1));
    }


    public Config(int minVersion, String cis, String datacollector, String comment,
                  long timestamp, long cisRefreshInterval) {
        this.minVersion = minVersion;
        this.cis = cis;
        this.datacollector = datacollector;
        this.comment = comment;
        this.timestamp = timestamp;
        // Example: minVersion 21 on an API 26 device with both strings set gives true; on API 19,
        // or with either string null, it gives false.
        this.isEnabled = Build.VERSION.SDK_INT >= minVersion && cis != null && datacollector != null;
        this.cisRefreshInterval = cisRefreshInterval;
    }

    public Config(Builder builder) {
        this.minVersion = builder.minVersion;
        this.cis = builder.cis;
        this.datacollector = builder.datacollector;
        this.comment = builder.comment;
        this.timestamp = builder.timestamp;
        this.isEnabled = Build.VERSION.SDK_INT >= minVersion && cis != null && datacollector != null;
        this.cisRefreshInterval = builder.cisRefreshInterval;
    }

    /**
     * All seven fields take part, including the derived isEnabled, so configs built from equal
     * values on different API levels can compare unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Config config = (Config) o;

        if (minVersion != config.minVersion) return false;
        if (timestamp != config.timestamp) return false;
        if (cisRefreshInterval != config.cisRefreshInterval) return false;
        if (isEnabled != null ? !isEnabled.equals(config.isEnabled) : config.isEnabled != null)
            return false;
        if (cis != null ? !cis.equals(config.cis) : config.cis != null) return false;
        if (datacollector != null ? !datacollector.equals(config.datacollector) : config.datacollector != null)
            return false;
        return comment != null ? comment.equals(config.comment) : config.comment == null;

    }

    @Override
    public int hashCode() {
        int result = isEnabled != null ? isEnabled.hashCode() : 0;
        result = 31 * result + minVersion;
        result = 31 * result + (cis != null ? cis.hashCode() : 0);
        result = 31 * result + (datacollector != null ? datacollector.hashCode() : 0);
        result = 31 * result + (comment != null ? comment.hashCode() : 0);
        // Long fields are folded into an int by XOR of their high and low 32 bits, the same way
        // Long.hashCode does.
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        result = 31 * result + (int) (cisRefreshInterval ^ (cisRefreshInterval >>> 32));
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "Config{" +
                "isEnabled=" + isEnabled +
                ", minVersion=" + minVersion +
                ", cis='" + cis + '\'' +
                ", datacollector='" + datacollector + '\'' +
                ", comment='" + comment + '\'' +
                ", timestamp=" + timestamp +
                ", cisRefreshInterval=" + cisRefreshInterval +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // isEnabled is encoded as one byte: 1 true, 0 false, 2 null. The field order below must
        // stay in step with Config(Parcel).
        if (isEnabled == null) {
            dest.writeByte((byte) 2);
        } else {
            dest.writeByte((byte) (this.isEnabled ? 1 : 0));
        }
        dest.writeInt(this.minVersion);
        dest.writeString(this.cis);
        dest.writeString(this.datacollector);
        dest.writeString(this.comment);
        dest.writeLong(this.timestamp);
        dest.writeLong(this.cisRefreshInterval);
    }

    public Config(Parcel in) {
        byte tmpIsEnabled = in.readByte();
        // Any byte other than 0 or 2 reads as true, and the flag is taken from the parcel rather
        // than recomputed on the receiving side.
        this.isEnabled = tmpIsEnabled == 2 ? null : tmpIsEnabled != 0;
        this.minVersion = in.readInt();
        this.cis = in.readString();
        this.datacollector = in.readString();
        this.comment = in.readString();
        this.timestamp = in.readLong();
        this.cisRefreshInterval = in.readLong();
    }

    /**
     * Unset fields keep Java defaults: minVersion, timestamp and cisRefreshInterval are 0 and
     * strings are null. So build() with only cis and datacollector set gives isEnabled true on any
     * API level.
     */
    public static class Builder {

        private String cis;

        private long cisRefreshInterval;

        private String comment;

        private String datacollector;

        private int minVersion;

        private long timestamp;

        public Config build() {
            return new Config(this);
        }

        public void setCis(String cis) {
            this.cis = cis;
        }

        public void setCisRefreshInterval(long cisRefreshInterval) {
            this.cisRefreshInterval = cisRefreshInterval;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setDatacollector(String datacollector) {
            this.datacollector = datacollector;
        }

        public void setMinVersion(int minVersion) {
            this.minVersion = minVersion;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }
    }
}
