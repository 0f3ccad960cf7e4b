package unnamed

import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference

// Singleton binding: resolves the login use case from the direct DI by its type token.
internal object UserAuthenticatorFactory : (eod) -> UserAuthenticator {
  override fun invoke(it: eod): UserAuthenticator = createUserAuthenticator(it)

  /**
   * Builds a new UserAuthenticator on each call. Throws ClassCastException if the argument is not
   * an eoe or the lookup yields no LoginUseCase.
   */
  fun createUserAuthenticator(it: eod): UserAuthenticator {
    val useCase: LoginUseCase = (it as eoe).a().a(org.kodein.type.d(
        org.kodein.type.p.a(AuthLoginUseCaseToken().superType) as JVMTypeToken<LoginUseCase>,
        LoginUseCase::class.java), null) as LoginUseCase
    return UserAuthenticator(useCase)
  }

  class AuthLoginUseCaseToken : TypeReference<LoginUseCase>()
}
