package unnamed

import io.realm.DynamicRealm
import io.realm.DynamicRealmObject
import io.realm.FieldAttribute
import io.realm.RealmSchema

/**
 * Must run while VehicleBrandModel still exists; engines without a matching brand are deleted, not
 * kept nameless.
 */
fun addVehicleEngineBrandName(realm: DynamicRealm, schema: RealmSchema) {
    schema.get("VehicleEngineModel")!!
        .addField("brandName", String::class.java, FieldAttribute.REQUIRED)
        .transform { linkBrandName(realm, it) }
}

// Copies the name of the referenced brand, or deletes the row when that brand is missing.
private fun linkBrandName(realm: DynamicRealm, engine: DynamicRealmObject) {
    // findFirst takes only the first brand with this id.
    val brand = realm.where("VehicleBrandModel")
        .equalTo("id", engine.getInt("brandId"))
        .findFirst()
    if (brand == null) {
        engine.deleteFromRealm()
    } else {
        val name = brand.getString("name")
        engine.setString("brandName", name)
    }
}
