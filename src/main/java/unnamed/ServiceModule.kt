package unnamed

fun register(builderDelegate: BindingBuilder) {
    with(builderDelegate) {
        // One shared classifier; the eight instances are resolved by type in constructor order.
        bind<HwAuthFlow>() with singleton { AuthErrorClassifier(instance(), instance(), instance(), instance(), instance(), instance(), instance(), instance()) }
    }
}
