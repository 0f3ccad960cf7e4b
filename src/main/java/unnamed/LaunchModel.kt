/*
 * Holds the launch count, and holds the adapter that stores the Int as a Long.
 */
package unnamed

import app.cash.sqldelight.ColumnAdapter

public data class LaunchModel(
  public val count: Int,
) {
  public class CountAdapter(
    public val countAdapter: ColumnAdapter<Int, Long>,
  )
}
