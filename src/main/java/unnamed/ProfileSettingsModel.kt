/*
 * Holds one row of profile settings; every field is nullable, matching columns that may hold NULL.
 */
package unnamed

data class ProfileSettingsModel(
  val address: String?,
  val city: String?,
  val companyEMail: String?,
  val companyName: String?,
  val country: String?,
  val eMail: String?,
  val logo: ByteArray?,
  val name: String?,
  val phoneNumber: String?,
  val website: String?,
  val zipCodeOrPostalCode: String?,
)
