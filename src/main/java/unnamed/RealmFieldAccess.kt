package unnamed

import io.realm.DynamicRealmObject

// Reads a primitive field, yielding null where the stored value is null.
fun <T> DynamicRealmObject.getFieldOrNull(
    fieldName: String,
    realmObjectPrimitiveGetter: DynamicRealmObject.(String) -> T?,
): T? = if (isNull(fieldName)) null else this.realmObjectPrimitiveGetter(fieldName)

// The same read with the object passed first, as the export steps call it.
@JvmName("getFieldOrNullOf")
fun <T> getFieldOrNull(
    realmObject: DynamicRealmObject,
    fieldName: String,
    realmObjectPrimitiveGetter: DynamicRealmObject.(String) -> T?,
): T? = realmObject.getFieldOrNull(fieldName, realmObjectPrimitiveGetter)
