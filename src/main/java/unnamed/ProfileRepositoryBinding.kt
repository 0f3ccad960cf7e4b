package unnamed

import org.kodein.type.JVMTypeToken

/**
 * Builds ProfileRepository from the profile settings store and the token store facade. Both are
 * resolved through one BinderAware view, and each cast throws on a type mismatch.
 */
internal object ProfileRepositoryBinding : (Binder) -> ProfileRepository {
    override fun invoke(p1: Binder): ProfileRepository {
      val binderAware = p1 as BinderAware
      val settingsStore = binderAware.binder.instance(
        org.kodein.type.d(
          org.kodein.type.p.a(ProfileSettingsStoreTypeRef().superType) as JVMTypeToken<ProfileSettingsStore>,
          ProfileSettingsStore::class.java
        ),
        null
      ) as ProfileSettingsStore
      val tokenStore = binderAware.binder.instance(
        org.kodein.type.d(
          org.kodein.type.p.a(TokenStoreFacadeTypeRef().superType) as JVMTypeToken<TokenStoreFacade>,
          TokenStoreFacade::class.java
        ),
        null
      ) as TokenStoreFacade
      return ProfileRepository(
        settingsStore,
        tokenStore
      )
    }
}
