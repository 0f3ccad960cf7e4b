/*
 * Keeps one profile settings row in a database and tells registered listeners when its logo, name
 * or e-mail change. Public methods must be called on the main thread. Each one hands its database
 * work to the db scheduler and posts callbacks and listener notifications back to the ui
 * scheduler. getSettings runs only off the main thread and inserts a blank row when none exists,
 * so the reads and updates that go through it find a row. A listener gets the current state once
 * when it is added, and again after updateProfile, updateNameAndImage or clearAndNotify.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Preconditions
import com.welvevia.dynoroad.core.utils.nullIfEmpty

class ProfileSettingsStore(
    private val mDatabase: AppDatabase,
    private val mPreconditions: Preconditions,
    private val mSchedulers: AppSchedulers
) : SettingsStore<ProfileSettingsModel, ProfileSettingsModelQueries> {

    /**
     * Gets the profile's logo, name and e-mail. onProfileCleared is called instead when there is
     * no row or when all three values are null.
     */
    interface Listener {
        fun onProfileChanged(logo: ByteArray?, name: String?, eMail: String?)
        fun onProfileCleared()
    }

    /**
     * A getter, so each use reads the query object from mDatabase again rather than caching it.
     */
    private val databaseModel get() = mDatabase.profileSettingsModelQueries

    /**
     * Always throws, so callers must use the dedicated update and fetch methods instead.
     */
    override fun performAsync(
        callback: () -> Unit,
        notify: Boolean,
        delegate: (model: ProfileSettingsModelQueries) -> Unit
    ): Nothing {
        throw UnsupportedOperationException("ProfileSettingsStore::changeModel:WTF?!")
    }

    /**
     * Changed by addListener and removeListener on the main thread. It is iterated inside tasks on
     * the ui scheduler.
     */
    private val listeners = mutableListOf<Listener>()

    fun addListener(listener: Listener) {
        listeners += listener

        // Only the newly added listener gets this first state. When a row exists this takes two
        // database round trips: one for the count and one for the values.
        notifyHasRecords {
            if(it) {
                fetchSettings { settings ->
                    if (settings.logo == null && settings.name == null && settings.eMail == null) {
                        listener.onProfileCleared()
                    } else {
                        listener.onProfileChanged(settings.logo, settings.name, settings.eMail)
                    }
                }
            } else {
                listener.onProfileCleared()
            }
        }
    }

    fun removeListener(listener: Listener) {
        listeners -= listener
    }

    fun updateSettings(clientSettingsModel: ProfileSettingsModel, callback: () -> Unit) {
        mPreconditions.checkIsInMainThread()
        mSchedulers.db.execute {
            // Called only for its side effect of inserting a blank row when none exists, before
            // the updates run.
            getSettings()

            // Writes every column in one transaction, including null values from the model.
            databaseModel.transaction {
                databaseModel.updateAddress(clientSettingsModel.address)
                databaseModel.updateCity(clientSettingsModel.city)
                databaseModel.updateCompanyEMail(clientSettingsModel.companyEMail)
                databaseModel.updateCompanyName(clientSettingsModel.companyName)
                databaseModel.updateCountry(clientSettingsModel.country)
                databaseModel.updateEMail(clientSettingsModel.eMail)
                databaseModel.updateLogo(clientSettingsModel.logo)
                databaseModel.updateName(clientSettingsModel.name)
                databaseModel.updatePhoneNumber(clientSettingsModel.phoneNumber)
                databaseModel.updateWebsite(clientSettingsModel.website)
                databaseModel.updateZipCodeOrPostalCode(clientSettingsModel.zipCodeOrPostalCode)

            }

            // Posted only after the transaction block has returned.
            mSchedulers.ui.execute {
                callback()
            }
        }
    }

    fun updateProfile(
        address: String?,
        city: String?,
        companyName: String?,
        country: String?,
        companyEMail: String?,
        logo: ByteArray?,
        phoneNumber: String?,
        website: String?,
        zipCodeOrPostalCode: String?,
        callback: () -> Unit
    ) {
        mPreconditions.checkIsInMainThread()
        mSchedulers.db.execute {
            val oldSettings = getSettings()

            // Null or blank input becomes an empty string, and stored nulls are compared as empty
            // strings below. For example, a stored null city and an input of two spaces count as
            // unchanged, so no update is issued.
            val newAddress = address?.trim() ?: ""
            val newCity = city?.trim() ?: ""
            val newCompanyName = companyName?.trim() ?: ""
            val newCountry = country?.trim() ?: ""
            val newCompanyEmail = companyEMail?.trim() ?: ""
            val newPhoneNumber = phoneNumber?.trim() ?: ""
            val newWebsite = website?.trim() ?: ""
            val newZipCodeOrPostalCode = zipCodeOrPostalCode?.trim() ?: ""

            val addressChanged = (oldSettings.address ?: "") != newAddress
            val cityChanged = (oldSettings.city ?: "") != newCity
            val companyEmailChanged = (oldSettings.companyEMail ?: "") != newCompanyEmail
            val companyNameChanged = (oldSettings.companyName ?: "") != newCompanyName
            val countryChanged = (oldSettings.country ?: "") != newCountry
            // Compares the byte content rather than the references, and treats null and an empty
            // array as equal.
            val logoHasChanged = !(oldSettings.logo ?: byteArrayOf()).contentEquals(logo ?: byteArrayOf())
            val phoneHasChanged = (oldSettings.phoneNumber ?: "") != newPhoneNumber
            val websiteChanged = (oldSettings.website ?: "") != newWebsite
            val zipCodeOrPostalCodeChanged = (oldSettings.zipCodeOrPostalCode ?: "") != newZipCodeOrPostalCode

            databaseModel.transaction {
                if (addressChanged) {
                    databaseModel.updateAddress(newAddress)
                }
                if (cityChanged) {
                    databaseModel.updateCity(newCity)
                }
                if (companyEmailChanged) {
                    databaseModel.updateCompanyEMail(newCompanyEmail)
                }
                if (companyNameChanged) {
                    databaseModel.updateCompanyName(newCompanyName)
                }
                if (countryChanged) {
                    databaseModel.updateCountry(newCountry)
                }
                if (logoHasChanged) {
                    databaseModel.updateLogo(logo?.nullIfEmpty())
                }
                if (phoneHasChanged) {
                    databaseModel.updatePhoneNumber(newPhoneNumber)
                }
                if (websiteChanged) {
                    databaseModel.updateWebsite(newWebsite)
                }
                if (zipCodeOrPostalCodeChanged) {
                    databaseModel.updateZipCodeOrPostalCode(newZipCodeOrPostalCode)
                }
            }

            mSchedulers.ui.execute {
                callback()
            }

            // This method does not change the name or e-mail. Listeners therefore get the values
            // read before the transaction, paired with the logo argument exactly as it was passed.
            val eMail = oldSettings.eMail
            val name = oldSettings.name

            mSchedulers.ui.execute {
                if (logo == null && name == null && eMail == null) {
                    forEachListener { it.onProfileCleared() }
                } else {
                    forEachListener { it.onProfileChanged(logo, name, eMail) }
                }
            }
        }
    }

    /**
     * A null argument keeps the stored value. Listeners get the merged result: with name null and
     * a stored name "A", they receive "A".
     */
    fun updateNameAndImage(name: String?, eMail: String?, logo: ByteArray?, callback: () -> Unit) {
        mPreconditions.checkIsInMainThread()
        mSchedulers.db.execute {
            val oldSettings = getSettings()

            databaseModel.transaction {
                if (name != null) {
                    databaseModel.updateName(name)
                }
                if (eMail != null) {
                    databaseModel.updateEMail(eMail)
                }
                if (logo != null) {
                    databaseModel.updateLogo(logo)
                }
            }

            mSchedulers.ui.execute { callback() }

            val newName = name ?: oldSettings.name
            val newEMail = eMail ?: oldSettings.eMail
            val newLogo = logo ?: oldSettings.logo

            mSchedulers.ui.execute {
                if (newLogo == null && newName == null && newEMail == null) {
                    forEachListener { it.onProfileCleared() }
                } else {
                    forEachListener { it.onProfileChanged(newLogo, newName, newEMail) }
                }
            }
        }
    }

    fun fetchSettings(callback: (ProfileSettingsModel) -> Unit) {
        mPreconditions.checkIsInMainThread()
        mSchedulers.db.execute {
            val model = getSettings()
            mSchedulers.ui.execute { callback(model) }
        }
    }

    /**
     * Removes every row. The next getSettings call then inserts a fresh blank row.
     */
    fun clearAndNotify(callback: () -> Unit) {
        mPreconditions.checkIsInMainThread()
        mSchedulers.db.execute {
            databaseModel.transaction {
                databaseModel.delete()
            }
            mSchedulers.ui.execute { callback() }
            mSchedulers.ui.execute {
                forEachListener { it.onProfileCleared() }
            }
        }

    }

    private fun notifyHasRecords(callback: (Boolean) -> Unit) {
        mPreconditions.checkIsInMainThread()
        mSchedulers.db.execute {
            // True when the table holds one or more rows.
            val hasRecords = databaseModel.selectCount().executeAsOne() > 0
            mSchedulers.ui.execute { callback(hasRecords) }
        }
    }

    // Each listener is notified separately on the UI scheduler
    private fun forEachListener(action: (Listener) -> Unit) {
        for (listener in listeners) {
            mSchedulers.ui.execute { action(listener) }
        }
    }

    /**
     * Must run off the main thread. It returns the stored row, or on an empty table inserts a row
     * and returns an all-null model.
     */
    override fun getSettings(): ProfileSettingsModel {
        mPreconditions.checkIsNotInMainThread()
        // executeAsOneOrNull expects at most one row.
        var model: ProfileSettingsModel? = databaseModel.select().executeAsOneOrNull()
        if (model == null) {
            // This model is returned instead of re-reading the row that was just inserted.
            model = ProfileSettingsModel(null, null, null, null, null, null, null, null, null, null, null)
            databaseModel.insert()
        }
        return model
    }
}
