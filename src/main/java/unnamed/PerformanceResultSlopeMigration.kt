/*
 * A Realm migration step that builds slope data for performance results.
 * PerformanceResultSlopeData holds required altitudeM and timestampS floats.
 * PerformanceResultSlopeModel holds a list of those points plus a required percentage, and
 * PerformanceResultModel gains a slope link to it.
 */
package unnamed

import io.realm.FieldAttribute
import io.realm.RealmSchema

class PerformanceResultSlopeMigration {
    companion object {
        @JvmStatic
        fun migrate(schema: RealmSchema) {
            val slopeDataSchema = schema.create("PerformanceResultSlopeData")
                    .addField("altitudeM", Float::class.java, FieldAttribute.REQUIRED)
                    .addField("timestampS", Float::class.java, FieldAttribute.REQUIRED)

            // This class is created after the data class because its list field needs that schema
            // object to exist.
            val slopeSchema = schema.create("PerformanceResultSlopeModel")
                    .addRealmListField("data", slopeDataSchema)
                    .addField("percentage", Float::class.java, FieldAttribute.REQUIRED)

            schema.get("PerformanceResultModel")!!
                    .addRealmObjectField("slope", slopeSchema)
        }
    }
}
