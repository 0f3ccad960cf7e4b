package unnamed

fun register(parameters: AppParameters, builderDelegate: BindingBuilder) {
    // Only ContextParameters are accepted here; any other AppParameters type makes this cast
    // throw.
    val context = (parameters as ContextParameters).context
    with(builderDelegate) {
        bind<LocaleSource>() with singleton {
            LocaleManager(
                    context,
                    instance(),
                    instance(),
                    instance())
        }
    }
}
