/*
 * Decides whether the latest ready identity in the database is due for a CIS refresh and asks the
 * identity client for one when it is. The check runs once during construction and again each time
 * the event client reports a new event, so refreshes follow tracking activity rather than a timer.
 * The stored refreshAfter text is parsed as a UTC timestamp and compared with the current time.
 */
package com.oblera.pulse.tracker.internal.identity.manager;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblera.pulse.tracker.internal.event.client.EventClient;
import com.oblera.pulse.tracker.internal.identity.client.IdentityClient;
import com.oblera.pulse.tracker.internal.repository.Identity;
import com.oblera.pulse.tracker.internal.repository.IdentityDao;
import com.oblera.pulse.tracker.internal.utils.AssertionUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class CisRefreshManager {

    @NonNull
    private final IdentityDao identityDao;

    @NonNull
    final IdentityClient identityClient;

    /**
     * The quoted T and Z are literals, so the text carries no zone of its own; getDate applies UTC
     * itself.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    public CisRefreshManager(@NonNull IdentityDao identityDao,
                             @NonNull IdentityClient identityClient,
                             @NonNull EventClient eventClient) {
        this.identityDao = identityDao;
        this.identityClient = identityClient;

        // Runs before the listener is registered, so a due refresh is requested as soon as the
        // manager is built.
        fetchIdentityAndDecideToRefreshIt();
        eventClient.addListener(new EventClient.Listener() {
            @Override
            public void onNewEvent() {
                fetchIdentityAndDecideToRefreshIt();
            }
        });
    }



    /**
     * Returns null both for a missing value and for text that does not parse, and the caller skips
     * the refresh in either case.
     */
    @Nullable
    private Date getDate(@Nullable String date) {
        if (date != null) {
            DateFormat df = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
            df.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                return df.parse(date);
            } catch (ParseException e) {
                Log.w("PULSE","Error while parsing refreshAfter date - skipping refresh attempt.");
                return null;
            }
        }
        return null;
    }


    private void refreshCISIdentity() {
        identityClient.requestCISIdentityRefresh();
    }


    @Nullable
    private Identity retrieveFromDatabase() {
        Identity identity = identityDao.getLastReady();
        if (identity != null) {
            AssertionUtils.assertTrue("Queried for a ready identity but got a not ready one.", identity.isReady());
        }
        return identity;
    }

    /**
     * True only once the current time is strictly past refreshAfter; an equal time does not
     * trigger a refresh.
     */
    private boolean shouldRefreshCISIdentity(Date refreshAfter) {
        return new Date().after(refreshAfter);
    }



    public void fetchIdentityAndDecideToRefreshIt() {
        // Refresh it if needed
        Identity identity = retrieveFromDatabase();
        if (identity != null) {
            Date refreshAfter = getDate(identity.refreshAfter);
            if (refreshAfter != null && shouldRefreshCISIdentity(refreshAfter)) {
                refreshCISIdentity();
            }
        }
    }

}
