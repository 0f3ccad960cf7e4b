// Stand-in for io.realm.DynamicRealmObject (realm-android-library, whose native library cannot load
// here): one object of the in-memory store, its fields read and written by name.
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

public class DynamicRealmObject {
    final RealmObjectSchema schema;
    final Map<String, Object> values = new LinkedHashMap<>();
    boolean valid = true;

    DynamicRealmObject(RealmObjectSchema schema) {
        this.schema = schema;
        for (Map.Entry<String, RealmObjectSchema.Field> entry : schema.fields.entrySet()) {
            values.put(entry.getKey(), entry.getValue().defaultValue());
        }
    }

    boolean isValid() {
        return valid;
    }

    private Object read(String fieldName) {
        checkValid();
        schema.field(fieldName);
        return values.get(fieldName);
    }

    /**
     * Any stored number is converted here, so getInt on a float field works in this stub, where
     * Realm throws IllegalArgumentException for a field of another type.
     */
    private Number readNumber(String fieldName) {
        Object value = read(fieldName);
        if (value == null) {
            throw new IllegalStateException("Field '" + fieldName + "' of '" + schema.className + "' is null");
        }
        if (!(value instanceof Number)) {
            throw new IllegalArgumentException("Field '" + fieldName + "' does not hold a number");
        }
        return (Number) value;
    }

    /**
     * Neither a write transaction nor the field's type is checked here; Realm throws
     * IllegalStateException for a change outside a transaction and IllegalArgumentException for a
     * value of the wrong type.
     */
    private void write(String fieldName, Object value) {
        checkValid();
        RealmObjectSchema.Field field = schema.field(fieldName);
        if (value == null && field.required) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is required and cannot be null");
        }
        values.put(fieldName, value);
    }

    private void checkValid() {
        if (!valid) {
            throw new IllegalStateException("The object has been deleted from the Realm");
        }
    }

    public boolean getBoolean(String fieldName) {
        Object value = read(fieldName);
        if (value == null) {
            throw new IllegalStateException("Field '" + fieldName + "' of '" + schema.className + "' is null");
        }
        return (Boolean) value;
    }

    public int getInt(String fieldName) {
        return readNumber(fieldName).intValue();
    }

    public long getLong(String fieldName) {
        return readNumber(fieldName).longValue();
    }

    public float getFloat(String fieldName) {
        return readNumber(fieldName).floatValue();
    }

    public byte[] getBlob(String fieldName) {
        return (byte[]) read(fieldName);
    }

    /**
     * A field of another type gives ClassCastException in this stub, where Realm throws
     * IllegalArgumentException.
     */
    public String getString(String fieldName) {
        return (String) read(fieldName);
    }

    public DynamicRealmObject getObject(String fieldName) {
        DynamicRealmObject object = (DynamicRealmObject) read(fieldName);
        return object != null && object.valid ? object : null;
    }

    @SuppressWarnings("unchecked")
    public RealmList<DynamicRealmObject> getList(String fieldName) {
        return (RealmList<DynamicRealmObject>) read(fieldName);
    }

    /** A list of values (not of objects), such as one added by addRealmListField(name, String.class). */
    @SuppressWarnings("unchecked")
    public <E> RealmList<E> getList(String fieldName, Class<E> primitiveType) {
        return (RealmList<E>) read(fieldName);
    }

    public boolean isNull(String fieldName) {
        Object value = read(fieldName);
        return value == null || (value instanceof DynamicRealmObject && !((DynamicRealmObject) value).valid);
    }

    public void setBoolean(String fieldName, boolean value) {
        write(fieldName, value);
    }

    public void setInt(String fieldName, int value) {
        write(fieldName, (long) value);
    }

    public void setLong(String fieldName, long value) {
        write(fieldName, value);
    }

    public void setFloat(String fieldName, float value) {
        write(fieldName, value);
    }

    public void setString(String fieldName, String value) {
        write(fieldName, value);
    }

    public void setObject(String fieldName, DynamicRealmObject value) {
        write(fieldName, value);
    }

    public void deleteFromRealm() {
        checkValid();
        schema.objects.remove(this);
        valid = false;
    }
}
