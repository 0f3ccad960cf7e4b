package unnamed

import io.realm.RealmSchema

/**
 * Changes the required/nullable modifier of the unit fields of "ResultSettingsModel".
 */
internal object ResultSettingsUnitsMigration {

    @JvmStatic
    fun applySchema(schema: RealmSchema) {
        // Throws NullPointerException if the class is missing; each unit field is passed to a with
        // false.
        schema["ResultSettingsModel"]!!
            .setRequired("enginePowerUnits", false)
            .setRequired("horsepowerNormUnits", false)
            .setRequired("powerType", false)
            .setRequired("speedUnits", false)
            .setRequired("torqueUnits", false)
    }
}
