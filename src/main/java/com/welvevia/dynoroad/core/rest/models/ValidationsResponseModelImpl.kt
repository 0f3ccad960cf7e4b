/*
 * Concrete validation response carrying a method, a model name, and field-to-rules lists.
 */
package com.welvevia.dynoroad.core.rest.models

data class ValidationsResponseModelImpl(
    override val method: String,
    override val model: String,
    override val rules: Map<String, List<String>>
) : ValidationsResponseModel
