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
            .a("enginePowerUnits", false)
            .a("horsepowerNormUnits", false)
            .a("powerType", false)
            .a("speedUnits", false)
            .a("torqueUnits", false)
    }
}
