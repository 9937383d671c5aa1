// Stand-in for Realm (io.realm:realm-android-library; its native library cannot load on the JVM): an in-memory object store doing the queries the app calls.
package io.realm;

/** Base of the stored model classes. */
public abstract class RealmObject {
}
