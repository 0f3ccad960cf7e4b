package unnamed

import io.realm.DynamicRealm
import io.realm.DynamicRealmObject
import io.realm.FieldAttribute
import io.realm.RealmSchema

/**
 * Must run while VehicleBrandModel exists; models whose brand is missing are deleted by the
 * transform.
 */
fun addVehicleModelBrandName(realm: DynamicRealm, schema: RealmSchema) {
    schema.get("VehicleModelModel")!!
        .addField("brandName", String::class.java, FieldAttribute.REQUIRED)
        .transform { linkBrandName(realm, it) }
}

// Copies the name of the referenced brand, or deletes the row when that brand is missing.
private fun linkBrandName(realm: DynamicRealm, model: DynamicRealmObject) {
    // The function is private to this file, so the other linkBrandName does not clash.
    val brand = realm.where("VehicleBrandModel")
        .equalTo("id", model.getInt("brandId"))
        .findFirst()
    if (brand == null) {
        model.deleteFromRealm()
    } else {
        val name = brand.getString("name")
        model.setString("brandName", name)
    }
}
