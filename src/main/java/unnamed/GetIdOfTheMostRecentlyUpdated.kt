package unnamed

/**
 * Row of CarModel.sq getIdOfTheMostRecentlyUpdated: the MAX over the table, null when it is empty.
 */
public data class GetIdOfTheMostRecentlyUpdated(
  public val max: Long?
)
