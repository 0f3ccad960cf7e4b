/*
 * Folds the combined change flags into one Boolean. The list must hold a Boolean at every index
 * except 1, which is the current company name as a String; any other shape fails the casts.
 */
package unnamed

object SettingsChangeDetector {
    // A change counts only while a company name is set
    fun hasChanges(valuesChanged: List<Any>): Boolean {
        val address = valuesChanged[0] as Boolean
        val currentCompanyName = valuesChanged[1] as String
        val city = valuesChanged[2] as Boolean
        val logo = valuesChanged[3] as Boolean
        val companyName = valuesChanged[4] as Boolean
        val country = valuesChanged[5] as Boolean
        val email = valuesChanged[6] as Boolean
        val phoneNumber = valuesChanged[7] as Boolean
        val website = valuesChanged[8] as Boolean
        val zipCode = valuesChanged[9] as Boolean

        // Example: a name of "" gives false even when every flag is true, while a non-empty name
        // with only zipCode true gives true.
        return currentCompanyName.isNotEmpty()
            && (address || city || logo || companyName || country || email || phoneNumber || website || zipCode)
    }
}
