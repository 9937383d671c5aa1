/*
 * Room entity for a single-row Configuration table holding two endpoint strings, a minimum version
 * and a refresh interval, all nullable. The primary key is fixed at 0, so every stored
 * configuration shares one key. Code builds instances with the four-argument constructor. Room
 * uses the five-argument one, which checks that the id is 0. equals and hashCode cover the four
 * data fields but leave out id, which cannot differ between instances.
 */
package com.oblera.pulse.tracker.internal.repository;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.oblera.pulse.tracker.internal.utils.AssertionUtils;

import java.util.concurrent.TimeUnit;

@Entity(tableName=Configuration.TABLE_NAME)
public class Configuration {

    /**
     * Fallback values. The refresh interval is 30 minutes in milliseconds, 1,800,000, which fits
     * in an int.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    public static final Configuration DEFAULT = new Configuration("https://cis.example/", "https://collector.example/", 1, (int) TimeUnit.MINUTES.toMillis(30));
    static final String TABLE_NAME = "Configuration";
    static final String COLUMN_ID = "_id";
    static final String COLUMN_CIS = "cis";
    static final String COLUMN_DATA_COLLECTOR = "data_collector";
    static final String COLUMN_MIN_VERSION = "min_version";
    static final String COLUMN_CIS_REFRESH_INTERVAL = "cis_refresh_interval";

    /**
     * Final with an initializer, so the value is always 0. The constructor's id argument is only
     * checked, never assigned.
     */
    @PrimaryKey
    @ColumnInfo(name=Configuration.COLUMN_ID)
    final long id = 0;

    @Nullable
    @ColumnInfo(name=Configuration.COLUMN_CIS)
    public final String cis;

    @Nullable
    @ColumnInfo(name=Configuration.COLUMN_DATA_COLLECTOR)
    public final String datacollector;

    @Nullable
    @ColumnInfo(name=Configuration.COLUMN_MIN_VERSION)
    public final Integer minVersion;

    @Nullable
    @ColumnInfo(name=Configuration.COLUMN_CIS_REFRESH_INTERVAL)
    public final Integer cisRefreshInterval;

    public Configuration(long id, @Nullable String cis, @Nullable String datacollector, @Nullable Integer minVersion, @Nullable Integer cisRefreshInterval) {
        // Checks the incoming id against 0L through AssertionUtils. A row whose id is anything
        // else fails this check.
        AssertionUtils.assertEquals("ID must be always 0L, was: " + id, 0L, id);
        this.cis = cis;
        this.datacollector = datacollector;
        this.minVersion = minVersion;
        this.cisRefreshInterval = cisRefreshInterval;
    }

    @Ignore
    public Configuration(@Nullable String cis, @Nullable String datacollector, @Nullable Integer minVersion, @Nullable Integer cisRefreshInterval) {
        // Passes id 0, so the check in the full constructor is always met.
        this(0, cis, datacollector, minVersion, cisRefreshInterval);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Configuration that = (Configuration) o;

        // Null-safe comparison: two null fields count as equal, while a null and a non-null field
        // do not. The same pattern applies to each field below.
        if (cis != null ? !cis.equals(that.cis) : that.cis != null) return false;
        if (datacollector != null ? !datacollector.equals(that.datacollector) : that.datacollector != null)
            return false;
        if (minVersion != null ? !minVersion.equals(that.minVersion) : that.minVersion != null)
            return false;
        return cisRefreshInterval != null ? cisRefreshInterval.equals(that.cisRefreshInterval) : that.cisRefreshInterval == null;
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, with null hashing as 0, so equal configurations
        // hash equally.
        int result = cis != null ? cis.hashCode() : 0;
        result = 31 * result + (datacollector != null ? datacollector.hashCode() : 0);
        result = 31 * result + (minVersion != null ? minVersion.hashCode() : 0);
        result = 31 * result + (cisRefreshInterval != null ? cisRefreshInterval.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Configuration{" +
                "cis='" + cis + '\'' +
                ", datacollector='" + datacollector + '\'' +
                ", minVersion=" + minVersion +
                ", cisRefreshInterval=" + cisRefreshInterval +
                '}';
    }
}
