/*
 * Builds a key from the data length, checksum, start and end speeds joined by underscores; for
 * example length 5, checksum "ab", 10.0 and 50.0 give "5_ab_10.0_50.0".
 */
package unnamed

fun buildChartKey(
  chartData: String,
  chartDataCrc: String,
  startKmh: Float,
  endKmh: Float
): String = "${chartData.length}_${chartDataCrc}_${startKmh}_${endKmh}"
