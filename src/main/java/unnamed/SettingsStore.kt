package unnamed

import app.cash.sqldelight.Transacter

/**
 * A store over one table's query group S, holding rows of T. Every store runs its writes through
 * performAsync; the other members are each served by only some stores, so, as in BaseStore, their
 * defaults throw and any store that is called through them overrides them.
 */
interface SettingsStore<out T, in S : Transacter> {

    fun performAsync(callback: () -> Unit, markManually: Boolean, delegate: (@UnsafeVariance S) -> Unit)

    fun getSettings(): T {
        throw UnsupportedOperationException("SettingsStore::getSettings:WTF?!")
    }

    val clientSettings: T
        get() = throw UnsupportedOperationException("SettingsStore::clientSettings:WTF?!")

    fun markSettingsDirty() {
        throw UnsupportedOperationException("SettingsStore::markSettingsDirty:WTF?!")
    }

    fun resetSettings() {
        throw UnsupportedOperationException("SettingsStore::resetSettings:WTF?!")
    }

    fun refreshClientSettings() {
        throw UnsupportedOperationException("SettingsStore::refreshClientSettings:WTF?!")
    }

    fun loadModels(callback: (List<T>) -> Unit) {
        throw UnsupportedOperationException("SettingsStore::loadModels:WTF?!")
    }

    fun sync(callback: () -> Unit) {
        throw UnsupportedOperationException("SettingsStore::sync:WTF?!")
    }

    fun saveToken(clientModel: @UnsafeVariance T, callback: () -> Unit) {
        throw UnsupportedOperationException("SettingsStore::saveToken:WTF?!")
    }

    fun getToken(callback: (T?) -> Unit) {
        throw UnsupportedOperationException("SettingsStore::getToken:WTF?!")
    }

    fun clear(callback: () -> Unit) {
        throw UnsupportedOperationException("SettingsStore::clear:WTF?!")
    }
}
