package com.oblera.pulse.tracker.internal.event.client;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblera.pulse.tracker.internal.utils.ObleraUtils;

import java.util.Date;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Simple representation of a client session.
 */
class Session {

    /**
     * Id of the session, for events in the same session this must be the same.
     */
    @NonNull
    private final String id;

    /**
     * Last time when an event was received in this session.
     */
    @NonNull
    private Date date;

    /**
     * Formatted date of the session start.
     */
    @NonNull
    private final String startTime;

    /**
     * Create new Session with the provided data.
     *
     * @param id        of the session
     * @param startTime date instance for the start time
     */
    public Session(@NonNull String id, @NonNull Date startTime) {
        this.id = id;
        this.date = startTime;
        // The start time is formatted once here and never changes, even as the session is
        // prolonged.
        this.startTime = ObleraUtils.formatDate(startTime);
    }

    /**
     * @param session instance where the date should be updated.
     * @param date    new date to be assigned
     */
    public static void setDate(Session session, Date date) {
        // Only the last-event date changes, so the id and startTime stay the same while the
        // session is prolonged.
        session.date = date;
    }

    /**
     * @return Date getter
     */
    @NonNull
    public Date getDate() {
        return date;
    }

    /**
     * @return Id getter
     */
    @NonNull
    public String getId() {
        return id;
    }

    /**
     * @return Session start time getter
     */
    @NonNull
    public String getStartTime() {
        return startTime;
    }

    /**
     * Holds the latest session created.
     */
    public static class SessionHolder {

        /**
         * Maximum amount of milliseconds allowed between events for them to belong to the same session.
         */
        private final static long SESSION_TIMEOUT_MS = TimeUnit.MINUTES.toMillis(30L);

        /**
         * Current session instance. Null if SessionHolder has been reset.
         */
        @Nullable
        private Session session;

        @NonNull
        private final String organization;

        /**
         * @param organization for the pulse environment.
         *                     This will be used to create an organization specific ID for the session
         */
        public SessionHolder(@NonNull String organization) {
            this.organization = organization;
        }

        /**
         * Create a new Session with the date passed in the parameter.
         *
         * @param date date to set to the new session
         * @return the new instance of session
         */
        @NonNull
        private Session create(@NonNull Date date) {
            // Each new session gets a fresh random UUID, so a reset or timeout always yields a new
            // id.
            String id = ObleraUtils.formatSessionId(organization, UUID.randomUUID().toString());
            return new Session(id, date);
        }

        /**
         * Reset session holder, so as to start a new session with next event.
         */
        public void reset() {
            // Start a new session with the next event
            this.session = null;
        }

        /**
         * Get the current active session and prolong it to the given date.
         * If current session timed out, create a new one with the given date.
         *
         * @param date for the event date
         * @return the current session prolonged in time or a new one if the current one timed out.
         */
        @NonNull
        public Session retrieveAndProlong(@NonNull Date date) {
            // This is not synchronized. It relies on being called from a single thread, which is
            // the client thread in EventClient.
            if (session == null) {
                session = create(date);
            } else {
                // The gap is measured from the last event, not from the session start. For
                // example, events at 10:00, 10:29 and 10:58 stay in one session.
                long timeElapsed = date.getTime() - session.getDate().getTime();
                // A gap of exactly 30 minutes (1,800,000 ms) starts a new session. A negative gap,
                // from an older creationDate, keeps the session and moves its date back.
                if (timeElapsed >= SESSION_TIMEOUT_MS) {
                    session = create(date);
                } else {
                    Session.setDate(session, date);
                }
            }
            return session;
        }

    }

}
