/*
 * A Realm migration step that first creates RuleValidatorsModel, with a required key and a list of
 * String validators. It then creates ValidationRulesModel, with required method and model strings
 * and a rules list that points to RuleValidatorsModel, so that class must exist first.
 */
package unnamed

import io.realm.FieldAttribute
import io.realm.RealmSchema

class ValidationRulesMigration {
    companion object {
        @JvmStatic
        fun migrate(schema: RealmSchema) {
            val ruleValidatorsChange = schema.create("RuleValidatorsModel")
                    .addField("key", String::class.java, FieldAttribute.REQUIRED)
                    .addRealmListField("validators", String::class.java)

            schema.create("ValidationRulesModel")
                    .addField("method", String::class.java, FieldAttribute.REQUIRED)
                    .addField("model", String::class.java, FieldAttribute.REQUIRED)
                    .addRealmListField("rules", ruleValidatorsChange)
        }
    }
}
