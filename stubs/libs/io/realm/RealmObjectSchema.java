// Stand-in for io.realm.RealmObjectSchema (realm-android-library, whose native library cannot load
// here): one class of the in-memory store, with its fields and its objects.
package io.realm;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RealmObjectSchema {

    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    /** A field: its value class (null for links), whether null is refused, and the linked class of a link or list. */
    static final class Field {
        final Class<?> type;
        boolean required;
        final RealmObjectSchema link;
        final boolean list;

        Field(Class<?> type, boolean required, RealmObjectSchema link, boolean list) {
            this.type = type;
            this.required = required;
            this.link = link;
            this.list = list;
        }

        Object defaultValue() {
            if (list) return new RealmList<>();
            if (!required || type == null) return null;
            if (type == String.class) return "";
            if (type == Boolean.class || type == boolean.class) return false;
            if (type == Float.class || type == float.class) return 0f;
            if (type == Double.class || type == double.class) return 0d;
            if (type == byte[].class) return new byte[0];
            return 0L;
        }
    }

    final String className;
    final Map<String, Field> fields = new LinkedHashMap<>();
    final List<DynamicRealmObject> objects = new ArrayList<>();

    RealmObjectSchema(String className) {
        this.className = className;
    }

    boolean hasField(String fieldName) {
        return fields.containsKey(fieldName);
    }

    Field field(String fieldName) {
        Field field = fields.get(fieldName);
        if (field == null) {
            throw new IllegalArgumentException("Field name doesn't exist on object '" + className + "': " + fieldName);
        }
        return field;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        // Any class is accepted as a field type in this stub, where Realm throws
        // IllegalArgumentException for a type it does not support.
        boolean required = fieldType.isPrimitive();
        for (FieldAttribute attribute : attributes) {
            if (attribute == FieldAttribute.REQUIRED) required = true;
        }
        return putField(fieldName, new Field(fieldType, required, null, false));
    }

    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        return putField(fieldName, new Field(null, false, objectSchema, false));
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        return putField(fieldName, new Field(null, false, objectSchema, true));
    }

    public RealmObjectSchema addRealmListField(String fieldName, Class<?> primitiveType) {
        return putField(fieldName, new Field(primitiveType, false, null, true));
    }

    private RealmObjectSchema putField(String fieldName, Field field) {
        if (fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
        fields.put(fieldName, field);
        for (DynamicRealmObject object : objects) {
            object.values.put(fieldName, field.defaultValue());
        }
        return this;
    }

    public RealmObjectSchema removeField(String fieldName) {
        field(fieldName);
        fields.remove(fieldName);
        for (DynamicRealmObject object : objects) {
            object.values.remove(fieldName);
        }
        return this;
    }

    /** No class of this store is given a primary key (nothing adds one), so there is none to drop. */
    public RealmObjectSchema removePrimaryKey() {
        // Realm throws IllegalStateException when the class has no primary key; this stub returns
        // without any check.
        return this;
    }

    public RealmObjectSchema setRequired(String fieldName, boolean required) {
        Field field = field(fieldName);
        field.required = required;
        if (required) {
            for (DynamicRealmObject object : objects) {
                if (object.values.get(fieldName) == null) object.values.put(fieldName, field.defaultValue());
            }
        }
        return this;
    }

    public RealmObjectSchema setNullable(String fieldName, boolean nullable) {
        return setRequired(fieldName, !nullable);
    }

    public RealmObjectSchema transform(Function function) {
        for (DynamicRealmObject object : new ArrayList<>(objects)) {
            if (object.isValid()) function.apply(object);
        }
        return this;
    }
}
