package unnamed

object VersionBinding : Function1<InstanceResolver, String> {
    override fun invoke(bindSingleton: InstanceResolver): String {
        // Nothing is kept here; each call asks AppEnvironment again.
        return AppEnvironment.version()
    }
}
