package unnamed

object VersionPacket : BtCommand() {
  private const val HEADER = "version\n"

  override fun getCommandName() = HEADER

  override fun parse(s: String): Any = parseVersion(s)

  fun parseVersion(packet: String): Version {
    // Expects "version,ver:<major>.<minor>.<patch>"
    val match = Regex("version,ver:([+-]?\\d+).([+-]?\\d+).([+-]?\\d+)").find(packet)
    if (match != null) {
      val (major, minor, patch) = match.destructured
      // Numbers beyond Int range throw NumberFormatException here rather than reaching
      // invalidPacket.
      return Version(major.toInt(), minor.toInt(), patch.toInt())
    }
    // Must not return, since no Version follows.
    invalidPacket(packet)
  }
}
