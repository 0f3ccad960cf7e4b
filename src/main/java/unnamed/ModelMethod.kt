package unnamed

/**
 * A backend model with one of its request methods, e.g. ("Car", "CreateRequest"): the key of the
 * server's validation rules (GET api/validations/{model}/{method}).
 */
data class ModelMethod(val model: String, val method: String)
