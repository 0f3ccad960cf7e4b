/*
 * Creates the CarModel Realm class with an optional logo URL string, four required name strings
 * and three nullable integer vehicle ids.
 */
package unnamed

import io.realm.FieldAttribute
import io.realm.RealmSchema

fun createCarModel(schema: RealmSchema) {
    schema.create("CarModel").run {
        addField("brandLogoUrl", String::class.java)
        addField("brandName", String::class.java, FieldAttribute.REQUIRED)
        addField("engineName", String::class.java, FieldAttribute.REQUIRED)
        addField("modelName", String::class.java, FieldAttribute.REQUIRED)
        addField("name", String::class.java, FieldAttribute.REQUIRED)
        // javaObjectType gives the boxed Integer type, which Realm treats as nullable because
        // REQUIRED is not passed.
        addField("vehicleBrandId", Int::class.javaObjectType)
        addField("vehicleEngineId", Int::class.javaObjectType)
        addField("vehicleModelId", Int::class.javaObjectType)
    }
}
