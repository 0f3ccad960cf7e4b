/*
 * Describes a validation entry: a method, a model and named lists of rule strings.
 */
package com.welvevia.dynoroad.core.rest.models

interface ValidationsResponseModel {
    val method: String
    val model: String
    val rules: Map<String, List<String>>
}
