package unnamed

import io.realm.DynamicRealmObject

// Reads a primitive field, yielding null where the stored value is null.
fun <T> DynamicRealmObject.getFieldOrNull(
    fieldName: String,
    realmObjectPrimitiveGetter: DynamicRealmObject.(String) -> T?,
): T? = if (isNull(fieldName)) null else this.realmObjectPrimitiveGetter(fieldName)
