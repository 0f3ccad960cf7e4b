/*
 * Stores validation rules. Fetch, update, refresh and single-rule lookup here only assert the main
 * thread, and subclasses do the work after calling super. It keeps no-argument change listeners
 * for subclasses to invoke. Generic performAsync ends in UnsupportedOperationException via
 * changeModel.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Preconditions

abstract class ValidationRulesStore(private val preconditions: Preconditions) : SettingsStore<ValidationRulesModel, ValidationRulesQueries> {
    /**
     * Removal needs the same lambda instance and drops one occurrence; duplicates are kept.
     */
    protected val listeners: MutableList<() -> Unit> = ArrayList()

    override fun performAsync(callback: () -> Unit, async: Boolean, delegate: (ValidationRulesQueries) -> Unit) {
        changeModel(callback, async, delegate)
    }

    open fun fetchRules(clientRulesModels: List<ValidationRulesModel>, callback: () -> Unit) {
        preconditions.checkIsInMainThread()
    }

    open fun updateRules(model: String, method: String, rules: Map<String, List<String>>, callback: () -> Unit) {
        preconditions.checkIsInMainThread()
    }

    open fun fetchRule(model: String, method: String, callback: (ValidationRulesModel) -> Unit) {
        preconditions.checkIsInMainThread()
    }

    open fun refresh(callback: () -> Unit) {
        preconditions.checkIsInMainThread()
    }

    fun addListener(listener: () -> Unit) {
        listeners += listener
    }

    fun removeListener(listener: () -> Unit) {
        listeners -= listener
    }

    open fun changeModel(callback: () -> Unit, async: Boolean, delegate: (ValidationRulesQueries) -> Unit): Nothing {
        throw UnsupportedOperationException("ValidationRulesStore::changeModel: WTF?!")
    }
}
