// Stand-in for io.realm.DynamicRealm (realm-android-library, whose native library cannot load here):
// the in-memory store seen by class names, as handed to a RealmMigration.
package io.realm;

public class DynamicRealm {
    private final RealmSchema schema;

    DynamicRealm(RealmSchema schema) {
        this.schema = schema;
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
