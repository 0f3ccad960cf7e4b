/*
 * A Realm migration step that adds a byte-array brandLogoData field to the existing CarModel
 * class.
 */
package unnamed

import io.realm.RealmSchema

class CarModelBrandLogoDataMigration {
    companion object {
        @JvmStatic
        fun migrate(schema: RealmSchema) {
            schema.get("CarModel")!!
                    .addField("brandLogoData", ByteArray::class.java)
        }
    }
}
