package unnamed

/**
 * Creator passed to `bindSingleton` for [ConstantProvider].
 */
object ConstantProviderBinding : LambdaBase(1), Function1<Binder, ConstantProvider> {
    override fun invoke(p1: Binder) =
        createConstantProvider(p1)

    /**
     * Nothing comes from the container, so the binder is never cast.
     */
    fun createConstantProvider(binder: Binder): ConstantProvider {
        return ConstantProvider()
    }
}
