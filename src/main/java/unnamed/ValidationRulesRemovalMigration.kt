/*
 * A Realm migration step that deletes ValidationRulesModel and then RuleValidatorsModel, the class
 * its rules list points to.
 */
package unnamed

import io.realm.RealmSchema

class ValidationRulesRemovalMigration {
    companion object {
        @JvmStatic
        fun migrate(schema: RealmSchema) {
            schema.remove("ValidationRulesModel")
            schema.remove("RuleValidatorsModel")
        }
    }
}
