package unnamed

import io.realm.RealmSchema

/**
 * Deletes PerformanceResultModel and the PerformanceResultIntervalModel,
 * PerformanceResultSlopeModel and PerformanceResultSlopeData classes from the schema.
 */
fun removePerformanceResultModels(schema: RealmSchema) {
    schema.remove("PerformanceResultModel")
    schema.remove("PerformanceResultIntervalModel")
    schema.remove("PerformanceResultSlopeModel")
    schema.remove("PerformanceResultSlopeData")
}
