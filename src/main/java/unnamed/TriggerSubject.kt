package unnamed

class TriggerSubject {
    /**
     * Kept private so only emit() can push values; subscribers use observable.
     */
    private val subject: vc<Unit> = vd.a()

    val observable: sp<Unit> = subject

    fun emit() {
        subject.a(Unit)
    }
}
