package com.oblera.pulse.tracker.internal.repository;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.oblera.pulse.tracker.advertising.PpIdValues;
import com.oblera.pulse.tracker.internal.repository.converter.PpIdValueConverter;

import java.util.Objects;

/**
 * One identity state. A row starts as a change the app asked for (changeType, with the changed
 * value) and not ready; once CIS has answered it holds the full identity and is ready. Events are
 * sent with the identity they were stored under, once it is ready.
 */
@Entity(tableName = Identity.TABLE_NAME)
@TypeConverters(PpIdValueConverter.class)
public class Identity {

    static final String TABLE_NAME = "Identity";

    /** The identity as CIS answered it. */
    public static final int CHANGE_CIS = 0;
    /** A new environment id was asked for. */
    public static final int CHANGE_ENVIRONMENT_ID = 1;
    /** The user logged in or out. */
    public static final int CHANGE_USER_ID = 2;
    /** The app turned tracking on or off. */
    public static final int CHANGE_TRACKING = 3;
    /** The advertising consent changed. */
    public static final int CHANGE_ADVERTISEMENT_CONSENT = 4;
    /** The identity is due to be refreshed. */
    public static final int CHANGE_REFRESH = 5;

    /** doTrackingApp and doTrackingCis: not known, allowed, refused. */
    public static final int TRACKING_UNKNOWN = 0;
    public static final int TRACKING_ALLOWED = 1;
    public static final int TRACKING_REFUSED = 2;

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    public final long id;

    @ColumnInfo(name = "change_type")
    public final int changeType;

    @Nullable
    @ColumnInfo(name = "environment_id")
    public final String environmentId;

    @Nullable
    @ColumnInfo(name = "ad_id")
    public final String adId;

    @Nullable
    @ColumnInfo(name = "user_id")
    public final String userId;

    @Nullable
    @ColumnInfo(name = "jwe_token")
    public final String jweToken;

    @ColumnInfo(name = "do_tracking_app")
    public final int doTrackingApp;

    @ColumnInfo(name = "do_tracking_cis")
    public final int doTrackingCis;

    @ColumnInfo(name = "ready")
    private final boolean ready;

    @Nullable
    @ColumnInfo(name = "ppid")
    public final PpIdValues ppId;

    @Nullable
    @ColumnInfo(name = "refresh_after")
    public final String refreshAfter;

    public Identity(long id, int changeType, @Nullable String environmentId, @Nullable String userId,
                    @Nullable String adId, @Nullable String jweToken, int doTrackingApp, int doTrackingCis,
                    boolean ready, @Nullable PpIdValues ppId, @Nullable String refreshAfter) {
        this.id = id;
        this.changeType = changeType;
        this.environmentId = environmentId;
        this.userId = userId;
        this.adId = adId;
        this.jweToken = jweToken;
        this.doTrackingApp = doTrackingApp;
        this.doTrackingCis = doTrackingCis;
        this.ready = ready;
        this.ppId = ppId;
        this.refreshAfter = refreshAfter;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Events may be sent only when both the app and CIS allow it.
     */
    public boolean isTrackingAllowed() {
        return doTrackingApp == TRACKING_ALLOWED && doTrackingCis == TRACKING_ALLOWED;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Identity that = (Identity) o;
        return id == that.id && changeType == that.changeType && doTrackingApp == that.doTrackingApp
                && doTrackingCis == that.doTrackingCis && ready == that.ready
                && Objects.equals(environmentId, that.environmentId) && Objects.equals(adId, that.adId)
                && Objects.equals(userId, that.userId) && Objects.equals(jweToken, that.jweToken)
                && Objects.equals(ppId, that.ppId) && Objects.equals(refreshAfter, that.refreshAfter);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, changeType, environmentId, adId, userId, jweToken, doTrackingApp, doTrackingCis,
                ready, ppId, refreshAfter);
    }

    @NonNull
    @Override
    public String toString() {
        return "Identity{id=" + id + ", changeType=" + changeType + ", environmentId='" + environmentId
                + "', userId='" + userId + "', adId='" + adId + "', jweToken set=" + (jweToken != null)
                + ", doTrackingApp=" + doTrackingApp + ", doTrackingCis=" + doTrackingCis + ", ready=" + ready
                + ", refreshAfter='" + refreshAfter + "'}";
    }
}
