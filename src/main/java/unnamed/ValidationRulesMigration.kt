package unnamed

import io.realm.FieldAttribute
import io.realm.RealmSchema

class ValidationRulesMigration {
    companion object {
        @JvmStatic
        fun migrate(schema: RealmSchema) {
            // ruleValidatorsChange must exist before ValidationRulesModel references it through
            // rules. key, method and model are required strings.
            val ruleValidatorsChange = schema.b("RuleValidatorsModel")
                    .addField("key", String::class.java, FieldAttribute.REQUIRED)
                    .a("validators", String::class.java)

            schema.b("ValidationRulesModel")
                    .addField("method", String::class.java, FieldAttribute.REQUIRED)
                    .addField("model", String::class.java, FieldAttribute.REQUIRED)
                    .b("rules", ruleValidatorsChange)
        }
    }
}
