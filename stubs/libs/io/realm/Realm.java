// Stand-in for io.realm.Realm (realm-android-library, whose native library cannot load here): opens
// the default configuration's in-memory store. A new store takes the configured schema version; a
// store whose version is below it is handed to the configuration's RealmMigration first.
package io.realm;

import android.content.Context;

public class Realm {
    static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;

    private final RealmConfiguration configuration;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        Context application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A new Application in the process (each test's app) opens the files of its own.
        if (applicationContext != application) {
            applicationContext = application;
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        synchronized (configuration.store) {
            Long stored = configuration.store.storedVersion;
            if (stored != null && stored > configuration.schemaVersion) {
                throw new IllegalArgumentException("Provided schema version " + configuration.schemaVersion
                        + " is less than last set version " + stored + ".");
            }
            if (stored != null && stored < configuration.schemaVersion) {
                // With no migration this stub throws IllegalStateException, where Realm throws
                // RealmMigrationNeededException.
                if (configuration.migration == null) {
                    throw new IllegalStateException("Migration is required due to the schema version change from "
                            + stored + " to " + configuration.schemaVersion + ", but no migration was given.");
                }
                configuration.migration.migrate(new DynamicRealm(configuration.store.schema), stored, configuration.schemaVersion);
            }
            // The schema left by the migration is not compared with any model classes here, unlike
            // Realm, which throws RealmMigrationNeededException when they differ.
            configuration.store.storedVersion = configuration.schemaVersion;
        }
        return new Realm(configuration);
    }

    public long getVersion() {
        synchronized (configuration.store) {
            return configuration.store.storedVersion;
        }
    }
}
