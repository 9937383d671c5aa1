// Stand-in for Realm (io.realm:realm-android-library; its native library cannot load on the JVM): an in-memory object store doing the queries the app calls.
package io.realm;

/** The accessors Realm's annotation processor generates for se.weltania.pricespy.push.AppStart. */
public interface se_weltania_pricespy_push_AppStartRealmProxyInterface {
    java.util.Date realmGet$date();

    void realmSet$date(java.util.Date value);
}
