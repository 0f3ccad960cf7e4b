/*
 * Holds two string fields, method and model, with data-class equality.
 */
package unnamed

public data class ValidationRulesModel2(
  public val method: String,
  public val model: String,
)
