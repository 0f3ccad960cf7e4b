/*
 * Holds name, priority, rawKey and a nullable serialNumber, with equality, hashing and text form
 * all based on these four fields.
 */
package unnamed

public class HwModel(
  public val name: String,
  public val priority: Long,
  public val rawKey: String,
  public val serialNumber: String?,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is HwModel) return false
    if (name != other.name) return false
    if (priority != other.priority) return false
    if (rawKey != other.rawKey) return false
    if (serialNumber != other.serialNumber) return false

    return true
  }

  /**
   * Folds each field in with a multiplier of 31, and a null serialNumber adds 0, so any two
   * instances that are equal also get equal hashes.
   */
  override fun hashCode(): Int {
    var result = name.hashCode()
    result = 31 * result + priority.hashCode()
    result = 31 * result + rawKey.hashCode()
    result = 31 * result + (serialNumber?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return """HwModel(name=$name, priority=$priority, rawKey=$rawKey, serialNumber=$serialNumber)"""
  }
}
