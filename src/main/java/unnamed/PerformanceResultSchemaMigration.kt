/*
 * Defines the performance result class: identifiers, a creation timestamp in seconds, distance and
 * time totals, and three interval lists for distance, speed and time. The interval class must
 * already be in the schema, because it is looked up by name and reused as the element type of all
 * three lists.
 */
package unnamed

import io.realm.FieldAttribute
import io.realm.RealmSchema

/**
 * Creates the "PerformanceResultModel" class, whose interval lists hold
 * "PerformanceResultIntervalModel" objects.
 */
internal object PerformanceResultSchemaMigration {

    @JvmStatic
    fun applySchema(schema: RealmSchema) {
        // The !! throws if the interval class is absent.
        val resultIntervalSchema = schema["PerformanceResultIntervalModel"]!!
        // The distance, speed and time lists all share the one interval schema that was looked up
        // above.
        schema.create("PerformanceResultModel")
                .addField("carRemoteId", Int::class.java, FieldAttribute.REQUIRED)
                .addField("createdTimestampS", Long::class.java, FieldAttribute.REQUIRED)
                .addRealmListField("distanceIntervalsM", resultIntervalSchema)
                .addField("remoteId", Int::class.java, FieldAttribute.REQUIRED)
                .addRealmListField("speedIntervalsKmh", resultIntervalSchema)
                .addRealmListField("timeIntervalsS", resultIntervalSchema)
                .addField("totalDistanceM", Float::class.java, FieldAttribute.REQUIRED)
                .addField("totalTimeS", Float::class.java, FieldAttribute.REQUIRED)
    }
}
