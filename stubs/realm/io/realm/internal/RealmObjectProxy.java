// Stand-in for Realm (io.realm:realm-android-library; its native library cannot load on the JVM): an in-memory object store doing the queries the app calls.
package io.realm.internal;

/** Implemented by managed copies of model objects; the store hands back the objects themselves, so none is one. */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
