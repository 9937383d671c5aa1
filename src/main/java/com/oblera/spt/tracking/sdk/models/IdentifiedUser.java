package com.oblera.spt.tracking.sdk.models;

import java.util.Locale;

/**
 * An authenticated user in a specific login system.
 * <p>
 * String representation:
 * sdrn:<loginSystem>:user:<id>
 */
@SuppressWarnings({"unused", "RedundantSuppression"})
public class IdentifiedUser {
    private final String loginSystem;
    private final String id;

    /**
     * @param loginSystem key of the login system
     * @param id the unique identifier for a user in the login system
     * @throws IllegalArgumentException if loginSystem or id is null
     */
    public IdentifiedUser(String loginSystem, String id) {
        if (loginSystem == null || id == null) {
            throw new IllegalArgumentException("loginSystem and id cannot be null");
        } else {
            // Lower-casing with Locale.US keeps ids the same on every device locale. For example,
            // ("SPiD", "ABC") becomes "sdrn:spid:user:abc".
            this.loginSystem = loginSystem.toLowerCase(Locale.US);
            this.id = id.toLowerCase(Locale.US);
        }
    }

    @Override
    public String toString() {
        return toUrn();
    }

    /** Returns the URN form for the IdentifiedUser, lower-cased. */
    public String toUrn() {
        return "sdrn:" + loginSystem + ":" + "user" + ":" + id;
    }
}
