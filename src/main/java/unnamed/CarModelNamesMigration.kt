package unnamed

import io.realm.RealmSchema

class CarModelNamesMigration {
    companion object {
        @JvmStatic
        fun migrate(schema: RealmSchema) {
            // All three name fields take the same false argument. Keep them consistent.
            schema.a("CarModel")!!
                    .a("brandName", false)
                    .a("engineName", false)
                    .a("modelName", false)
        }
    }
}
