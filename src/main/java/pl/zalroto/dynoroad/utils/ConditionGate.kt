package pl.zalroto.dynoroad.utils

/**
 * Runs [action] when every one of [keys] has been marked satisfied. A key can be marked
 * unsatisfied again, so the action runs again after all keys are satisfied anew.
 */
class ConditionGate private constructor(keys: List<String>, private val action: () -> Unit) {

    companion object Factory {
        fun create(keys: List<String>, action: () -> Unit): ConditionGate = ConditionGate(keys, action)
    }

    private val satisfied: MutableMap<String, Boolean> = keys.associateWithTo(LinkedHashMap()) { false }

    fun setKeySatisfied(key: String) {
        if (satisfied.containsKey(key) && satisfied[key] != true) {
            satisfied[key] = true
            if (satisfied.values.all { it }) {
                action()
            }
        }
    }

    fun setKeyUnsatisfied(key: String) {
        if (satisfied.containsKey(key)) {
            satisfied[key] = false
        }
    }
}
