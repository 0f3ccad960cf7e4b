/*
 * Adds a required name field to MeasurementResultModel and labels each existing row with "RUN #"
 * followed by the current nowSeconds() value.
 */
package unnamed

import io.realm.DynamicRealmObject
import io.realm.FieldAttribute
import io.realm.RealmSchema
import pl.zalroto.dynoroad.utils.nowSeconds

fun addMeasurementName(schema: RealmSchema) {
    schema.get("MeasurementResultModel")!!
        .addField("name", String::class.java, FieldAttribute.REQUIRED)
        .transform(::setDefaultName)
}

private fun setDefaultName(o: DynamicRealmObject) {
    o.setString("name", "RUN #${nowSeconds()}")
}
