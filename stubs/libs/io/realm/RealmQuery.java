// Stand-in for io.realm.RealmQuery (realm-android-library): filters the objects of one class of the
// in-memory store by field equality.
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E> {
    private final RealmObjectSchema schema;
    private final List<String> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(RealmObjectSchema schema) {
        this.schema = schema;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return addCondition(fieldName, value);
    }

    private RealmQuery<E> addCondition(String fieldName, Object value) {
        if (!schema.hasField(fieldName)) {
            throw new IllegalArgumentException("Field '" + fieldName + "' does not exist in " + schema.className);
        }
        fields.add(fieldName);
        values.add(value);
        return this;
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        for (DynamicRealmObject object : schema.objects) {
            if (matches(object)) {
                found.add((E) object);
            }
        }
        // findAll copies the matches into a fixed list made when it runs, unlike Realm, whose
        // RealmResults stay live and follow later changes to the data.
        return new RealmResults<>(found);
    }

    public E findFirst() {
        RealmResults<E> all = findAll();
        return all.isEmpty() ? null : all.get(0);
    }

    private boolean matches(DynamicRealmObject object) {
        for (int i = 0; i < fields.size(); i++) {
            Object stored = object.values.get(fields.get(i));
            Object wanted = values.get(i);
            if (stored instanceof Number && wanted instanceof Number && !(stored instanceof Float || stored instanceof Double)) {
                if (((Number) stored).longValue() != ((Number) wanted).longValue()) return false;
            } else if (!Objects.equals(stored, wanted)) {
                return false;
            }
        }
        return true;
    }
}
