/*
 * Converts every ValidationRulesModel record in a dynamic Realm, with its nested rules, into
 * ValidationRulesModel objects and saves them in one saveRules call.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import io.realm.DynamicRealm

internal fun syncValidationRules(
    realm: DynamicRealm,
    validationRulesStoreFacade: RulesRx
): Observable<Unit> = realm
    .where("ValidationRulesModel")
    .findAll()
    .map { o ->
        object : ValidationRulesModel {
            override val method: String = o.getString("method")
            override val model: String = o.getString("model")
            // Each nested rule becomes a ValidationRuleEntry, and all values are copied eagerly
            // while the Realm is being read.
            override val rules: List<RuleValidatorsModel> = o
                .getList("rules")
                .map { ValidationRuleEntry(it) }

        }
    }
    .let { validationRulesStoreFacade.saveRules(it) }
