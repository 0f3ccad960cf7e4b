/*
 * Supplies the version string, which AppEnvironment produces on each call.
 */
package unnamed

import org.kodein.di.DirectDI

object VersionBinding : Function1<DirectDI, String> {
    override fun invoke(bindSingleton: DirectDI): String {
        return AppEnvironment.version()
    }
}
