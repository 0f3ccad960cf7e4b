/*
 * Keeps an editable company profile as reactive state: each field has a current relay, fed by the
 * setters and by profile loads, and an initial relay holding the last loaded value, and a
 * per-field flag compares the two. The profile stream fills both sets of relays, and anyChanged
 * folds the flags into one signal. Calling refresh starts a save chain: the logo bytes go to
 * verifyPayload only when they changed, then saveSettings runs only when a text field changed,
 * then saveProfile stores the current values and triggers a reload. Each stage only runs while a
 * stream downstream of it (saveFailed, settingsUpdateFailed, settingsIdle, profile) is subscribed.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.models.SettingsRequestModelImpl
import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Either
import com.welvevia.dynoroad.core.utils.EitherFactory
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.RxUtils
import com.badoo.reaktive.subject.publish.PublishSubject
import com.welvevia.dynoroad.core.utils.mergeWith
import com.badoo.reaktive.observable.autoConnect
import com.badoo.reaktive.observable.combineLatest
import com.badoo.reaktive.observable.distinctUntilChanged
import com.badoo.reaktive.observable.doOnAfterNext
import com.badoo.reaktive.observable.filter
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.replay
import com.badoo.reaktive.observable.switchMap
import com.badoo.reaktive.observable.withLatestFrom

abstract class CompanyProfileEditor(
    authServiceFacade: AuthRepository,
    private val eitherFactory: EitherFactory,
    private val optionalFactory: OptionalFactory,
    private val profileSettingsStore: ProfileRepository,
    val schedulers: AppSchedulers,
    private val settingsService: SettingsRepository,
) {
    /**
     * Current field values, created with empty values; the setters and profile loads write here,
     * and the save steps read from here.
     */
    private val address = RelayFactory.create("")
    private val city = RelayFactory.create("")
    private val companyLogo = RelayFactory.create(ByteArray(0))
    private val companyName = RelayFactory.create("")
    private val country = RelayFactory.create("")
    private val email = RelayFactory.create("")
    private val phoneNumber = RelayFactory.create("")
    private val website = RelayFactory.create("")
    private val zipCode = RelayFactory.create("")

    /**
     * Value-less event relays: reloadTrigger re-runs the profile load after a successful save, and
     * refreshTrigger starts the save chain.
     */
    private val reloadTrigger = EventRelays.create<Unit>()
    private val refreshTrigger = EventRelays.create<Unit>()

    /**
     * Values from the last loaded profile, empty until the first load; a missing field stays an
     * empty Optional rather than becoming an empty string.
     */
    private val initialAddress = RelayFactory.create(optionalFactory.empty<String>())
    private val initialCity = RelayFactory.create(optionalFactory.empty<String>())
    private val initialCompanyLogo = RelayFactory.create(optionalFactory.empty<ByteArray>())
    private val initialCompanyName = RelayFactory.create(optionalFactory.empty<String>())
    private val initialCountry = RelayFactory.create(optionalFactory.empty<String>())
    private val initialEmail = RelayFactory.create(optionalFactory.empty<String>())
    private val initialPhoneNumber = RelayFactory.create(optionalFactory.empty<String>())
    private val initialWebsite = RelayFactory.create(optionalFactory.empty<String>())
    private val initialZipCode = RelayFactory.create(optionalFactory.empty<String>())

    // Loads the profile once and again on every reload, remembering the loaded values as the initial ones
    val profile = RxUtils.just(Unit)
        .mergeWith(reloadTrigger)
        .switchMap { profileSettingsStore.loadProfile() }
        .map { profile ->
            initialAddress.accept(optionalFactory.ofNullable(profile.address))
            initialCity.accept(optionalFactory.ofNullable(profile.city))
            initialCompanyLogo.accept(optionalFactory.ofNullable(profile.logo))
            initialCompanyName.accept(optionalFactory.ofNullable(profile.companyName))
            initialCountry.accept(optionalFactory.ofNullable(profile.country))
            initialEmail.accept(optionalFactory.ofNullable(profile.companyEMail))
            initialPhoneNumber.accept(optionalFactory.ofNullable(profile.phoneNumber))
            initialWebsite.accept(optionalFactory.ofNullable(profile.website))
            initialZipCode.accept(optionalFactory.ofNullable(profile.zipCodeOrPostalCode))
            // Current relays are overwritten after the initial ones, so unsaved edits are
            // discarded on every load. Null fields become "" or an empty array, which the change
            // checks treat as equal to an empty initial value: city null gives initialCity empty
            // and city "", so cityChanged is false.
            address.accept(profile.address.orEmpty())
            city.accept(profile.city.orEmpty())
            companyLogo.accept(profile.logo ?: ByteArray(0))
            companyName.accept(profile.companyName.orEmpty())
            country.accept(profile.country.orEmpty())
            email.accept(profile.companyEMail.orEmpty())
            phoneNumber.accept(profile.phoneNumber.orEmpty())
            website.accept(profile.website.orEmpty())
            zipCode.accept(profile.zipCodeOrPostalCode.orEmpty())
            profile
        }

    /**
     * Emits only non-empty logo bytes, so the empty default and a profile without a logo produce
     * no emission.
     */
    val logo = companyLogo.filter(NonEmptyBytes::isNotEmpty)

    /**
     * Each flag is true while the current value differs from the initial one, as computed by the
     * matching *Changed object. It emits only after both relays have a value, and
     * distinctUntilChanged passes only flips.
     */
    private val addressChanged = combineLatest(initialAddress,
        address,
        AddressChanged::isAddressChanged,
    ).distinctUntilChanged()

    private val cityChanged = combineLatest(initialCity,
        city,
        CityChanged::isCityChanged,
    ).distinctUntilChanged()

    /**
     * Logo bytes are compared by content rather than by reference, through LogoChanged.
     */
    private val logoChanged = combineLatest(initialCompanyLogo,
        companyLogo,
        LogoChanged::isLogoChanged,
    ).distinctUntilChanged()

    private val companyNameChanged = combineLatest(initialCompanyName,
        companyName,
        CompanyNameChanged::isCompanyNameChanged,
    ).distinctUntilChanged()

    private val countryChanged = combineLatest(initialCountry,
        country,
        CountryChanged::isCountryChanged,
    ).distinctUntilChanged()

    private val emailChanged = combineLatest(initialEmail,
        email,
        EmailChanged::isEmailChanged,
    ).distinctUntilChanged()

    private val phoneNumberChanged = combineLatest(initialPhoneNumber,
        phoneNumber,
        PhoneNumberChanged::isPhoneNumberChanged,
    ).distinctUntilChanged()

    private val websiteChanged = combineLatest(initialWebsite,
        website,
        WebsiteChanged::isWebsiteChanged,
    ).distinctUntilChanged()

    private val zipCodeChanged = combineLatest(initialZipCode,
        zipCode,
        ZipCodeChanged::isZipCodeChanged,
    ).distinctUntilChanged()

    /**
     * Element order matters: SettingsChangeDetector reads index 1 as the current company name
     * String and the other nine as Boolean flags, so reordering this array breaks its casts.
     * Example: with a non-empty name and only emailChanged true, the result is true; with a name
     * of "", it is false whatever the flags.
     */
    val anyChanged = combineLatest(
        *arrayOf(
            addressChanged,
            companyName,
            cityChanged,
            logoChanged,
            companyNameChanged,
            countryChanged,
            emailChanged,
            phoneNumberChanged,
            websiteChanged,
            zipCodeChanged,
        ),
        mapper = SettingsChangeDetector::hasChanges,
    ).distinctUntilChanged()

    // Uploads the logo first when it changed; emits an empty optional when there was nothing to upload
    private val saveAttempt = refreshTrigger
        .withLatestFrom(logoChanged, companyLogo, LogoPairMapper::pairWithLogo)
        .switchMap { (changed, logoData) ->
            if (changed) {
                // The logo bytes are passed to authServiceFacade.verifyPayload, and its Boolean
                // result is wrapped. replay(1).autoConnect() below shares this one call between
                // saveFailed and saveCompleted instead of running it once per subscriber.
                authServiceFacade.verifyPayload(logoData).map { succeeded -> optionalFactory.of(succeeded) }
            } else {
                // IsSaveDone counts this empty Optional as success, so the settings step still
                // runs.
                RxUtils.just(optionalFactory.empty<Boolean>())
            }
        }
        .replay(1)
        .autoConnect()

    /**
     * Fires only when verifyPayload emitted false.
     */
    val saveFailed = RxUtils.mapToUnit(saveAttempt.filter(IsSaveFailed::isFailure))

    /**
     * Fires when the logo step was skipped or returned true: an empty Optional or Optional(true)
     * passes, Optional(false) does not.
     */
    private val saveCompleted = RxUtils.mapToUnit(saveAttempt.filter(IsSaveDone::isSucceededOrTrue))

    // Sends the changed settings; the list holds pairs of (changed flag, current value)
    private val saveResult = saveCompleted
        .withLatestFrom(
            listOf(
                addressChanged, address,
                cityChanged, city,
                companyNameChanged, companyName,
                countryChanged, country,
                emailChanged, email,
                phoneNumberChanged, phoneNumber,
                websiteChanged, website,
                zipCodeChanged, zipCode,
            ),
            ValuesToList::toList
        )
        .switchMap { values ->
            val addressModified = values[0] as Boolean
            // withLatestFrom flattens the sixteen sources in list order, so each even index holds
            // a changed flag and the odd index after it holds that field's current value. The logo
            // is not part of this list.
            val cityModified = values[2] as Boolean
            val companyNameModified = values[4] as Boolean
            val countryModified = values[6] as Boolean
            val emailModified = values[8] as Boolean
            val phoneNumberModified = values[10] as Boolean
            val websiteModified = values[12] as Boolean
            val zipCodeModified = values[14] as Boolean
            // Settings are sent only if at least one text field changed, and the request then
            // carries all eight current values, not only the changed ones.
            if (addressModified || cityModified || companyNameModified || countryModified || emailModified ||
                phoneNumberModified || websiteModified || zipCodeModified
            ) {
                val newAddress = values[1] as String
                val newCity = values[3] as String
                val newCompanyName = values[5] as String
                val newCountry = values[7] as String
                val newEmail = values[9] as String
                val newPhoneNumber = values[11] as String
                val newWebsite = values[13] as String
                val newZipCode = values[15] as String
                settingsService.saveSettings(
                    SettingsRequestModelImpl(
                        chartAddress = newAddress,
                        chartCity = newCity,
                        chartCountry = newCountry,
                        chartEmail = newEmail,
                        chartPhone = newPhoneNumber,
                        chartWww = newWebsite,
                        chartZipCode = newZipCode,
                        chartCompanyName = newCompanyName,
                    )
                )
            } else {
                // Having nothing to send counts as success, so a logo-only change still goes on to
                // saveProfile.
                RxUtils.just(true)
            }
        }
        .replay(1)
        .autoConnect()

    /**
     * Fires when saveSettings emitted false.
     */
    val settingsUpdateFailed = RxUtils.mapToUnit(saveResult.filter(Negate::negate))

    // Stores the profile after the settings were updated and reloads it afterwards
    val settingsIdle = RxUtils.mapToUnit(
        saveResult
            .filter(Identity::identity)
            .switchMap {
                // Reads the relays' values at this moment, logo included, not the values sampled
                // when refresh was called. After saveProfile emits, reloadTrigger makes profile
                // load again, which resets the initial values and so clears the changed flags;
                // that reload only happens while profile is subscribed.
                profileSettingsStore.saveProfile(
                    address.current(),
                    city.current(),
                    companyName.current(),
                    country.current(),
                    email.current(),
                    companyLogo.current(),
                    phoneNumber.current(),
                    website.current(),
                    zipCode.current(),
                )
            }
            .doOnAfterNext { reloadTrigger.accept(Unit) }
    )

    /**
     * Setters write straight into the current relays, and the change flags and anyChanged update
     * from there.
     */
    fun setAddress(value: String) {
        address.accept(value)
    }

    fun setCity(value: String) {
        city.accept(value)
    }

    fun setCompanyName(value: String) {
        companyName.accept(value)
    }

    fun setCountry(value: String) {
        country.accept(value)
    }

    fun setEmail(value: String) {
        email.accept(value)
    }

    fun setPhoneNumber(value: String) {
        phoneNumber.accept(value)
    }

    fun setWebsite(value: String) {
        website.accept(value)
    }

    fun setZipCode(value: String) {
        zipCode.accept(value)
    }

    /**
     * The path is wrapped as the left side of an Either and passed to the subclass through
     * loadLogo.
     */
    fun setLogoPath(imagePath: String) {
        loadLogo(
            eitherFactory.left<String, Any>(imagePath)
        )
    }

    /**
     * Starts one save attempt. withLatestFrom samples logoChanged and companyLogo at this moment,
     * so a call before both have emitted has no effect.
     */
    fun refresh() {
        refreshTrigger.accept(Unit)
    }

    /**
     * Whatever bytes the subclass passes to onNormalized become the current logo, updating logo
     * and logoChanged.
     */
    private fun loadLogo(either: Either<String, Any>) {
        normalizeLogo(either) { imageData ->
            companyLogo.accept(imageData)
        }
    }

    /**
     * Subclasses turn the Either input into logo bytes and report them through onNormalized; when
     * and on which thread that happens depends on the subclass.
     */
    protected abstract fun normalizeLogo(
        either: Either<String, Any>,
        onNormalized: (ByteArray) -> Unit,
    )

    companion object
}
