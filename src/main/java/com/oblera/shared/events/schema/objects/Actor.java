package com.oblera.shared.events.schema.objects;

/**
 * Who did it: an id, and the SPT user id when the user is known.
 */
public class Actor {
    public String id;
    public String sptUserId;

    public Actor(String id, String sptUserId) {
        this.id = id;
        this.sptUserId = sptUserId;
    }
}
