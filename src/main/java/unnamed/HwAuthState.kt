package unnamed

class HwAuthState(hwAuthFlow: HwAuthFlow) {

    private val authenticatedSubject: va<Boolean> = vb.a(false)


    /**
     * The combiner ignores the trigger's Unit and yields only the stored flag.
     */
    val authenticated: sp<Boolean> =
        rv.a(
            hwAuthFlow.authRetryTrigger,
            authenticatedSubject,
            { _: Unit, isAuthenticated: Boolean -> isAuthenticated }
        )

    fun markAuthenticated() {

        authenticatedSubject.a(true)

    }

    fun clearAuthenticated() {

        authenticatedSubject.a(false)

    }
}
