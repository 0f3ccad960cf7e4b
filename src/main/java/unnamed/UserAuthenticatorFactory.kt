@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.di.DirectDI as eod

// Singleton binding: resolves the login use case from the direct DI by its type token.
internal object UserAuthenticatorFactory : (eod) -> UserAuthenticator {
  override fun invoke(it: eod): UserAuthenticator = createUserAuthenticator(it)

  /**
   * Builds a new UserAuthenticator on each call. Throws ClassCastException if the argument is not
   * a DirectDIAware or the lookup yields no LoginUseCase.
   */
  fun createUserAuthenticator(it: eod): UserAuthenticator {
    val useCase: LoginUseCase = (it as DirectDIAware).directDI.Instance(org.kodein.type.GenericJVMTypeTokenDelegate(
        org.kodein.type.typeToken(AuthLoginUseCaseToken().superType) as JVMTypeToken<LoginUseCase>,
        LoginUseCase::class.java), null) as LoginUseCase
    return UserAuthenticator(useCase)
  }

  class AuthLoginUseCaseToken : TypeReference<LoginUseCase>()
}
