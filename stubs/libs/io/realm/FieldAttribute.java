// Stand-in for io.realm.FieldAttribute (realm-android-library, whose native library cannot load here).
package io.realm;

public enum FieldAttribute {
    REQUIRED
}
