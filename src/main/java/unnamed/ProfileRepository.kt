/*
 * Turns profile settings store operations into Reaktive observables. Writes become emissions from
 * the store's callbacks, and reads merge stored settings with the client token model.
 * updateProfile and the field-based saveProfile use switchMap to chain into loadProfile or the
 * model-based saveProfile, so each new upstream emission cancels the previous inner stream. Each
 * hand-built observable creates a fresh emitter per subscription and hands it to the observer
 * before calling the store. Exceptions thrown by the store are routed to that emitter's onError.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.asyncCompletable
import com.welvevia.dynoroad.core.utils.asyncObservable
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.ObservableObserver
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.switchMap
import com.badoo.reaktive.plugin.onAssembleObservable
import com.badoo.reaktive.utils.handleReaktiveError
import com.badoo.reaktive.observable.Observable as sp

class ProfileRepository(
    private val mProfileSettingsStore: ProfileSettingsStore,
    private val mTokenStoreFacade: TokenStoreFacade
) {
    fun addListener(listener: ProfileSettingsStore.Listener) =
        mProfileSettingsStore.addListener(listener)

    fun removeListener(listener: ProfileSettingsStore.Listener) =
        mProfileSettingsStore.removeListener(listener)

    /**
     * Passes name, eMail and logo to updateNameAndImage. Each callback emits Unit, and switchMap
     * turns that into a new loadProfile, dropping any reload still running, so subscribers receive
     * reloaded profiles, not the submitted values.
     */
    fun updateProfile(
        address: String? = null,
        city: String? = null,
        companyEMail: String? = null,
        companyName: String? = null,
        country: String? = null,
        logo: ByteArray? = null,
        eMail: String? = null,
        name: String? = null,
        phoneNumber: String? = null
    ): sp<ProfileSettingsModel> =
        onAssembleObservable(object : Observable<Unit> {
                override fun subscribe(observer: ObservableObserver<in Unit>) {
                    val emitter = ProfileUpdateObserver(observer)
                    // The emitter reaches the observer before the store is called, so a dispose
                    // during subscription makes the emitter drop any later callback.
                    observer.onSubscribe(emitter)
                    try {
                        mProfileSettingsStore.updateNameAndImage(name, eMail, logo) {
                            emitter.onNext(Unit)
                        }
                    } catch (e: Throwable) {
                        // A synchronous throw goes to the emitter's onError, which disposes the
                        // emitter, so a callback that still arrives afterwards is ignored.
                        handleReaktiveError(e, emitter::onError)
                    }
                }
            }).switchMap {
            loadProfile()
        }

    fun uploadImage(firstName: String, lastName: String, image: ByteArray): sp<Unit> =
        onAssembleObservable(object : Observable<Unit> {
            override fun subscribe(observer: ObservableObserver<in Unit>) {
                val emitter = AvatarUploadObserver(observer)
                observer.onSubscribe(emitter)
                try {
                    // The callback emits without completing, so subscribers see one Unit per store
                    // callback and no onComplete; the stream ends only on error or disposal.
                    mProfileSettingsStore.updateNameAndImage(firstName, lastName, image) {
                        emitter.onNext(Unit)
                    }
                } catch (e: Throwable) {
                    handleReaktiveError(e, emitter::onError)
                }
            }
        })

    fun clearProfile(): sp<Unit> =
        asyncCompletable(mProfileSettingsStore::clearAndNotify)

    /**
     * Each fetched settings value switches to getClientModels, so a newer fetch cancels the
     * previous token subscription, and every token emission produces a new merged model.
     * companyName falls back to the token model's username when it is null. For example, a null
     * companyName with username "x" yields "x", and with no token model it yields null. name and
     * eMail are set to null in every result.
     */
    fun loadProfile(): sp<ProfileSettingsModel> =
        asyncObservable(mProfileSettingsStore::fetchSettings).switchMap { profileModel ->
                mTokenStoreFacade.getClientModels().map { optionalTokenModel ->
                    optionalTokenModel.getOrNull() to profileModel
                }
            }.map { (tokenModel, profileModel) ->
            // Falls back to the token's company name when the profile has none
            ProfileSettingsModel(
                address = profileModel.address,
                city = profileModel.city,
                companyEMail = profileModel.companyEMail,
                companyName = profileModel.companyName ?: tokenModel?.username,
                country = profileModel.country,
                eMail = null,
                logo = profileModel.logo,
                name = null,
                phoneNumber = profileModel.phoneNumber,
                website = profileModel.website,
                zipCodeOrPostalCode = profileModel.zipCodeOrPostalCode
            )
        }

    /**
     * Saves the company fields; the user's own name and e-mail are kept as stored.
     */
    fun saveProfile(
        address: String,
        city: String,
        companyName: String,
        country: String,
        companyEMail: String,
        logo: ByteArray,
        phoneNumber: String,
        website: String,
        zipCodeOrPostalCode: String
    ): sp<Unit> =
        asyncObservable(mProfileSettingsStore::fetchSettings).switchMap { stored ->
            saveProfile(
                ProfileSettingsModel(
                    address = address,
                    city = city,
                    companyEMail = companyEMail,
                    companyName = companyName,
                    country = country,
                    eMail = stored.eMail,
                    logo = logo,
                    name = stored.name,
                    phoneNumber = phoneNumber,
                    website = website,
                    zipCodeOrPostalCode = zipCodeOrPostalCode
                )
            )
        }

    /**
     * updateSettings' callback emits Unit and then completes. onComplete disposes the emitter, so
     * a repeated callback is ignored.
     */
    fun saveProfile(clientSettingsModel: ProfileSettingsModel): sp<Unit> =
        onAssembleObservable(object : Observable<Unit> {
            override fun subscribe(observer: ObservableObserver<in Unit>) {
                val emitter = SettingsUpdateObserver(observer)
                observer.onSubscribe(emitter)
                try {
                    mProfileSettingsStore.updateSettings(clientSettingsModel) {
                        emitter.onNext(Unit)
                        emitter.onComplete()
                    }
                } catch (e: Throwable) {
                    handleReaktiveError(e, emitter::onError)
                }
            }
        })
}
