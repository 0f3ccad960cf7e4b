package unnamed

import org.kodein.di.instance

object SchedulersProviderBinding : Function1<Binder, ResultIdDebouncer> {
    override fun invoke(o: Binder): ResultIdDebouncer = createSchedulerHolder(o)

    fun createSchedulerHolder(bindProvider: Binder): ResultIdDebouncer {
        // The single constructor argument is resolved from the binder by type.
        return ResultIdDebouncer(bindProvider.instance())
    }
}
