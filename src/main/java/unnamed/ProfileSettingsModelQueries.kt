/*
 * Reads and writes a profile settings table through a SQLDelight driver, meant to hold a single
 * row of nullable fields. insert adds an all-NULL row, each update sets one column with no WHERE
 * clause and so touches every row, and delete empties the table. Every write then notifies
 * listeners of the profileSettingsModel table, so live Query objects from select or selectCount
 * re-run.
 */
package unnamed

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

public class ProfileSettingsModelQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Maps the row by column position, so cursor indices 0 to 10 must stay in the same order as the
   * SELECT list and the mapper parameters; LIMIT 1 means at most one row comes back, none when the
   * table is empty, and NULL columns arrive as null.
   */
  public fun <T : Any> selectMapped(mapper: (
    address: String?,
    city: String?,
    companyEMail: String?,
    companyName: String?,
    country: String?,
    eMail: String?,
    logo: ByteArray?,
    name: String?,
    phoneNumber: String?,
    website: String?,
    zipCodeOrPostalCode: String?,
  ) -> T): Query<T> = Query(-1608523687, arrayOf("profileSettingsModel"), driver,
      "ProfileSettingsModel.sq", "select", """
  |SELECT
  |    address,
  |    city,
  |    companyEMail,
  |    companyName,
  |    country,
  |    eMail,
  |    logo,
  |    name,
  |    phoneNumber,
  |    website,
  |    zipCodeOrPostalCode
  |FROM profileSettingsModel
  |LIMIT 1""".trimMargin()) { cursor ->
    mapper(
      cursor.getString(0),
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getBytes(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10)
    )
  }

  /**
   * Works because the ProfileSettingsModel constructor takes the same eleven parameters in the
   * same order as the mapper; reordering either side would silently swap fields of the same type.
   */
  public fun select(): Query<ProfileSettingsModel> = selectMapped(::ProfileSettingsModel)

  /**
   * COUNT(*) always yields exactly one non-null row, which is why the non-null assertion on column
   * 0 holds; for example, an empty table gives 0.
   */
  public fun selectCount(): Query<Long> = Query(1955582006, arrayOf("profileSettingsModel"),
      driver, "ProfileSettingsModel.sq", "selectCount", """
  |SELECT COUNT(*)
  |FROM profileSettingsModel""".trimMargin()) { cursor ->
    cursor.getLong(0)!!
  }

  public fun delete() {
    driver.execute(-2037960440, """DELETE FROM profileSettingsModel""", 0)
    // Notification is keyed by table name, so select and selectCount queries listening on
    // profileSettingsModel re-execute after the delete.
    notifyQueries(-2037960440) { emit ->
      emit("profileSettingsModel")
    }
  }

  /**
   * Creates a row with every column NULL; the update methods only change existing rows, so on an
   * empty table they do nothing until this has run, and calling it twice leaves two rows that
   * every update then changes.
   */
  public fun insert() {
    driver.execute(-1886294506, """
        |INSERT INTO profileSettingsModel(
        |    address,
        |    city,
        |    companyEMail,
        |    companyName,
        |    country,
        |    eMail,
        |    logo,
        |    name,
        |    phoneNumber,
        |    website,
        |    zipCodeOrPostalCode
        |)
        |VALUES(NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL)
        """.trimMargin(), 0)
    notifyQueries(-1886294506) { emit ->
      emit("profileSettingsModel")
    }
  }

  /**
   * No WHERE clause: the value is written into every row of the table, and a null argument stores
   * SQL NULL.
   */
  public fun updateAddress(address: String?) {
    driver.execute(-1911326482, """
        |UPDATE profileSettingsModel
        |SET address = ?
        """.trimMargin(), 1) {
          bindString(0, address)
    }
    notifyQueries(-1911326482) { emit ->
      emit("profileSettingsModel")
    }
  }

  public fun updateCity(city: String?) {
    driver.execute(591818417, """
        |UPDATE profileSettingsModel
        |SET city = ?
        """.trimMargin(), 1) {
          bindString(0, city)
    }
    notifyQueries(591818417) { emit ->
      emit("profileSettingsModel")
    }
  }

  public fun updateCompanyEMail(companyEMail: String?) {
    driver.execute(-354023291, """
        |UPDATE profileSettingsModel
        |SET companyEMail = ?
        """.trimMargin(), 1) {
          bindString(0, companyEMail)
    }
    notifyQueries(-354023291) { emit ->
      emit("profileSettingsModel")
    }
  }

  public fun updateCompanyName(companyName: String?) {
    driver.execute(681604258, """
        |UPDATE profileSettingsModel
        |SET companyName = ?
        """.trimMargin(), 1) {
          bindString(0, companyName)
    }
    notifyQueries(681604258) { emit ->
      emit("profileSettingsModel")
    }
  }

  public fun updateCountry(country: String?) {
    driver.execute(194196624, """
        |UPDATE profileSettingsModel
        |SET country = ?
        """.trimMargin(), 1) {
          bindString(0, country)
    }
    notifyQueries(194196624) { emit ->
      emit("profileSettingsModel")
    }
  }

  public fun updateEMail(eMail: String?) {
    driver.execute(1167495990, """
        |UPDATE profileSettingsModel
        |SET eMail = ?
        """.trimMargin(), 1) {
          bindString(0, eMail)
    }
    notifyQueries(1167495990) { emit ->
      emit("profileSettingsModel")
    }
  }

  public fun updateLogo(logo: ByteArray?) {
    driver.execute(592091889, """
        |UPDATE profileSettingsModel
        |SET logo = ?
        """.trimMargin(), 1) {
          // The logo is stored as a blob via bindBytes, matching getBytes at column 6 in
          // selectMapped.
          bindBytes(0, logo)
    }
    notifyQueries(592091889) { emit ->
      emit("profileSettingsModel")
    }
  }

  public fun updateName(name: String?) {
    driver.execute(592138193, """
        |UPDATE profileSettingsModel
        |SET name = ?
        """.trimMargin(), 1) {
          bindString(0, name)
    }
    notifyQueries(592138193) { emit ->
      emit("profileSettingsModel")
    }
  }

  public fun updatePhoneNumber(phoneNumber: String?) {
    driver.execute(-2782639, """
        |UPDATE profileSettingsModel
        |SET phoneNumber = ?
        """.trimMargin(), 1) {
          bindString(0, phoneNumber)
    }
    notifyQueries(-2782639) { emit ->
      emit("profileSettingsModel")
    }
  }

  public fun updateWebsite(website: String?) {
    driver.execute(460701077, """
        |UPDATE profileSettingsModel
        |SET website = ?
        """.trimMargin(), 1) {
          bindString(0, website)
    }
    notifyQueries(460701077) { emit ->
      emit("profileSettingsModel")
    }
  }

  public fun updateZipCodeOrPostalCode(zipCodeOrPostalCode: String?) {
    driver.execute(1423925603, """
        |UPDATE profileSettingsModel
        |SET zipCodeOrPostalCode = ?
        """.trimMargin(), 1) {
          // Parameter indices are zero-based here, so index 0 fills the single question mark.
          bindString(0, zipCodeOrPostalCode)
    }
    notifyQueries(1423925603) { emit ->
      emit("profileSettingsModel")
    }
  }
}
