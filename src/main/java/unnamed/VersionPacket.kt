/*
 * Turns a version reply packet into a Version by matching three signed integers, and rejects any
 * packet without that pattern.
 */
package unnamed

object VersionPacket : BtCommand<Version>() {
  private const val HEADER = "version\n"

  override val commandName get() = HEADER

  override fun parse(s: String): Version = parseVersion(s)

  fun parseVersion(packet: String): Version {
    // Expects "version,ver:<major>.<minor>.<patch>"
    val match = Regex("version,ver:([+-]?\\d+).([+-]?\\d+).([+-]?\\d+)").find(packet)
    if (match != null) {
      val (major, minor, patch) = match.destructured
      return Version(major.toInt(), minor.toInt(), patch.toInt())
    }
    // No Version is returned after this call, so rejectPacket cannot return normally.
    rejectPacket(packet)
  }
}
