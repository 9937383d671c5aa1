// Stand-in for Realm (io.realm:realm-android-library; its native library cannot load on the JVM): an in-memory object store doing the queries the app calls.
package io.realm;

/** The accessors Realm's annotation processor generates for se.weltania.pricespy.push.PushUserStats. */
public interface se_weltania_pricespy_push_PushUserStatsRealmProxyInterface {
    String realmGet$pushId();

    void realmSet$pushId(String value);

    java.util.Date realmGet$received();

    void realmSet$received(java.util.Date value);

    java.util.Date realmGet$opened();

    void realmSet$opened(java.util.Date value);
}
