// Stand-in for io.realm.DynamicRealm (realm-android-library, whose native library cannot load here):
// the in-memory store seen by class names, as handed to a RealmMigration.
package io.realm;

public class DynamicRealm {
    private final RealmSchema schema;

    DynamicRealm(RealmSchema schema) {
        this.schema = schema;
    }

    /** Opens the configuration's Realm file as it is stored, with no migration; a new file takes the configured schema version. */
    public static DynamicRealm getInstance(RealmConfiguration configuration) {
        synchronized (configuration.store) {
            if (configuration.store.storedVersion == null) {
                configuration.store.storedVersion = configuration.schemaVersion;
            }
        }
        return new DynamicRealm(configuration.store.schema);
    }

    public RealmSchema getSchema() {
        return schema;
    }

    public RealmQuery<DynamicRealmObject> where(String className) {
        return new RealmQuery<>(classSchema(className));
    }

    public DynamicRealmObject createObject(String className) {
        RealmObjectSchema objectSchema = classSchema(className);
        DynamicRealmObject object = new DynamicRealmObject(objectSchema);
        objectSchema.objects.add(object);
        return object;
    }

    private RealmObjectSchema classSchema(String className) {
        RealmObjectSchema objectSchema = schema.get(className);
        if (objectSchema == null) {
            throw new IllegalArgumentException("Class does not exist in the Realm: " + className);
        }
        return objectSchema;
    }
}
