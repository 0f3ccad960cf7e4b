/*
 * Request body carrying one version string, serialized by Moshi through a generated adapter.
 */
package pl.zalroto.dynoroad.rest.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ValidateBodyModel(
  val version: String
)
