/*
 * Builds a ProfileRepository from a ProfileSettingsStore and a TokenStoreFacade. Each is taken
 * from the Kodein container by type token without a tag, and they are passed to the constructor in
 * that order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.type.JVMTypeToken

internal object ProfileRepositoryBinding : (DirectDI) -> ProfileRepository {
    override fun invoke(p1: DirectDI): ProfileRepository {
      val binderAware = p1 as DirectDIAware
      // If ProfileSettingsStoreBinding backs this type, resolving the store first builds its
      // database, preconditions and schedulers. All of that happens before the token store lookup
      // runs.
      val settingsStore = binderAware.directDI.Instance(
        org.kodein.type.GenericJVMTypeTokenDelegate(
          org.kodein.type.typeToken(ProfileSettingsStoreTypeRef().superType) as JVMTypeToken<ProfileSettingsStore>,
          ProfileSettingsStore::class.java
        ),
        null
      ) as ProfileSettingsStore
      val tokenStore = binderAware.directDI.Instance(
        org.kodein.type.GenericJVMTypeTokenDelegate(
          org.kodein.type.typeToken(TokenStoreFacadeTypeRef().superType) as JVMTypeToken<TokenStoreFacade>,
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
