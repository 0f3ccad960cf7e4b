/*
 * A Realm migration step that makes CarModel's brandName, engineName and modelName nullable by
 * clearing their required flag.
 */
package unnamed

import io.realm.RealmSchema

class CarModelNamesMigration {
    companion object {
        @JvmStatic
        fun migrate(schema: RealmSchema) {
            schema.get("CarModel")!!
                    .setRequired("brandName", false)
                    .setRequired("engineName", false)
                    .setRequired("modelName", false)
        }
    }
}
