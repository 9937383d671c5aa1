// Stand-in for Realm (io.realm:realm-android-library; its native library cannot load on the JVM): an in-memory object store doing the queries the app calls.
package io.realm;

/** The store lives in memory only, so the schema version and migration policy change nothing. */
public class RealmConfiguration {
    private RealmConfiguration() {
    }

    public static class Builder {
        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
