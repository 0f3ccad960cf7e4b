/*
 * Persists validation rules keyed by a model and method pair, where each rule maps request fields
 * to lists of validator names. Every override calls the superclass version first, then runs its
 * queries as a db-scheduler task and posts the callback to the ui scheduler. fetchRules makes one
 * updateRules call per model and fires its own callback after the last of them completes.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Preconditions

internal class ValidationRulesRepository2(
    private val database: AppDatabase,
    preconditions: Preconditions,
    private val schedulers: AppSchedulers
) : ValidationRulesStore(preconditions) {
    private val rulesDao
        get() = database.validationRulesQueries

    override fun fetchRules(clientRulesModels: List<ValidationRulesModel>, callback: () -> Unit) {
        super.fetchRules(clientRulesModels, callback)
        // With no models nothing is written, but the callback is still posted.
        if (clientRulesModels.isEmpty()) {
            this.finish(callback)
            return
        }

        // The callback runs once every model has been saved
        var counter = 0
        // Turns each model's rules into a field-to-validators map. A key that appears twice keeps
        // its last validators, so (a,[x]) followed by (a,[y]) gives {a:[y]}.
        for (model in clientRulesModels) {
            this.updateRules(
                model.model,
                model.method,
                model.rules.fold(mutableMapOf<String, List<String>>()) { acc_, rvm ->
                    acc_[rvm.key] = rvm.validators
                    acc_
                }
            ) {
                // With three models, the third completion brings counter to 3, and finish then
                // posts the callback to the ui scheduler once more.
                counter++
                if (counter == clientRulesModels.size) {
                    this.finish(callback)
                }
            }
        }
    }

    private fun finish(callback: () -> Unit) {
        schedulers.ui.schedule {
            callback()
        }
    }

    override fun updateRules(
        model: String,
        method: String,
        rules: Map<String, List<String>>,
        callback: () -> Unit
    ) {
        super.updateRules(model, method, rules, callback)

        schedulers.db.schedule {
            rulesDao.transaction {
                // Deleting and then inserting in one transaction replaces any earlier rule set for
                // this pair instead of merging with it.
                rulesDao.deleteValidationRules(method, model)
                rulesDao.insertValidationRule(method, model)
                for ((requestField, validators) in rules) {
                    // A field is stored even when its validator list is empty, so fetchRule later
                    // returns it with an empty list.
                    rulesDao.insertRuleValidator(requestField, method, model)
                    for (validator in validators) {
                        rulesDao.insertValidator(requestField, method, model, validator)
                    }
                }
            }
            schedulers.ui.schedule {
                callback()
            }
            // Listeners are notified after the callback is queued, and each one gets its own ui
            // task.
            for (listener in listeners) {
                schedulers.ui.schedule {
                    listener()
                }
            }
        }
    }

    override fun fetchRule(model: String, method: String, callback: (ValidationRulesModel) -> Unit) {
        super.fetchRule(model, method, callback)

        schedulers.db.schedule {
            val rvlModels = mutableListOf<RuleValidatorsModel>()
            val r = rulesDao.selectValidationRule(model, method).executeAsOneOrNull()
            if (r != null) {
                val requestFields = rulesDao.selectRuleValidators(method, model).executeAsList()
                for (requestField in requestFields) {
                    val validators = rulesDao.selectValidators(requestField, method, model).executeAsList()
                    rvlModels.add(RuleValidatorsModelImpl(requestField, validators))
                }
            }
            // A missing rule still yields a model, with an empty field list, and never null.
            val result = ValidationRulesModelImpl(method, model, rvlModels)
            schedulers.ui.schedule {
                callback(result)
            }
        }
    }

    override fun refresh(callback: () -> Unit) {
        super.refresh(callback)

        schedulers.db.schedule {
            rulesDao.deleteAllValidationRules()
            schedulers.ui.schedule {
                callback()
            }
        }
    }
}
