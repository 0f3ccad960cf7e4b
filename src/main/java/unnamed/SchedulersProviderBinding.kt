/*
 * Kodein factory function that builds a ResultIdDebouncer from the single dependency it resolves
 * from the given DirectDI.
 */
package unnamed

import org.kodein.di.DirectDI
import org.kodein.di.instance

object SchedulersProviderBinding : Function1<DirectDI, ResultIdDebouncer> {
    override fun invoke(o: DirectDI): ResultIdDebouncer = createSchedulerHolder(o)

    fun createSchedulerHolder(bindProvider: DirectDI): ResultIdDebouncer {
        return ResultIdDebouncer(bindProvider.instance())
    }
}
