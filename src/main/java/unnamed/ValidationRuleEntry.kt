/*
 * Reads a Realm rule object's key and validators once, at construction, and copies the validators
 * into a plain Kotlin List.
 */
package unnamed

import io.realm.DynamicRealmObject

class ValidationRuleEntry(o: DynamicRealmObject) :
    RuleValidatorsModel {
    override val key: String = o.getString("key")
    override val validators: List<String> = o
        .getList("validators", String::class.java)
        .map { it }
}
