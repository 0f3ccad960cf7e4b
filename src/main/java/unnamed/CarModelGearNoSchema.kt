/*
 * Adds a nullable integer gearNo field to CarModel; the !! throws if CarModel is absent.
 */
package unnamed

import io.realm.RealmSchema

fun addCarModelGearNo(schema: RealmSchema) {
    schema.get("CarModel")!!
        .addField("gearNo", Int::class.javaObjectType)
}
