// Stand-in for io.realm.RealmConfiguration (realm-android-library, whose native library cannot load
// here). The Realm file (default.realm in the app's files) is an in-memory store, shared by the
// configurations of that file: the schema, the objects and the stored schema version (none until the
// first open).
package io.realm;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class RealmConfiguration {
    private static final Map<String, Store> STORES = new HashMap<>();

    static final class Store {
        final RealmSchema schema = new RealmSchema();
        Long storedVersion;
    }

    final long schemaVersion;
    final RealmMigration migration;
    final Store store;

    private RealmConfiguration(long schemaVersion, RealmMigration migration) {
        this.schemaVersion = schemaVersion;
        this.migration = migration;
        String path = new File(Realm.applicationContext.getFilesDir(), "default.realm").getAbsolutePath();
        synchronized (STORES) {
            Store existing = STORES.get(path);
            if (existing == null) {
                existing = new Store();
                STORES.put(path, existing);
            }
            this.store = existing;
        }
    }

    public static class Builder {
        private long schemaVersion = 0;
        private RealmMigration migration;

        public Builder() {
            if (Realm.applicationContext == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: " + schemaVersion);
            }
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            if (migration == null) {
                throw new IllegalArgumentException("A non-null migration must be provided");
            }
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(schemaVersion, migration);
        }
    }
}
