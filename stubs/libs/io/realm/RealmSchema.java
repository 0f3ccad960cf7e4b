// Stand-in for io.realm.RealmSchema (realm-android-library, whose native library cannot load here):
// the classes of the in-memory store, by name.
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

public class RealmSchema {
    final Map<String, RealmObjectSchema> classes = new LinkedHashMap<>();

    RealmSchema() {
    }

    public RealmObjectSchema get(String className) {
        return classes.get(className);
    }

    /**
     * An empty class name is accepted here, unlike Realm, which throws IllegalArgumentException
     * for a null or empty one.
     */
    public RealmObjectSchema create(String className) {
        if (classes.containsKey(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        RealmObjectSchema objectSchema = new RealmObjectSchema(className);
        classes.put(className, objectSchema);
        return objectSchema;
    }

    public void remove(String className) {
        RealmObjectSchema removed = classes.remove(className);
        if (removed == null) {
            throw new IllegalArgumentException("Cannot remove class because it is not in this Realm: " + className);
        }
        for (DynamicRealmObject object : removed.objects) {
            object.valid = false;
        }
        removed.objects.clear();
    }
}
