/*
 * Wraps one nullable Long result; toString labels it SelectMinLocalId(MIN=...).
 */
package unnamed

public data class MinLocalId(
  public val min: Long?
) {
  public override fun toString(): String = "SelectMinLocalId(MIN=$min)"
}
