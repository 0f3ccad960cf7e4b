/*
 * Drops the trigger Unit and pairs the changed flag with the logo bytes.
 */
package unnamed

object LogoPairMapper {
    fun pairWithLogo(unit: Unit, logoChanged: Boolean, logo: ByteArray): Pair<Boolean, ByteArray> =
        Pair(logoChanged, logo)
}
