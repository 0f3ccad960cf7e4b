// Stand-in for the backend's request validation (Laravel-style rules, the ones the app itself reads from
// `api/validations/{model}/{method}`): the stand-in server checks each create/update body against the
// rules of stubs/server/data/validations.json and answers 422 with the failed fields.
package stubs.server

internal object Validation {

    /**
     * Returns field -> messages for every rule the body breaks. With [partial] (PATCH bodies) the
     * `required` rule is skipped and only the fields present are checked.
     */
    fun check(rules: Map<String, List<String>>, body: Map<String, Any?>, partial: Boolean = false): Map<String, List<String>> {
        val errors = LinkedHashMap<String, List<String>>()
        for ((field, fieldRules) in rules) {
            val present = body.containsKey(field)
            val value = body[field]
            val messages = ArrayList<String>()
            val empty = value == null || (value is String && value.isEmpty())
            if ("required" in fieldRules && !partial && empty) messages += "The $field field is required."
            if (!empty && (present || !partial)) {
                val numeric = "numeric" in fieldRules || "integer" in fieldRules
                for (rule in fieldRules) {
                    val name = rule.substringBefore(':')
                    val arg = rule.substringAfter(':', "")
                    val ok = when (name) {
                        "numeric" -> value.asDouble() != null && value !is Boolean
                        "integer" -> value.asInt() != null && value !is Boolean
                        "string" -> value is String
                        "array" -> value is List<*> || value is Map<*, *>
                        "boolean" -> value is Boolean || value.asInt() in setOf(0, 1)
                        "in" -> text(value) in arg.split(',')
                        "size" -> measure(value, numeric) == arg.toDouble()
                        "max" -> (measure(value, numeric) ?: 0.0) <= arg.toDouble()
                        "min" -> (measure(value, numeric) ?: 0.0) >= arg.toDouble()
                        else -> true
                    }
                    if (!ok) messages += "The $field field does not satisfy $rule."
                }
            }
            if (messages.isNotEmpty()) errors[field] = messages
        }
        return errors
    }

    private fun text(value: Any?): String = when (value) {
        is Double -> if (value == Math.rint(value)) value.toLong().toString() else value.toString()
        else -> value.toString()
    }

    private fun measure(value: Any?, numeric: Boolean): Double? = when {
        numeric -> value.asDouble()
        value is String -> value.length.toDouble()
        value is List<*> -> value.size.toDouble()
        value is Map<*, *> -> value.size.toDouble()
        value is Number -> value.toDouble()
        else -> null
    }
}
