/*
 * Supplies a VersionRangeValidator with no dependencies. The singleton scope argument is never
 * read, and the instance is built once on first retrieval.
 */
package unnamed

import org.kodein.di.bindings.NoArgBindingDI

/**
 * Creator passed to `singleton` for [VersionRangeValidator].
 */
object VersionRangeValidatorBinding : LambdaBase(1), Function1<NoArgBindingDI<*>, VersionRangeValidator> {
    override fun invoke(p1: NoArgBindingDI<*>) =
        createVersionRangeValidator(p1)

    fun createVersionRangeValidator(scope: NoArgBindingDI<*>): VersionRangeValidator {
        return VersionRangeValidator()
    }
}
