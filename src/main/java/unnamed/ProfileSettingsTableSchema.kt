/*
 * Creates the ProfileSettingsModel class with optional string contact and address fields plus a
 * logo byte array.
 */
package unnamed

import io.realm.RealmSchema

fun createProfileSettingsModel(schema: RealmSchema) {
    schema.create("ProfileSettingsModel").run {
        addField("address", String::class.java)
        addField("city", String::class.java)
        addField("companyName", String::class.java)
        addField("country", String::class.java)
        addField("eMail", String::class.java)
        // ByteArray maps to Realm's binary type, and without REQUIRED the field may be null.
        addField("logo", ByteArray::class.java)
        addField("phoneNumber", String::class.java)
        addField("website", String::class.java)
        addField("zipCodeOrPostalCode", String::class.java)
    }
}
